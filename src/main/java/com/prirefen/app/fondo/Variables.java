/*
 * Holds a set of display settings (colors, two pattern indices, an overlay text with its flag and
 * color, ruler and photo options, and a percent text size) and persists them in the private
 * SharedPreferences file "RVBPREF". The constructor loads each value, using its default when the
 * key is absent, and reads the pro flag from a string resource, which sets the pattern cap. Values
 * change only in memory through the setters and step methods, and reach storage only when salvar
 * is called. Pattern indices are stepped by suma/resta, pulled back into range by the estoyTope
 * methods, and turned into drawables by dameTrama.
 */
package com.prirefen.app.fondo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

public class Variables{
	
	// CONSTANTES ETC
	public final int SELECT_PICTURE = 1;
	public final int CROP_PICTURE = 2;
	public final int PHOTO_PICKED = 3;
	public final String Carpeta="/sdcard/fondoRVB/";
	public final String ArchivoFondo="/sdcard/fondoRVB/fondo.gif";
	/**
	 * Set in the constructor only: true when R.string.es_app_pro is exactly "true".
	 */
	public boolean esAPPpro=false;//DEPENDE DE R.string.es_app_pro
	@SuppressWarnings("unused")
	public final boolean estaLogActivo=false; //LOG
	/**
	 * Non-pro pattern cap; with it the max clamps stop at index 11, so mconsu12 to mconsu15 cannot
	 * be reached by stepping.
	 */
	private final int TOPE_TRAMAS=11;
	/**
	 * Pro pattern cap; it matches the highest index dameTrama maps to its own drawable.
	 */
	private final int TOPE_TRAMAS_PRO=15;

	/**
	 * Upper bound checked by estoyTopeMaxFNIVC and estoyTopeMaxFNIVP; it starts at the non-pro cap
	 * and is raised in the constructor.
	 */
	private  int TopeTramas=TOPE_TRAMAS;
	
	// VALORES QUE GUARDA EN SHARED PREF
	private final int FNIVC_Color_Defecto=0xfffe1717;
	private final int FNIVC_Trama_Defecto=0;
	private final int FNIVP_Color_Defecto=0xff00ce00;
	private final int FNIVP_Trama_Defecto=1;
	private final int LINEA_Color_Defecto=0xff005e00;
	private final int TEXTOPORCEN_Color_Defecto = 0xfffdfd21;
	private final boolean OTROS_Porcen_Defecto=true;	
	
	private final boolean SIPRO_CB_Text_Defecto=false;
	private final int SIPRO_IB_ColorText_Defecto=0xff000019;
	private final boolean SIPRO_CB_Regla_Defecto=true;
	private final int SIPRO_IB_ColorRegla_Defecto=0xfff2f2e5;
	
	private final boolean CB_foto_Defecto=false;	
	private final int FUERZA_foto_Defecto=125;
	private final int TextoPorcen_Tamany_Defecto=60;
	
	
	private Context myContext;
	private SharedPreferences mSP;
	
	private int FNIVC_Color;	
	private int FNIVP_Color;			
	private int FNIVC_Trama;	
	private int FNIVP_Trama;

	public int LINEA_Color;	
	private boolean OTROS_Porcen;
	private int TEXTOPORCEN_Color;
	
	// BOOL TEXTO
	private boolean SIPRO_CB_Text;	
	private String SIPRO_ET_Text;
	private int SIPRO_IB_ColorText;
	
	// BOOL REGLA
	private boolean SIPRO_CB_Regla;	
	private int SIPRO_IB_ColorRegla;
	// BOOL FOTO
	private boolean CB_foto;
	public int FUERZA_foto;
	public int TextoPorcen_Tamany;
		
	
	
	
	/** Constructor */ 

	public Variables(Context mContext) {
		super();
		this.myContext=mContext;
		
		// If this returns null, the else branch below fills every field with its default.
		mSP= mContext.getSharedPreferences("RVBPREF", Context.MODE_PRIVATE);
		 //Si ya me he salvado al menos una vez, cargo de memoria los valores
	    
		if (mSP!=null) {
	    	FNIVC_Color=mSP.getInt("FNIVC_Color", FNIVC_Color_Defecto);	
			FNIVP_Color=mSP.getInt("FNIVP_Color", FNIVP_Color_Defecto);	
			FNIVC_Trama=mSP.getInt("FNIVC_Trama", FNIVC_Trama_Defecto);	
			FNIVP_Trama=mSP.getInt("FNIVP_Trama", FNIVP_Trama_Defecto);	
			LINEA_Color=mSP.getInt("LINEA_Color", LINEA_Color_Defecto);	
			OTROS_Porcen=mSP.getBoolean("OTROS_Porcen", OTROS_Porcen_Defecto);
			TEXTOPORCEN_Color=mSP.getInt("TEXTOPORCEN_Color",TEXTOPORCEN_Color_Defecto);
			
			// BOOL TEXTO
			SIPRO_CB_Text=mSP.getBoolean("SIPRO_CB_Text",SIPRO_CB_Text_Defecto);
			// When no text is stored yet, the sample text from resources is the starting value.
			SIPRO_ET_Text=mSP.getString("SIPRO_ET_Text",myContext.getString(R.string.TextoMuestra));
			SIPRO_IB_ColorText=mSP.getInt("SIPRO_IB_ColorText", SIPRO_IB_ColorText_Defecto);	
			// BOOL REGLA
			SIPRO_CB_Regla=mSP.getBoolean("SIPRO_CB_Regla", SIPRO_CB_Regla_Defecto);
			SIPRO_IB_ColorRegla=mSP.getInt("SIPRO_IB_ColorRegla", SIPRO_IB_ColorRegla_Defecto);	
			// BOOL FOTO
			CB_foto=mSP.getBoolean("CB_foto", CB_foto_Defecto);
			FUERZA_foto=mSP.getInt("FUERZA_foto", FUERZA_foto_Defecto);
			TextoPorcen_Tamany=mSP.getInt("TextoPorcen_Tamany",TextoPorcen_Tamany_Defecto);
			
		}
		else { //valores por defecto
			FNIVC_Color=FNIVC_Color_Defecto;
			FNIVP_Color=FNIVP_Color_Defecto;
			FNIVC_Trama=FNIVC_Trama_Defecto;
			FNIVP_Trama=FNIVP_Trama_Defecto;
			LINEA_Color=LINEA_Color_Defecto;
			OTROS_Porcen=OTROS_Porcen_Defecto;
			TEXTOPORCEN_Color =TEXTOPORCEN_Color_Defecto;
			
			// BOOL TEXTO
			SIPRO_CB_Text=SIPRO_CB_Text_Defecto;
			SIPRO_ET_Text="Default Text";
			SIPRO_IB_ColorText=SIPRO_IB_ColorText_Defecto;
			// BOOL REGLA
			SIPRO_CB_Regla=SIPRO_CB_Regla_Defecto;
			SIPRO_IB_ColorRegla=SIPRO_IB_ColorRegla_Defecto;
			// BOOL FOTO
			CB_foto=CB_foto_Defecto;
			FUERZA_foto=FUERZA_foto_Defecto;
			TextoPorcen_Tamany=TextoPorcen_Tamany_Defecto;
			
		}
		
		// en los strings R.string.es_app_pro
		esAPPpro=((myContext.getString(R.string.es_app_pro )).compareTo("true")==0)?true:false;
		
		// The cap changes only after loading, and loaded indices are not range-checked here; a
		// stored 14 in non-pro mode stays 14 until an estoyTopeMax call sets it to 11.
		if (esAPPpro){
			TopeTramas = TOPE_TRAMAS_PRO;
		}
		
	}//fin
	
	
	
	
	
	/**
	 * Writes every persisted field in one editor, so the store matches memory after the call;
	 * commit writes before returning.
	 */
	public void salvar(){

		SharedPreferences.Editor ed = mSP.edit();
	    ed.putInt("FNIVC_Color", FNIVC_Color);
	    ed.putInt("FNIVP_Color", FNIVP_Color);
	    ed.putInt("FNIVC_Trama", FNIVC_Trama);
	    ed.putInt("FNIVP_Trama", FNIVP_Trama);
	    ed.putInt("LINEA_Color", LINEA_Color);	    
	    ed.putBoolean("OTROS_Porcen", OTROS_Porcen);
	    ed.putInt("TEXTOPORCEN_Color",TEXTOPORCEN_Color);
	    
	    // BOOL TEXTO
	    ed.putBoolean("SIPRO_CB_Text", SIPRO_CB_Text);
	    ed.putString("SIPRO_ET_Text", SIPRO_ET_Text);
	    ed.putInt("SIPRO_IB_ColorText", SIPRO_IB_ColorText);
	    
	    // BOOL REGLA
	    ed.putBoolean("SIPRO_CB_Regla", SIPRO_CB_Regla);
	    ed.putInt("SIPRO_IB_ColorRegla", SIPRO_IB_ColorRegla);
	    
	    // BOOL FOTO
	    ed.putBoolean("CB_foto", CB_foto);	    
	    ed.putInt("FUERZA_foto", FUERZA_foto);	    
	    ed.putInt("TextoPorcen_Tamany", TextoPorcen_Tamany);	    
	    
	    ed.commit();
	    
	    
	}//fin
	
	/**
	 * Resets memory only; call salvar to keep the defaults. The pro flag and the pattern cap are
	 * left as they are.
	 */
	public void defecto(){
		FNIVC_Color=FNIVC_Color_Defecto;
		FNIVP_Color=FNIVP_Color_Defecto;
		FNIVC_Trama=FNIVC_Trama_Defecto;
		FNIVP_Trama=FNIVP_Trama_Defecto;
		LINEA_Color=LINEA_Color_Defecto;
		TEXTOPORCEN_Color =TEXTOPORCEN_Color_Defecto;
		OTROS_Porcen=OTROS_Porcen_Defecto;
		
		// BOOL TEXTO
		SIPRO_CB_Text=SIPRO_CB_Text_Defecto;
		SIPRO_ET_Text=myContext.getString(R.string.TextoMuestra);
		SIPRO_IB_ColorText=SIPRO_IB_ColorText_Defecto;
		// BOOL REGLA
		SIPRO_CB_Regla=SIPRO_CB_Regla_Defecto;
		SIPRO_IB_ColorRegla=SIPRO_IB_ColorRegla_Defecto;
		// BOOL FOTO
		CB_foto=CB_foto_Defecto;	
		FUERZA_foto=FUERZA_foto_Defecto;
		TextoPorcen_Tamany=TextoPorcen_Tamany_Defecto;
	}
	
	public boolean getEsAPPpro(){
		return esAPPpro;
	}
	
	/**
	 * Has no bound check; an index goes past the cap until estoyTopeMaxFNIVP clamps it.
	 */
	public void sumaFNIVP(){
		FNIVP_Trama++;
	}
	
	public void sumaFNIVC(){
		FNIVC_Trama++;
	}
	
	/**
	 * Can drop below 0; estoyTopeMinFNIVP brings it back.
	 */
	public void restaFNIVP(){
		FNIVP_Trama--;
	}
	
	public void restaFNIVC(){
		FNIVC_Trama--;
	}
	
	/**
	 * Clamps as a side effect: -1 becomes 0 and returns true, 0 stays 0 and returns true, 3
	 * returns false unchanged.
	 */
	public boolean estoyTopeMinFNIVP(){
		boolean retorno = false;
		if(FNIVP_Trama<=0){
			FNIVP_Trama =0;
			retorno=true;		
		}
		return retorno;
	}
	
	public boolean estoyTopeMinFNIVC(){
		
		boolean retorno = false;
		if(FNIVC_Trama<=0){
			FNIVC_Trama =0;
			retorno=true;		
		}
		return retorno;
	}
	/**
	 * Returns true at the cap and at any value above it. In non-pro mode 12 becomes 11 and returns
	 * true, and 11 stays 11 and returns true, which tells the caller no further step is allowed.
	 */
	public boolean estoyTopeMaxFNIVC(){
		boolean retorno = false;
		if(FNIVC_Trama>=TopeTramas){
			FNIVC_Trama =TopeTramas;
			retorno=true;		
		}
		return retorno;
		
	}
	public boolean estoyTopeMaxFNIVP(){
		boolean retorno = false;
		if(FNIVP_Trama>=TopeTramas){
			FNIVP_Trama =TopeTramas;
			retorno= true;		
		}
		return retorno;
	}
		
	
	/**
	 * Uses the current index, so call the max or min check first if the index may be out of range.
	 */
	public Drawable getResourceFNIVP_Trama(){
		
		return dameTrama(FNIVP_Trama);
		
	}
	
	public Drawable getResourceFNIVC_Trama(){
		
		return dameTrama(FNIVC_Trama);
		
	}
	
	/**
	 * Checks the index against 0 to 15 in order; 0 and any value outside that range, such as -1 or
	 * 16, both give sot3.
	 */
	public Drawable dameTrama(int numTrama){
		
		return (numTrama==0)?myContext.getResources().getDrawable(R.drawable.sot3) // SIN TRAMA
		:(numTrama==1) ?myContext.getResources().getDrawable(R.drawable.mconsu01)
		:(numTrama==2) ?myContext.getResources().getDrawable(R.drawable.mconsu02)
		:(numTrama==3) ?myContext.getResources().getDrawable(R.drawable.mconsu03)
		:(numTrama==4) ?myContext.getResources().getDrawable(R.drawable.mconsu04)
		:(numTrama==5) ?myContext.getResources().getDrawable(R.drawable.mconsu05)
		:(numTrama==6) ?myContext.getResources().getDrawable(R.drawable.mconsu06)
		:(numTrama==7) ?myContext.getResources().getDrawable(R.drawable.mconsu07)
		:(numTrama==8) ?myContext.getResources().getDrawable(R.drawable.mconsu08)
		:(numTrama==9) ?myContext.getResources().getDrawable(R.drawable.mconsu09)
		:(numTrama==10)?myContext.getResources().getDrawable(R.drawable.mconsu10)		
		:(numTrama==11)?myContext.getResources().getDrawable(R.drawable.mconsu11)
		:(numTrama==12)?myContext.getResources().getDrawable(R.drawable.mconsu12)
		:(numTrama==13)?myContext.getResources().getDrawable(R.drawable.mconsu13)
		:(numTrama==14)?myContext.getResources().getDrawable(R.drawable.mconsu14)
		:(numTrama==15)?myContext.getResources().getDrawable(R.drawable.mconsu15)
		// CASO POR DEFECTO SIN TRAMA
		:myContext.getResources().getDrawable(R.drawable.sot3); 
				
	}
	
	
	
	
	/**
	 * LINEA_Color is also a public field, so it can be changed without this getter and setter.
	 */
	public int getLINEA_Color() {
		return LINEA_Color;
	}

	public int getFNIVP_Color() {
		return FNIVP_Color;
	}

	public int getFNIVP_Trama() {
		return FNIVP_Trama;
	}

	public int getFNIVC_Color() {
		return FNIVC_Color;
	}

	public int getFNIVC_Trama() {
		return FNIVC_Trama;
	}

	public int getTEXTOPORCEN_Color() {
		return TEXTOPORCEN_Color;
	}

	public boolean getOTROS_Porcen() {
		return OTROS_Porcen;
	}




	/**
	 * Stores the index unchecked; a value above TopeTramas shows as sot3 in dameTrama until it is
	 * clamped.
	 */
	public void setFNIVC_Trama(int mFNIVC_Trama) {
		this.FNIVC_Trama = mFNIVC_Trama;
	}




	public void setFNIVC_Color(int mFNIVC_Color) {
		this.FNIVC_Color = mFNIVC_Color;
	}




	/**
	 * Unchecked like setFNIVC_Trama; only the estoyTope methods bring the value back into 0 to
	 * TopeTramas.
	 */
	public void setFNIVP_Trama(int mFNIVP_Trama) {
		this.FNIVP_Trama = mFNIVP_Trama;
	}




	public void setFNIVP_Color(int mFNIVP_Color) {
		this.FNIVP_Color = mFNIVP_Color;
	}




	public void setLINEA_Color(int mLINEA_Color) {
		this.LINEA_Color = mLINEA_Color;
	}




	public void setOTROS_Porcen(boolean mOTROS_Porcen) {
		this.OTROS_Porcen = mOTROS_Porcen;
	}




	public void setTEXTOPORCEN_Color(int mTEXTOPORCEN_Color) {
		this.TEXTOPORCEN_Color = mTEXTOPORCEN_Color;
	}




	public boolean getSIPRO_CB_Text() {
		return SIPRO_CB_Text;
	}




	public void setSIPRO_CB_Text(boolean mSIPRO_CB_Text) {
		this.SIPRO_CB_Text = mSIPRO_CB_Text;
	}




	public String getSIPRO_ET_Text() {
		return SIPRO_ET_Text;
	}




	/**
	 * Kept in memory only; it reaches storage under "SIPRO_ET_Text" on the next salvar.
	 */
	public void setSIPRO_ET_Text(String mSIPRO_ET_Text) {
		this.SIPRO_ET_Text = mSIPRO_ET_Text;
	}




	public int getSIPRO_IB_ColorText() {
		return SIPRO_IB_ColorText;
	}




	public void setSIPRO_IB_ColorText(int mSIPRO_IB_ColorText) {
		this.SIPRO_IB_ColorText = mSIPRO_IB_ColorText;
	}




	public boolean getSIPRO_CB_Regla() {
		return SIPRO_CB_Regla;
	}




	public void setSIPRO_CB_Regla(boolean mSIPRO_CB_Regla) {
		this.SIPRO_CB_Regla = mSIPRO_CB_Regla;
	}




	public int getSIPRO_IB_ColorRegla() {
		return SIPRO_IB_ColorRegla;
	}




	public void setSIPRO_IB_ColorRegla(int mSIPRO_IB_ColorRegla) {
		this.SIPRO_IB_ColorRegla = mSIPRO_IB_ColorRegla;
	}




	public boolean getCB_foto() {
		return CB_foto;
	}




	public void setCB_foto(boolean mCB_foto) {
		this.CB_foto = mCB_foto;
	}


	/**
	 * FUERZA_foto is public too, and no range is enforced for it here.
	 */
	public int getFUERZA_foto() {
		return FUERZA_foto;
	}


	/**
	 * Stored as given; the default from the constants is 125.
	 */
	public void setFUERZA_foto(int mFUERZA_foto) {
		this.FUERZA_foto = mFUERZA_foto;
	}


	public int getTextoPorcen_Tamany() {
		return TextoPorcen_Tamany;
	}


	/**
	 * TextoPorcen_Tamany is public too; the value here is saved unchecked, and its default is 60.
	 */
	public void setTextoPorcen_Tamany(int mTextoPorcen_Tamany) {
		this.TextoPorcen_Tamany = mTextoPorcen_Tamany;
	}
	
	
}
