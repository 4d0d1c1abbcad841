/*
 * Totals the bytes under the app's internal and external cache directories by a recursive walk.
 * The sum is then formatted with a unit.
 */
package com.ralvivex.huita.util2;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * Size of the internal and external cache directories, e.g. "0K", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        double kb = size / 1024.0;
        // Anything under 1024 bytes gives "0K" with no decimals. Example: 500 bytes is 0.49 KB, so
        // "0K".
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format("%.2fKB", kb);
        }
        double mb = kb / 1024;
        // Each step divides by 1024. Example: 5,242,880 bytes is 5120 KB, which is 5.00 MB, so
        // "5.00MB".
        if (mb < 1024) {
            return String.format("%.2fMB", mb);
        }
        return String.format("%.2fGB", mb / 1024);
    }

    /**
     * Null or missing paths count as zero, which covers an absent external cache. A plain file
     * counts its length; a directory counts the sum of its children.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a directory it cannot list, which then counts as empty.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
