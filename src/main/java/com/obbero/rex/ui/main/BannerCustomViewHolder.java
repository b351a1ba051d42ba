/*
 * Builds and binds one banner page at a time. createView inflates an item layout and keeps its
 * ImageView. onBind loads the bean's picture URL into that view with rounded corners, radius 10,
 * and sets a click handler. A click passes the list and the page position to the constructor's
 * listener, and does nothing when the listener or the list is null.
 */
package com.obbero.rex.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obbero.rex.R;
import com.obbero.rex.bean.BannerBean;
import com.obbero.rex.utils.GlideUtil;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.List;

public class BannerCustomViewHolder implements BannerViewHolder<BannerBean> {
    /**
     * Holds the view from the latest createView call, so createView must run before onBind.
     */
    private ImageView image;

    private OnBannerClickListener onBannerClickListener;
    private List<BannerBean> datas;

    BannerCustomViewHolder(OnBannerClickListener onBannerClickListener, List<BannerBean> datas) {
        this.onBannerClickListener = onBannerClickListener;
        this.datas = datas;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
        image = view.findViewById(R.id.image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BannerBean data) {
        GlideUtil.loadRoundImage(context, image, data.getPicUrl(), 10);
        image.setOnClickListener(v -> {
            if (onBannerClickListener != null && datas != null) {
                onBannerClickListener.onBannerClick(datas, position);
            }
        });
    }
}
