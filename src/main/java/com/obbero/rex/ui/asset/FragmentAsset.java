/*
 * Shows the logged-in user's assets: a header with the total valuation and its symbol, then one
 * row per coin with total, available and locked amounts. getData asks the presenter only when the
 * user is logged in, and getDataFinish fills the header and passes the asset list to the base
 * class through setData. A scroll listener keeps mDistanceY, the distance the header has scrolled
 * up. setScrollState turns that distance into the title bar's alpha and the address text's colour,
 * icon and alpha, and posts EventBus messages of types 29 and 30. Events of type 10 or 23 reload
 * the list.
 */
package com.obbero.rex.ui.asset;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreLazyFragment;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.ui.asset.assetdetail.AssetActivityDetail;
import com.obbero.rex.ui.asset.record.AssetRecordActivity;
import com.obbero.rex.ui.asset.withdrawaddress.WithdrawAddressManagerActivity;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.DisplayUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.LinItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class FragmentAsset extends SwipeLoadMoreLazyFragment<FragmentAssetContract.FragmentAssetView, FragmentAssetPresenter, BalancesBean.AssetsBean>
        implements FragmentAssetContract.FragmentAssetView {

    private TextView tvTitle;
    private TextView tvAssessment;
    private TextView tvRecord;
    /**
     * Inflated in initView and added to the adapter in addHeaderView, so it must exist before that
     * call. Its bottom edge also sets the fade range in setScrollState.
     */
    private View headerView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Clicking it opens the withdraw address manager through onViewClicked.
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    public FragmentAssetPresenter initPresenter() {
        return new FragmentAssetPresenter(this);
    }

    public static FragmentAsset newInstance() {
        return new FragmentAsset();
    }

    @Override
    protected void initView() {
        super.initView();
        // The status bar height comes from the activity and pushes the address text below a
        // transparent status bar. With no activity attached, the top margin is 0.
        if (getActivity() != null) {
            ResourceUtil.setTextViewMarginTop(tvAddress, ImmersionBar.getStatusBarHeight(getActivity()));
        } else {
            ResourceUtil.setTextViewMarginTop(tvAddress, 0);
        }
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.asset), false, -1, false, "",
                false, -1, false, "");
        // Alpha 0 hides the title bar until setScrollState fades it in.
        titleBar.setAlpha(0);
        headerView = getLayoutInflater().inflate(R.layout.header_fragment_asset, null);
        tvTitle = headerView.findViewById(R.id.tv_title);
        tvAssessment = headerView.findViewById(R.id.tv_assessment);
        tvRecord = headerView.findViewById(R.id.tv_record);

        // Until data arrives, the valuation title is formatted with an empty symbol. getDataFinish
        // formats it again with the real symbol.
        tvTitle.setText(String.format(StringUtil.getString(R.string.asset_valuation), ""));
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        initRecylerViewScrollListener();
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            // Only opened assets respond to a tap. The rest are greyed and labelled in
            // convertView.
            if (datas.get(i).isOpened()) {
                AssetActivityDetail.startAssetActivityDetail(mContext, datas.get(i));
            }
        });
        tvRecord.setOnClickListener(v -> AssetRecordActivity.startAssetRecordActivity(mContext));
    }

    @Override
    protected void getData() {
        // When logged out, no request is made, so the header and list keep what they already show.
        if (UserInfo.getInstance().isLogin()) {
            presenter.getData();
        }
    }

    @Override
    public void getDataFinish(BalancesBean bean) {
        // The total valuation is formatted to 2 decimal places, while each row's balances in
        // convertView use 8.
        String total = BigDecimalUtils.formatRoundHalfUpConsZero(bean.getValuation(), 2);
        tvAssessment.setText(total);
        tvTitle.setText(String.format(StringUtil.getString(R.string.asset_valuation), bean.getValuationSymbol()));

        setData(bean.getAssets());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, it posts type 31 with the title bar and reapplies the
        // last mDistanceY. This keeps the bar and address text in step with where the list was
        // left.
        if (getUserVisibleHint()) {
            EventBus.getDefault().post(new EventModel<View>(31, titleBar));
            setScrollState();
        }
    }

    /**
     * 获取 LayoutManager
     *
     * @return layoutManager 样式（LinearLayoutManager.VERTICAL 或者为 LinearLayoutManager.HORIZONTAL）
     */
    @Override
    protected int getLayoutManager() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected void convertView(BaseViewHolder helper, BalancesBean.AssetsBean item) {
        // Opened assets get the gray587d96 name colour and the right arrow with no state label.
        // Others get gray666666, a visible state label and no arrow.
        if (item.isOpened()) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.gray587d96));
            helper.setVisible(R.id.tv_state, false);
            helper.setVisible(R.id.iv_right, true);
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.gray666666));
            helper.setVisible(R.id.tv_state, true);
            helper.setVisible(R.id.iv_right, false);
        }
        helper.setText(R.id.tv_name, item.getCoinName());
        helper.setText(R.id.tv_fullname, item.getFullName());

        // Each line is the label, a full-width colon, then the amount to 8 decimal places.
        helper.setText(R.id.tv_total, ResourceUtil.getContent(mContext, R.string.total) + "：" + BigDecimalUtils.formatDownConsZero(item.getTotalBalance(), 8));
        helper.setText(R.id.tv_available, ResourceUtil.getContent(mContext, R.string.available) + "：" + BigDecimalUtils.formatDownConsZero(item.getNormalBalance(), 8));
        helper.setText(R.id.tv_freeze, ResourceUtil.getContent(mContext, R.string.freeze) + "：" + BigDecimalUtils.formatDownConsZero(item.getLockBalance(), 8));
        GlideUtil.loadImage(helper.getView(R.id.iv_coin_icon), item.getCoinIcon1());
    }

    /**
     * Pixels the first visible row, the header, has moved up, taken from the negative of its top.
     * It is 0 at rest and changes only while position 0 is on screen.
     */
    private int mDistanceY = 0;

    private void initRecylerViewScrollListener() {
        if (mRecycleContent.getViewTreeObserver() != null) {
            // A view tree scroll listener fires for scroll changes anywhere in the tree, so it
            // rechecks the list and its layout manager each time.
            mRecycleContent.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (mRecycleContent != null) {
                    //获取第一个可见view的位置
                    linearLayoutManager = (LinearLayoutManager) mRecycleContent.getLayoutManager();
                    if (linearLayoutManager == null) {
                        return;
                    }

                    int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    // Position 0 on screen means the header is still visible. For example, a
                    // header top at -120 gives mDistanceY = 120.
                    if (firstItem == 0) {
                        // While the page is hidden, mDistanceY is left at its last value.
                        // setUserVisibleHint reapplies it on return.
                        if (!getUserVisibleHint()) {
                            return;
                        }
                        View firstVisibleItem = mRecycleContent.getChildAt(firstItem);
                        mDistanceY = -firstVisibleItem.getTop();
                        setScrollState();
                    } else {
                        // Once past the header, the bar is fully opaque and the address turns
                        // grey, without updating mDistanceY.
                        tvAddress.setTextColor(ResourceUtil.getColor(mContext, R.color.color_75));
                        DisplayUtil.setDrawbleLeft(mContext, tvAddress, R.drawable.ic_address_gray, 3);
                        titleBar.setAlpha(1f);
                        tvAddress.setAlpha(1f);
                    }
                }
            });
        }
    }


    private void setScrollState() {
        // Scroll range over which the bar fades in. For example, a header bottom at 400 and a
        // title bar bottom at 100 give 300.
        int headerOffset = headerView.getBottom() - titleBar.getBottom();
        // At rest the bar is invisible with a white background behind it, and the address is white
        // and fully opaque.
        if (mDistanceY == 0) {
            EventBus.getDefault().post(new EventModel<Integer>(29, R.color.transparent));

            tvAddress.setTextColor(ResourceUtil.getColor(mContext, R.color.white));
            DisplayUtil.setDrawbleLeft(mContext, tvAddress, R.drawable.ic_address_white, 3);
            titleBar.setBackgroundResource(R.color.white);

            titleBar.setAlpha(0f);
            tvAddress.setAlpha(1f);

            EventBus.getDefault().post(new EventModel<Boolean>(30, false));
        } else if (mDistanceY <= headerOffset) {
            // 按滚动距离渐变标题栏透明度
            float alpha = (float) mDistanceY / headerOffset;
            titleBar.setAlpha(alpha);
            EventBus.getDefault().post(new EventModel<Integer>(29, R.color.transparent));

            // The switch happens at half the range, 150 in the example. At 90 the alpha is 0.3 and
            // the white address shows at 0.7. At 210 the alpha is 0.7 and the grey address shows
            // at 0.7.
            if (mDistanceY >= (headerOffset / 2)) {
                EventBus.getDefault().post(new EventModel<Boolean>(30, true));

                tvAddress.setTextColor(ResourceUtil.getColor(mContext, R.color.color_75));
                DisplayUtil.setDrawbleLeft(mContext, tvAddress, R.drawable.ic_address_gray, 3);
                tvAddress.setAlpha(alpha);
            } else {
                EventBus.getDefault().post(new EventModel<Boolean>(30, false));

                tvAddress.setTextColor(ResourceUtil.getColor(mContext, R.color.white));
                DisplayUtil.setDrawbleLeft(mContext, tvAddress, R.drawable.ic_address_white, 3);
                tvAddress.setAlpha(1 - alpha);

            }
        } else {
            // Beyond the header range, the bar is fully opaque and the address is grey and fully
            // opaque, as in the scroll listener's else branch.
            tvAddress.setTextColor(ResourceUtil.getColor(mContext, R.color.color_75));
            DisplayUtil.setDrawbleLeft(mContext, tvAddress, R.drawable.ic_address_gray, 3);
            titleBar.setAlpha(1f);
            tvAddress.setAlpha(1f);
            EventBus.getDefault().post(new EventModel<Boolean>(30, true));
        }
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        // Stopping the pull-to-refresh here ends a refresh on every presenter path, because each
        // one calls hideProgress.
        stopRefresh();
        hudLoader.dismiss();
    }

    @Override
    protected void initNoNteListener() {
        super.initNoNteListener();
        // After the base class sets up the no-network view's listener, a refresh is started.
        refresh();
    }

    @Override
    public void netError(Throwable e) {
        // The no-network view appears only when nothing has loaded. Rows that are already shown
        // stay on a failed refresh.
        if (datas == null || datas.size() == 0) {
            showNoNetView();
        }
    }

    @Override
    public void netSuccess() {
        hideNoNetView();
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_fragment_asset;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        // 15dp spacing between rows.
        return new LinItemDecoration(SizeUtils.dp2px(15), true);
    }

    @Override
    public boolean refreshEnable() {
        return true;
    }

    @Override
    public boolean loadMoreEnable() {
        // Load-more is off, so the whole list comes from the single balances response.
        return false;
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_asset;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    protected void getEvent(Object data) {
        super.getEvent(data);
        if (data instanceof EventModel) {
            switch (((EventModel) data).getMessageType()) {
                // Types 10 and 23 reload the balances. Other types get only the base class
                // handling.
                case 10:
                case 23:
                    refresh();
                    break;
            }
        }
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    @Override
    protected int getDefaultBgImg() {
        return -1;
    }

    @Override
    protected boolean isSetDefaultBgImg() {
        // Together with getDefaultBgImg's -1, this means no default background image is used.
        return false;
    }

    @Override
    protected boolean barTextIsDark() {
        return false;
    }

    @Override
    protected int getBarColor() {
        // A transparent status bar with light text lets the header show beneath it, which is why
        // tvAddress gets the status bar margin.
        return R.color.transparent;
    }

    @OnClick(R.id.tv_address)
    public void onViewClicked() {

        // Opens the address manager with true and an empty string.
        WithdrawAddressManagerActivity.startActivity(mContext, true, "");
    }
}
