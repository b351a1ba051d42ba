/*
 * Safety-center screen: a single-column list of account security rows below a header whose seekbar
 * shows a security level from 0 to 5. onResume asks the presenter for data. When getDataFinish
 * runs, setLevel scores the current UserInfo and setTop animates the seekbar from the level shown
 * last to the new one. Each animation frame also recolours the bar through progressScroll and
 * getColorChanges and slides the level label through levelTagMove. Row taps are routed by position
 * to bind, update or password screens. The phone and Google rows toggle verification, either by
 * opening their own screens or through presenter.bindingPhone.
 */
package com.obbero.rex.ui.mine.safecenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.adapter.MultipleItemQuickAdapter;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.MultiItemBaseBean;
import com.obbero.rex.bean.model.PhoneBindingModel;
import com.obbero.rex.ui.mine.bindemail.BindEmailActivity;
import com.obbero.rex.ui.mine.bindphone.BindPhoneActivity;
import com.obbero.rex.ui.mine.google.CloseGoogleActivity;
import com.obbero.rex.ui.mine.google.opengoogle.OpenGoogleActivity;
import com.obbero.rex.ui.mine.moneypwd.MoneyPwdActivity;
import com.obbero.rex.ui.mine.phone.PhoneActivity;
import com.obbero.rex.ui.mine.transationverficaiton.TransVerfiActivity;
import com.obbero.rex.ui.mine.updateemail.UpdateEmailActivity;
import com.obbero.rex.ui.mine.updateloginpwd.UpdateLoginPwdActivity;
import com.obbero.rex.ui.mine.updatephone.UpdatePhoneActivity;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.DisplayUtil;
import com.obbero.rex.utils.DrawbleUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.PublicDialog;

import java.util.List;

/**
 * Load-more and refresh are both disabled below, so the list only changes through setData calls
 * from getDataFinish and getEvent.
 */
public class SafeCenterActivity extends SwipeLoadMoreActivity<SafeCenterContract.SafeCenterView, SafeCenterPresenter, MultiItemBaseBean> implements SafeCenterContract.SafeCenterView {
    /**
     * Inflated in initView; addHeaderView relies on it already being set when it adds it to the
     * adapter.
     */
    private View headerView;
    ViewHolder viewHolder;
    /**
     * Level from 0 to 5 that the seekbar last finished animating to. It is the start point of the
     * next animation, and progressScroll uses it to tell a falling level from a rising one; 0 at
     * first, so the first animation starts from an empty bar.
     */
    private int mLevelHistory = 0;
    /**
     * Security score on a 0 to 100 scale, rebuilt from zero on every setLevel call.
     */
    int mProgress = 0;//当前安全等级百分比：

    @Override
    public SafeCenterPresenter initPresenter() {
        return new SafeCenterPresenter(this);
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        // The header takes adapter position 0, which is why convert subtracts 1 from the adapter
        // position.
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void initListener() {

        /**
         * 操作按钮，点击事件
         */
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Looked up by the listener's position in datas; only the login-password case reads
            // it.
            MultiItemBaseBean bean = datas.get(position);
            switch (view.getId()) {
                // Only the action text view is registered for child clicks, through
                // addOnClickListener in convert for item types 0 and 1.
                case R.id.tv_data_do:
                    switch (position) {
                        case 5://交易验证
                            // Without a fund password the user gets a dialog: its left button does
                            // nothing and its right button opens the fund password screen in mode
                            // 0. With a fund password set, the transaction verification screen
                            // opens directly.
                            if (!UserInfo.getInstance().isCapitalPass()) {//设置资金密码了么？
                                //设置资金密码Dialog
                                DialogUtil.showSetFundPasswordDialog(mContext, new PublicDialog.PublicClickListener() {
                                    @Override
                                    public void leftClickListener() {
                                    }

                                    @Override
                                    public void rightClickListener() {
                                        MoneyPwdActivity.starActivity(mContext, 0);
                                    }
                                });
                            } else {
                                TransVerfiActivity.starActivity(mContext);
                            }
                            break;
                        // Mode 0 is used when no fund password exists and mode 1 when one is
                        // already set.
                        case 3://资金密码
                            if (!UserInfo.getInstance().isCapitalPass()) {
                                MoneyPwdActivity.starActivity(mContext, 0);
                            } else {
                                MoneyPwdActivity.starActivity(mContext, 1);
                            }
                            break;
                        // Both branches open the same login password update screen.
                        case 2://登录密码
                            if (StringUtils.isEmpty(bean.tv_data_value)) {
                                UpdateLoginPwdActivity.starActivity(mContext);
                            } else {
                                UpdateLoginPwdActivity.starActivity(mContext);
                            }
                            break;
                        // The choice is made from the UserInfo email, not from the row's text:
                        // empty opens binding, otherwise update.
                        case 1://绑定邮箱  绑定或重设
                            if (StringUtils.isEmpty(UserInfo.getInstance().getEmail())) {
                                BindEmailActivity.starActivity(mContext);
                            } else {
                                UpdateEmailActivity.starActivity(mContext);
                            }
                            break;
                        // As with email, an empty UserInfo phone opens binding and a non-empty one
                        // opens update.
                        case 0://绑定手机或重设
                            if (StringUtils.isEmpty(UserInfo.getInstance().getPhone())) {
                                BindPhoneActivity.starActivity(mContext);
                            } else {
                                UpdatePhoneActivity.starActivity(mContext);
                            }
                            break;

                    }
                    break;
            }
        });

        /**
         * 整个item  的Click
         */

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Same position routing as the child-click listener above, so a tap anywhere on a row
            // acts like its action button. Position 4 and positions past 5 have no case and do
            // nothing.
            MultiItemBaseBean bean = datas.get(position);
            switch (position) {
                case 5://交易验证
                    if (!UserInfo.getInstance().isCapitalPass()) {//设置资金密码了么？
                        //设置资金密码Dialog
                        DialogUtil.showSetFundPasswordDialog(mContext, new PublicDialog.PublicClickListener() {
                            @Override
                            public void leftClickListener() {
                            }

                            @Override
                            public void rightClickListener() {
                                MoneyPwdActivity.starActivity(mContext, 0);
                            }
                        });
                    } else {
                        TransVerfiActivity.starActivity(mContext);
                    }
                    break;
                case 3://资金密码
                    if (!UserInfo.getInstance().isCapitalPass()) {
                        MoneyPwdActivity.starActivity(mContext, 0);
                    } else {
                        MoneyPwdActivity.starActivity(mContext, 1);
                    }
                    break;
                case 2://登录密码
                    if (StringUtils.isEmpty(bean.tv_data_value)) {
                        UpdateLoginPwdActivity.starActivity(mContext);
                    } else {
                        UpdateLoginPwdActivity.starActivity(mContext);
                    }
                    break;
                case 1://绑定邮箱  绑定或重设
                    if (StringUtils.isEmpty(UserInfo.getInstance().getEmail())) {
                        BindEmailActivity.starActivity(mContext);
                    } else {
                        UpdateEmailActivity.starActivity(mContext);
                    }
                    break;
                case 0://绑定手机或重设
                    if (StringUtils.isEmpty(UserInfo.getInstance().getPhone())) {
                        BindPhoneActivity.starActivity(mContext);
                    } else {
                        UpdatePhoneActivity.starActivity(mContext);
                    }
                    break;

            }
        });
    }

    /**
     * 设置安全等级
     */
    private void setLevel() {
        // Points add up to at most 100: phone 10, email 10, logged in 10, fund password 10,
        // identity status "1" 30, Google verification 15, phone verification 15. For example,
        // phone plus email plus logged in scores 30.
        mProgress = 0;
        if (!StringUtils.isEmpty(UserInfo.getInstance().getPhone())) {//绑定手机10分
            mProgress = mProgress + 10;
        }
        if (!StringUtils.isEmpty(UserInfo.getInstance().getEmail())) {//绑定邮箱10分
            mProgress = mProgress + 10;
        }
        if (UserInfo.getInstance().isLogin()) {//已登录10分
            mProgress = mProgress + 10;
        }
        if (UserInfo.getInstance().isCapitalPass()) {//设置资金密码10分
            mProgress = mProgress + 10;
        }

        // The auth status is compared as the string "1" while the two authenticator statuses below
        // are compared as the int 1.
        if (UserInfo.getInstance().getAuthStatus().equals("1")) {//已经通过实名认证30分
            mProgress = mProgress + 30;
        }
        if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {//已经开启谷歌安全验证15分
            mProgress = mProgress + 15;
        }

        if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {//已经开启手机安全验证15分
            mProgress = mProgress + 15;
        }
        // setTop reads mProgress, so it has to run after the score is complete.
        setTop();
    }

    /**
     * 顶部seekbar
     */
    ValueAnimator anim;

    /**
     * Maps mProgress to a level from 0 to 5, then animates the seekbar there and sets the label
     * text. Because every score is a sum of 10s, 15s and 30, the bands have gaps. For example, 40
     * gives level 1, 55 gives level 2 and 85 gives level 4, while 30 matches no band and falls to
     * level 0.
     */
    private void setTop() {
        int color;
        int message;
        int level;//当前安全等级
        if (mProgress >= 35 && mProgress <= 45) {//当前安全等级红色
            level = 1;
            color = R.color.redff0018;
            message = (R.string.level_lower);
        } else if (mProgress >= 50 && mProgress <= 60) {//当前安全等级橙色
            level = 2;
            color = R.color.color_ff8808;
            message = (R.string.level_low);
        } else if (mProgress >= 65 && mProgress <= 75) {//当前安全等级黄色
            level = 3;
            color = R.color.color_a3dd18;
            message = (R.string.level_medium);
        } else if (mProgress >= 80 && mProgress <= 90) {//当前安全等级绿色
            level = 4;
            color = R.color.color_15e695;
            message = (R.string.level_strong);
        } else if (mProgress == 100) {//当前安全等级绿色
            level = 5;
            color = R.color.color_15e695;
            message = (R.string.level_stronger);
        } else {
            // Scores outside every band show level 0 with the red colour and the same low-level
            // text that level 2 uses.
            level = 0;
            color = R.color.redff0018;
            message = (R.string.level_low);
        }

        // Each level is 20 progress points on the seekbar. For example, going from level 1 to
        // level 3 animates progress from 20 to 60 over 2.5 seconds.
        anim = ValueAnimator.ofInt(mLevelHistory * 20, level * 20);
        anim.setDuration(2500);//动画耗时2.5s
        // The lambda and the listener need an effectively final copy of level.
        int finalMLevel = level;
        anim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            viewHolder.seekbar.setProgress(value);//直接设置当前进度
            progressScroll(value, finalMLevel);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // mLevelHistory changes only when the animation ends, so progressScroll still sees
                // the old level throughout a run.
                mLevelHistory = finalMLevel;
            }
        });
        // The new animator replaces the field, and onDestroy cancels whichever animator is stored
        // there.
        anim.start();

        // Two-line label: the grey safety-level caption, then the level text in the band colour
        // chosen above.
        viewHolder.tv_seebar_data.setText(new SpanUtils().appendLine(getString(R.string.safe_level))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray666666))
                .append(getString(message))
                .setForegroundColor(ContextCompat.getColor(mContext, color))
                .create());

    }

    /**
     * 动态设置seekbar颜色变化
     */
    private void progressScroll(int value, int level) {
        // Colours the seekbar for a progress value in 20-point bands, each blending between two
        // band colours with a 0 to 100 ratio. In the bands from 21 to 80 the blend direction is
        // reversed when the level is dropping. For example, a rising value of 30 gives ratio
        // (30-20)*100/20 = 50, halfway from red to orange.
        int color = ContextCompat.getColor(mContext, R.color.color_a0a0a0);
        // Values up to 20 blend from the grey base colour toward red. For example, value 10 gives
        // ratio 50.
        if (value <= 20) {//颜色变化
            color = getColorChanges(ContextCompat.getColor(mContext, R.color.color_a0a0a0), ContextCompat.getColor(mContext, R.color.redff0018), value * 100 / 20);
        } else if (value <= 40) {//颜色变化
            // A falling level is one where the previously reached level is above the target. In
            // that case the ratio counts down from the band's top edge; for example, value 33
            // gives (40-33)*100/20 = 35, using integer division.
            if (mLevelHistory > 0 && mLevelHistory > level) {
                color = getColorChanges(ContextCompat.getColor(mContext, R.color.color_ff8808), ContextCompat.getColor(mContext, R.color.redff0018), (int) (40 - value) * 100 / 20);
            } else {
                color = getColorChanges(ContextCompat.getColor(mContext, R.color.redff0018), ContextCompat.getColor(mContext, R.color.color_ff8808), (int) (value - 20) * 100 / 20);
            }
        } else if (value <= 60) {//颜色变化
            if (mLevelHistory > 0 && mLevelHistory > level) {
                color = getColorChanges(ContextCompat.getColor(mContext, R.color.color_a3dd18), ContextCompat.getColor(mContext, R.color.color_ff8808), (int) (60 - value) * 100 / 20);
            } else {
                color = getColorChanges(ContextCompat.getColor(mContext, R.color.color_ff8808), ContextCompat.getColor(mContext, R.color.color_a3dd18), (int) (value - 40) * 100 / 20);
            }
        } else if (value <= 80) {//颜色变化
            if (mLevelHistory > 0 && mLevelHistory > level) {
                color = getColorChanges(ContextCompat.getColor(mContext, R.color.color_15e695), ContextCompat.getColor(mContext, R.color.color_a3dd18), (int) (80 - value) * 100 / 20);
            } else {
                color = getColorChanges(ContextCompat.getColor(mContext, R.color.color_a3dd18), ContextCompat.getColor(mContext, R.color.color_15e695), (int) (value - 60) * 100 / 20);
            }
        } else if (value <= 100) {//颜色变化
            // Above 80 the bar is solid green, with no blending.
            color = ContextCompat.getColor(mContext, R.color.color_15e695);
        }
        // A new progress drawable is generated and set on every animation frame.
        viewHolder.seekbar.setProgressDrawable(DrawbleUtil.genSeekProgressDrawable(mContext, color));
        // The label follows the same animated value as the bar.
        levelTagMove(value);
    }

    /**
     * 进度条数值处tab移动
     */
    private void levelTagMove(int value) {
        // Horizontal track width, taken as screen width less 32dp; this assumes the header spans
        // the screen with 16dp on each side.
        int widthScreen = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32);
        // Right margin from line5 shrinks as the value grows. With a 1000px width, value 0 gives
        // 1000 (label at the left), value 60 gives 400 and value 100 gives 0 (label flush with
        // line5's right edge).
        int distance = (int) (widthScreen * (1 - value / 100.0f));
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the layout's current constraints, so applying the set changes only the
        // two connections made below.
        set.clone(viewHolder.c_layout);
        set.connect(R.id.tv_seebar_data, ConstraintSet.RIGHT, R.id.line5, ConstraintSet.RIGHT, distance);
        // Keeps the label 5dp above the top of line1.
        set.connect(R.id.tv_seebar_data, ConstraintSet.BOTTOM, R.id.line1, ConstraintSet.TOP, SizeUtils.dp2px(5));
        set.applyTo(viewHolder.c_layout);
    }

    /**
     * 根据渐变色渐变起始颜色、结束颜色的渐变比例，获取对应的那个过程的颜色值
     *
     * @param startColor  开始色值
     * @param endColor    结束色值
     * @param ratio       比例
     * @return 颜色值
     */
    public int getColorChanges(int startColor, int endColor, float ratio) {
        // Linear interpolation of each RGB channel, with ratio on a 0 to 100 scale: 0 returns
        // startColor and 100 returns endColor. Alpha is dropped because Color.rgb builds an opaque
        // colour. For example, a red channel going from 255 to 0 at ratio 50 gives 255 - 127.5,
        // truncated to 127.
        float redMax = Color.red(startColor);
        float greenMax = Color.green(startColor);
        float blueMax = Color.blue(startColor);

        float redMin = Color.red(endColor);
        float greenMin = Color.green(endColor);
        float blueMin = Color.blue(endColor);

        int redCurrent = (int) (redMax + (redMin - redMax) / 100 * ratio);
        int greenCurrent = (int) (greenMax + (greenMin - greenMax) / 100 * ratio);
        int blueCurrent = (int) (blueMax + (blueMin - blueMax) / 100 * ratio);
        // Each channel is truncated toward zero by the int cast before the colour is packed.
        int color = Color.rgb(redCurrent, greenCurrent, blueCurrent);
        return color;
    }

    @Override
    protected void initView() {
        // The base setup runs first; the title bar is configured only after it.
        super.initView();
        titleBar.setToolBar(getString(R.string.safe_center), true, R.drawable.ic_finish_white, false, "", false, -1, false, "");
        titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.color_a0a0a0));
        titleBar.setTitleTextColor(ResourceUtil.getColor(mContext, R.color.white));
        // Inflated with no parent because the adapter attaches it as a header view.
        headerView = getLayoutInflater().inflate(R.layout.header_safe_center, null);
        // ButterKnife binds the header's fields here, so viewHolder must exist before setTop or
        // levelTagMove touch its views.
        viewHolder = new ViewHolder(headerView);


        // Consuming every touch keeps the user from dragging the bar, so it only moves through the
        // animator.
        viewHolder.seekbar.setOnTouchListener((v, event) -> true);//处理seekbar禁止拖动

        // Places the label at the far left, matching progress 0, before any data arrives.
        levelTagMove(0);//刚进来默认移动到左边

    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.color_a0a0a0;
    }

    @Override
    protected void initAdapter() {
        // Rows are rendered by item type: 0 is a value with an action button, 1 is an action
        // button only, and 2 is a verification toggle.
        adapter = new MultipleItemQuickAdapter<MultiItemBaseBean>(datas) {
            @Override
            protected void addItemTypes() {
                super.addItemTypes();
                addItemType(0, R.layout.item_safe_center);
                addItemType(1, R.layout.item_safe_center2);
                addItemType(2, R.layout.item_safe_center3);

            }

            @Override
            protected void convert(BaseViewHolder helper, MultiItemBaseBean item) {
                super.convert(helper, item);
                // The adapter position counts the header, so subtracting 1 gives the index into
                // datas.
                int position = helper.getAdapterPosition() - 1;//不加头view的position
                if (position != 0) {
                    // setGone shows the view when passed true. A section header is therefore shown
                    // only when it differs from the previous row's, and always for the first row.
                    helper.setGone(R.id.tv_header_value, !item.header.equals(datas.get(position - 1).header));
                } else {
                    helper.setGone(R.id.tv_header_value, true);
                }
                helper.setText(R.id.tv_header_value, item.header);
                helper.setText(R.id.tv_data_key, item.tv_data_key);
                helper.setText(R.id.tv_data_value, item.tv_data_value);
                // The action button is hidden when the row has no action text.
                helper.setGone(R.id.tv_data_do, !StringUtils.isEmpty(item.tv_data_do));
                View tv_data_do = helper.getView(R.id.tv_data_do);//操作按钮
                switch (item.type) {
                    case 0://数据各式：未绑定或者是 具体数据
                        // Colour and arrow are chosen by comparing against localized strings:
                        // change or reset is green, bind or setting is red, and any other text
                        // keeps whatever styling the view already had.
                        if (item.tv_data_do.equals(getString(R.string.change)) || item.tv_data_do.equals(getString(R.string.reset))) {
                            ((TextView) tv_data_do).setTextColor(ContextCompat.getColor(mContext, R.color.color_15e695));
                            DisplayUtil.setDrawbleRight(mContext, ((TextView) tv_data_do), R.drawable.ic_arrow_right_green, 10);
                        } else if (item.tv_data_do.equals(getString(R.string.bind)) || item.tv_data_do.equals(getString(R.string.setting))) {
                            ((TextView) tv_data_do).setTextColor(ContextCompat.getColor(mContext, R.color.color_ff1800));
                            DisplayUtil.setDrawbleRight(mContext, ((TextView) tv_data_do), R.drawable.ic_arrow_right_red, 10);
                        }
                        ((TextView) tv_data_do).setText(item.tv_data_do);
                        // Registers this button with the adapter so taps reach the child-click
                        // listener set in initListener.
                        helper.addOnClickListener(R.id.tv_data_do);
                        // Row index 4 colours its value by certification state: certified, under
                        // review, pending verification, or grey for anything else. All other rows
                        // use dark grey.
                        if (position == 4) {
                            if (item.tv_data_value.equals(getString(R.string.certified))) {
                                helper.setTextColor(R.id.tv_data_value, ContextCompat.getColor(mContext, R.color.color_15e641));
                            } else if (item.tv_data_value.equals(getString(R.string.under_review))) {
                                helper.setTextColor(R.id.tv_data_value, ContextCompat.getColor(mContext, R.color.color_ff1800));
                            } else if (item.tv_data_value.equals(getString(R.string.pending_verification))) {
                                helper.setTextColor(R.id.tv_data_value, ContextCompat.getColor(mContext, R.color.color_00a2e6));
                            } else {
                                helper.setTextColor(R.id.tv_data_value, ContextCompat.getColor(mContext, R.color.color_999999));
                            }
                        } else {
                            helper.setTextColor(R.id.tv_data_value, ContextCompat.getColor(mContext, R.color.color_333333));
                        }
                        break;
                    case 1: // 数据格式：只有button
                        // Unlike type 0, only the change text turns green here; a reset text keeps
                        // its previous styling.
                        if (item.tv_data_do.equals(getString(R.string.change))) {
                            ((TextView) tv_data_do).setTextColor(ContextCompat.getColor(mContext, R.color.color_15e695));
                            DisplayUtil.setDrawbleRight(mContext, ((TextView) tv_data_do), R.drawable.ic_arrow_right_green, 10);
                        } else if (item.tv_data_do.equals(getString(R.string.bind)) || item.tv_data_do.equals(getString(R.string.setting))) {
                            ((TextView) tv_data_do).setTextColor(ContextCompat.getColor(mContext, R.color.color_ff1800));
                            DisplayUtil.setDrawbleRight(mContext, ((TextView) tv_data_do), R.drawable.ic_arrow_right_red, 10);
                        }
                        ((TextView) tv_data_do).setText(item.tv_data_do);
                        helper.addOnClickListener(R.id.tv_data_do);
                        helper.setTextColor(R.id.tv_data_value, ContextCompat.getColor(mContext, R.color.color_999999));

                        break;
                    case 2://带开关类型
                        // Type 2 layouts carry two controls: an image switch under tv_data_do and
                        // a text button under tv_data_do1. Only one of them is shown per row.
                        ImageButton tv_data_do1 = helper.getView(R.id.tv_data_do);
                        TextView tv_data_do2 = helper.getView(R.id.tv_data_do1);
                        // Phone verification uses the image switch, and its click listener is
                        // replaced each time the row is bound.
                        if (item.isPhoneOrGoogle) {//是手机安全
                            tv_data_do2.setVisibility(View.GONE);
                            tv_data_do1.setVisibility(View.VISIBLE);
                            if (item.isOpen) {
                                tv_data_do1.setImageResource(R.drawable.ic_ios_open);
                            } else {
                                tv_data_do1.setImageResource(R.drawable.ic_ios_close);
                            }
                            tv_data_do1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Turning phone verification off is refused with a toast
                                    // unless Google verification is on, so at least one of the two
                                    // stays enabled.
                                    if (item.isOpen && UserInfo.getInstance().getGoogleAuthenticatorStatus() != 1) {//需要关闭手机安全验证，但未开启google验证
                                        ToastUtil.makeShortText(AppContext.instance, LanguageUtils.getString(AppContext.instance, R.string.not_close_phone, LanguageUtils.getCurrentLanguageInt()));
                                    } else {
                                        // When isFirstOpen is false, the phone screen opens in
                                        // mode true instead of toggling here.
                                        if (!item.isFirstOpen) {//进入手机页设置值
                                            PhoneActivity.starActivity(mContext, true);
                                        } else {
                                            // If the switch is off, the server is asked to enable
                                            // phone verification directly; bindingPhoneFinish then
                                            // reloads the screen's data.
                                            if (!item.isOpen) {//关闭状态，直接通知服务器开启
                                                PhoneBindingModel model = new PhoneBindingModel();
                                                model.setOpen(true);
                                                presenter.bindingPhone(model);
                                            } else {//开启状态，且google验证已开启时，进入手机页关闭
                                                // Turning phone verification off goes through the
                                                // phone screen in mode false.
                                                if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {
                                                    PhoneActivity.starActivity(mContext, false);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            helper.setTextColor(R.id.tv_data_value, ContextCompat.getColor(mContext, R.color.color_999999));
                        } else {//是google安全
                            // Google verification uses the text button, styled red for close and
                            // green for open.
                            tv_data_do1.setVisibility(View.GONE);
                            tv_data_do2.setVisibility(View.VISIBLE);
                            if (item.isOpen) {
                                tv_data_do2.setText(R.string.google_close);
                                tv_data_do2.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff1800));
                                DisplayUtil.setDrawbleRight(mContext, tv_data_do2, R.drawable.ic_arrow_right_red, 10);
                            } else {
                                tv_data_do2.setText(R.string.google_start);
                                tv_data_do2.setTextColor(ContextCompat.getColor(mContext, R.color.color_15e695));
                                DisplayUtil.setDrawbleRight(mContext, tv_data_do2, R.drawable.ic_arrow_right_green, 10);
                            }
                            tv_data_do2.setOnClickListener(v -> {
                                // Closing Google verification is allowed only while phone
                                // verification is on; otherwise a toast explains why it was
                                // refused.
                                if (item.isOpen) {//关闭
                                    if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {//手机安全验证已开启才能关闭google验证
                                        CloseGoogleActivity.startCloseGoogleActivity(mContext);
                                    } else {
                                        ToastUtil.makeShortText(mContext, StringUtil.getString(R.string.not_close_google));
                                    }
                                } else {//开启
                                    OpenGoogleActivity.startCloseGoogleActivity(mContext);
                                }
                            });
                        }
                        break;
                }
            }
        };
    }

    @Override
    public boolean loadMoreEnable() {
        return false;
    }

    @Override
    public boolean refreshEnable() {
        return false;
    }

    @Override
    public void onError(Throwable e) {
        // The no-network view appears only when there is nothing to show; a failure leaves
        // existing rows on screen.
        if (datas == null || datas.size() == 0) {
            showNoNetView();
        }
    }

    @Override
    protected void convertView(BaseViewHolder helper, MultiItemBaseBean item) {

    }

    /**
     * Left empty, so loading happens only through presenter.getData in onResume and
     * bindingPhoneFinish.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected void initNoNteListener() {
        super.initNoNteListener();
        // This calls the empty getData override above.
        getData();
    }

    @Override
    protected void getEvent(Object event) {
        super.getEvent(event);
        // Message types 2, 3, 4 and 6 rebuild the rows from locally stored data without calling
        // setLevel. The seekbar therefore keeps its last level until the next getDataFinish.
        if (event instanceof EventModel) {
            switch (((EventModel) event).getMessageType()) {
                case 2:
                case 3:
                case 4:
                case 6://安全信息有变化，用本地数据刷新列表
                    setData(MultiItemBaseBean.getDataForSafeCenterByLocal());
                    break;
            }
        }
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made in the screens opened from here are
        // picked up.
        presenter.getData();//重新请求服务端数据
    }

    @Override
    public void getDataFinish(List<MultiItemBaseBean> data) {
        // Scores from UserInfo as it stands now, before the rows are replaced.
        setLevel();
        setData(data);
        hideNoNetView();
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    @Override
    public void bindingPhoneFinish() {
        // Refetches so the toggle and the level reflect the new phone verification state.
        presenter.getData();//更新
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
    protected boolean isMul() {
        return true;
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        // Zero spacing between rows.
        return new LinItemDecoration(SizeUtils.dp2px(0), false);
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.gray_f5f5f9);
    }

    @Override
    protected int getItemLayout() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recylerview_title_layout_noneview;
    }

    @Override
    protected int getLayoutManager() {
        // Used together with isMul and getGridLayoutManagerCount; the returned value is passed to
        // the base class as it stands.
        return 1;
    }

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, SafeCenterActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling stops the update listener from touching header views after the screen is
            // gone.
            if (anim != null) {
                anim.cancel();
                anim = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the header views used by the level display: the seekbar, the label, the
     * ConstraintLayout whose constraints are rewritten to move the label, and line5, which anchors
     * the label's right edge. The generated binding class fills these fields, and its unbind nulls
     * them.
     */
    static


    class ViewHolder {
        @BindView(R.id.no_use_view_bg)
        View noUseViewBg;
        @BindView(R.id.seekbar)
        AppCompatSeekBar seekbar;
        @BindView(R.id.c_layout)
        ConstraintLayout c_layout;
        @BindView(R.id.tv_seebar_data)
        TextView tv_seebar_data;
        @BindView(R.id.line5)
        View line5;

        /**
         * Binding needs the inflated header, which must contain every annotated id.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
