/*
 * Provides helpers for file names taken from URLs, for the app's folder under the shared pictures
 * directory, and for a buffered file copy.
 */
package com.ralvivex.huita.util2;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The last path segment, e.g. "http://host/img/a.png?x=1" gives "a.png".
     */
    public static String getFileNameFromUrl(String url) {
        String name = url;
        // The query is cut first, so a slash inside it cannot become the split point. A URL ending
        // in a slash yields an empty name, and one with no slash is returned whole.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * The public pictures directory, created if missing.
     */
    public static File getPhotoDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "huita");
        // The mkdirs result is ignored, so callers get the File whether or not it was created.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies src to dst; an existing dst is kept unless overwrite. Failures are only printed.
     */
    public static void copyFile(File src, File dst, boolean overwrite) {
        if (dst.exists() && !overwrite) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // dst is opened only after src opens, so a missing source leaves an existing dst
            // untouched. Once opened, dst is truncated.
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end. Each pass writes only the count bytes actually read, so
            // a short last chunk is not padded.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
