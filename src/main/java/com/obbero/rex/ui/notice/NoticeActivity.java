/*
 * Shows a paged, pull-to-refresh list of notice items and opens an item's URL in a web page when
 * it is tapped. getData asks NoticePresenter for the current page with a fixed size of 10. The
 * presenter answers through getDataFinish, which hands non-null lists to setData, and through
 * showProgress, hideProgress, netSuccess and netError, which drive the loading HUD and the
 * no-network view. convertView fills each row with the title, a formatted time, a "new" label for
 * unread items and an optional icon.
 */
package com.obbero.rex.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.NewsBean;
import com.obbero.rex.ui.web.WebActivity;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.LinItemDecoration;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

public class NoticeActivity extends SwipeLoadMoreActivity<NoticeContract.NoticeView, NoticePresenter, NewsBean> implements NoticeContract.NoticeView {

    @Override
    public NoticePresenter initPresenter() {
        return new NoticePresenter(this);
    }

    public static NoticeActivity newInstance() {
        return new NoticeActivity();
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.notice), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A tap does nothing when the tapped item is null or has an empty URL; otherwise the URL
        // and the notice-detail title are passed to WebActivity.startWebActivity.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            NewsBean news = datas.get(position);
            if (news != null) {
                if (!TextUtils.isEmpty(news.getHttpUrl())) {
                    WebActivity.startWebActivity(mContext, datas.get(position).getHttpUrl(), ResourceUtil.getContent(mContext, R.string.notice_detail));
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The inherited page counter and the page size are both sent as strings, so page 2 becomes
        // the request ("2", "10").
        presenter.getData(page + "", 10 + "");
    }

    @Override
    public boolean refreshEnable() {
        return true;
    }

    @Override
    public boolean loadMoreEnable() {
        return true;
    }

    @Override
    public void getDataFinish(List<NewsBean> datas) {
        // A null result is ignored, so rows that are already shown stay on screen instead of being
        // replaced.
        if (datas != null) {
            setData(datas);
        }
    }

    @Override
    protected void initNoNteListener() {
        super.initNoNteListener();
        // After the base no-network setup, this reloads the list from its first stage through
        // refresh().
        refresh();
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_notice;
    }

    @Override
    protected void convertView(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.tv_title, item.getTitle())//标题
                .setText(R.id.tv_time, CalendarUtil.getTime(item.getCtime(), 8));//时间
        TextView tvNew = helper.getView(R.id.tv_new);
        ImageView ivNewsIcon = helper.getView(R.id.iv_notice_icon);
        // Read items hide the "new" label and unread ones show it; both branches set visibility
        // because row views are reused.
        if (item.getRead()) {
            tvNew.setVisibility(View.GONE);
        } else {
            tvNew.setVisibility(View.VISIBLE);
        }
        // The icon is shown, with its image loaded, only when an index image URL exists.
        if (TextUtils.isEmpty(item.getIndexImgUrl())) {
            ivNewsIcon.setVisibility(View.GONE);
        } else {
            ivNewsIcon.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(ivNewsIcon, item.getIndexImgUrl());
        }
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        // The pull-refresh animation is finished only while the layout is in the Refreshing state,
        // and the HUD is dismissed in every case.
        if (null != smartRefreshLayout && smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();
        }
        hudLoader.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected int getLayoutManager() {
        return 1;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        // The 15 dp spacing is converted to pixels for the item decoration.
        return new LinItemDecoration(SizeUtils.dp2px(15), false);
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    public void netSuccess() {
        hideNoNetView();
    }

    @Override
    public void netError(Throwable t) {
        // The no-network view replaces the list only when no rows are loaded, so a failed page
        // load keeps the existing rows visible.
        if (datas == null || datas.size() == 0)
            showNoNetView();
    }

    /**
     * 跳转到公告页
     */
    public static void startNoticeActivity(Context ctx) {
        // No extras are attached, so the activity always opens on the default list.
        Intent intent = new Intent(ctx, NoticeActivity.class);
        ctx.startActivity(intent);
    }
}
