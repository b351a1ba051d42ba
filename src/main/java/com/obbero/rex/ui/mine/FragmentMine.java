/*
 * Shows the personal-center screen: a fixed list of option rows under a header with the UID, an
 * optional nickname, a message icon and an unread dot. Clicks on the first two rows fetch user
 * info, and the isSafe and isKyc flags record which row asked. getUserInfoSuccess then opens the
 * security or KYC screen from the returned statuses, while the other rows open their screens at
 * once. The message result toggles the dot, and onError releases both flags. addHeaderView and
 * later callbacks use the header view and holder built once in initView.
 */
package com.obbero.rex.ui.mine;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreLazyFragment;
import com.obbero.rex.bean.ItemOptionBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MessageBean;
import com.obbero.rex.ui.mine.bindphone.BindPhoneActivity;
import com.obbero.rex.ui.mine.feedback.feedbacklist.FeedbackListActivity;
import com.obbero.rex.ui.mine.google.opengoogle.OpenGoogleActivity;
import com.obbero.rex.ui.mine.helpcenter.HelpCenterActivity;
import com.obbero.rex.ui.mine.kyccertification.KycCertificationActivity;
import com.obbero.rex.ui.mine.kyccertification.kycsubmit.KycSumitActivity;
import com.obbero.rex.ui.mine.message.MessageActivity;
import com.obbero.rex.ui.mine.myaccount.MyAccountActivity;
import com.obbero.rex.ui.mine.safecenter.SafeCenterActivity;
import com.obbero.rex.ui.mine.setting.SettingActivity;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.DisplayUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.PublicDialog;

import java.util.List;

/**
 * 描述:个人中心
 */

public class FragmentMine extends SwipeLoadMoreLazyFragment<MineContract.MineView, MinePresenter, ItemOptionBean> implements MineContract.MineView {


    private View headerView;
    private ViewHolder viewHolder;
    /**
     * true means no user-info request is pending for that row; a click sets it false, and
     * getUserInfoSuccess or onError sets it back to true.
     */
    private boolean isKyc = true;
    private boolean isSafe = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected int getLayoutManager() {
        return 1;
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mine;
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
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        return new LinItemDecoration(SizeUtils.dp2px(15), true);
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter(this);
    }

    public static FragmentMine newInstance() {
        return new FragmentMine();
    }


    @Override
    protected void initView() {
        super.initView();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setPadding(0, ImmersionBar.getActionBarHeight(getActivity()), 0, 0);
        }
        // The header is inflated once with no parent and kept in headerView and viewHolder for the
        // later header, click and message code.
        headerView = getLayoutInflater().inflate(R.layout.header_fragment_mine, null);
        viewHolder = new ViewHolder(headerView);
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        adapter.addHeaderView(headerView);

        viewHolder.tvUid.setOnClickListener(view -> {
            MyAccountActivity.startActivity(mContext);
        });


        viewHolder.ivMessage.setOnClickListener(view -> {
            MessageActivity.startActivity(mContext);
            // Opening the message screen hides the dot at once; it shows again only if a later
            // message fetch reports status "1".
            viewHolder.ivRedPoint.setVisibility(View.INVISIBLE);
        });

        // The dot starts hidden until a message result turns it on.
        viewHolder.ivRedPoint.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();


        // The switch depends on the order of rows from ItemOptionBean.getDataForMine; reordering
        // that list changes what each click does.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0: {//安全中心
                    // Further taps do nothing while the request is pending, so repeated taps send
                    // a single request.
                    if (isSafe) {
                        isSafe = false;
                        presenter.getUserInfo();
                    }
                }
                break;
                case 1: {//KYC认证
                    if (isKyc) {
                        isKyc = false;
                        // Both rows use the same request, and the response serves every flag that
                        // is false. If both rows are pending and the security dialog shows, it
                        // returns early and KYC waits for the next response.
                        presenter.getUserInfo();
                    }

                }
                break;
                case 2: {//设置
                    SettingActivity.startActivity(mContext);
                }
                break;
                case 3: {//反馈
                    FeedbackListActivity.startActivity(mContext);
                }
                break;
                case 4: {//帮助中心
                    HelpCenterActivity.startActivity(mContext);
                }
                break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void getData() {
        // The option rows always load; messages are fetched only for a logged-in user.
        presenter.getData();
        if (UserInfo.getInstance().isLogin()) {
            presenter.getUserMessage();//获取消息
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the dot and the UID line for a logged-in user; otherwise the
        // header keeps its last text.
        if (UserInfo.getInstance().isLogin()) {
            presenter.getUserMessage();//获取消息
            setTvUid();
        }
    }

    @Override
    protected boolean isSetDefaultBgImg() {
        return false;
    }

    @Override
    protected int getDefaultBgImg() {
        return -1;
    }

    @Override
    protected void convertView(BaseViewHolder helper, ItemOptionBean item) {
        TextView tvMineData = helper.getView(R.id.tv_mine_data);
        // The item's icon goes on the left and an arrow on the right, followed by the item's text.
        DisplayUtil.setDrawbleLeftAndRight(mContext, tvMineData, item.startPic, R.drawable.ic_right_arrow, 12);
        tvMineData.setText(item.startData);
    }

    @Override
    public boolean refreshEnable() {
        // Refresh and load more are both off, so the list holds only the rows set by
        // getDataFinish.
        return false;
    }

    @Override
    public boolean loadMoreEnable() {
        return false;
    }


    /*************************和网络请求有关********************/
    @Override
    public void getUserInfoSuccess(LoginBean data) {

        // Both statuses are saved to UserInfo before routing, so the screens opened below can read
        // them.
        UserInfo.getInstance().setMobileAuthenticatorStatus(data.getMobileAuthenticatorStatus());
        UserInfo.getInstance().setGoogleAuthenticatorStatus(data.getGoogleAuthenticatorStatus());

        //安全中心
        if (!isSafe) {
            isSafe = true;
            // When neither phone nor Google verification is set, the dialog offers phone binding
            // on the left and Google on the right. The return skips KYC routing for this response.
            if (data.getGoogleAuthenticatorStatus() == 0
                    && data.getMobileAuthenticatorStatus() == 0) {
                DialogUtil.showNoSet(mContext, new PublicDialog.PublicClickListener() {
                    @Override
                    public void leftClickListener() {
                        BindPhoneActivity.starActivity(mContext);
                    }

                    @Override
                    public void rightClickListener() {
                        OpenGoogleActivity.startCloseGoogleActivity(mContext);
                    }
                });
                return;
            } else {
                SafeCenterActivity.startActivity(mContext);
            }
        }

        //kyc页面
        if (!isKyc) {
            isKyc = true;
            // "-1" opens the submit screen with 1; "0", "1" and "2" open the certification screen;
            // any other value opens nothing, but the flag is already reset.
            switch (data.getAuthStatus()) {
                case "-1": {
                    KycSumitActivity.startActivity(mContext, 1);
                }
                break;
                case "0":
                case "1":
                case "2": {
                    KycCertificationActivity.startActivity(mContext);
                }
                break;
                default:
                    break;
            }
        }

    }

    @Override
    public void getDataFinish(List<ItemOptionBean> data) {
        setData(data);
    }

    @Override
    public void getUserMessage(List<MessageBean> data) {
        // Only the first message's status decides the dot: "1" shows it. Any other status, a null
        // or empty list, or any exception here hides it.
        try {
            if (data != null && data.size() > 0) {
                String status = data.get(0).getStatus();
                if ("1".equals(status)) {
                    viewHolder.ivRedPoint.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivRedPoint.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.ivRedPoint.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            viewHolder.ivRedPoint.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 按长度截断文字（非ASCII字符算两个长度），超出时末尾加"..."
     */
    public static String handleText(String original, int maxLength) {
        // null or empty input is returned unchanged, with no "..." added.
        if (TextUtils.isEmpty(original)) return original;
        int index = 0;
        int strLength = 0;
        //单个字符
        char c;
        // Counts ASCII chars as 1 and others as 2, and notes the cut point where the count first
        // reaches maxLength. A wide char that jumps from maxLength-1 to maxLength+1 is left out.
        // Example with max 3: "a中文" becomes "a中...", and "ab中文" becomes "ab...".
        for (int i = 0; i < original.length(); i++) {
            c = original.charAt(i);
            if (c < 128) {
                strLength = strLength + 1;
            } else {
                strLength = strLength + 2;
            }
            if (maxLength == strLength) {
                index = i + 1;
                continue;
            } else if (c >= 128 && ((maxLength + 1) == strLength)) {
                index = i;
                continue;
            }
        }
        // The loop runs over the whole string so this compares the full length; text that fits is
        // returned whole.
        if (strLength <= maxLength) {
            return original;
        } else {
            String res = original.substring(0, index);
            res = res + "...";

            return res;
        }
    }

    @Override
    public void onError() {
        // Also called when the message request fails, which frees both row flags as well.
        isSafe = true;
        isKyc = true;
    }

    public void setTvUid() {
        // Builds "UID: <id>" in dark grey and a 30-unit space, then the nickname cut to 11 units
        // when there is one.
        SpanUtils spanUtils = new SpanUtils()
                .append(String.format("UID: %s", UserInfo.getInstance().getUserId()))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .appendSpace(30);
        if (!TextUtils.isEmpty(UserInfo.getInstance().getShowNickName())) {
            spanUtils.append(handleText(UserInfo.getInstance().getShowNickName(), 11));
        }
        // SpanUtils applies this colour to the last appended part, so it colours the nickname, or
        // only the space when there is no nickname.
        spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999999));
        SpannableStringBuilder ssb = spanUtils.create();
        viewHolder.tvUid.setText(ssb);


    }

    /**
     * Filled by FragmentMine$ViewHolder_ViewBinding when constructed; its views belong to
     * headerView.
     */
    static class ViewHolder {
        @BindView(R.id.tv_uid)
        TextView tvUid;
        @BindView(R.id.iv_message)
        ImageView ivMessage;
        @BindView(R.id.iv_red_point)
        ImageView ivRedPoint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
