// Stands in for com.ms.banner (Banner carousel library, not served by the registry): a tap on a page.
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {

    void onBannerClick(List datas, int position);
}
