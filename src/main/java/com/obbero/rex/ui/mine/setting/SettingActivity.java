/*
 * Shows a settings list, fills in each item's value by its bussinessType and reacts to taps on it.
 * getData asks the presenter for the item list and for remote version info. setDataFinish fills in
 * the values before handing the list to the base class, and getUpdateVersionFinish stores the
 * version info and sets isShowPoint. SettingAdapter reads and writes isShowPoint, isOpen and
 * mFingerprintIdentify directly and calls showFingerFragment, so these fields are shared with it.
 * Events reload the list, and a language flag decides whether leaving this screen reopens the home
 * activity.
 */
package com.obbero.rex.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.FirBean;
import com.obbero.rex.bean.MultiItemBaseBean;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.mine.languageunit.LanguageUnitActivity;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.utils.WebViewUtils;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.PublicDialog;
import com.xuelianx.fingerlib.FingerFragment;
import com.xuelianx.fingerlib.FingerprintIdentify;

import java.util.List;

public class SettingActivity extends SwipeLoadMoreActivity<SettingContract.SettingView,
        SettingPresenter, MultiItemBaseBean> implements SettingContract.SettingView {
    FirBean bean;

    @Override
    public SettingPresenter initPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.setting), true,
                R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.white));
        titleBar.setBottomLineVisibile(true);

        // Built here so that setDataFinish and the adapter can ask whether fingerprint hardware
        // exists and whether a fingerprint is registered; the callback ignores its message.
        mFingerprintIdentify = new FingerprintIdentify(mContext.getApplicationContext(), (msg) -> {
        });
    }


    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    private String updateUrl;

    FingerprintIdentify mFingerprintIdentify;
    /**
     * Becomes true only in getUpdateVersionFinish, when the remote version is newer; it decides
     * between the update dialog and the toast, and whether the adapter shows a red dot.
     */
    boolean isShowPoint = false;
    /**
     * Written by SettingAdapter each time it binds the fingerprint row, copying UserInfo's
     * open-finger flag, then passed to showFingerFragment as the state before the tap.
     */
    boolean isOpen = false;
    /**
     * Set from a type-14 event; when true, leaving by the toolbar or the back key reopens the home
     * activity with argument 3 before finishing.
     */
    private boolean isLanguage = false;
    @Override
    protected void initListener() {
        titleBar.setIvLeft1ClickListener(view -> {
            if (isLanguage) {
                Home2Activity.startMainActivity(mContext, 3);
            }
            finish();
        });
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Dispatches on the tapped item's bussinessType; type 2 and any other value do nothing
            // here.
            switch (datas.get(i).bussinessType) {
                case 0:
                    LanguageUnitActivity.startActivity(mContext, 0);

                    break;
                case 1:
                    LanguageUnitActivity.startActivity(mContext, 1);

                    break;
                case 3:
                    // bean is set in the same method that makes isShowPoint true, so the dialog
                    // only runs once version info has arrived.
                    if (isShowPoint) {
                        DialogUtil.showUpdate(mContext, new PublicDialog.PublicClickListener() {
                            @Override
                            public void leftClickListener() {
                            }

                            @Override
                            public void rightClickListener() {
                                WebViewUtils.toWeb(mContext, bean);
                            }
                        }, String.format(LanguageUtils.getString(mContext, R.string.new_version_update), bean.versionShort), bean.changelog);
                    } else {
                        ToastUtil.makeShortText(this, LanguageUtils.getString(mContext, R.string.toast_version_update_last, LanguageUtils.getCurrentLanguageInt()));
                    }
                    break;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; after finish() it returns false, leaving the event
        // marked as not consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (isLanguage) {
            Home2Activity.startMainActivity(mContext, 3);
        }
        finish();
        return false;
    }

    @Override
    protected void getEvent(Object object) {
        super.getEvent(object);
        if (object instanceof EventModel) {
            EventModel eventModel = (EventModel) object;
            switch (eventModel.getMessageType()) {
                // Type 23 only reloads the list; type 14 also stores the language flag and
                // retitles the bar in the current language before reloading.
                case 23:
                    presenter.getData();
                    break;
                case 14:
                    // Type-14 events must carry a non-null Boolean payload, since it is cast and
                    // unboxed here.
                    isLanguage = (Boolean) eventModel.getData();
                    titleBar.setTitle(LanguageUtils.getString(mContext, R.string.setting, LanguageUtils.getCurrentLanguageInt()));
                    presenter.getData();
                    break;
            }
        }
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
    public boolean isUserEvent() {
        return true;
    }

    @Override
    protected void getData() {
        // The list comes back at once from the presenter, while version info arrives later from a
        // network request.
        presenter.getData();
        presenter.getUpdateVersion();
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        return new LinItemDecoration(SizeUtils.dp2px(0), false);
    }

    @Override
    protected int getLayoutManager() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected boolean isMul() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recylerview_title_layout;
    }

    @Override
    protected int getItemLayout() {
        return 0;
    }

    @Override
    protected void convertView(BaseViewHolder helper, MultiItemBaseBean item) {

    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void initAdapter() {
        adapter = new SettingAdapter(this, datas);
    }

    /**
     * isOnt is the switch state before the tap: success stores its opposite and clears the
     * need-finger flag, while error or cancel store isOnt again; each path refreshes the adapter
     * so the toggle icon is redrawn.
     */
    public void showFingerFragment(boolean isOnt) {
        FingerFragment mFingerFragment = new FingerFragment();
        mFingerFragment.show(getFragmentManager(), "fingerFragment");
        mFingerFragment.setmFragmentCallBack(new FingerFragment.Callback() {
            @Override
            public void onSuccess() {
                UserInfo.getInstance().setNeedFinger(false);
                UserInfo.getInstance().setOpenFinger(!isOnt);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                UserInfo.getInstance().setOpenFinger(isOnt);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                UserInfo.getInstance().setOpenFinger(isOnt);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setDataFinish(List<MultiItemBaseBean> list) {

        try {
            // Drops the third item when the device has no fingerprint hardware, and only if the
            // list has more than two items; any exception from the check is swallowed so the list
            // is still shown.
            if (!mFingerprintIdentify.isHardwareEnable() && list.size() > 2) {
                list.remove(2);
            }
        } catch (Exception e) {

        }


        for (int i = 0; i < list.size(); i++) {
            MultiItemBaseBean bean = list.get(i);
            //0 - 语言单位
            switch (bean.bussinessType) {
                case 0:
                    bean.tv_data_value = LanguageUtils.getCurrentLanguage();
                    break;
                case 1:
                    bean.tv_data_value = StringUtil.getCurrency("com.obbero.rexHB_DANWEI");
                    break;
                case 2:

                    break;
                case 3:
                    try {
                        // Shows the installed version name on the type-3 item; if the package
                        // lookup fails, the item keeps the value it was built with.
                        bean.tv_data_value = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Hands the filled list to the base class, which shows it through the adapter.
        setData(list);
    }

    @Override
    public void getUpdateVersionFinish(FirBean bean) {
        this.bean=bean;
        updateUrl = bean.installUrl;
        try {
            // For example, remote version 12 against installed versionCode 11 sets isShowPoint to
            // true, while equal values leave it false; the adapter refresh then draws or skips the
            // red dot.
            isShowPoint = bean.version > mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            adapter.notifyDataSetChanged();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
