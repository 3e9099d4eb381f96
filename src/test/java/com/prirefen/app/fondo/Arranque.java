package com.prirefen.app.fondo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the Android host's part on Robolectric. It opens the settings screen and
 * draws one wallpaper frame, at the battery level given by -Dnivel (50 when none is given), and
 * writes both as pictures under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	@Test
	public void arranca() throws Exception {
		// La pantalla de configuración, como la abre el selector de fondos
		View decor = Robolectric.buildActivity(Configura.class).setup().get().getWindow().getDecorView();
		Bitmap pantalla = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(pantalla));
		guardar(pantalla, "target/configura.png");

		// El fondo animado, con el nivel de batería dado
		MyWallpaperService servicio = Robolectric.buildService(MyWallpaperService.class).create().get();
		WallpaperService.Engine engine = servicio.onCreateEngine();
		servicio.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", Integer.getInteger("nivel", 50)));
		shadowOf(Looper.getMainLooper()).idle();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
		// Robolectric gives the engine no surface canvas, so it draws on a bitmap
		Bitmap fondo = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Method printarPuntos = engine.getClass().getDeclaredMethod("printarPuntos", Canvas.class);
		printarPuntos.setAccessible(true);
		printarPuntos.invoke(engine, new Canvas(fondo));
		guardar(fondo, "target/fondo.png");
	}

	private static void guardar(Bitmap bitmap, String archivo) throws Exception {
		try (FileOutputStream fos = new FileOutputStream(archivo)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("Written " + archivo);
	}
}
