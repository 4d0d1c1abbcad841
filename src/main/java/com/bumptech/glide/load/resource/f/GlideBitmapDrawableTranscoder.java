package com.bumptech.glide.load.resource.f;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.b.x;
import com.bumptech.glide.load.resource.bitmap.j;
import com.bumptech.glide.load.resource.bitmap.l;

/**
 * A simple class to transcode {@link android.graphics.Bitmap}s to {@link j}s.
 */
public class GlideBitmapDrawableTranscoder implements d<Bitmap, j> {
    private final Resources a;
    private final com.bumptech.glide.load.b.a.e b;

    /**
     * Construct a transcoder that uses the given {@link android.content.res.Resources} to create new
     * {@link j}s and hands the given {@link com.bumptech.glide.load.b.a.e} to each resulting resource.
     *
     * @param resources  The resources to use to create new drawables.
     * @param bitmapPool The bitmap pool given to each resulting resource.
     */
    public GlideBitmapDrawableTranscoder(Resources resources, com.bumptech.glide.load.b.a.e bitmapPool) {
        this.a = resources;
        this.b = bitmapPool;
    }

    @Override
    public x<j> a(x<Bitmap> toTranscode) {
        // A new j is built for every call from the same Resources. Only the bitmap inside
        // toTranscode is carried over.
        final j drawable = new j(a, toTranscode.b());
        // Every result gets the one pool passed in at construction.
        return new l(drawable, b);
    }

    @Override
    public String a() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
