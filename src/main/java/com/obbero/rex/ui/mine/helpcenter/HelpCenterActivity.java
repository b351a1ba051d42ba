/*
 * Shows a single, non-paging vertical list of entries, each with a title and an icon, and opens a
 * detail page with the tapped entry's title and URL. When started with type 1 it loads entries
 * through the presenter's getTrims and uses the service title; otherwise it loads the help-center
 * list. The presenter calls back showProgress, hideProgress and setDataOk, and calls netError or
 * netSuccess to show or hide the no-network view. getData picks the request from mType, so it only
 * picks getTrims if initView has already read the extra.
 */
package com.obbero.rex.ui.mine.helpcenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.HelpCenterBean;
import com.obbero.rex.ui.mine.detail.DetailActivity;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.LinItemDecoration;

import java.util.List;

public class HelpCenterActivity extends SwipeLoadMoreActivity<HelpCenterContract.HelpCenterView, HelpCenterPresenter, HelpCenterBean> implements HelpCenterContract.HelpCenterView {
    /**
     * Request selector read from the "type" extra: 1 means the service list, and any other value
     * (0 when the extra is absent) means the help-center list.
     */
    private int mType;

    @Override
    public HelpCenterPresenter initPresenter() {
        return new HelpCenterPresenter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        // Separates rows with a 1dp decoration.
        return new LinItemDecoration(SizeUtils.dp2px(1), false);
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected void getData() {
        if (mType == 1) presenter.getTrims();
        else presenter.getData();
    }

    @Override
    protected void convertView(BaseViewHolder helper, HelpCenterBean item) {
        // Only the title and the icon are shown, so the right-hand text is set to empty.
        helper.setText(R.id.tv_start, item.getTitle())
                .setText(R.id.tv_end, "");
        GlideUtil.loadImage((ImageView) helper.getView(R.id.iv_help_icon), item.getIcon());
    }

    @Override
    protected void initView() {
        super.initView();
        String title = ResourceUtil.getContent(mContext, R.string.help_center);
        // Must be read before getData runs; a launch through startActivity(Context) has no extra
        // and gets 0.
        mType = getIntent().getIntExtra("type", 0);
        if (1 == mType) title = ResourceUtil.getContent(mContext, R.string.service_title);
        titleBar.setToolBar(title, true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The click position is used directly as the index into datas to fetch the entry's title
        // and URL.
        adapter.setOnItemClickListener((adapter, view, position) ->
                DetailActivity.starActivity(
                        mContext,
                        datas.get(position).getTitle(),
                        datas.get(position).getUrl()
                ));
    }

    @Override
    public void setDataOk(List<HelpCenterBean> list) {
        setData(list);
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }


    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    @Override
    protected void initNoNteListener() {
        super.initNoNteListener();
        // Reloads when the user retries from the no-network view.
        getData();
    }

    @Override
    public void netError(Throwable e) {
        // The no-network view is shown only when nothing has been loaded, so a failed reload
        // leaves rows already on screen in place.
        if (datas == null || datas.size() == 0)
            showNoNetView();

    }

    @Override
    public void netSuccess() {
        hideNoNetView();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HelpCenterActivity.class));
    }

    /**
     * Passing 1 opens the service list with the service title; any other value gives the
     * help-center list.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }


    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_option_data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helpcenter;
    }

    @Override
    protected int getLayoutManager() {
        return LinearLayout.VERTICAL;
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    @Override
    public boolean refreshEnable() {
        // Pull-to-refresh and load-more are both off, so each load fetches the whole list in one
        // request.
        return false;
    }

    @Override
    public boolean loadMoreEnable() {
        return false;
    }

}
