/*
 * Turns a decoded bitmap resource into an in-memory byte array by compressing it with a fixed
 * format and quality. It then releases the source resource. The no-argument constructor uses JPEG
 * at quality 100. The input resource is recycled before the bytes are returned, so callers must
 * not use it after transcode.
 */
package com.bumptech.glide.load.resource.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that converts {@link android.graphics.Bitmap}s into byte arrays
 * using {@link Bitmap#compress(android.graphics.Bitmap.CompressFormat, int,
 * java.io.OutputStream)}.
 *
 * @see com.bumptech.glide.load.resource.f.BitmapBytesTranscoder
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public BitmapBytesTranscoder() {
        // Quality 100 is the top of the 0 to 100 range that compress accepts; lossless formats
        // such as PNG ignore the value.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.compressFormat = format;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(compressFormat, quality, os);
        // Recycling comes only after compress has written into the stream, so the bitmap is still
        // valid while it is read. The returned byte array no longer depends on it.
        toTranscode.recycle();
        return new com.bumptech.glide.load.resource.bytes.BytesResource(os.toByteArray());
    }

    @Override
    public String getId() {
        return "BitmapBytesTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
