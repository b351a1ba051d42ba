package com.obbero.rex.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: its presence is what makes Glide.with(...) hand back GlideRequests (see
 * com.bumptech.glide.GeneratedAppGlideModuleImpl). Glide's defaults are kept.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
