package com.dravotia.org.featuresmalltown.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving, scaling and rotating of the picked and captured images (ImagePicker, PhotoCapture).
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG of the given quality to dir + name, creating dir first. A failure
     * is only logged, so callers need no try block.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String name, int quality) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            // Quality runs from 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            // Only logged; a partly written file may remain.
            Log.e("BitmapUtils", "saveBitmap " + dir + name, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("BitmapUtils", "saveBitmap " + dir + name, e);
                }
            }
        }
    }

    /**
     * Scales the bitmap to width x height, then rotates it by degrees (the Exif rotation). May return
     * the input itself when nothing changes.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float width, float height, int degrees) {
        Matrix matrix = new Matrix();
        // For example, 1600x1200 to 800x600 gives a factor of 0.5 on each axis.
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        if (degrees != 0) {
            // Applied after the scale, so 90 or 270 degrees swap the output size: 800x600 becomes
            // 600x800.
            matrix.postRotate(degrees);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The same operation as zoomBitmap, under the name PhotoCapture uses.
     */
    public static Bitmap scaleAndRotate(Bitmap bitmap, float width, float height, int degrees) {
        return zoomBitmap(bitmap, width, height, degrees);
    }
}
