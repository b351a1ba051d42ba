/*
 * Builds the app's dialogs and pop-up pickers in two styles. The get methods turn bean lists into
 * SelectBean or RecordWindowBean option lists and return a picker the caller must show itself. The
 * show methods set up a PublicDialog and show it at once, with the caller's PublicClickListener
 * (or an empty one) handling button clicks. Most show methods go through showPublicDialog, which
 * falls back to the cancel/sure strings for empty button labels and shows only through the
 * Activity check in checkDialogShow. showPublicDialogNoCancel adds a title and the update flag,
 * blocks cancelling, and calls show() directly.
 */
package com.obbero.rex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obbero.rex.R;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.RechargeAddressBean;
import com.obbero.rex.bean.RecordWindowBean;
import com.obbero.rex.widget.PublicDialog;
import com.obbero.rex.widget.selectpop.HintDialog;
import com.obbero.rex.widget.selectpop.SelectBean;
import com.obbero.rex.widget.selectpop.SelectFromBottomDialog;
import com.obbero.rex.widget.selectpop.SelectMarketPopupwindow;
import com.obbero.rex.widget.selectpop.SelectPopRecordWindow;
import com.obbero.rex.widget.selectpop.SelectPopupwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框工具类
 */

public class DialogUtil {


    //--------------------------------------公共dialog--------------------------------------start
    private static void showPublicDialog(Context context, String content, String leftStr, String rightStr, boolean isSingle, PublicDialog.PublicClickListener publicClickListener) {
        // A new PublicDialog is built on every call and no instance is kept, so each call
        // configures and shows its own dialog.
        PublicDialog publicDialog = new PublicDialog(context, R.style.PublicDialog);
        publicDialog.setSingleBtn(isSingle);
        publicDialog.setContent(content);
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the
        // localized cancel text from R.string.cancel.
        if (!TextUtils.isEmpty(leftStr)) {
            publicDialog.setLeftStr(leftStr);
        } else {
            publicDialog.setLeftStr(ResourceUtil.getContent(context, R.string.cancel));
        }
        // Same fallback for the right button, using R.string.sure.
        if (!TextUtils.isEmpty(rightStr)) {
            publicDialog.setRightStr(rightStr);
        } else {
            publicDialog.setRightStr(ResourceUtil.getContent(context, R.string.sure));
        }
        publicDialog.setPublicClickListener(publicClickListener);
        // The dialog appears only for a live Activity context; any other context builds the dialog
        // and drops it, so nothing is shown.
        checkDialogShow(context, publicDialog);
    }

    /**
     * 选择记录弹窗
     *
     * @param context
     * @param assetBeanList
     * @return
     */
    public static SelectPopRecordWindow getRecord(Activity context, List<BalancesBean.AssetsBean> assetBeanList) {
        // Builds three filter groups in a fixed order (coin, record type, time), each with its
        // first entry preselected, and hands them to the window unshown.
        List<RecordWindowBean> recordWindowBeans = new ArrayList<>();
        List<RecordWindowBean.Bean> beanList = new ArrayList<>();
        // "All" is added first, so index 0 exists and the later get(0) cannot fail even when the
        // asset list is empty or no asset is opened; a null list throws on the loop.
        beanList.add(new RecordWindowBean.Bean(StringUtil.getString(R.string.all)));
        for (BalancesBean.AssetsBean assetBean : assetBeanList) {
            // Only opened assets become options; assets A (opened) and B (not opened) give the
            // options [all, A].
            if (assetBean.isOpened()) {
                beanList.add(new RecordWindowBean.Bean(assetBean.getCoinName()));
            }
        }
        // Preselects "all" so the window opens with no coin filter chosen.
        beanList.get(0).setSelect(true);
        recordWindowBeans.add(new RecordWindowBean(StringUtil.getString(R.string.coin_type), beanList));

        List<RecordWindowBean.Bean> beanList2 = new ArrayList<>();
        // Each type entry carries a second string next to its label: empty for "all", then DEPOSIT
        // and WITHDRAW.
        beanList2.add(new RecordWindowBean.Bean(StringUtil.getString(R.string.all), ""));
        beanList2.add(new RecordWindowBean.Bean(StringUtil.getString(R.string.charge_coin), "DEPOSIT"));
        beanList2.add(new RecordWindowBean.Bean(StringUtil.getString(R.string.mention_coin), "WITHDRAW"));
        beanList2.get(0).setSelect(true);
        recordWindowBeans.add(new RecordWindowBean(StringUtil.getString(R.string.record_type), beanList2));

        List<RecordWindowBean.Bean> beanList3 = new ArrayList<>();
        // Time options come from a string array, each tagged with its 0-based index as a string,
        // so a three-item array gives the values "0", "1" and "2".
        String[] beans = ResourceUtil.getStringArray(context, R.array.pop_select_time);
        for (int i = 0; i < beans.length; i++) {
            beanList3.add(new RecordWindowBean.Bean(beans[i], i + ""));
        }
        // The array must hold at least one item, or get(0) throws IndexOutOfBoundsException.
        beanList3.get(0).setSelect(true);
        recordWindowBeans.add(new RecordWindowBean(StringUtil.getString(R.string.time), beanList3));
        return new SelectPopRecordWindow(context, recordWindowBeans);
    }


    public static HintDialog getHintTips(Context context, String content) {
        // Returns the dialog without showing it; the caller calls show().
        HintDialog selectDialog = new HintDialog(context, R.style.SelectDialog, content);
        return selectDialog;

    }


    /**
     * 选择现货交易盘口Pop
     *
     * @param context
     * @param marketBeanList
     * @return
     */
    public static SelectMarketPopupwindow getTradingOnPop(Activity context, List<MarketBean> marketBeanList, MarketBean marketBean) {
        // One option per market, in list order, with no filtering, so a picked index maps straight
        // back into marketBeanList.
        List<SelectBean> selectBeans = new ArrayList<>();
        for (MarketBean market : marketBeanList) {
            selectBeans.add(new SelectBean(market.getMarketName()));
        }

        SelectMarketPopupwindow popupwindow = new SelectMarketPopupwindow(context, selectBeans);
        // A null marketBean leaves the popup with no current pair marked.
        if (marketBean != null) {
            popupwindow.setCurrentMarketPair(marketBean.getMarketName());
        }

        return popupwindow;

    }


    /**
     * 选择币种Dialog
     *
     * @param context
     * @param rechargeAddressBeanList
     * @return
     */
    public static SelectFromBottomDialog getCoinTypeDialog(Activity context, List<RechargeAddressBean> rechargeAddressBeanList) {
        List<SelectBean> selectBeans = new ArrayList<>();
        for (RechargeAddressBean address : rechargeAddressBeanList) {
            // Only opened coins are listed, each labelled with its symbol and carrying the icon
            // URL from getCoinIcon1.
            if (address.isOpened()){
                SelectBean bean = new SelectBean(address.getSymbol());
                bean.setPicUrl(address.getCoinIcon1());
                selectBeans.add(bean);
            }
        }
        // Coin pickers pass true as the last argument, while the precision and generic pickers
        // below pass false.
        SelectFromBottomDialog selectDialog = new SelectFromBottomDialog(context, R.style.SelectDialog, selectBeans, true);
        return selectDialog;
    }


    /**
     * 选择语言Pop
     *
     * @param context
     * @param selectBeans
     * @return
     */
    public static SelectPopupwindow getSelectLanguagePop(Activity context, List<SelectBean> selectBeans) {
        // Passes the caller's list straight through, with no filtering or preselection here.
        return new SelectPopupwindow(context, selectBeans);
    }

    /**
     * 选择转出币种Dialog
     *
     * @param context
     * @param assetBeanList
     * @return
     */
    public static SelectFromBottomDialog getCoinTypeDialog3(Activity context, List<BalancesBean.AssetsBean> assetBeanList) {
        List<SelectBean> selectBeans = new ArrayList<>();
        // Same rule as getCoinTypeDialog, but taken from balance assets: only opened assets,
        // labelled with getCoinName.
        for (BalancesBean.AssetsBean asset : assetBeanList) {
            if(asset.isOpened()){
                SelectBean bean = new SelectBean(asset.getCoinName());
                bean.setPicUrl(asset.getCoinIcon1());
                selectBeans.add(bean);
            }
        }
        SelectFromBottomDialog selectDialog = new SelectFromBottomDialog(context, R.style.SelectDialog, selectBeans, true);
        return selectDialog;
    }

    /**
     * 选择转出币种Dialog
     *
     * @param context
     * @param assetBeanList
     * @return
     */
    public static SelectFromBottomDialog getCoinTypeDialog2(Activity context, List<BalancesBean.AssetsBean> assetBeanList) {
        List<SelectBean> selectBeans = new ArrayList<>();
        // Builds exactly the same options from the same input as getCoinTypeDialog3.
        for (BalancesBean.AssetsBean asset : assetBeanList) {
            if(asset.isOpened()){
                SelectBean bean = new SelectBean(asset.getCoinName());
                bean.setPicUrl(asset.getCoinIcon1());
                selectBeans.add(bean);
            }
        }
        SelectFromBottomDialog selectDialog = new SelectFromBottomDialog(context, R.style.SelectDialog, selectBeans, true);
        return selectDialog;
    }



    /**
     * 选择交易精度Dialog
     *
     * @param context
     * @param depthsList
     * @return
     */
    public static SelectFromBottomDialog getExchangeDecimalsDialog(Activity context, List<MarketBean.Depths> depthsList) {
        List<SelectBean> selectBeans = new ArrayList<>();
        // One option per depth in list order, labelled by getName; since nothing is filtered, the
        // picked index is the index in depthsList.
        for (MarketBean.Depths depths:depthsList){
            selectBeans.add(new SelectBean(depths.getName()));
        }
        return new SelectFromBottomDialog(context, R.style.SelectDialog, selectBeans,false);
    }


    /**
     * 对话框
     *
     * @param context
     * @param type
     * @return
     */
    public static SelectFromBottomDialog getBottomDialog(Activity context, int type) {
        List<SelectBean> dataList = new ArrayList<>();
        String[] strings;
        // Both values of type load R.array.dialog_select_feedback, so the list is the same
        // whatever type is passed.
        if (type == 0) {

            strings = ResourceUtil.getStringArray(context, R.array.dialog_select_feedback);
        } else {
            strings = ResourceUtil.getStringArray(context, R.array.dialog_select_feedback);
        }
        for (int i = 0; i < strings.length; i++) {
            // Values are 1-based strings, so the first entry gets "1" and the second "2", unlike
            // the 0-based time values in getRecord.
            dataList.add(new SelectBean(strings[i], "" + (i + 1)));
        }
        return getBottomDialog(context, dataList);
    }

    /**
     * 获取alertDialog
     *
     * @param context
     * @param dataList
     * @return
     */
    public static SelectFromBottomDialog getBottomDialog(Activity context, List<SelectBean> dataList) {
        // Returns the dialog unshown, with false as the last flag.
        SelectFromBottomDialog selectDialog = new SelectFromBottomDialog(context, R.style.SelectDialog, dataList,false);
        return selectDialog;
    }


    /**
     * 资金密码未设置
     *
     * @param context
     * @param publicClickListener
     */
    public static void showSetFundPasswordDialog(Context context, PublicDialog.PublicClickListener publicClickListener) {
        // Passes explicit cancel and setting labels, so the empty-label defaults in
        // showPublicDialog apply only if these resources resolve to empty text.
        showPublicDialog(context, ResourceUtil.getContent(context,R.string.please_set_the_fund_password_first2), ResourceUtil.getContent(context, R.string.cancel), ResourceUtil.getContent(context, R.string.setting), false, publicClickListener);
    }

    /**
     * KYC未识别
     *
     * @param context
     * @param publicClickListener
     */
    public static void showKycDialog(Context context, PublicDialog.PublicClickListener publicClickListener) {
        showPublicDialog(context, ResourceUtil.getContent(context, R.string.please_start_key), ResourceUtil.getContent(context, R.string.cancel), ResourceUtil.getContent(context, R.string.setting), false, publicClickListener);
    }

    /**
     * 指纹设置,是否设置支付密码
     *
     * @param context
     * @param publicClickListener
     */
    public static void showPswDialog(Context context, PublicDialog.PublicClickListener publicClickListener) {
        showPublicDialog(context, ResourceUtil.getContent(context, R.string.please_setting_finger), ResourceUtil.getContent(context, R.string.cancel), ResourceUtil.getContent(context, R.string.psw_login), false, publicClickListener);
    }

    /**
     * 注册成功是否开启手机验证
     *
     * @param context
     * @param publicClickListener
     */
    public static void showEmailRegister(Context context, PublicDialog.PublicClickListener publicClickListener) {
        // Uses the non-cancelable variant with isUpdate false: it has a title, the back key cannot
        // dismiss it, and it shows without the Activity check.
        showPublicDialogNoCancel(false, context, ResourceUtil.getContent(context, R.string.register_success), ResourceUtil.getContent(context, R.string.email_register_msg), ResourceUtil.getContent(context, R.string.dialog_phone), ResourceUtil.getContent(context, R.string.dialog_google), false, publicClickListener);
    }

    /**
     * 是否未设置手机号与谷歌
     *
     * @param context
     * @param publicClickListener
     */
    public static void showNoSet(Context context, PublicDialog.PublicClickListener publicClickListener) {
        // Same message and button labels as showEmailRegister, but with no title and through the
        // cancelable, Activity-checked path.
        showPublicDialog(context, ResourceUtil.getContent(context, R.string.email_register_msg), ResourceUtil.getContent(context, R.string.dialog_phone), ResourceUtil.getContent(context, R.string.dialog_google), false, publicClickListener);
    }

    //删除地址提示
    public static void showDeleteAddressDialog(Context context, PublicDialog.PublicClickListener publicClickListener) {
        showPublicDialog(context, ResourceUtil.getContent(context, R.string.delete_address_msg), ResourceUtil.getContent(context, R.string.cancel), ResourceUtil.getContent(context, R.string.sure), false, publicClickListener);
    }


    /**
     * 升级提醒
     *
     * @param context
     * @param publicClickListener
     */
    public static void showUpdate(Context context, PublicDialog.PublicClickListener publicClickListener, String title, String content) {
        // Labels are resolved through LanguageUtils for the current language index instead of
        // ResourceUtil; this is the only call here that passes isUpdate as true.
        showPublicDialogNoCancel(true, context, title, content, LanguageUtils.getString(context, R.string.later, LanguageUtils.getCurrentLanguageInt()), LanguageUtils.getString(context, R.string.update_now, LanguageUtils.getCurrentLanguageInt()), false, publicClickListener);
    }

    /**
     * 退出登录提醒
     *
     * @param context
     * @param publicClickListener
     */
    public static void showExitDialog(Context context, PublicDialog.PublicClickListener publicClickListener) {
        showPublicDialog(context, ResourceUtil.getContent(context, R.string.exit_login_sure), ResourceUtil.getContent(context, R.string.cancel), ResourceUtil.getContent(context, R.string.sure), false, publicClickListener);
    }

    /**
     * 订单取消弹窗
     *
     * @param context
     * @param publicClickListener
     */
    public static void showOrderCancelDialog(Context context, PublicDialog.PublicClickListener publicClickListener) {
        showPublicDialog(context, ResourceUtil.getContent(context, R.string.order_cancel), ResourceUtil.getContent(context, R.string.cancel), ResourceUtil.getContent(context, R.string.sure), false, publicClickListener);
    }

    /**
     * 通知开启弹窗
     */
    public static void showNotificationDialog(Context context,PublicDialog.PublicClickListener publicClickListener){
        // Texts come from StringUtil.getString, which takes no context, unlike the other show
        // methods.
        showPublicDialogNoCancel(false, context, StringUtil.getString(R.string.notification_title),
                StringUtil.getString(R.string.notification_msg),
                StringUtil.getString(R.string.set_later),
                StringUtil.getString(R.string.open), false, publicClickListener);
    }



    /**
     * 设置dialog全屏
     *
     * @param dialog        dialog
     * @param isFullWidth   是否充满width
     * @param isFullHeigth  是否充满height
     */
    public static void setFullDialog(Dialog dialog, boolean isFullWidth, boolean isFullHeigth) {
        // Nothing happens when the dialog has no window.
        Window window = dialog.getWindow();
        if (window != null) {
            // Only the attribute object from getAttributes is changed here; a false flag leaves
            // that dimension as it was.
            WindowManager.LayoutParams params = window.getAttributes();
            if (isFullWidth) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (isFullHeigth) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }


    /**
     * @param title  标题
     * @param leftStr  左侧button 内容
     * @param rightStr 右侧button 内容
     * @param isSingle 是否是单选button
     *                Dialog不可取消
     */
    private static void showPublicDialogNoCancel(boolean isUpdate, Context context, String title, String content, String leftStr, String rightStr, boolean isSingle, PublicDialog.PublicClickListener publicClickListener) {
        // Unlike showPublicDialog, this path calls show() directly, with no check that the context
        // is a live Activity.
        PublicDialog publicDialog = new PublicDialog(context, R.style.PublicDialog);
        publicDialog.setTvTitle(title);
        publicDialog.setSingleBtn(isSingle);
        publicDialog.setContent(content);
        // Passes isUpdate to the dialog through getIsUpdate.
        publicDialog.getIsUpdate(isUpdate);
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog,
        // leaving the buttons as the way to close it.
        publicDialog.setCancelable(false);
        if (!TextUtils.isEmpty(leftStr)) {
            publicDialog.setLeftStr(leftStr);
        } else {
            publicDialog.setLeftStr(ResourceUtil.getContent(context, R.string.cancel));
        }
        if (!TextUtils.isEmpty(rightStr)) {
            publicDialog.setRightStr(rightStr);
        } else {
            publicDialog.setRightStr(ResourceUtil.getContent(context, R.string.sure));
        }
        publicDialog.setPublicClickListener(publicClickListener);
        publicDialog.show();
    }
    //--------------------------------------公共dialog--------------------------------------end


//--------------------------------------系统dialog--------------------------------------start

    /**
     * 提币冻结提示
     *
     * @param context
     */
    public static void showWithdrawFreeze(Context context) {
        // One-button notice with a message resolved through LanguageUtils; only the left label is
        // set.
        PublicDialog publicDialog = new PublicDialog(context, R.style.PublicDialog);
        publicDialog.setSingleBtn(true);
        publicDialog.setContent(LanguageUtils.getString(context, R.string.Freeze_withdraw));
        String okStr = LanguageUtils.getString(context, R.string.sure);
        // If the resolved text is empty, the left label keeps whatever PublicDialog uses by
        // default.
        if (!TextUtils.isEmpty(okStr)) {
            publicDialog.setLeftStr(okStr);
        }
        // Both handlers are empty, so clicks run no app code here.
        publicDialog.setPublicClickListener(new PublicDialog.PublicClickListener() {
            @Override
            public void leftClickListener() {

            }

            @Override
            public void rightClickListener() {

            }
        });
        checkDialogShow(context, publicDialog);
    }


    /**
     * 未设置指纹密码
     *
     * @param context
     */
    public static void showFinger(Context context, PublicDialog.PublicClickListener publicClickListener) {
        // Same one-button form as showWithdrawFreeze, but with the know label and a listener
        // supplied by the caller.
        PublicDialog publicDialog = new PublicDialog(context, R.style.PublicDialog);
        publicDialog.setSingleBtn(true);
        publicDialog.setContent(LanguageUtils.getString(context, R.string.please_set_xt_zw));
        String okStr = LanguageUtils.getString(context, R.string.know);
        if (!TextUtils.isEmpty(okStr)) {
            publicDialog.setLeftStr(okStr);
        }
        publicDialog.setPublicClickListener(publicClickListener);
        checkDialogShow(context, publicDialog);
    }

    private static void checkDialogShow(Context context, Dialog dialog) {
        // instanceof is false for null and for non-Activity contexts, so those skip show();
        // isFinishing skips an Activity that is going away, where showing can fail with a
        // window-token error.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public static void showFreezeDialog(Context context) {
        PublicDialog publicDialog = new PublicDialog(context, R.style.PublicDialog);
        publicDialog.setSingleBtn(true);
        // Texts come from context.getString rather than LanguageUtils, so they follow the locale
        // of the given context.
        publicDialog.setContent(context.getString(R.string.exchange_freeze));
        String okStr = context.getString(R.string.sure);
        if (!TextUtils.isEmpty(okStr)) {
            publicDialog.setLeftStr(okStr);
        }
        publicDialog.setPublicClickListener(new PublicDialog.PublicClickListener() {
            @Override
            public void leftClickListener() {

            }

            @Override
            public void rightClickListener() {

            }
        });
        checkDialogShow(context, publicDialog);
    }


    public static void showCloseGooglePhoneDialog(Context context, String saveStatus) {
        // Uses the SelectDialog style instead of PublicDialog, and shows the caller's text as is
        // in a one-button notice.
        PublicDialog publicDialog = new PublicDialog(context, R.style.SelectDialog);
        publicDialog.setSingleBtn(true);
        publicDialog.setContent(saveStatus);
        String okStr = context.getString(R.string.sure);
        if (!TextUtils.isEmpty(okStr)) {
            publicDialog.setLeftStr(okStr);
        }
        publicDialog.setPublicClickListener(new PublicDialog.PublicClickListener() {
            @Override
            public void leftClickListener() {

            }

            @Override
            public void rightClickListener() {

            }
        });
        checkDialogShow(context, publicDialog);
    }

}
