/*
 * Builds a titleless dialog showing the acercade layout.
 */
package com.prirefen.app.fondo;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class Acercade extends Dialog{
	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public Acercade(Context context) {
		super(context);
		// Must precede setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acercade);
	} // Constructor Fin
} // Public Class
