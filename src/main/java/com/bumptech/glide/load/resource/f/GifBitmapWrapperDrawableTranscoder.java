package com.bumptech.glide.load.resource.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A resource transcoder that turns a {@link com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper} into a
 * {@link com.bumptech.glide.load.resource.drawable.GlideDrawable}. If the wrapper holds a {@link android.graphics.Bitmap} resource,
 * that bitmap is transcoded to a {@link GlideBitmapDrawable} using the given {@link ResourceTranscoder};
 * otherwise the wrapper's other resource is returned.
 */
public class GifBitmapWrapperDrawableTranscoder implements ResourceTranscoder<com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    private final ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapDrawableResourceTranscoder;

    public GifBitmapWrapperDrawableTranscoder(ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapDrawableResourceTranscoder) {
        this.bitmapDrawableResourceTranscoder = bitmapDrawableResourceTranscoder;
    }

    @Override
    public Resource<com.bumptech.glide.load.resource.drawable.GlideDrawable> transcode(Resource<com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> toTranscode) {
        final com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper gifBitmap = toTranscode.get();
        // May be null. A null here selects the wrapper's other resource below.
        final Resource<Bitmap> bitmapResource = gifBitmap.getBitmapResource();
        final Resource<com.bumptech.glide.load.resource.drawable.GlideDrawable> result;
        if (bitmapResource != null) {
            // The double cast through raw Resource is unchecked, so nothing at runtime tests the result
            // type.
            result = (Resource<com.bumptech.glide.load.resource.drawable.GlideDrawable>) (Resource) bitmapDrawableResourceTranscoder.transcode(bitmapResource);
        }
        else {
            // Returned as is, without passing through any transcoder.
            result = (Resource<com.bumptech.glide.load.resource.drawable.GlideDrawable>) (Resource) gifBitmap.getGifResource();
        }
        return result;
    }

    @Override
    public String getId() {
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
