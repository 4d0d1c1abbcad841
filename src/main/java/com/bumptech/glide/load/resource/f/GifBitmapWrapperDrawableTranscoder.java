package com.bumptech.glide.load.resource.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.x;
import com.bumptech.glide.load.resource.bitmap.j;

/**
 * A resource transcoder that turns a {@link com.bumptech.glide.load.resource.e.a_2} into a
 * {@link com.bumptech.glide.load.resource.b.b_2}. If the wrapper holds a {@link android.graphics.Bitmap} resource,
 * that bitmap is transcoded to a {@link j} using the given {@link com.bumptech.glide.load.resource.f.d};
 * otherwise the wrapper's other resource is returned.
 */
public class GifBitmapWrapperDrawableTranscoder implements d<com.bumptech.glide.load.resource.e.a_2, com.bumptech.glide.load.resource.b.b_2> {
    private final d<Bitmap, j> a;

    public GifBitmapWrapperDrawableTranscoder(d<Bitmap, j> bitmapDrawableResourceTranscoder) {
        this.a = bitmapDrawableResourceTranscoder;
    }

    @Override
    public x<com.bumptech.glide.load.resource.b.b_2> a(x<com.bumptech.glide.load.resource.e.a_2> toTranscode) {
        final com.bumptech.glide.load.resource.e.a_2 gifBitmap = toTranscode.b();
        // May be null. A null here selects the wrapper's other resource below.
        final x<Bitmap> bitmapResource = gifBitmap.b();
        final x<com.bumptech.glide.load.resource.b.b_2> result;
        if (bitmapResource != null) {
            // The double cast through raw x is unchecked, so nothing at runtime tests the result
            // type.
            result = (x<com.bumptech.glide.load.resource.b.b_2>) (x) a.a(bitmapResource);
        }
        else {
            // Returned as is, without passing through any transcoder.
            result = (x<com.bumptech.glide.load.resource.b.b_2>) (x) gifBitmap.c();
        }
        return result;
    }

    @Override
    public String a() {
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
