package com.bumptech.glide.load.resource.f;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transforming one type of resource into a second type of resource.
 *
 * @param <Z> The type of resource that will be transcoded from.
 * @param <R> The type of resource that will be transcoded to.
 */
public interface d<Z, R> {
    // Converts the given resource into a resource of the target type.
    public Resource<R> a(Resource<Z> toTranscode);

    // Returns a string identifying this transcoder.
    public String a();
}
