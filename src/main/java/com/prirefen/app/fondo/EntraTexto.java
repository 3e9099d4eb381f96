package com.prirefen.app.fondo;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class EntraTexto extends Dialog {
	/**
	 * Constructor de clase
	 * 
	 * @param context
	 */
	public EntraTexto(Context context) {
		super(context);
		// The no-title feature has to be requested before setContentView, otherwise the call
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.entrtxt);
	} // Constructor Fin
} // Public Class
