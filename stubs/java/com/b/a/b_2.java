/*
 * Stand-in for an analytics service's session calls, under the obfuscated name the app uses
 * (com.b.a.b_2; not served by any registry): a(context) on pause, b(context) on resume. Both do
 * nothing here.
 */
package com.b.a;

import android.content.Context;

public class b_2 {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
