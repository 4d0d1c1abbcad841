/*
 * Passes a resource through unchanged, for places that need a transcoder when the source and
 * target types are the same; get() hands the single static instance out for every type.
 */
package com.bumptech.glide.load.resource.f;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A transcoder that does nothing.
 *
 * @param <Z> The type to allegedly transcode to and from.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    private static final UnitTranscoder<?> UNIT_TRANSCODER = new UnitTranscoder<Object>();

    public static <Z> ResourceTranscoder<Z, Z> get() {
        // One shared instance serves every Z. The cast holds because transcode(Resource) returns its argument
        // untouched.
        return (ResourceTranscoder<Z, Z>) UNIT_TRANSCODER;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> toTranscode) {
        // Returns the same object it was given, so no new resource is made here.
        return toTranscode;
    }

    @Override
    public String getId() {
        return "";
    }
}
