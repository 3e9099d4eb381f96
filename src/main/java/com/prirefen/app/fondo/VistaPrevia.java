/*
 * Draws a preview of a vertical fill indicator inside a mock-up frame: a black canvas, an optional
 * stretched photo, an upper background band, a marker line, a lower level band, optional tiled
 * patterns, a centered percentage, a free text that jumps to a random spot every five seconds and
 * a ruler on the right edge. SetCargaVariables copies the settings from a Variables object, and
 * printarPuntos reads them on every frame. The photo is decoded and scaled in prepararFoto,
 * reached through setCambiaFoto when the view size changes. onMeasure sets the top offset that all
 * the row math subtracts, and onDraw invalidates itself, so frames repeat continuously.
 */
package com.prirefen.app.fondo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

public class VistaPrevia extends View {
	public final int Version = 1;
	private Context mcontext;
	/**
	 * Ruler width as a percent of the view width.
	 */
	private static final int porcenAnchoRegla = 5;
	/**
	 * Bounds of the random free-text width, as percents of the view width.
	 */
	private static final int porcenTextoLibreMin = 40;
	private static final int porcenTextoLibreMax = 90;

	/**
	 * Rows reserved at the top for the status bar image; rows below it are the useful height that
	 * the level and the ruler split into hundredths.
	 */
	private int lineasBarraStatus = 0;
	private int ancho_pantalla;
	private int alto_pantalla;
	/**
	 * Level percent drawn by the preview; no method in this class changes it, so the bands always
	 * split the useful height in half.
	 */
	private int Nivel = 50;
	private int FNIVP_Trama;
	private int FUERZA_foto;

	private boolean esAPPpro;
	private boolean OTROS_Porcen;
	private boolean SIPRO_CB_Text;
	private boolean SIPRO_CB_Regla;

	private Paint paintLevel = new Paint();
	private Paint paintFondo = new Paint();
	private Paint paintLineaMarcadora = new Paint();
	private Paint paintTextoPorcen = new Paint();
	private Paint paintTextoLibre = new Paint();
	private Paint paintRegla = new Paint();
	private Paint paintTextoRegla = new Paint();

	private Drawable tramaFNIVC;
	private Drawable tramaFNIVP;

	private int LINEA_Color;
	private int FNIVC_Trama;
	private int FNIVP_Color;
	private int FNIVC_Color;
	private int TEXTOPORCEN_Color;
	private int TextoPorcen_Tamany;
	private int mTextoSize;
	private int SIPRO_IB_ColorText;
	private int SIPRO_IB_ColorRegla;

	private boolean CB_foto;

	/**
	 * Time of the last free-text reposition, in epoch milliseconds; starting at 0 makes the first
	 * frame pick a position at once.
	 */
	public long lnMilisegundosAnterior = 0;
	/**
	 * Thickness in pixels of the marker line between the background band and the level band.
	 */
	private static final int anchoLineaMarcadora = 8;
	private String SIPRO_ET_Text = "";
	private String ArchivoFondo = "";
	private Drawable drawableFOTO;
	/**
	 * Baseline position of the free text, kept between frames so the text stays put until the
	 * five-second timer fires again.
	 */
	private int wFil;
	private int wCol;

	public VistaPrevia(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		setFocusable(false);
		// The same mock-up drawable gives the view its measured size in onMeasure.
		setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.maqueta));

	}

	/**
	 * Copies every display setting; the new values show on the next frame, but ArchivoFondo only
	 * takes effect once setCambiaFoto decodes it again.
	 */
	public void SetCargaVariables(Variables mivar) {

		FNIVC_Trama = mivar.getFNIVC_Trama();
		FNIVP_Trama = mivar.getFNIVP_Trama();
		FNIVC_Color = mivar.getFNIVC_Color();
		FNIVP_Color = mivar.getFNIVP_Color();
		LINEA_Color = mivar.getLINEA_Color();
		OTROS_Porcen = mivar.getOTROS_Porcen();
		SIPRO_CB_Text = mivar.getSIPRO_CB_Text();
		SIPRO_CB_Regla = mivar.getSIPRO_CB_Regla();

		CB_foto = mivar.getCB_foto();
		SIPRO_ET_Text = mivar.getSIPRO_ET_Text();
		TEXTOPORCEN_Color = mivar.getTEXTOPORCEN_Color();
		SIPRO_IB_ColorText = mivar.getSIPRO_IB_ColorText();
		SIPRO_IB_ColorRegla = mivar.getSIPRO_IB_ColorRegla();
		ArchivoFondo = mivar.ArchivoFondo;
		esAPPpro = mivar.getEsAPPpro();
		tramaFNIVC = mivar.getResourceFNIVC_Trama();
		tramaFNIVP = mivar.getResourceFNIVP_Trama();
		FUERZA_foto = mivar.getFUERZA_foto();
		TextoPorcen_Tamany = mivar.getTextoPorcen_Tamany();

		this.drawableStateChanged();
		this.refreshDrawableState();
	}

	/**
	 * Needs ancho_pantalla and alto_pantalla to be set first, because prepararFoto scales the
	 * picture to them.
	 */
	public void setCambiaFoto() {
		drawableFOTO = prepararFoto(1, ArchivoFondo);
		this.refreshDrawableState();
		this.drawableStateChanged();
	}

	/**
	 * Ignores the parent's constraints and always takes the intrinsic size of the mock-up image.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mAlto, mAncho;
		Drawable mDrawable;
		mDrawable = mcontext.getResources().getDrawable(R.drawable.maqueta);
		mAlto = mDrawable.getIntrinsicHeight();
		mAncho = mDrawable.getIntrinsicWidth();
		setMeasuredDimension(mAncho, mAlto);
		// The status bar image height becomes the top offset for all drawing.
		mAlto = mcontext.getResources().getDrawable(R.drawable.sot0).getIntrinsicHeight();
		lineasBarraStatus = mAlto;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ancho_pantalla = w;
		alto_pantalla = h;
		// Rescales the photo whenever the view size changes, so it always covers the full view.
		setCambiaFoto();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		printarPuntos(canvas);
		// Schedules another frame right away; the free-text timer only advances because frames
		// keep coming.
		invalidate();

	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;

	}

	private void printarPuntos(final Canvas canvas) {

		int mTextoLong;

		paintLevel.setAntiAlias(true);
		paintLineaMarcadora.setAntiAlias(true);
		paintFondo.setAntiAlias(true);
		paintTextoPorcen.setAntiAlias(true);
		paintTextoLibre.setAntiAlias(true);
		paintRegla.setAntiAlias(true);
		paintTextoRegla.setAntiAlias(true);

		paintLevel.setColor(FNIVP_Color);
		paintLineaMarcadora.setColor(LINEA_Color);
		paintFondo.setColor(FNIVC_Color);
		paintTextoPorcen.setColor(TEXTOPORCEN_Color);
		paintTextoPorcen.setShadowLayer(2f, 3f, 2f, Color.BLACK);

		paintTextoLibre.setColor(SIPRO_IB_ColorText);
		paintRegla.setColor(SIPRO_IB_ColorRegla);
		paintTextoRegla.setColor(SIPRO_IB_ColorRegla);

		canvas.drawColor(Color.BLACK);
		int columnasTotal = ancho_pantalla;
		int centroColumnas = columnasTotal / 2;
		
//#######################################################################	FILAS	
		
		int filasTotal = alto_pantalla;
		// Example: height 800 and bar 50 give 750 useful rows, first row 51 and coef 7.5.
		int filasUtilesTotal = filasTotal - lineasBarraStatus;
		int primeraFilaTotal = lineasBarraStatus + 1;

		int primeraFilaFondo = primeraFilaTotal;
		float coef = (float) filasUtilesTotal / 100;
		int longitudNivel = (int) Math.rint(Nivel * coef);

		// With coef 7.5 the level is rint(375) = 375, minus 8 = 367; the marker is taken out of
		// the level and clamped at 0 for small levels.
		longitudNivel = longitudNivel - anchoLineaMarcadora;
		if (longitudNivel < 0)
			longitudNivel = 0;
		// Continuing the example: 750 - 367 - 8 = 375 rows, so the background ends at row 425, the
		// marker covers 426 to 434 and the level runs from 435 to 800.
		int longitudFondo = filasUtilesTotal - longitudNivel - anchoLineaMarcadora;
		int ultimaLineaFondo = (longitudFondo + primeraFilaFondo) - 1;
		// alto del fondo;

		int primeraFilaMarcadora = ultimaLineaFondo + 1;
		int ultimaFilaMarcadora = primeraFilaMarcadora + anchoLineaMarcadora;
		// alto de linea de marcadora

		int primeraFilaNivel = ultimaFilaMarcadora + 1;
		int ultimaFilaNivel = filasTotal;
		// Alto del nivel

		int centroPantalla = (primeraFilaTotal + filasTotal) / 2;

		paintFondo.setAlpha(255);
		paintLevel.setAlpha(255);

		// The photo is drawn with alpha FUERZA_foto, and both bands get the complementary alpha so
		// the photo shows through them. If drawing throws, the bands keep full opacity.
		if (CB_foto) {
			try {
				
				drawableFOTO.setBounds(0, 0, ancho_pantalla, alto_pantalla);
				drawableFOTO.setAlpha(FUERZA_foto);
				drawableFOTO.draw(canvas);

				paintFondo.setAlpha(255 - FUERZA_foto);
				paintLevel.setAlpha(255 - FUERZA_foto);
			} catch (Exception e) {
			}
		}

		
		Rect rFondo = new Rect(0, primeraFilaFondo, columnasTotal, ultimaLineaFondo);
		canvas.drawRect(rFondo, paintFondo);

		Rect rLinea = new Rect(0, primeraFilaMarcadora, columnasTotal, ultimaFilaMarcadora);
		canvas.drawRect(rLinea, paintLineaMarcadora);

		Rect rNivel = new Rect(0, primeraFilaNivel, columnasTotal, ultimaFilaNivel);
		canvas.drawRect(rNivel, paintLevel);

		int anchodibujo;
		int altodibujo;
		if (FNIVC_Trama > 0) {
			anchodibujo = tramaFNIVC.getIntrinsicWidth();
			altodibujo = tramaFNIVC.getIntrinsicHeight();
			for (int x = 0; x < columnasTotal; x += anchodibujo) {
				// Tiles stack upward from the bottom of the background band until they pass the
				// top edge, so they also cover the status bar rows.
				for (int y = ultimaLineaFondo - altodibujo; y >= 0 -altodibujo; y -= altodibujo) {
					tramaFNIVC.setBounds(x, y, x + anchodibujo, y + altodibujo);
					tramaFNIVC.draw(canvas);
				}
			}
		}

		if (FNIVP_Trama > 0) {
			anchodibujo = tramaFNIVP.getIntrinsicWidth();
			altodibujo = tramaFNIVP.getIntrinsicHeight();
			for (int x = 0; x < columnasTotal; x += anchodibujo) {
				// Tiles run downward from the top of the level band; the last row may extend past
				// the view and is clipped.
				for (int y = primeraFilaNivel; y <= ultimaFilaNivel; y += altodibujo) {
					tramaFNIVP.setBounds(x, y, x + anchodibujo, y + altodibujo);
					tramaFNIVP.draw(canvas);
				}
			}
		}

		if (OTROS_Porcen) {
			// ***** Texto porcentaje *****
			String mTexto = "" + Nivel;
			// The width budget divides before it multiplies, so 480 columns give 4 ×
			// TextoPorcen_Tamany pixels. This local mTextoSize hides the field, which only the
			// free text uses.
			int mTextoSize = dameSize(mTexto, columnasTotal / 100 * TextoPorcen_Tamany);
			paintTextoPorcen.setTextSize(mTextoSize);
			mTextoLong = (int) paintTextoPorcen.measureText(mTexto);
			// The text is centered horizontally, and its baseline is moved down by a third of the
			// size so the glyphs sit roughly on the vertical center.
			canvas.drawText(mTexto, centroColumnas - (mTextoLong / 2), (mTextoSize / 3) + centroPantalla, paintTextoPorcen);
			
		}

		if (esAPPpro) {
			//*******  Mensajes Libres ******
			if (SIPRO_CB_Text) {
				long lnMilisegundosEntrada = new Date().getTime();
				// The size and position change only after more than 5000 ms; frames in between
				// redraw with the stored field values.
				if (lnMilisegundosEntrada - lnMilisegundosAnterior > 5000) {
					lnMilisegundosAnterior = lnMilisegundosEntrada;
					int sizeporcen = numeroAleatorio(porcenTextoLibreMin, porcenTextoLibreMax);
					mTextoSize = dameSize(SIPRO_ET_Text, columnasTotal / 100 * sizeporcen);
					paintTextoLibre.setTextSize(mTextoSize);
					mTextoLong = (int) paintTextoLibre.measureText(SIPRO_ET_Text);
					// The column is chosen so the text fits inside the width. If the text is wider
					// than the view, the range is reversed and the column can be negative.
					wCol = numeroAleatorio(0, columnasTotal - mTextoLong);
					// The lowest baseline is the text size below the first useful row, so the tops
					// of the glyphs do not go into the status bar.
					wFil = numeroAleatorio(mTextoSize + primeraFilaTotal, filasTotal - 1);
				}
				
				paintTextoLibre.setTextSize(mTextoSize);
				canvas.drawText(SIPRO_ET_Text, wCol, wFil, paintTextoLibre);
			}
			// *******  Regla ******
			if (SIPRO_CB_Regla) {
				int j = 0, m = 0, t = 0, mnum = 100;
				// Example: 480 columns give 4 × 5 = 20 pixels for the short marks.
				int anchoRegla = columnasTotal / 100 * porcenAnchoRegla;
				float saltosf = (float) filasUtilesTotal / 100;
				// Steps one hundredth of the useful height from the top, so there are about 100
				// ticks; float accumulation can drop the last one. mnum counts down, so the labels
				// read 100 at the top and 0 at the bottom, matching a level that rises from below.
				for (float f = primeraFilaTotal + saltosf; f <= filasTotal; f += saltosf) {
					int y = (int) Math.rint(f);

					Rect rMarcaPeque = new Rect(columnasTotal - anchoRegla, y, columnasTotal, y + 1);
					canvas.drawRect(rMarcaPeque, paintRegla);
					j++;
					m++;
					t++;
					mnum = mnum - 1;
					// Every tenth tick gets a double-length, 3-pixel mark and a smaller label, so
					// tick 10 shows 90.
					if (j == 10) {
						j = 0;
						Rect rMarcaPeque1 = new Rect(columnasTotal - anchoRegla * 2, y, columnasTotal, y + 3);
						canvas.drawRect(rMarcaPeque1, paintRegla);
						// Tick 50 skips the small label because the block below draws a larger one
						// there; tick 100 still gets both labels.
						if (t != 50) {
							paintTextoRegla.setTextSize(anchoRegla - (anchoRegla / 3));
							canvas.drawText("" + mnum, columnasTotal - anchoRegla * 2 + 2, y - 2, paintTextoRegla);
						}
					}
					// Every fiftieth tick, at 50 and 0, gets a triple-length, 4-pixel mark and a
					// label at full ruler size.
					if (m == 50) {
						m = 0;
						Rect rMarcaPeque1 = new Rect(columnasTotal - anchoRegla * 3, y, columnasTotal, y + 4);
						canvas.drawRect(rMarcaPeque1, paintRegla);
						paintTextoRegla.setTextSize(anchoRegla);
						canvas.drawText("" + mnum, columnasTotal - anchoRegla - anchoRegla - anchoRegla + 5, y - 2, paintTextoRegla);
					}
				}
			}
		}
	}

	public BitmapDrawable prepararFoto(int factor, String Archivo) {
		BitmapDrawable bmd;
		try {
			// decodeFile returns null for a missing or unreadable file, and the call to getWidth
			// then throws, which leads to the fallback image.
			Bitmap bitmapOrg = BitmapFactory.decodeFile(Archivo);
			int widthFoto = bitmapOrg.getWidth();
			int heightFoto = bitmapOrg.getHeight();
			float newWidth = ancho_pantalla;
			float newHeight = alto_pantalla;
			// Width and height are scaled separately, so the photo is stretched to the exact view
			// size and its aspect ratio is not kept.
			float scaleWidth = newWidth / widthFoto;
			float scaleHeight = newHeight / heightFoto;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, widthFoto, heightFoto, matrix, true);
			bmd = new BitmapDrawable(resizedBitmap);
		} catch (Exception e) {
			// Any exception replaces the photo with the built-in no-photo image, so drawableFOTO
			// is set even when decoding fails.
			bmd = (BitmapDrawable) mcontext.getResources().getDrawable(R.drawable.sinfoto);
		}
		return bmd;
	}

	/**
	 * Grows the text size one step at a time and returns the largest size whose measured width
	 * fits in numPixels. An empty string returns 1.
	 */
	public int dameSize(String mTXT, int numPixels) {
		Paint myPaint = new Paint();
		long x = 1;
		int longText = 0;
		if (mTXT.length() > 0) {
			// The loop stops on the first size whose width exceeds numPixels. By then x has gone
			// one step past it, so subtracting 2 gives the last size that fit. Example: sizes up
			// to 20 fit, 21 exceeds, x ends at 22 and 20 is returned. If size 1 already overflows,
			// the result is 0.
			while (longText <= numPixels) {
				myPaint.setTextSize(x);
				longText = (int) myPaint.measureText(mTXT);
				x++;
			}
			x = x - 2;
		}
		return (int) x;
	}

	/**
	 * Gives min..max, each value as likely.
	 */
	public int numeroAleatorio(int min, int max) {
		// If max is below min, the factor is zero or negative and the result falls at or below
		// min.
		int valorDado = min + (int) Math.floor(Math.random() * (max - min + 1));
		return valorDado;
	}

}
