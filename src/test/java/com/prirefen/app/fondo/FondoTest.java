/*
 * Robolectric tests for the battery wallpaper, its settings screen and its stored settings, each
 * checked through pixels, views, preferences and the main looper. Settings screen tests build the
 * Configura activity with abrir(), click or set its controls, then draw the preview or a button
 * into a bitmap and read or count pixels. Wallpaper tests first run arrancarFondo(), then marco()
 * sends a battery broadcast, runs the looper so the service receives it, and draws one frame
 * through the engine's private printarPuntos. Tests share the photo file at FOTO, which borrarFoto
 * removes after each test, and the "RVBPREF" preferences that Variables writes.
 */
package com.prirefen.app.fondo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FondoTest {
	/**
	 * Fixed path that the photo tests write and then read back, both directly and through the
	 * drawn frames.
	 */
	private static final File FOTO = new File("/sdcard/fondoRVB/fondo.gif");
	private static final int ROJO = 0xfffe1717, VERDE = 0xff00ce00, LINEA = 0xff005e00, AMARILLO = 0xfffdfd21;
	private static final int GRIS = 0xff808080, AZUL_BOTON = 0xff0096ff;

	/**
	 * Robolectric gives each test a fresh Application, so the preferences start empty and v1 can
	 * check first run defaults.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private Configura c;
	private MyWallpaperService servicio;
	private WallpaperService.Engine motor;

	/**
	 * Runs after every test so a photo left by one test cannot show through the fills of the next.
	 */
	@After
	public void borrarFoto() {
		FOTO.delete();
	}

	// ---------- Ayudas ----------

	private void abrir() {
		// setup() runs the activity through create, start and resume, so its layout is inflated
		// and measured before any view is read or drawn.
		c = Robolectric.buildActivity(Configura.class).setup().get();
	}

	private <T extends View> T ver(int id) {
		return c.findViewById(id);
	}

	private void pulsar(int id) {
		ver(id).performClick();
		// Clicks can post work to the main looper; running it at once keeps the next assertion in
		// step with the click.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Needs a view that is already laid out, since a zero width or height would make createBitmap
	 * throw.
	 */
	private static Bitmap dibujar(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	private Bitmap vista() {
		return dibujar(ver(R.id.VC_vistaPrevia));
	}

	/**
	 * Counts exact ARGB matches, so any blending or anti-aliased edge pixel is left out; tests
	 * compare counts rather than rely on one pixel for text.
	 */
	private static int cuenta(Bitmap b, int color) {
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (b.getPixel(x, y) == color) n++;
		return n;
	}

	private int fondoDe(int id) {
		return ((ColorDrawable) ver(id).getBackground()).getColor();
	}

	/**
	 * Samples one pixel inside the arrow's bitmap background, which the tests compare with GRIS
	 * for a disabled arrow and AZUL_BOTON for an enabled one.
	 */
	private int flecha(int id) {
		return ((BitmapDrawable) ver(id).getBackground()).getBitmap().getPixel(24, 24);
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("RVBPREF", Activity.MODE_PRIVATE);
	}

	/**
	 * Sends a single-pointer event with a zero time and no meta state straight to the view,
	 * skipping any parent.
	 */
	private static void tocar(View v, int accion, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
	}

	/**
	 * Allows 3 per channel, since the band is drawn as gradients and the colour painted at a point
	 * can differ slightly from the HSVToColor value the dialog stores.
	 */
	private static void cerca(int esperado, int color) {
		assertEquals(Color.red(esperado), Color.red(color), 3);
		assertEquals(Color.green(esperado), Color.green(color), 3);
		assertEquals(Color.blue(esperado), Color.blue(color), 3);
	}

	/** Picks the colour at (x, y) in the open picker and confirms it on the swatch; returns what the band shows there. */
	private int elegirColor(float x, float y) {
		// The picker has no id of its own, so it is found as the first child of the dialog's
		// content frame.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ColorPickerDialog && d.isShowing());
		View colores = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		// With the band 360 wide and 240 high, a down at x = 120, y = 0 stores HSVToColor(360 *
		// 120 / 360 = 120, 1, 1 - 0 / 240 = 1), which is 0xff00ff00.
		tocar(colores, MotionEvent.ACTION_DOWN, x, y);
		int pintado = dibujar(colores).getPixel((int) x, (int) y);
		// y = 300 lies in the swatch, between 240 and 320; a down there leaves the colour alone
		// and only the up hands it to the listener and dismisses.
		tocar(colores, MotionEvent.ACTION_DOWN, x, 300);
		tocar(colores, MotionEvent.ACTION_UP, x, 300);
		assertFalse(d.isShowing());
		return pintado;
	}

	/**
	 * Makes the folder first, since the output stream fails if it is missing; JPEG is lossy, so
	 * readers test a channel range instead of an exact colour.
	 */
	private static void escribirFoto(int color) throws Exception {
		FOTO.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream fos = new FileOutputStream(FOTO)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		}
	}

	/** Starts the wallpaper as the picker does, on a 480 x 800 surface. */
	private void arrancarFondo() {
		servicio = Robolectric.buildService(MyWallpaperService.class).create().get();
		motor = servicio.onCreateEngine();
		// Without a surface size the engine has nothing to lay its frame out on; idle() then runs
		// whatever the surface change posted.
		motor.onSurfaceChanged(motor.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
		idle();
	}

	/** One frame at the given battery level; Robolectric has no surface canvas, so a bitmap. */
	private Bitmap marco(int nivel) throws Exception {
		// The "level" extra is the percentage the wallpaper reads; the broadcast reaches the
		// service only once the looper runs.
		servicio.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", nivel));
		idle();
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// printarPuntos is private and Robolectric gives the engine no surface canvas, so
		// reflection calls it on a bitmap canvas of the same 480 x 800.
		Method m = motor.getClass().getDeclaredMethod("printarPuntos", Canvas.class);
		m.setAccessible(true);
		m.invoke(motor, new Canvas(b));
		return b;
	}

	/**
	 * getNextScheduledTaskTime gives zero when nothing is queued, so -1 stands for no pending
	 * redraw; otherwise the result is the delay in ms from now.
	 */
	private static long proximoDibujo() {
		Duration t = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
		return t.isZero() ? -1 : t.toMillis() - SystemClock.uptimeMillis();
	}

	// ---------- W: fondo animado ----------

	@Test
	public void w1_elNivelDeBateriaMueveLaLineaYSeRepintaCada10s() throws Exception {
		arrancarFondo();
		// The engine is expected to queue its next draw 10 s ahead straight after the surface
		// change.
		assertEquals(10000, proximoDibujo());
		Bitmap b = marco(50);
		assertEquals(Color.BLACK, b.getPixel(1, 20));
		assertEquals(ROJO, b.getPixel(1, 300));
		assertEquals(LINEA, b.getPixel(1, 425));
		assertEquals(VERDE, b.getPixel(1, 500));
		// At 80 the line sits at y = 196, above the 425 seen at 50, so a higher level moves the
		// line up.
		b = marco(80);
		assertEquals(LINEA, b.getPixel(1, 196));
		assertEquals(VERDE, b.getPixel(1, 300));

		// After 10 s the queued draw runs and queues the next one, keeping a single 10 s delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(10000, proximoDibujo());
		// Hiding the wallpaper drops the queued draw, showing it again queues a new one, and
		// destroying the surface drops it for good.
		motor.onVisibilityChanged(false);
		assertEquals(-1, proximoDibujo());
		motor.onVisibilityChanged(true);
		idle();
		assertEquals(10000, proximoDibujo());
		motor.onSurfaceDestroyed(motor.getSurfaceHolder());
		assertEquals(-1, proximoDibujo());
	}

	@Test
	public void w2_porcentajeYTramasSalenDeLoGuardado() throws Exception {
		Variables v = new Variables(app);
		v.setTEXTOPORCEN_Color(0xff0000ff);
		v.setFNIVC_Trama(3);
		v.setFNIVP_Trama(0);
		v.salvar();
		arrancarFondo();
		Bitmap b = marco(50);
		int grande = cuenta(b, 0xff0000ff);
		assertTrue(grande > 0);
		// Pattern 3 (mconsu03) is expected to fill the area above the line, while pattern 0 below
		// it gives the plain green fill.
		int trama = ((BitmapDrawable) app.getResources().getDrawable(R.drawable.mconsu03)).getBitmap().getPixel(8, 8);
		assertEquals(trama, b.getPixel(8, 412));
		assertEquals(VERDE, b.getPixel(8, 438));

		// A smaller text size must still draw the percentage but with fewer pixels, and turning
		// the percentage off must leave none of its colour.
		v.setTextoPorcen_Tamany(20);
		v.salvar();
		int pequeno = cuenta(marco(50), 0xff0000ff);
		assertTrue(pequeno > 0 && pequeno < grande);
		v.setOTROS_Porcen(false);
		v.salvar();
		assertEquals(0, cuenta(marco(50), 0xff0000ff));
	}

	@Test
	public void w2_fotoBajoLosRellenosConSuFuerza_yNadaSiFalta() throws Exception {
		Variables v = new Variables(app);
		v.setCB_foto(true);
		// Photo strength 200 is set before the photo exists; the engine is expected to load it at
		// draw time, since the file is written after the start.
		v.setFUERZA_foto(200);
		v.salvar();
		arrancarFondo();
		escribirFoto(Color.BLUE);
		int px = marco(50).getPixel(1, 300);
		assertTrue(Color.blue(px) > 100 && Color.red(px) < 100);

		// With the file gone the frame must still draw, with the colour range this test expects
		// for the no-photo case.
		FOTO.delete();
		px = marco(50).getPixel(1, 300);
		assertTrue(Color.blue(px) < 20 && Color.red(px) > 40 && Color.red(px) < 70);
	}

	@Test
	public void w3_laEdicionGratuitaNoPintaTextoLibreNiRegla() throws Exception {
		Variables v = new Variables(app);
		// A new Variables reports the free edition, so the text and ruler settings saved below
		// must not appear in the frame.
		assertFalse(v.getEsAPPpro());
		v.setSIPRO_CB_Text(true);
		v.setSIPRO_IB_ColorText(0xff123456);
		v.setSIPRO_CB_Regla(true);
		v.setSIPRO_IB_ColorRegla(0xff654321);
		v.salvar();
		arrancarFondo();
		Bitmap b = marco(50);
		assertEquals(0, cuenta(b, 0xff123456));
		assertEquals(0, cuenta(b, 0xff654321));
	}

	@Test
	public void laComprobacionProDecideSiLaVistaPreviaPintaReglaYTextoLibre() {
		abrir();
		VistaPrevia vp = ver(R.id.VC_vistaPrevia);
		Variables v = new Variables(app);
		v.setSIPRO_IB_ColorRegla(0xff654321);
		vp.SetCargaVariables(v);
		assertEquals(0, cuenta(vista(), 0xff654321));
		// esAPPpro is a plain field, so the test flips it directly and passes the settings to the
		// preview again for the ruler to appear.
		v.esAPPpro = true;
		vp.SetCargaVariables(v);
		assertTrue(cuenta(vista(), 0xff654321) > 0);

		// El texto libre, en un sitio nuevo cada vez, siempre entero dentro de la vista
		v.setSIPRO_CB_Regla(false);
		v.setSIPRO_CB_Text(true);
		v.setSIPRO_ET_Text("Nivel");
		v.setSIPRO_IB_ColorText(0xff123456);
		vp.SetCargaVariables(v);
		for (int i = 0; i < 30; i++) {
			// Zeroing lnMilisegundosAnterior before every draw makes each of the 30 draws start
			// from the same stored time.
			vp.lnMilisegundosAnterior = 0;
			Bitmap b = vista();
			assertTrue(cuenta(b, 0xff123456) > 0);
			// The rightmost column must never show the text colour, so the text is expected to
			// stay inside the view on the right.
			for (int y = 0; y < b.getHeight(); y++)
				assertNotEquals(0xff123456, b.getPixel(b.getWidth() - 1, y));
		}
	}

	@Test
	public void elTamanoDeTextoCabeYElAzarQuedaEntreMinYMax() throws Exception {
		abrir();
		VistaPrevia vp = ver(R.id.VC_vistaPrevia);
		arrancarFondo();
		Method dameSize = motor.getClass().getDeclaredMethod("dameSize", String.class, int.class);
		Method aleatorio = motor.getClass().getDeclaredMethod("numeroAleatorio", int.class, int.class);
		dameSize.setAccessible(true);
		aleatorio.setAccessible(true);
		Paint p = new Paint();
		// Both the preview's and the engine's dameSize must give the largest size that fits: "50"
		// at that size measures at most 240 wide, and one size larger measures more.
		for (int tamano : new int[] {vp.dameSize("50", 240), (int) dameSize.invoke(motor, "50", 240)}) {
			p.setTextSize(tamano);
			assertTrue((int) p.measureText("50") <= 240);
			p.setTextSize(tamano + 1);
			assertTrue((int) p.measureText("50") > 240);
		}
		// Un mínimo por encima de la mitad del máximo, como la línea base de un texto corto y grande
		for (int i = 0; i < 300; i++) {
			// 300 draws from each generator must all fall in 60 to 100, both ends included.
			int a = vp.numeroAleatorio(60, 100), b = (int) aleatorio.invoke(motor, 60, 100);
			assertTrue(a >= 60 && a <= 100 && b >= 60 && b <= 100);
		}
	}

	// ---------- C: pantalla de configuración ----------

	@Test
	public void c1_abreConLoGuardadoEnControlesYVistaPrevia() {
		Variables v = new Variables(app);
		v.setFNIVC_Color(Color.BLUE);
		v.setOTROS_Porcen(false);
		v.setFUERZA_foto(200);
		// Pattern 11 is the top for the lower fill, so its next arrow must open disabled.
		v.setFNIVP_Trama(11);
		v.salvar();
		abrir();
		assertEquals(Color.BLUE, fondoDe(R.id.CuadroFondo_Color));
		assertFalse(((CheckBox) ver(R.id.OTROS_Porcen)).isChecked());
		assertEquals(200, ((SeekBar) ver(R.id.SB_Foto)).getProgress());
		assertFalse(ver(R.id.Next2).isEnabled());
		Bitmap b = vista();
		assertEquals(Color.BLUE, b.getPixel(1, 100));
		assertEquals(LINEA, b.getPixel(1, 210));
		assertEquals(VERDE, b.getPixel(1, 300));
		assertEquals(0, cuenta(b, AMARILLO));
	}

	@Test
	public void c2_elColorElegidoVaAlBotonALaVistaPreviaYSeGuarda() {
		abrir();
		pulsar(R.id.CuadroFondo_Color);
		// Hue 120 at full brightness is 0xff00ff00, which must reach the button, the preview and
		// the band's painted pixel alike.
		int pintado = elegirColor(120, 0);
		assertEquals(0xff00ff00, fondoDe(R.id.CuadroFondo_Color));
		cerca(0xff00ff00, pintado);
		assertEquals(0xff00ff00, vista().getPixel(1, 100));

		// El pie cambia el mismo color que el nivel; abajo, más oscuro
		pulsar(R.id.Pie);
		// x = 240 gives hue 360 * 240 / 360 = 240 and y = 120 gives brightness 1 - 120 / 240 =
		// 0.5, hence HSVToColor(240, 1, 0.5).
		pintado = elegirColor(240, 120);
		int azul = Color.HSVToColor(new float[] {240, 1, 0.5f});
		assertEquals(azul, fondoDe(R.id.CuadroNivel_Color));
		assertEquals(azul, vista().getPixel(1, 300));
		cerca(azul, pintado);

		pulsar(R.id.button_aceptar);
		assertEquals(0xff00ff00, prefs().getInt("FNIVC_Color", 0));
		assertEquals(azul, prefs().getInt("FNIVP_Color", 0));
	}

	@Test
	public void c3_lasTramasSeDetienenEnSusTopes() {
		abrir();
		assertFalse(ver(R.id.Prev1).isEnabled());
		assertEquals(GRIS, flecha(R.id.Prev1));
		// The upper pattern starts at 0, so 11 clicks reach the top of 11 and disable Next1.
		for (int i = 0; i < 11; i++) pulsar(R.id.Next1);
		assertFalse(ver(R.id.Next1).isEnabled());
		assertEquals(GRIS, flecha(R.id.Next1));
		assertTrue(ver(R.id.Prev1).isEnabled());
		assertEquals(AZUL_BOTON, flecha(R.id.Prev1));
		assertNotEquals(ROJO, vista().getPixel(8, 198));

		assertTrue(ver(R.id.Prev2).isEnabled());
		// The lower pattern starts at 1, so one click reaches 0 and disables Prev2.
		pulsar(R.id.Prev2);
		assertFalse(ver(R.id.Prev2).isEnabled());
		assertEquals(GRIS, flecha(R.id.Prev2));
		assertEquals(VERDE, vista().getPixel(8, 224));
	}

	@Test
	public void c4_porcentajeYSuTamano() {
		abrir();
		SeekBar tamano = ver(R.id.SB_TextoPorcen_Tamany);
		int grande = cuenta(vista(), AMARILLO);
		assertTrue(grande > 0 && tamano.isEnabled());
		tamano.setProgress(20);
		int pequeno = cuenta(vista(), AMARILLO);
		assertTrue(pequeno > 0 && pequeno < grande);

		((CheckBox) ver(R.id.OTROS_Porcen)).setChecked(false);
		assertFalse(tamano.isEnabled());
		assertEquals(0, cuenta(vista(), AMARILLO));
	}

	@Test
	public void c5_fotoPideUnaImagen_yLaEscribeYMuestra() {
		abrir();
		// The strength bar starts disabled because the photo box starts unticked; asking for a
		// photo ticks it and enables the bar.
		assertFalse(ver(R.id.SB_Foto).isEnabled());
		pulsar(R.id.Foto);
		ShadowActivity.IntentForResult pedido = shadowOf(c).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pedido.intent.getAction());
		assertEquals("true", pedido.intent.getStringExtra("crop"));
		assertEquals(3, pedido.requestCode);
		assertTrue(((CheckBox) ver(R.id.CBFoto)).isChecked());
		assertTrue(ver(R.id.SB_Foto).isEnabled());

		Bitmap azul = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		azul.eraseColor(Color.BLUE);
		// A result with a "data" bitmap must be written to FOTO; the blue test allows for JPEG
		// loss.
		shadowOf(c).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().putExtra("data", azul));
		assertTrue(Color.blue(BitmapFactory.decodeFile(FOTO.getPath()).getPixel(10, 10)) > 200);
		// Bajo el relleno de fondo se ve la foto azul, no la de "sin foto"
		assertTrue(Color.blue(vista().getPixel(1, 100)) > 60);
	}

	@Test
	public void fotoCanceladaOSinImagenNoEscribeFoto() throws Exception {
		abrir();
		pulsar(R.id.Foto);
		ShadowActivity.IntentForResult pedido = shadowOf(c).getNextStartedActivityForResult();
		shadowOf(c).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);
		// File.length() is 0 for a missing file, so this checks that nothing was written.
		assertEquals(0, FOTO.length());
		shadowOf(c).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent());
		assertEquals(0, FOTO.length());

		// La foto que el selector escribió en "output" se queda, sin "data" y sin intent
		escribirFoto(Color.BLUE);
		shadowOf(c).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().putExtra("otro", 1));
		assertTrue(Color.blue(BitmapFactory.decodeFile(FOTO.getPath()).getPixel(10, 10)) > 200);
		shadowOf(c).receiveResult(pedido.intent, Activity.RESULT_OK, null);
		assertTrue(Color.blue(vista().getPixel(1, 100)) > 60);
	}

	@Test
	public void c6_defectoDevuelveLosControlesSinGuardar() {
		abrir();
		((CheckBox) ver(R.id.OTROS_Porcen)).setChecked(false);
		pulsar(R.id.Next1);
		// Defaults reset the controls and the preview only; the preferences must stay empty
		// because nothing is saved.
		pulsar(R.id.button_defecto);
		assertTrue(((CheckBox) ver(R.id.OTROS_Porcen)).isChecked());
		assertFalse(ver(R.id.Prev1).isEnabled());
		assertEquals(60, ((SeekBar) ver(R.id.SB_TextoPorcen_Tamany)).getProgress());
		assertTrue(cuenta(vista(), AMARILLO) > 0);
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void c7_aceptarGuardaTodoYElFondoLoUsa_volverNoGuarda() throws Exception {
		abrir();
		pulsar(R.id.Next2);
		((CheckBox) ver(R.id.OTROS_Porcen)).setChecked(false);
		// Going back closes the screen without saving the changed controls.
		pulsar(R.id.button_volver);
		assertTrue(c.isFinishing());
		assertTrue(prefs().getAll().isEmpty());

		abrir();
		pulsar(R.id.Next2);
		((CheckBox) ver(R.id.OTROS_Porcen)).setChecked(false);
		pulsar(R.id.button_aceptar);
		assertTrue(c.isFinishing());
		// Accepting writes all 15 keys, one per setter in salvarYLeerUsanLasMismasClaves, and
		// Next2 from the default 1 stores 2.
		assertEquals(15, prefs().getAll().size());
		assertEquals(2, prefs().getInt("FNIVP_Trama", 0));
		arrancarFondo();
		// The wallpaper started afterwards must read the saved settings, so the percentage is gone
		// from its frame.
		assertEquals(0, cuenta(marco(50), AMARILLO));
	}

	@Test
	public void c8_comprarAbreLaTiendaYSalirSoloCierra() {
		abrir();
		pulsar(R.id.button_comprar);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof Comprar);
		d.findViewById(R.id.comprar_boton_salir).performClick();
		assertFalse(d.isShowing());
		// Leaving the buy dialog must not start any activity.
		assertNull(shadowOf(c).getNextStartedActivity());

		pulsar(R.id.button_comprar);
		ShadowDialog.getLatestDialog().findViewById(R.id.comprar_boton_comprar).performClick();
		Intent tienda = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		// Buying opens the store address from the UrlAPPPRO string as a view intent.
		assertEquals(app.getString(R.string.UrlAPPPRO), tienda.getDataString());
	}

	@Test
	public void c9_menuAcercaDeYSalir() {
		abrir();
		Menu menu = shadowOf(c).getOptionsMenu();
		assertEquals("About", menu.getItem(0).getTitle().toString());
		// Item 0 opens the about dialog, item 1 finishes the activity.
		assertTrue(c.onOptionsItemSelected(menu.getItem(0)));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof Acercade && d.isShowing());
		assertEquals("Version 1.0", ((TextView) d.findViewById(R.id.Acercade_L6)).getText().toString());
		d.findViewById(R.id.AcercadeRelative).performClick();
		assertFalse(d.isShowing());

		assertTrue(c.onOptionsItemSelected(menu.getItem(1)));
		assertTrue(c.isFinishing());
	}

	@Test
	public void c10_entraTextoMuestraElTexto_aceptarLoCambia_cancelarNo() {
		abrir();
		c.entraTexto();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText texto = d.findViewById(R.id.Texto_Entrada);
		// The entry box shows the current text each time; cancelling must leave "Battery", and
		// accepting then saving stores the new text and turns the text on.
		assertEquals("Battery", texto.getText().toString());
		texto.setText("Nada");
		d.findViewById(R.id.Texto_boton_salir).performClick();
		assertFalse(d.isShowing());

		c.entraTexto();
		d = ShadowDialog.getLatestDialog();
		texto = d.findViewById(R.id.Texto_Entrada);
		assertEquals("Battery", texto.getText().toString());
		texto.setText("Hola");
		d.findViewById(R.id.Texto_boton_aceptar).performClick();
		pulsar(R.id.button_aceptar);
		assertEquals("Hola", prefs().getString("SIPRO_ET_Text", null));
		assertTrue(prefs().getBoolean("SIPRO_CB_Text", false));
	}

	// ---------- V: ajustes ----------

	@Test
	public void v1_valoresPorDefectoEnLaPrimeraVez() {
		Variables v = new Variables(app);
		assertEquals(ROJO, v.getFNIVC_Color());
		assertEquals(VERDE, v.getFNIVP_Color());
		assertEquals(LINEA, v.getLINEA_Color());
		assertEquals(AMARILLO, v.getTEXTOPORCEN_Color());
		assertEquals(0, v.getFNIVC_Trama());
		assertEquals(1, v.getFNIVP_Trama());
		assertTrue(v.getOTROS_Porcen());
		assertFalse(v.getCB_foto());
		assertEquals(125, v.getFUERZA_foto());
		assertEquals(60, v.getTextoPorcen_Tamany());
		assertEquals("Battery", v.getSIPRO_ET_Text());
		assertFalse(v.getSIPRO_CB_Text());
		assertTrue(v.getSIPRO_CB_Regla());
	}

	@Test
	public void salvarYLeerUsanLasMismasClaves() {
		Variables v = new Variables(app);
		v.setFNIVC_Color(1);
		v.setFNIVP_Color(2);
		v.setFNIVC_Trama(3);
		v.setFNIVP_Trama(4);
		v.setLINEA_Color(5);
		v.setOTROS_Porcen(false);
		v.setTEXTOPORCEN_Color(6);
		v.setSIPRO_CB_Text(true);
		v.setSIPRO_ET_Text("Hola");
		v.setSIPRO_IB_ColorText(7);
		v.setSIPRO_CB_Regla(false);
		v.setSIPRO_IB_ColorRegla(8);
		v.setCB_foto(true);
		v.setFUERZA_foto(9);
		v.setTextoPorcen_Tamany(10);
		v.salvar();
		Variables w = new Variables(app);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, new int[] {w.getFNIVC_Color(), w.getFNIVP_Color(),
				w.getFNIVC_Trama(), w.getFNIVP_Trama(), w.getLINEA_Color(), w.getTEXTOPORCEN_Color(), w.getSIPRO_IB_ColorText(),
				w.getSIPRO_IB_ColorRegla(), w.getFUERZA_foto(), w.getTextoPorcen_Tamany()});
		assertFalse(w.getOTROS_Porcen() || w.getSIPRO_CB_Regla());
		assertTrue(w.getSIPRO_CB_Text() && w.getCB_foto());
		assertEquals("Hola", w.getSIPRO_ET_Text());
	}

	@Test
	public void losTopesAjustanLasTramasA0y11() {
		Variables v = new Variables(app);
		// Out of range values are clamped to 0 and 11, and the top checks report whichever end a
		// pattern sits on.
		v.setFNIVC_Trama(-1);
		v.setFNIVP_Trama(12);
		assertTrue(v.estoyTopeMinFNIVC());
		assertTrue(v.estoyTopeMaxFNIVP());
		assertEquals(0, v.getFNIVC_Trama());
		assertEquals(11, v.getFNIVP_Trama());
		v.setFNIVC_Trama(12);
		v.setFNIVP_Trama(-1);
		assertTrue(v.estoyTopeMaxFNIVC());
		assertTrue(v.estoyTopeMinFNIVP());
		assertEquals(11, v.getFNIVC_Trama());
		assertEquals(0, v.getFNIVP_Trama());
		v.setFNIVC_Trama(5);
		assertFalse(v.estoyTopeMinFNIVC() || v.estoyTopeMaxFNIVC());
		assertEquals(5, v.getFNIVC_Trama());
	}

	@Test
	public void defectoSoloEnMemoria() {
		Variables v = new Variables(app);
		v.setFNIVC_Color(Color.BLUE);
		v.setSIPRO_ET_Text("Hola");
		v.salvar();
		// defecto changes only the values in memory; a new Variables still reads what salvar
		// stored.
		v.defecto();
		assertEquals(ROJO, v.getFNIVC_Color());
		assertEquals("Battery", v.getSIPRO_ET_Text());
		Variables guardadas = new Variables(app);
		assertEquals(Color.BLUE, guardadas.getFNIVC_Color());
		assertEquals("Hola", guardadas.getSIPRO_ET_Text());
	}
}
