/*
 * Encodes text into a QR bit matrix with ZXing and paints it into an ARGB bitmap pixel by pixel.
 * It can stamp a logo in the middle and then saves the result as a JPEG file. Encoding and file
 * errors are printed and surface only as the false return, so callers see success or failure and
 * nothing more.
 */
package com.ralvivex.huita.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * Encodes content as a width x height QR code with the logo (if any) drawn in the middle at a
     * fifth of the width, and writes it to path as JPEG. Returns false when it failed.
     */
    public static boolean generateQrCode(String content, int width, int height, Bitmap logo, String path) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is ZXing's highest error correction, which helps the code stay readable
            // under the logo that hides its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The array is row-major: pixel (x, y) sits at y * width + x. Example: with width 200,
            // pixel (3, 2) is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo square is sized from the width only and the logo is scaled into it.
                // Example: for 500 x 500, size is 100 and left = top = 200, so it covers 200 to
                // 300 both ways.
                int size = width / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            FileOutputStream out = new FileOutputStream(path);
            try {
                // compress's own boolean result is not checked, so true follows whenever the
                // stream closes without an exception.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // The finally closes the stream whether compress returns or throws.
                out.close();
            }
            return true;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
