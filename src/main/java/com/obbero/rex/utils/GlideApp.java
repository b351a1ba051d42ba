package com.obbero.rex.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for Glide requests typed as GlideRequests (what Glide's annotation processor
 * generates for MyAppGlideModule; only the member the app calls).
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds because MyAppGlideModule is compiled in, which makes Glide.with hand back
        // a GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
