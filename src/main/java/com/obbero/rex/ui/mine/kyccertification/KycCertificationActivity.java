/*
 * Shows the user's KYC status as a list of key/value rows, with a header that holds a colored
 * status line and a reset button, and a footer that holds the failure reason. The presenter
 * fetches the KYC info and calls setCertification with the rows and the raw bean. setCertification
 * picks the status text and color, fills the header and footer, and then sets the rows. An event
 * with message type 27 starts a refetch and first hides the header label, the reset button and the
 * reason. The views are built in initView, which must run before getEvent, setCertification,
 * addHeaderView or addFooterView use them.
 */
package com.obbero.rex.ui.mine.kyccertification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.ItemOptionBean;
import com.obbero.rex.bean.KycInfoBean;
import com.obbero.rex.ui.mine.kyccertification.kycsubmit.KycSumitActivity;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.widget.LinItemDecoration;

import java.util.List;

public class KycCertificationActivity extends SwipeLoadMoreActivity<IKycCertificationContract.IKycCertificationView, KycCertificationPresenter, ItemOptionBean>
        implements IKycCertificationContract.IKycCertificationView {
    /**
     * Holders for the header's status widgets and the footer's reason text; both are created in
     * initView.
     */
    private ViewHolder viewHolder;
    private ViewHolder2 footviewViewHolder;
    private View headerView, footView;

    @Override
    public KycCertificationPresenter initPresenter() {
        return new KycCertificationPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.kyc_sure), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.white));
        titleBar.setBottomLineVisibile(true);
        // The header and footer are inflated without a parent and only attached through the
        // adapter in addHeaderView and addFooterView.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_kyc_status, null);
        footView = LayoutInflater.from(mContext).inflate(R.layout.footview_kyc, null);
        viewHolder = new ViewHolder(headerView);
        footviewViewHolder = new ViewHolder2(footView);
        // The status line stays hidden until setCertification has a result to show.
        viewHolder.tvCertification.setVisibility(View.INVISIBLE);
        viewHolder.tvCertificationStatus.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        // Reset opens the KYC submit screen with arguments 1 and true.
        viewHolder.tvReset.setOnClickListener(v -> KycSumitActivity.startActivity(mContext, 1, true));
    }

    @Override
    protected void initNoNteListener() {
        super.initNoNteListener();
        getData();
    }

    @Override
    protected void getEvent(Object event) {
        super.getEvent(event);
        // Message type 27 triggers a refetch and hides the label, reset button and reason until
        // the new status arrives; any exception from hiding them is caught and ignored.
        if (event instanceof EventModel && ((EventModel) event).getMessageType() == 27) {
            presenter.getCertificaiton();
            try {
                viewHolder.tvCertification.setVisibility(View.INVISIBLE);
                viewHolder.tvReset.setVisibility(View.GONE);
                footviewViewHolder.tvDataKey.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void getData() {
        presenter.getCertificaiton();
    }

    @Override
    protected void convertView(BaseViewHolder helper, ItemOptionBean item) {
        helper.setText(R.id.tv_data_key, item.startData)
                .setText(R.id.tv_data_value, item.endData);
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    /**
     * Maps authStatus to text and color: 0 gives under_review in red, 1 gives certified in green,
     * 2 gives audit_failure in color_69, and any other code gives empty text. For example, status
     * 2 with reason "x" shows the footer as the reason label followed by " x" and makes reset
     * visible. An empty reason leaves the footer invisible but still taking space. For 0 and 1,
     * the reset button and the footer keep whatever visibility they had.
     */
    @Override
    public void setCertification(List<ItemOptionBean> datas, KycInfoBean kycInfoBean) {
        String status;
        int color = R.color.redff0018;
        switch (kycInfoBean.authStatus) {
            case 0://审核中
                status = getString(R.string.under_review);
                break;
            case 1://已认证
                status = getString(R.string.certified);
                color = R.color.color_15e641;
                break;
            case 2://审核失败
                status = getString(R.string.audit_failure);
                color = R.color.color_69;
                if (TextUtils.isEmpty(kycInfoBean.reason)) footviewViewHolder.tvDataKey.setVisibility(View.INVISIBLE);
                else {
                    footviewViewHolder.tvDataKey.setVisibility(View.VISIBLE);
                    footviewViewHolder.tvDataKey.setText(String.format("%s %s", StringUtil.getString(R.string.reason), kycInfoBean.reason));
                }
                viewHolder.tvReset.setVisibility(View.VISIBLE);
                break;
            default:
                status = "";
                break;
        }
        viewHolder.tvCertification.setVisibility(View.VISIBLE);
        viewHolder.tvCertificationStatus.setVisibility(View.VISIBLE);
        // Builds the label with a colon, then a space of width 50, then the status; the foreground
        // color is applied to the status segment only.
        viewHolder.tvCertificationStatus.setText(new SpanUtils().append(getString(R.string.kyc_sure).concat(":")).appendSpace(50).append(status).setForegroundColor(ContextCompat.getColor(mContext, color)).create());
        setData(datas);
        hideNoNetView();
        // Shows this view again, since onError hides it when the list is empty.
        viewHolder.noUseView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addFooterView() {
        super.addFooterView();
        adapter.addFooterView(footView);
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        // Spaces rows 10dp apart.
        return new LinItemDecoration(SizeUtils.dp2px(10), false);
    }

    static class ViewHolder {
        @BindView(R.id.tv_certification_status)
        TextView tvCertificationStatus;
        @BindView(R.id.tv_certification)
        TextView tvCertification;
        @BindView(R.id.tv_reset)
        TextView tvReset;
        @BindView(R.id.no_use_view)
        View noUseView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder2 {
        @BindView(R.id.tv_data_key)
        TextView tvDataKey;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    public void onError(Throwable e) {
        // Only when no rows are loaded is the no-network view shown, with noUseView hidden; a
        // failed refetch keeps the old status and rows.
        if (datas == null || datas.size() == 0) {
            viewHolder.noUseView.setVisibility(View.INVISIBLE);
            showNoNetView();
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, KycCertificationActivity.class));
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_kyc_status;
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recylerview_title_layout_noneview;
    }

    @Override
    protected int getLayoutManager() {
        return LinearLayout.VERTICAL;
    }

    @Override
    public boolean refreshEnable() {
        // Refresh and load-more are off; reloads come only from getData, the no-network retry or
        // the type-27 event.
        return false;
    }

    @Override
    public boolean loadMoreEnable() {
        return false;
    }
}
