package com.bumptech.glide.load.resource.f;

import com.bumptech.glide.load.engine.Resource;

/**
 * A transcoder that does nothing.
 *
 * @param <Z> The type to allegedly transcode to and from.
 */
public class f<Z> implements d<Z, Z> {
    private static final f<?> a = new f<Object>();

    public static <Z> d<Z, Z> b() {
        // One shared instance serves every Z. The cast holds because a(Resource) returns its argument
        // untouched.
        return (d<Z, Z>) a;
    }

    @Override
    public Resource<Z> a(Resource<Z> toTranscode) {
        return toTranscode;
    }

    @Override
    public String a() {
        return "";
    }
}
