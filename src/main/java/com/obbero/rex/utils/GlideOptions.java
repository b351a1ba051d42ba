package com.obbero.rex.utils;

import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options of the app's Glide requests (generated-code counterpart of GlideRequests).
 */
public final class GlideOptions extends RequestOptions {

    @Override
    @NonNull
    public GlideOptions apply(@NonNull RequestOptions other) {
        // super.apply returns this object or a clone of it, both GlideOptions, so the chain stays
        // typed as GlideOptions.
        return (GlideOptions) super.apply(other);
    }
}
