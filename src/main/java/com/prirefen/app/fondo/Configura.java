package com.prirefen.app.fondo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Settings screen. Each control writes into mVariables and hands it to the preview. Only the
 * accept button calls salvar().
 */
public class Configura extends Activity implements ColorPickerDialog.OnColorChangedListener {
	
	/**
	 * onOptionsItemSelected switches on these ids, so they must stay distinct.
	 */
	private static final int MENU_ABOUT = Menu.FIRST;
	private static final int MENU_STOP = Menu.FIRST+1;
	
	/* Objetos de la clase en general */
	private Context mContext; // Generico
	private Vibrator mVibrator; // Generico
	private Variables mVariables; // Generico
	private Acercade myAcercade; // Acercade
	private Comprar myComprar; // Comprar
	private EntraTexto mEntraTexto; // Entra Texto Formulario
	private VistaPrevia mVistaprevia; // VistaPrevia
	private AdView adView; // Google ADS Banner
	
	/* Objetos del Formulario */
	private CheckBox mOTROS_Porcen;
	private CheckBox mCB_foto;
	private ImageButton mFNIVC_Trama_prev;
	private ImageButton mFNIVC_Trama_next;
	private ImageButton mFNIVP_Trama_prev;
	private ImageButton mFNIVP_Trama_next;
	private ImageButton mCuadroFondo_Color;
	private ImageButton mFNIVP_ColorPie;
	private ImageButton mCuadroNivel_Color;
	private ImageButton mCuadroLinea_Color;
	private ImageButton mTEXTOPORCEN_Color;
	private SeekBar mSB_foto;
	private SeekBar mSB_TextoPorcen_Tamany;
	private Button mboton_volver;
	private Button mboton_defecto;
	private Button mboton_aceptar;
	private Button mboton_foto;
	private Button mButtonComprar;
	
	/* Entrada de Datos */
	private EditText mTexto_Entrada;
	
	/* Color */
	private ColorPickerDialog mColorPickerDialogFondo;
	private ColorPickerDialog mColorPickerDialogNivel;
	private ColorPickerDialog mColorPickerDialogLinea;
	private ColorPickerDialog mColorPickerDialogTextP;
	/**
	 * This is the target of the shared colorChanged callback. Each colour button sets it just
	 * before opening its picker.
	 */
	private int Pieza;
	
	
	protected boolean return_data = false;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config);
        
        /* Objetos Generales */
        mContext = this.getApplicationContext();
        mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        mVariables = new Variables(mContext);
        
        /* El teclado desplaza la ventana sin redimensionarla */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        /* Configuración Google ADS Banner */
        // Look up the AdView as a resource and load a request.
        adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Publisher Listener
        adView.setAdListener(new AdListener(){
        	public void onAdLeftApplication(){
        		// Cuando salimos de la App se ejecuta esta función.
        	}
        });
        
        /* INICIO - Relacion de los Elementos XML al Objeto */
        mFNIVC_Trama_prev = findViewById(R.id.Prev1);
        mFNIVC_Trama_next = findViewById(R.id.Next1);
        mFNIVP_Trama_prev = findViewById(R.id.Prev2);
        mFNIVP_Trama_next = findViewById(R.id.Next2);
        mFNIVP_ColorPie = findViewById(R.id.Pie);
        mCuadroFondo_Color = findViewById(R.id.CuadroFondo_Color);
        mCuadroNivel_Color = findViewById(R.id.CuadroNivel_Color);
        mCuadroLinea_Color = findViewById(R.id.CuadroLinea_Color);
        mTEXTOPORCEN_Color = findViewById(R.id.TEXTOPORCEN_Color);
		mOTROS_Porcen = findViewById(R.id.OTROS_Porcen);
		mboton_volver = findViewById(R.id.button_volver);
		mboton_defecto = findViewById(R.id.button_defecto);
		mboton_aceptar = findViewById(R.id.button_aceptar);
		mButtonComprar = findViewById(R.id.button_comprar);
		mboton_foto = findViewById(R.id.Foto);
		mSB_foto = findViewById(R.id.SB_Foto);
		mSB_TextoPorcen_Tamany = findViewById(R.id.SB_TextoPorcen_Tamany);
		mCB_foto = findViewById(R.id.CBFoto);
		// The preview gets the same Variables instance that every control later changes. Each
		// change passes it again so the preview reflects it.
		mVistaprevia = findViewById(R.id.VC_vistaPrevia);
		/* FIN - Relacion de los Elementos XML al Objeto */
        
        mVistaprevia.SetCargaVariables(mVariables);
        
        // This runs before any listener is attached, so its setChecked and setProgress calls do
        // not reach the handlers or vibrate.
        pintarFormulario();
        
        // Color
        mColorPickerDialogFondo = new ColorPickerDialog(this, this, mVariables.getFNIVC_Color());
        mColorPickerDialogNivel = new ColorPickerDialog(this, this, mVariables.getFNIVP_Color());
        mColorPickerDialogLinea = new ColorPickerDialog(this, this, mVariables.getLINEA_Color());
        mColorPickerDialogTextP = new ColorPickerDialog(this, this, mVariables.getTEXTOPORCEN_Color());
        
		
		/* --------------------------------------------------- */
		// Programación para los Tipo SeekBark
		mSB_foto.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar mSeekBar, int arg1,boolean arg2) {
				// This also fires for setProgress calls from pintarFormulario when the value
				// differs, not only for user drags.
				mVariables.setFUERZA_foto(mSeekBar.getProgress());
				mVistaprevia.SetCargaVariables(mVariables);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar mSeekBar) {
				/* Métodos Imlementados */
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar mSeekBar) {
				/* Métodos Imlementados */
			}
			
	    });
	    
	    // Cambiamos el Tamaño de las letras.
	    mSB_TextoPorcen_Tamany.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar mSeekBar, int arg1,boolean arg2) {
				// Same as the photo bar: programmatic setProgress in pintarFormulario lands here
				// when the value changes.
				mVariables.setTextoPorcen_Tamany(mSeekBar.getProgress());
				mVistaprevia.SetCargaVariables(mVariables);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar mSeekBar) {
				/* Métodos Imlementados */
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar mSeekBar) {
				/* Métodos Imlementados */
			}
			
	    });
	    
	    // Mostrar o no el porcentaje
	    mOTROS_Porcen.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean cambiado) {
				// This also fires when pintarFormulario changes the box to a different stored
				// value, for example after defecto().
				vibrar(); // Jugar con la vibración
				mVariables.setOTROS_Porcen(cambiado);
				mVistaprevia.SetCargaVariables(mVariables);
				// pintarFormulario sets the box to the value just stored, so setChecked does not
				// fire this listener again.
				pintarFormulario();
			}
		});
	    
	    // Presionamos el Boton de Fondo y nos lleva a otra ventana de configuración.
		mCuadroFondo_Color.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				// Pieza must be set before show(), because colorChanged reads it when the picker
				// reports a colour.
				Pieza = 1;
				vibrar(); // Jugar con la vibración
				mColorPickerDialogFondo.show();
		}});
		
		mFNIVP_ColorPie.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				// The pie button edits the same colour as the level square, FNIVP_Color.
				Pieza = 2;
				vibrar(); // Jugar con la vibración
				mColorPickerDialogNivel.show();
		}});
		
		// Presionamos el Boton de Nivel Porcentaje y nos lleva a otra ventana de configuración.
		mCuadroNivel_Color.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				Pieza = 2;
				vibrar(); // Jugar con la vibración
				mColorPickerDialogNivel.show();
		}});
		
		// Presionamos el Boton de Línea y nos lleva a otra ventana de configuración.
		mCuadroLinea_Color.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				Pieza = 3;
				mColorPickerDialogLinea.show();
		}});
		
		mTEXTOPORCEN_Color.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				Pieza = 4;
				vibrar(); // Jugar con la vibración
				mColorPickerDialogTextP.show();
		}});
	    
	    mFNIVP_Trama_prev.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				// pintarFormulario disables this button at the minimum, so restaFNIVP is only
				// reachable above it.
				mVariables.restaFNIVP();
				mVistaprevia.SetCargaVariables(mVariables);
				pintarFormulario();
			}
		});
	    
	    mFNIVP_Trama_next.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				// pintarFormulario disables this button at the maximum, so sumaFNIVP is only
				// reachable below it.
				mVariables.sumaFNIVP();
				mVistaprevia.SetCargaVariables(mVariables);
				pintarFormulario();
			}
		});
	    
	    mFNIVC_Trama_prev.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				// Disabled at the minimum by pintarFormulario, like the FNIVP buttons.
				mVariables.restaFNIVC();
				mVistaprevia.SetCargaVariables(mVariables);
				pintarFormulario();
			}
		});
	    
	    mFNIVC_Trama_next.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				// Disabled at the maximum by pintarFormulario.
				mVariables.sumaFNIVC();
				mVistaprevia.SetCargaVariables(mVariables);
				pintarFormulario();
			}
		});
	    
	    // Presionamos el Boton de Volver
	    mboton_volver.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				// There is no salvar() here, unlike the accept button.
				finish(); // Salimos poniendo las variables que estén
			}
		});
	    
	 	    // Presionamos el Boton de defecto
	 	mboton_defecto.setOnClickListener(new View.OnClickListener(){
	 		public void onClick(View vistaDialogo){
	 			vibrar(); // Jugar con la vibración
	 			// After the reset, the preview and every control are re-read from mVariables.
	 			mVariables.defecto();
	 			mVistaprevia.SetCargaVariables(mVariables);
	 			pintarFormulario();
	 		}
	 	});
		
	 	// Presionamos el Boton de aceptar
	    mboton_aceptar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				// salvar() runs before finish() so the values are stored while this activity is
				// still alive.
				mVariables.salvar(); // Guardamos todas las variables
				vibrar(); // Jugar con la vibración
				finish(); // Salimos poniendo las variables que estén
			}
		});
	  
	    mButtonComprar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				comprar();
				
			}
		});
	    
	    mCB_foto.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView2, boolean cambiado) {
				vibrar(); // Jugar con la vibración
				mVariables.setCB_foto(cambiado);
				mVistaprevia.SetCargaVariables(mVariables);
				pintarFormulario();
			}
		});
	    
	    // Presionamos el Boton de Foto
  	    mboton_foto.setOnClickListener(new View.OnClickListener(){
  	    	public void onClick(View vistaDialogo){
  	    		vibrar(); // Jugar con la vibración
  	    		mVariables.setCB_foto(true);
  	    		// getTempFile creates fondo.gif inside this folder, and createNewFile throws if
  	    		// the folder does not exist, so the folder is created first.
				final File path = new File(mVariables.Carpeta);
			    if (!path.exists()) {
			    	path.mkdirs();
			    }
			    
			    // The crop extras below are read by whichever app picks the image, not by Android
			    // itself.
			    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			    intent.setType("image/*");
			    intent.putExtra("crop", "true");
			    
			    // Obtenemos el ancho y el alto de la pantalla
			    Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			    // The requested output matches the display in pixels, for example 1080 x 1920.
			    int mX = display.getWidth();
			    int mY = display.getHeight();
			    
			    intent.putExtra("aspectX", 1);
			    intent.putExtra("aspectY", 1);
			    intent.putExtra("outputX", mX);
			    intent.putExtra("outputY", mY);
			    intent.putExtra("scale", 1);
			    intent.putExtra("return-data", return_data);
			    // getTempUri also creates the empty file as a side effect.
			    intent.putExtra("output", getTempUri());
			    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			    
			    try {
			    	intent.putExtra("return-data", true);
			    	// onActivityResult only handles PHOTO_PICKED.
			    	startActivityForResult(intent, mVariables.PHOTO_PICKED);
			    	// Si se ha lanzado, ponemos a verdadero la Foto
			    	mVariables.setCB_foto(true);
			    } catch (ActivityNotFoundException e) {
			    	// Si ocurre un error le ponemos falso
			    	mVariables.setCB_foto(false);
			    }
			    
			    mVistaprevia.SetCargaVariables(mVariables);
			    pintarFormulario();
  	    }});
		
  	    pintarFormulario();
    }// onCreate(Bundle); End.
    
	/**
	 * Only a successful PHOTO_PICKED request is handled. A "data" bitmap overwrites fondo.gif;
	 * without one, the picker has written fondo.gif itself, as the "output" extra asks. The preview
	 * reloads it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == mVariables.PHOTO_PICKED) {
				Bundle extras = (data != null) ? data.getExtras() : null;

				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					// Same path as getTempFile. The content is JPEG whatever the extension says.
					if (photo != null)
						saveBitmapToFile(mVariables.ArchivoFondo, photo);
				} // if (extras != null) - Fin
				mVistaprevia.setCambiaFoto();
			} // (requestCode == PHOTO_PICKED) - Fin
		} // if (resultCode == RESULT_OK) - Fin
	} // onActivityResult - Fin
	
	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	} // getTempUri - Fin

	/**
	 * Obtenemos el Fichero Temporal
	 * El fichero temporal es /sdcard/fondoRVB/fondo.gif
	 *
	 * @return File
	 */
	private File getTempFile() {
		// createNewFile returns false without error when the file already exists. Only an
		// IOException, such as a missing folder, clears the photo flag.
		File f = new File(mVariables.ArchivoFondo);
		try {
			f.createNewFile();
		} catch (IOException e) {
			mVariables.setCB_foto(false);
			mVistaprevia.SetCargaVariables(mVariables);
		} // Catch - Fin
		return f;
	} // getTempFile - Fin
	
	/**
	 * Salvamos el bitmap hacia donde indique la variable sPath.
	 *
	 * @param sPath para salvarlo
	 * @param mBitmap en el que se indique
	 * @return boolean si correcto o no
	 */
	public boolean saveBitmapToFile(String sPath, Bitmap mBitmap) {
		// Any existing file is deleted first. Any exception, including a null bitmap, ends in a
		// false result.
		File mFile = new File(sPath);
		boolean boDevuelto = false;
		if(mFile.exists()) {
			mFile.delete(); // Borramos el fichero que existe si existe.
		} // if(mFile - Fin
		
		try (FileOutputStream fos = new FileOutputStream(mFile)) {
			// Quality is 50 on the 0-100 JPEG scale.
			boDevuelto = mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
		} catch(Exception e) { /* No programado nada */ }
		return boDevuelto;
	} // saveBitmapToFile - Fin
    
    @Override
    public void colorChanged(int color) {
    	// Pieza values other than 1-6 change nothing and only refresh the preview and the form.
    	if (Pieza == 1) {
			mVariables.setFNIVC_Color(color);
		}
    	if (Pieza == 2) {
    		mVariables.setFNIVP_Color(color);
		}
    	if (Pieza == 3) {
    		mVariables.setLINEA_Color(color);
		}
    	if (Pieza == 4) {
    		mVariables.setTEXTOPORCEN_Color(color);
		}
    	if (Pieza == 5) {
    		mVariables.setSIPRO_IB_ColorText(color);
		}
    	if (Pieza == 6) {
    		mVariables.setSIPRO_IB_ColorRegla(color);
		}
    	mVistaprevia.SetCargaVariables(mVariables);
    	pintarFormulario();
    }
    
    /**
	 * Dependiendo de las opciones que tengas, pintaremos el formulario.
     */
    public void pintarFormulario() {
    	/* INICIO - PINTAR Y SELECCIONAR COLORES */
    	mCuadroFondo_Color.setBackgroundColor(mVariables.getFNIVC_Color());
	    // Every handler calls this after changing a value, because it re-reads all of mVariables
	    // into the controls.
	    mCuadroNivel_Color.setBackgroundColor(mVariables.getFNIVP_Color());
		mCuadroLinea_Color.setBackgroundColor(mVariables.getLINEA_Color());
		
		// The square image is drawn over the background colour, framing it.
		mCuadroFondo_Color.setImageResource(R.drawable.cuadro);
		mCuadroNivel_Color.setImageResource(R.drawable.cuadro);
		mCuadroLinea_Color.setImageResource(R.drawable.cuadro);
		
		mTEXTOPORCEN_Color.setBackgroundColor(mVariables.getTEXTOPORCEN_Color());
		mTEXTOPORCEN_Color.setImageResource(R.drawable.cuadrop);
		
		mOTROS_Porcen.setChecked(mVariables.getOTROS_Porcen());
		
		/* INICIO - ACTIVAMOS O DESACTIVAMOS EL NIVEL DE PORCENTAJE */
	    if (mVariables.estoyTopeMinFNIVP()){
	    	// A greyed, disabled button at its limit keeps the steppers inside their range.
	    	mFNIVP_Trama_prev.setEnabled(false);
	    	mFNIVP_Trama_prev.setBackgroundResource(R.drawable.prevpout);
	    } else {
	    	mFNIVP_Trama_prev.setEnabled(true);
	    	mFNIVP_Trama_prev.setBackgroundResource(R.drawable.prevp);
	    } // Final If
	    /* FIN - ACTIVAMOS O DESACTIVAMOS EL NIVEL DE PORCENTAJE */
	    
	    /* INICIO - ACTIVAMOS O DESACTIVAMOS EL NIVEL DE COLOR */
	    if (mVariables.estoyTopeMinFNIVC()){
	    	mFNIVC_Trama_prev.setEnabled(false);
	    	mFNIVC_Trama_prev.setBackgroundResource(R.drawable.prevpout);
	    } else {
	    	mFNIVC_Trama_prev.setBackgroundResource(R.drawable.prevp);
	    	mFNIVC_Trama_prev.setEnabled(true);
	    } // Final If
	    /* FIN - ACTIVAMOS O DESACTIVAMOS EL NIVEL DE COLOR */
	    
	    if (mVariables.estoyTopeMaxFNIVC()){
	    	mFNIVC_Trama_next.setEnabled(false);
	    	mFNIVC_Trama_next.setBackgroundResource(R.drawable.nextpout);
	    } else {
	    	mFNIVC_Trama_next.setEnabled(true);
	    	mFNIVC_Trama_next.setBackgroundResource(R.drawable.nextp);
	    } // Final If
	    
	    if (mVariables.estoyTopeMaxFNIVP()){
	    	mFNIVP_Trama_next.setEnabled(false);
	    	mFNIVP_Trama_next.setBackgroundResource(R.drawable.nextpout);
	    } else {
	    	mFNIVP_Trama_next.setEnabled(true); 
	    	mFNIVP_Trama_next.setBackgroundResource(R.drawable.nextp);
	    } // Final If
	    /* FIN - PINTAR Y SELECCIONAR COLORES */
	    
	    /* INICIO - FOTO Y TAMAÑO DEL TEXTO DE PORCENTAJE */
	    mCB_foto.setChecked(mVariables.getCB_foto());
	    mSB_foto.setProgress(mVariables.getFUERZA_foto());
	    
	    // This reads the checkbox set two lines above, so that line must come first.
	    mSB_foto.setEnabled(mCB_foto.isChecked());
	    
	    mSB_TextoPorcen_Tamany.setProgress(mVariables.getTextoPorcen_Tamany());
	    // Text size can only be changed while the percentage is shown.
	    mSB_TextoPorcen_Tamany.setEnabled(mVariables.getOTROS_Porcen());
	    
	    /* FIN - FOTO Y TAMAÑO DEL TEXTO DE PORCENTAJE */
    } // Fin - Procedimiento
    
    /**
	 * Da el formato de menú
	 * 
	 */
    public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		/* Forma de Inserción de Elementos */
		// Forma Estática: menu.add(Grupo, id, posicion, Nombre).
		menu.add(0, MENU_ABOUT, 0, R.string.menu_acercade); // Acerca de...
		menu.add(0, MENU_STOP, 0, R.string.menu_salir); // Stop.
		return true;
	} // menu - Fin
    
    /**
	 * Programamos los clicks a los menús estaticos
	 * 
	 */
    public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false for unknown items lets the platform handle them.
		boolean devuelto = true; // Programamos el caso de que sea falso.
		switch (item.getItemId()) {
		case MENU_ABOUT: {
			acercade(); // AcercaDe Procedimiento.
			break;
		} // Fin MENU_ABOUT
		case MENU_STOP: {
			this.finish(); // Stop.
			break;
		} // MENU_STOP - Fin
		default: devuelto = false; // Si no salió por el item lo mandamos a falso
		}// Fin switch
		return devuelto;
	} // public boolean onOptionsItemSelected - Fin
    
    /**
	 * Cuando paramos la App
	 */
    @Override
    public void onStop(){
		super.onStop();
	} // onStop() - Fin
    
    /**
	 * Muestra el diálogo Acerca de con la versión de la App.
	 */
    public void acercade(){
    	// Dialogs take the activity rather than mContext, since a dialog window needs an activity.
    	myAcercade = new Acercade(this);
    	// The whole layout acts as the OK button.
    	RelativeLayout button_ok = myAcercade.findViewById(R.id.AcercadeRelative);
    	TextView TV_version = myAcercade.findViewById(R.id.Acercade_L6);
    	String version_txt = getString(R.string.Acercade_L6);
        String version_name = "N/A";
        try {
        	// If the package lookup fails, the label shows N/A.
        	version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
        TV_version.setText(version_txt + " "+ version_name);
    	button_ok.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				myAcercade.dismiss();
		}});
		myAcercade.show();
    } // acercade

    /**
     * Text entry dialog. Accepting turns the SIPRO text flag on and stores the entered string.
     */
    public void entraTexto(){
    	mEntraTexto = new EntraTexto(this);
    	Button button_salir = mEntraTexto.findViewById(R.id.Texto_boton_salir);
    	Button button_continuar = mEntraTexto.findViewById(R.id.Texto_boton_aceptar);
    	mTexto_Entrada = mEntraTexto.findViewById(R.id.Texto_Entrada);
    	mTexto_Entrada.setText(mVariables.getSIPRO_ET_Text());
    	
    	button_salir.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View vistaDialogo){
    			vibrar(); // Jugar con la vibración
    			mEntraTexto.dismiss();
    	}});
    	
    	button_continuar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				mEntraTexto.dismiss();
				mVariables.setSIPRO_CB_Text(true);
				mVariables.setSIPRO_ET_Text(mTexto_Entrada.getText().toString());
				mVistaprevia.SetCargaVariables(mVariables);
				pintarFormulario();
		}});
    	
    	mEntraTexto.show();
    }
    
    public void comprar(){
    	myComprar = new Comprar(this);
    	Button button_salir = myComprar.findViewById(R.id.comprar_boton_salir);
    	Button button_comprar = myComprar.findViewById(R.id.comprar_boton_comprar);
    	
    	button_salir.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View vistaDialogo){
    			vibrar(); // Jugar con la vibración
    			myComprar.dismiss();
    	}});
    	
    	button_comprar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View vistaDialogo){
				vibrar(); // Jugar con la vibración
				myComprar.dismiss();
				// Both the target uri and the intent action come from string resources.
				String MyURL = mContext.getString(R.string.UrlAPPPRO);
				Intent myIntent = new Intent(mContext.getString(R.string.LanzaVIEW), Uri.parse(MyURL));
				startActivity(myIntent);
				
		}});
    	
    	myComprar.show();
    }
    
    /**
	 * Lanza la vibración de tiempo tiempo milisegundos.
	 * Definida de manera estática en tiempo = 50;
	 */
    public void vibrar(){
    	// A 50 ms vibration as a short tick on each control use.
    	int tiempo = 50; // Defino en milisegundos un tiempo para la vibración
    	mVibrator.vibrate(tiempo);
    } // vibrar - Fin
} // class Configura - Fin
