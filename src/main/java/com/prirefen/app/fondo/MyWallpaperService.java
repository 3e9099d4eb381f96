/*
 * Draws a live wallpaper that shows the battery level as a coloured bar. Creating an engine
 * registers a battery receiver that stores the level in Nivel, which every engine reads. Each
 * engine redraws through a Handler every 10 seconds while visible. draw locks the surface and
 * calls printarPuntos, which paints the optional photo, the empty area, the marker line and the
 * level area. It then paints optional tiles, the percentage, a randomly placed free text and a
 * ruler, using the surface size recorded in onSurfaceChanged.
 */
package com.prirefen.app.fondo;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

// es obligatorio el angroid:permission="android.permission.BIND_WALLPAPER" en WallpaperService
public class MyWallpaperService extends WallpaperService {
	/**
	 * Pixels reserved at the top of the screen; the usable height for the 0–100 scale is the
	 * surface height minus this.
	 */
	private static final int lineasBarraStatus = 25 + 15;//Son alto de la barra+ alguna más
	private static final int anchoLineaMarcadora = 8;

	private static final int porcenAnchoRegla = 5;
	private static final int porcenTextoLibreMax = 90;
	private static final int porcenTextoLibreMin = 40;
	/**
	 * Last battery level from the broadcast, 0 until one arrives; written by the receiver and read
	 * by every engine on each redraw.
	 */
	private int Nivel;
	private Context mcontext;
	public NotificationManager nM;
	public final int Version = 1;

	public BroadcastReceiver mBat = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives right
			// after registration and again on every change.
			Nivel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			
		}
	};

	@Override
	public Engine onCreateEngine() {
		nM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Runs each time the system asks for an engine, so the same receiver may be registered
		// more than once.
		registerReceiver(mBat, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		mcontext = getApplicationContext();

		return new MyEngine();
	}

	@Override
	public void onDestroy() {
		// One call releases the receiver however many engines registered it.
		unregisterReceiver(mBat);
		super.onDestroy();
	}

	private class MyEngine extends Engine {
		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};
		private int alto_pantalla;
		private int ancho_pantalla;
		Drawable mDrawableFOTO;

		private Paint paintLevel;
		private Paint paintFondo;
		private Paint paintLineaMarcadora;
		private Paint paintTextoPorcen;
		private Paint paintTextoLibre;
		private Paint paintRegla;
		private Paint paintTextoRegla;

		
		private boolean visible = true;

		/** Constructor **/
		public MyEngine() {
			paintLevel = new Paint();
			paintFondo = new Paint();
			paintLineaMarcadora = new Paint();
			paintTextoPorcen = new Paint();
			paintTextoLibre = new Paint();
			paintRegla = new Paint();
			paintTextoRegla = new Paint();
			// Queues the first frame; if no surface exists yet, lockCanvas returns null and draw
			// only reschedules itself.
			handler.post(drawRunner); //Lo colocamos en la cola de mensajes para que se añada
		}

		/*** Control de estado ***/

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Posting restarts the 10-second loop when the wallpaper reappears; removing the
			// callback stops the loop while hidden.
			if (visible)
				handler.post(drawRunner);
			else
				handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing the flag makes a draw already in progress skip its reschedule.
			this.visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// Stored for printarPuntos and prepararFoto; both work from these values, which stay 0
			// until this is first called.
			ancho_pantalla = width;
			alto_pantalla = height;
			Log.i("FONDO", "SERVICIO onSurfaceChanged");
			super.onSurfaceChanged(holder, format, width, height);
		}

		/*** Propio ***/
		
		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas();
				if (canvas != null)
					printarPuntos(canvas);
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);//Libera el apuntador y lo hace visible
			}
			// Removing first leaves at most one pending callback, even when onVisibilityChanged
			// already queued another.
			handler.removeCallbacks(drawRunner); //Limpia publicaciones anteriores.
			if (visible)
				handler.postDelayed(drawRunner, (10 * 1000));
		}
	
		
		private void printarPuntos(Canvas canvas) {
			// Rebuilt on every frame, so changed settings appear at the next redraw.
			Variables mVariables = new Variables(mcontext);
			

			int longuLinea;

			paintLevel.setAntiAlias(true);
			paintLineaMarcadora.setAntiAlias(true);
			paintFondo.setAntiAlias(true);
			paintTextoPorcen.setAntiAlias(true);
			paintTextoLibre.setAntiAlias(true);
			paintRegla.setAntiAlias(true);
			paintTextoRegla.setAntiAlias(true);

			
			
			paintLevel.setColor(mVariables.getFNIVP_Color());	
			paintLineaMarcadora.setColor(mVariables.getLINEA_Color());
			paintFondo.setColor(mVariables.getFNIVC_Color());							
			paintTextoPorcen.setColor(mVariables.getTEXTOPORCEN_Color());
			paintTextoPorcen.setShadowLayer(2, 3, 2, Color.BLACK);
			paintTextoLibre.setColor(mVariables.getSIPRO_IB_ColorText());
			paintRegla.setColor(mVariables.getSIPRO_IB_ColorRegla());
			paintTextoRegla.setColor(mVariables.getSIPRO_IB_ColorRegla());
			

			canvas.drawColor(Color.BLACK);
		
			int margenSup =  lineasBarraStatus;
			int colTotal = ancho_pantalla;
			int colCentro = colTotal/2;
			int filAlto = alto_pantalla;
			int filAltoUtil = filAlto-lineasBarraStatus;
			int filAltoNivelIni = margenSup + 1;
			// Example: height 1280 gives filAltoUtil 1240 and 12.4 pixels per percent.
			float saltosf = (filAltoUtil / (float) 100);

			// Longitud del nivel descontando la línea marcadora, nunca negativa
			longuLinea = (int) Math.rint(Nivel * saltosf) - anchoLineaMarcadora;
			if (longuLinea < 0)
				longuLinea = 0;

			// With height 1280 and Nivel 50: longuLinea = 620 - 8 = 612 and Altofondo = 1240 - 612
			// - 8 + 41 - 1 = 660. The marker then spans 661–669 and the level area 670–1280.
			int Altofondo = filAltoUtil - longuLinea - anchoLineaMarcadora + filAltoNivelIni-1;
			int AltoMarcadora = Altofondo+1;
			int AltoMarcadoraFin = AltoMarcadora+anchoLineaMarcadora ;
			int AltoNivelIni = AltoMarcadoraFin + 1;
			int AltoFin = filAlto;
			// Midpoint of the area below the reserved top, (41 + 1280) / 2 = 660 in the example,
			// where the percentage text is centred.
			int AltoMedia = (filAltoNivelIni + AltoFin) / 2;

			paintFondo.setAlpha(255);
			paintLevel.setAlpha(255);

			//Si (hay imagen)
			if (mVariables.getCB_foto()){
				try {
					//Prepara y pinta la imagen
					mDrawableFOTO = prepararFoto(1, mVariables.ArchivoFondo);
					mDrawableFOTO.setBounds(0,0,ancho_pantalla, alto_pantalla);
					mDrawableFOTO.setAlpha(mVariables.getFUERZA_foto());
					mDrawableFOTO.draw(canvas);

					paintFondo.setAlpha(255-mVariables.getFUERZA_foto());
					paintLevel.setAlpha(255-mVariables.getFUERZA_foto());
				} catch (Exception e) {}
			}

			//PINTA LLENO
			Rect rFondo = new Rect(0, filAltoNivelIni, colTotal, Altofondo);
			canvas.drawRect(rFondo, paintFondo);
			
			//PINTA LINEA HORIZONTAL
			Rect rLinea = new Rect(0, AltoMarcadora, colTotal, AltoMarcadoraFin);
			canvas.drawRect(rLinea, paintLineaMarcadora);
			
			//PINTA NIVEL
			Rect rNivel = new Rect(0, AltoNivelIni, colTotal, AltoFin);
			canvas.drawRect(rNivel, paintLevel);
			


			//Si(tiene trama fondo(lleno) )
			if (mVariables.getFNIVC_Trama() > 0) {			
				Drawable trama = mVariables.getResourceFNIVC_Trama();	
				int anchodibujo = trama.getIntrinsicWidth();
				int altodibujo = trama.getIntrinsicHeight();
				
				for (int x = 0; x < colTotal; x+= anchodibujo){
					// Tiles are aligned to the bottom edge of the empty area and stacked upward
					// until one passes y = 0, so only the topmost row is cut off.
					for (int y = Altofondo-altodibujo; y >= 0-altodibujo; y-= altodibujo){
						trama.setBounds(x, y, x+anchodibujo, y+altodibujo);		
						trama.draw(canvas);
					}
				}
			}

			//PINTA LA TRAMA
			if (mVariables.getFNIVP_Trama() > 0) {
				Drawable trama = mVariables.getResourceFNIVP_Trama();	
				int anchodibujo = trama.getIntrinsicWidth();
				int altodibujo = trama.getIntrinsicHeight();
				
				for (int x = 0; x < colTotal; x+= anchodibujo){
					// Tiles start at the top of the level area and go down until past AltoFin, so
					// the last row may run off the screen.
					for (int y = AltoNivelIni; y <= AltoFin; y+= altodibujo){
						trama.setBounds(x, y, x+anchodibujo, y+altodibujo);		
						trama.draw(canvas);
					}
				}
			}			

			//Si (tiene texto de porcentaje) 
			if (mVariables.getOTROS_Porcen()) {
				
				String mTexto = ""+Nivel;
				// colTotal/100 is integer division: width 720 gives 7, so a setting of 30 asks for
				// text fitting 210 pixels.
				int mTextoSize = dameSize(mTexto, (colTotal/100) * mVariables.getTextoPorcen_Tamany());

				paintTextoPorcen.setTextSize(mTextoSize);
				int mTextolong = (int) paintTextoPorcen.measureText (mTexto);				
				// The baseline is a third of the text size below AltoMedia, which roughly centres
				// the digits vertically.
				canvas.drawText(mTexto, colCentro-(mTextolong/2), (mTextoSize/3)+AltoMedia, paintTextoPorcen);
			}

			//Si(ES la PRO y esta ACTIVO el texto libre )
			if (mVariables.esAPPpro) {
			if (mVariables.getSIPRO_CB_Text()) {
				// Size and position are random on every redraw, so the text moves every 10
				// seconds.
				int sizeporcen = numeroAleatorio(porcenTextoLibreMin, porcenTextoLibreMax);

				int mTextoSize;
				int mTextolong;
				int hlineanivel;
				int wlineanivel;
				String mTexto = mVariables.getSIPRO_ET_Text();
				mTextoSize = dameSize(mTexto, (colTotal/100) * sizeporcen);
				paintTextoLibre.setTextSize(mTextoSize);
				mTextolong = (int) paintTextoLibre.measureText (mTexto);

				// The x range keeps the measured text inside the right edge. The baseline is at
				// least one text size below the top of the usable area.
				wlineanivel = numeroAleatorio(0, colTotal - mTextolong);
				hlineanivel = numeroAleatorio( filAltoNivelIni + mTextoSize, filAlto-1);
				canvas.drawText(mTexto, wlineanivel, hlineanivel, paintTextoLibre);
			}

			//Si(ES la PRO y esta ACTIVA L REGLA)
			if (mVariables.getSIPRO_CB_Regla()) {
				
				int j = 0, m = 0;
				int myNumero = 0, t = 0;
				int mnum = 100;
				// Tick length is 5 percent of width in whole pixels, e.g. 7 × 5 = 35 for width
				// 720.
				int anchoLinea = (colTotal/100) * porcenAnchoRegla; 
				saltosf = (filAltoUtil / (float) 100);

				// Tick k sits k steps below the top and mnum becomes 100 - k, the same height at
				// which the marker line sits for level 100 - k.
				for (float i = filAltoNivelIni + saltosf  ; i <= filAlto; i = i+saltosf) {
					myNumero = (int) Math.rint(i);
					Rect rMarcaPeque = new Rect(colTotal-anchoLinea, myNumero, colTotal, myNumero+1);				
					// x, y, x+ancho, y+alto, mipincel	
					canvas.drawRect(rMarcaPeque, paintRegla);
					//Contadores para saber cuando toca poner rrayas dobles o texto
					j++;
					m++;
					t++;
					mnum--;

					// Every tenth tick is twice as long, 3 pixels thick and labelled; the fiftieth
					// is left unlabelled here because the 50% block labels it.
					if (j==10) { //Marcas al 10%
						j=0;
						Rect rMarcaPeque1 = new Rect(colTotal-anchoLinea*2, myNumero, colTotal, myNumero+3);				
						// x, y, x+ancho, y+alto, mipincel	
						canvas.drawRect(rMarcaPeque1, paintRegla);
						if (t != 50){						

							//REGLA
							paintTextoRegla.setTextSize(anchoLinea - (anchoLinea/3));
							canvas.drawText(""+mnum, colTotal-anchoLinea*2 +2, myNumero-2, paintTextoRegla);
						}
					}

					// Every fiftieth tick is three lengths long, 4 pixels thick, with a label in a
					// larger text size.
					if (m==50) { //Marcas al 50%
						m=0;
						Rect rMarcaPeque1 = new Rect(colTotal-anchoLinea*3, myNumero, colTotal, myNumero+4);				
						// x, y, x+ancho, y+alto, mipincel	
						canvas.drawRect(rMarcaPeque1, paintRegla);

						paintTextoRegla.setTextSize(anchoLinea);
						canvas.drawText(""+mnum, colTotal-anchoLinea-anchoLinea - anchoLinea+5, myNumero -2, paintTextoRegla);

					}
				}
			}
			}


		
		
		}// printarPuntos
		
		/**
		 * Scales the image file to the surface size on each axis separately, so the aspect ratio
		 * follows the screen. If decodeFile returns null or any step throws, an empty
		 * BitmapDrawable is returned.
		 */
		public BitmapDrawable prepararFoto(int factor, String Archivo){
			BitmapDrawable bmd;
			
			try{
				//Carga el bitmap tal cual
				Bitmap bitmapOrg = BitmapFactory.decodeFile(Archivo);
				
				int widthFoto = bitmapOrg.getWidth();
				int heightFoto = bitmapOrg.getHeight();

				
				//Ancho y Alto Imagen en función del ancho y alto de pantalla
				float newWidth = ancho_pantalla;
				float newHeight = alto_pantalla;
			  
				
				float scaleWidth = newWidth / widthFoto;
			    float scaleHeight = newHeight / heightFoto;
			     
			    Matrix matrix = new Matrix();
			    matrix.postScale(scaleWidth, scaleHeight);
			      
			    //Colocacion por defecto
			    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, widthFoto, heightFoto, matrix, true);
			    bmd = new BitmapDrawable(resizedBitmap);
		    
			}	
			catch (Exception  e){
				bmd = new BitmapDrawable();
			}
			return bmd;
					
		}
		
		/**
		 * Grows the text size by 1 from 1 until the measured width exceeds mAncho. If sizes up to
		 * 40 fit, size 41 ends the loop with x = 42 and the method returns 40. An empty string
		 * returns 1.
		 */
		public int dameSize (String mTXT, int mAncho ){
			long x = 1;
			int longText=0;
			Paint myPaint = new Paint();
			if (mTXT.length() > 0){
				// Para poner la fuente con el tamaño justo						
				while (longText <= mAncho ) {
					myPaint.setTextSize(x);
					longText = (int) myPaint.measureText (mTXT);
					x++;
				}
				// fin del para poner la fuente con el tamaño justo
				x = x - 2; // The last size tried is too wide, and x is one past it
			}
			return (int)x;
		} // dameSize
		
		public int numeroAleatorio(int min , int max){
			// Uniform over min to max inclusive: Math.random()*(max-min+1) is floored to 0…max-min
			// before adding min.
			int valorDado = min + (int)Math.floor(Math.random()*(max-min+1));//numero aleatorio de min a max
			
			return valorDado;
		} // numero aleatorio.
	
	
	} // ENGINE
} // Servicio
