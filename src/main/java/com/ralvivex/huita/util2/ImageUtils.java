/*
 * Provides helpers for images: a timestamped file name, a system crop request started from a
 * fragment, and PNG encoding of a bitmap.
 */
package com.ralvivex.huita.util2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    /**
     * e.g. "IMG_20160101_120000.jpg".
     */
    public static String getPhotoFileName() {
        // Names have one-second resolution, so two names taken within the same second are equal.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * Starts the system crop for request code 3; the cropped bitmap comes back in the "data"
     * extra, aspectX x aspectY pixels.
     */
    public static void cropImage(Uri uri, int aspectX, int aspectY, Fragment fragment) {
        // The fragment's onActivityResult must match request code 3 to pick up the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // The output size reuses the aspect values. Example: cropImage(uri, 300, 300, f) asks for
        // a 300 x 300 result, while 1, 1 would ask for a single pixel.
        intent.putExtra("outputX", aspectX);
        intent.putExtra("outputY", aspectY);
        intent.putExtra("return-data", true);
        fragment.startActivityForResult(intent, 3);
    }

    /**
     * PNG bytes of the bitmap.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
