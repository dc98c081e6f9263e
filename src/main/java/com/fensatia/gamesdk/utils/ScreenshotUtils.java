/*
 * Draws the activity's whole window into an ARGB bitmap and writes it as a full-quality PNG to the
 * public pictures folder, returning that file.
 */
package com.fensatia.gamesdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {

    /**
     * Saves the activity's window as a PNG in the public pictures folder and returns the file.
     */
    public static File saveToPictureLibrary(Activity activity) throws IOException {
        View view = activity.getWindow().getDecorView();
        // Clamping to 1 stops createBitmap from throwing on a view that is not yet laid out and
        // has size 0; such a capture comes out as a blank 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "fensatia_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Recycled in finally so the pixel memory is freed even when opening or writing the
            // file throws.
            bitmap.recycle();
        }
        return file;
    }
}
