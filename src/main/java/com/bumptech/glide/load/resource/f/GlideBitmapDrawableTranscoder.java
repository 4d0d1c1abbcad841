package com.bumptech.glide.load.resource.f;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A simple class to transcode {@link android.graphics.Bitmap}s to {@link GlideBitmapDrawable}s.
 */
public class GlideBitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, GlideBitmapDrawable> {
    private final Resources resources;
    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    /**
     * Construct a transcoder that uses the given {@link android.content.res.Resources} to create new
     * {@link GlideBitmapDrawable}s and hands the given {@link com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool} to each resulting resource.
     *
     * @param resources  The resources to use to create new drawables.
     * @param bitmapPool The bitmap pool given to each resulting resource.
     */
    public GlideBitmapDrawableTranscoder(Resources resources, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<GlideBitmapDrawable> transcode(Resource<Bitmap> toTranscode) {
        // A new GlideBitmapDrawable is built for every call from the same Resources. Only the bitmap inside
        // toTranscode is carried over.
        final GlideBitmapDrawable drawable = new GlideBitmapDrawable(resources, toTranscode.get());
        // Every result gets the one pool passed in at construction.
        return new GlideBitmapDrawableResource(drawable, bitmapPool);
    }

    @Override
    public String getId() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
