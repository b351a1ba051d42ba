// Stands in for com.ms.banner (Banner carousel library, not served by the registry): page animations for
// Banner.setBannerAnimation.
package com.ms.banner;

import android.support.v4.view.ViewPager;

public final class Transformer {

    /** Pages shrink to 85% as they slide away from the centre. */
    public static final ViewPager.PageTransformer Scale = (page, position) -> {
        float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    };

    private Transformer() {
    }
}
