package com.ralvivex.huita;

import android.content.Context;

import com.bumptech.glide.e.a_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.b.b.k;

public class HTGlideModule implements a_2 {
    @Override
    public void a(Context context, h_2 builder) {
        // The size is 250 × 1024 × 1024 = 262,144,000 bytes, which still fits in an int.
        builder.a(new k(context, 250 * 1024 * 1024));
    }

    @Override
    public void a(Context context, g_2 glide) {

    }
}
