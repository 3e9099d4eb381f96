package com.prirefen.app.fondo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * Colour picker. The upper band offers the colours, the hue from left to right and the
 * brightness from top to bottom. A touch on the band picks the colour at that point and shows it
 * in the swatch below; a tap on the swatch hands it to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int ANCHO = 360;
	private static final int ALTO_BANDA = 240;
	private static final int ALTO_MUESTRA = 80;

	private OnColorChangedListener mListener;
	private int mColor;

	/**
	 * Constructor de clase
	 * 
	 * @param context
	 * @param listener recibe el color elegido
	 * @param initialColor color con el que empieza la muestra
	 */
	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		mColor = initialColor;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new VistaColores(context));
	} // Constructor Fin

	private class VistaColores extends View {
		private Paint mPaint = new Paint();

		public VistaColores(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(ANCHO, ALTO_BANDA + ALTO_MUESTRA);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Tonos de izquierda a derecha, oscureciendo hacia abajo
			int[] tonos = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
			mPaint.setShader(new LinearGradient(0, 0, ANCHO, 0, tonos, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, ANCHO, ALTO_BANDA, mPaint);
			mPaint.setShader(new LinearGradient(0, 0, 0, ALTO_BANDA, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, ANCHO, ALTO_BANDA, mPaint);
			// Muestra del color actual
			mPaint.setShader(null);
			mPaint.setColor(mColor);
			canvas.drawRect(0, ALTO_BANDA, ANCHO, ALTO_BANDA + ALTO_MUESTRA, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getY() < ALTO_BANDA) {
				float x = Math.max(0, Math.min(event.getX(), ANCHO));
				float y = Math.max(0, event.getY());
				mColor = Color.HSVToColor(new float[] {360f * x / ANCHO, 1f, 1f - y / ALTO_BANDA});
				invalidate();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mListener.colorChanged(mColor);
				dismiss();
			}
			return true;
		}
	}
} // Public Class
