// Stands in for com.ms.banner (Banner carousel library, not served by the registry): makes and binds one page.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    View createView(Context context);

    /** Called right after createView, for the page at position of the list given to Banner.setPages. */
    void onBind(Context context, int position, T data);
}
