/*
 * Builds the row models for a security-center list and a settings list, each row carrying a layout
 * type that a multi-type adapter reads through getItemType. The two security-center builders
 * produce the same eight-row layout: one takes a LoginBean and first copies its account fields
 * into the UserInfo singleton, and the other later rebuilds the rows from those saved UserInfo
 * values. Rows are grouped by type: 0 for plain key/value rows, 1 for the transaction-verification
 * row, and 2 for the two-factor switch rows. The settings builder tags each row with bussinessType
 * so a click handler can tell rows apart without relying on position.
 */
package com.obbero.rex.bean;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obbero.rex.R;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MultiItemBaseBean implements MultiItemEntity {
    //多布局的类型
    public int type;
    /**
     * Section title; every row in one section gets the same header string so the adapter can group
     * them.
     */
    public String header;
    /**
     * Left-hand label of the row, except in the transaction-verification row, where it holds the
     * chosen verification mode text.
     */
    public String tv_data_key;
    /**
     * Action text shown on the row, such as bind, change or setting; an empty string means no
     * action, and the two-factor rows carry the literal "Switch".
     */
    public String tv_data_do;
    /**
     * Right-hand value text, for example a masked password, a formatted phone number or a status
     * word.
     */
    public String tv_data_value;
    public boolean isOpen;//某些开关是否打开
    public boolean isFirstOpen;//某些列表第一个是否打开
    public String time;
    public String data;
    public String name;
    /**
     * Row tag used only by getDataForSetting: 0 language, 1 pricing currency, 2 fingerprint
     * unlock, 3 version update.
     */
    public int bussinessType;
    /**
     * Distinguishes the two two-factor rows: true for the phone row, false for the Google
     * authenticator row.
     */
    public boolean isPhoneOrGoogle;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * 安全中心的数据 同时把用户信息保存到本地
     */
    public static List<MultiItemBaseBean> getDataForSafeCenter(LoginBean bean) {
        //保存用户信息到本地
        UserInfo.getInstance().setPhone(bean.getMobileNumber());
        // Every account field is saved before any row is built, so getDataForSafeCenterByLocal can
        // later rebuild this list from UserInfo alone.
        UserInfo.getInstance().setEmail(bean.getEmail());
        UserInfo.getInstance().setShowNickName(bean.getNickName());
        UserInfo.getInstance().setExchangeVerify(bean.getExchangeVerify());
        UserInfo.getInstance().setGoogleAuthenticatorStatus(bean.getGoogleAuthenticatorStatus());
        UserInfo.getInstance().setMobileAuthenticatorStatus(bean.getMobileAuthenticatorStatus());
        UserInfo.getInstance().setCapitalPass(bean.isCapitalPass());
        UserInfo.getInstance().setUserId(bean.getUid());
        UserInfo.getInstance().setCountryCode(bean.getCountryCode());
        UserInfo.getInstance().setToken(bean.getToken());
        UserInfo.getInstance().setAuthStatus(bean.getAuthStatus());
        // Row order is fixed: phone, email, login password, fund password and identity
        // verification, then transaction verification, then phone and Google two-factor switches.
        List<MultiItemBaseBean> beans = new ArrayList<>();
        MultiItemBaseBean bean2;
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        // A null or empty number gives bind/no_bind; otherwise the value is the country code, a
        // space, and the number passed through StringUtil.getPhone.
        bean2.tv_data_do = StringUtils.isEmpty(bean.getMobileNumber()) ? StringUtil.getString(R.string.bind) : StringUtil.getString(R.string.change);
        bean2.tv_data_key = StringUtil.getString(R.string.phone);
        bean2.tv_data_value = StringUtils.isEmpty(bean.getMobileNumber()) ? StringUtil.getString(R.string.no_bind) : bean.getCountryCode() + " " + StringUtil.getPhone(bean.getMobileNumber());
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        bean2.tv_data_do = StringUtils.isEmpty(bean.getEmail()) ? StringUtil.getString(R.string.bind) : StringUtil.getString(R.string.change);
        bean2.tv_data_key = StringUtil.getString(R.string.email);
        bean2.tv_data_value = StringUtils.isEmpty(bean.getEmail()) ? StringUtil.getString(R.string.no_bind) : bean.getEmail();
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        // The login-password row is driven by UserInfo.isLogin rather than by any field of the
        // passed bean.
        bean2.tv_data_do = UserInfo.getInstance().isLogin() ? StringUtil.getString(R.string.change) : StringUtil.getString(R.string.setting);
        bean2.tv_data_key = StringUtil.getString(R.string.login_password2);
        //登录密码
        bean2.tv_data_value = UserInfo.getInstance().isLogin() ? "********" : StringUtil.getString(R.string.no_setting);
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        // With a fund password the action reads reset here, while the transaction-verification row
        // below uses change for the same state.
        bean2.tv_data_do = bean.isCapitalPass() ? StringUtil.getString(R.string.reset) : StringUtil.getString(R.string.setting);
        bean2.tv_data_key = StringUtil.getString(R.string.fund_psw2);
        //资金密码
        bean2.tv_data_value = bean.isCapitalPass() ? "********" : StringUtil.getString(R.string.no_setting);
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        bean2.tv_data_do = "";
        bean2.tv_data_key = StringUtil.getString(R.string.kyc_sure);
        // Status codes "-1", "0", "1" and "2" map to pending, under review, certified and failed;
        // any other code also shows pending.
        switch (bean.getAuthStatus()) {
            case "-1":
                //待认证
                bean2.tv_data_value = StringUtil.getString(R.string.pending_verification);
                break;
            case "0":
                //审核中
                bean2.tv_data_value = StringUtil.getString(R.string.under_review);
                break;
            case "1":
                //已认证
                bean2.tv_data_value = StringUtil.getString(R.string.certified);
                break;
            case "2":
                //审核失败
                bean2.tv_data_value = StringUtil.getString(R.string.audit_failure);
                break;
            default:
                bean2.tv_data_value = StringUtil.getString(R.string.pending_verification);
                break;
        }
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 1;
        bean2.header = StringUtil.getString(R.string.transaction_verification);
        bean2.tv_data_do = bean.isCapitalPass() ? StringUtil.getString(R.string.change) : StringUtil.getString(R.string.setting);
        // A switch on a null String throws NullPointerException, so a null or empty value is
        // replaced with "" on the bean, which then falls to the default branch; UserInfo already
        // holds the original value.
        if (StringUtils.isEmpty(bean.getExchangeVerify())) {
            bean.setExchangeVerify("");
        }
        // Without a fund password every mode shows no_setting; for example mode "2" with
        // isCapitalPass false gives no_setting, and with it true gives the two-hour wording.
        switch (bean.getExchangeVerify()) {
            case "1":
                //交易时不用输入资金密码
                bean2.tv_data_key = bean.isCapitalPass() ? StringUtil.getString(R.string.not_input_fund_password) : StringUtil.getString(R.string.no_setting);
                break;
            case "2":
                //2小时内不用输入资金密码
                bean2.tv_data_key = bean.isCapitalPass() ? StringUtil.getString(R.string.two_hours_time_fund_password) : StringUtil.getString(R.string.no_setting);
                break;
            case "3":
            default:
                //每次交易均要输入资金密码
                bean2.tv_data_key = bean.isCapitalPass() ? StringUtil.getString(R.string.every_time_fund_password) : StringUtil.getString(R.string.no_setting);
                break;
        }
        bean2.tv_data_value = StringUtil.getString(R.string.money_pwd_num);
        beans.add(bean2);
        //二次验证
        bean2 = new MultiItemBaseBean();
        bean2.type = 2;
        bean2.header = StringUtil.getString(R.string.two_verification);
        bean2.tv_data_do = "Switch";
        bean2.tv_data_key = StringUtil.getString(R.string.phone_verification);
        bean2.tv_data_value = StringUtil.getString(R.string.raise_settings);
        bean2.isPhoneOrGoogle = true;
        // The switch shows on only when the status is exactly 1; isFirstOpen records whether the
        // phone is bound.
        bean2.isOpen = bean.getMobileAuthenticatorStatus() == 1;
        bean2.isFirstOpen = bean.isBandedPhone();
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 2;
        bean2.header = StringUtil.getString(R.string.two_verification);
        bean2.tv_data_do = "Switch";
        bean2.tv_data_key = StringUtil.getString(R.string.google_authenticator);
        bean2.tv_data_value = StringUtil.getString(R.string.raise_settings);
        // Same rule as the phone row, using the Google authenticator status and binding flag.
        bean2.isOpen = bean.getGoogleAuthenticatorStatus() == 1;
        bean2.isFirstOpen = bean.isBandedGoogle();
        bean2.isPhoneOrGoogle = false;
        beans.add(bean2);
        return beans;
    }

    /**
     * 本地化获取安全中心的信息
     */
    public static List<MultiItemBaseBean> getDataForSafeCenterByLocal() {
        // Reads only UserInfo, so the rows reflect whatever getDataForSafeCenter last saved; the
        // masks here are six asterisks rather than eight.
        List<MultiItemBaseBean> beans = new ArrayList<>();
        MultiItemBaseBean bean2;
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        bean2.tv_data_do = StringUtils.isEmpty(UserInfo.getInstance().getPhone()) ? StringUtil.getString(R.string.bind) : StringUtil.getString(R.string.change);
        bean2.tv_data_key = StringUtil.getString(R.string.phone);
        bean2.tv_data_value = StringUtils.isEmpty(UserInfo.getInstance().getPhone()) ? StringUtil.getString(R.string.no_bind) : UserInfo.getInstance().getCountryCode() + " " + StringUtil.getPhone(UserInfo.getInstance().getPhone());
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        bean2.tv_data_do = StringUtils.isEmpty(UserInfo.getInstance().getEmail()) ? StringUtil.getString(R.string.bind) : StringUtil.getString(R.string.change);
        bean2.tv_data_key = StringUtil.getString(R.string.email);
        // Unlike the server-based builder, the saved email is passed through StringUtil.getEmail
        // before display.
        bean2.tv_data_value = StringUtils.isEmpty(UserInfo.getInstance().getEmail()) ? StringUtil.getString(R.string.no_bind) : StringUtil.getEmail(UserInfo.getInstance().getEmail());
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        bean2.tv_data_do = UserInfo.getInstance().isLogin() ? StringUtil.getString(R.string.change) : StringUtil.getString(R.string.setting);
        bean2.tv_data_key = StringUtil.getString(R.string.login_password2);
        //登录密码
        bean2.tv_data_value = UserInfo.getInstance().isLogin() ? "******" : StringUtil.getString(R.string.no_setting);
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        bean2.tv_data_do = UserInfo.getInstance().isCapitalPass() ? StringUtil.getString(R.string.reset) : StringUtil.getString(R.string.setting);
        bean2.tv_data_key = StringUtil.getString(R.string.fund_psw2);
        //资金密码
        bean2.tv_data_value = UserInfo.getInstance().isCapitalPass() ? "******" : StringUtil.getString(R.string.no_setting);
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 0;
        bean2.header = StringUtil.getString(R.string.safe_setting);
        bean2.tv_data_do = "";
        bean2.tv_data_key = StringUtil.getString(R.string.kyc_sure);
        // Same status mapping as getDataForSafeCenter: unknown codes fall to pending.
        switch (UserInfo.getInstance().getAuthStatus()) {
            case "-1":
                //待认证
                bean2.tv_data_value = StringUtil.getString(R.string.pending_verification);
                break;
            case "0":
                //审核中
                bean2.tv_data_value = StringUtil.getString(R.string.under_review);
                break;
            case "1":
                //已认证
                bean2.tv_data_value = StringUtil.getString(R.string.certified);
                break;
            case "2":
                //审核失败
                bean2.tv_data_value = StringUtil.getString(R.string.audit_failure);
                break;
            default:
                bean2.tv_data_value = StringUtil.getString(R.string.pending_verification);
                break;
        }
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 1;
        bean2.header = StringUtil.getString(R.string.transaction_verification);
        bean2.tv_data_do = UserInfo.getInstance().isCapitalPass() ? StringUtil.getString(R.string.change) : StringUtil.getString(R.string.setting);
        // Modes "1" and "2" have their own wording; "3" and any other value share the every-time
        // wording, and all become no_setting without a fund password.
        switch (UserInfo.getInstance().getExchangeVerify()) {
            case "1":
                //交易时不用输入资金密码
                bean2.tv_data_key = UserInfo.getInstance().isCapitalPass() ? StringUtil.getString(R.string.not_input_fund_password) : StringUtil.getString(R.string.no_setting);
                break;
            case "2":
                //2小时内不用输入资金密码
                bean2.tv_data_key = UserInfo.getInstance().isCapitalPass() ? StringUtil.getString(R.string.two_hours_time_fund_password) : StringUtil.getString(R.string.no_setting);
                break;
            case "3":
            default:
                //每次交易均要输入资金密码
                bean2.tv_data_key = UserInfo.getInstance().isCapitalPass() ? StringUtil.getString(R.string.every_time_fund_password) : StringUtil.getString(R.string.no_setting);
                break;
        }
        bean2.tv_data_value = StringUtil.getString(R.string.money_pwd_num);
        beans.add(bean2);
        //二次验证
        bean2 = new MultiItemBaseBean();
        bean2.type = 2;
        bean2.header = StringUtil.getString(R.string.two_verification);
        bean2.tv_data_do = "Switch";
        bean2.tv_data_key = StringUtil.getString(R.string.phone_verification);
        bean2.tv_data_value = StringUtil.getString(R.string.raise_settings);
        bean2.isPhoneOrGoogle = true;
        // isOpen is true only for a saved status of exactly 1.
        bean2.isOpen = UserInfo.getInstance().getMobileAuthenticatorStatus() == 1;
        bean2.isFirstOpen = UserInfo.getInstance().isBandedPhone();
        beans.add(bean2);
        bean2 = new MultiItemBaseBean();
        bean2.type = 2;
        bean2.header = StringUtil.getString(R.string.two_verification);
        bean2.tv_data_do = "Switch";
        bean2.tv_data_key = StringUtil.getString(R.string.google_authenticator);
        bean2.tv_data_value = StringUtil.getString(R.string.raise_settings);
        bean2.isOpen = UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1;
        bean2.isFirstOpen = UserInfo.getInstance().isBandedGoogle();
        bean2.isPhoneOrGoogle = false;
        beans.add(bean2);
        return beans;
    }

    //设置界面的集合
    public static List<MultiItemBaseBean> getDataForSetting() {
        // At most four rows; the update row is the only conditional one.
        List<MultiItemBaseBean> beans = new ArrayList<>();
        //语言设置
        MultiItemBaseBean bean = new MultiItemBaseBean();
        bean.type = 0;
        // Any current language other than "中文" is displayed as "English".
        String language = !"中文".equals(LanguageUtils.getCurrentLanguage()) ? "English" : "中文";
        // Labels use LanguageUtils.getString with the current language index instead of
        // StringUtil.getString used by the security-center builders.
        bean.tv_data_key = LanguageUtils.getString(AppContext.instance, R.string.language_change, LanguageUtils.getCurrentLanguageInt());
        bean.tv_data_value = language;
        bean.isOpen = false;
        bean.bussinessType = 0;
        beans.add(bean);
        //计价单位设置
        bean = new MultiItemBaseBean();
        bean.type = 0;
        bean.tv_data_key = LanguageUtils.getString(AppContext.instance, R.string.price_method, LanguageUtils.getCurrentLanguageInt());
        // The displayed currency comes from StringUtil.getCurrency with this fixed key.
        bean.tv_data_value = StringUtil.getCurrency("com.obbero.rexHB_DANWEI");
        bean.isOpen = false;
        bean.bussinessType = 1;
        beans.add(bean);
        //指纹解锁
        bean = new MultiItemBaseBean();
        // Type 1 selects the fingerprint layout; isOpen is left at its default of false.
        bean.type = 1;
        bean.tv_data_key = LanguageUtils.getString(AppContext.instance, R.string.finger_unlock, LanguageUtils.getCurrentLanguageInt());
        bean.tv_data_value = LanguageUtils.getString(AppContext.instance, R.string.use_finger_login, LanguageUtils.getCurrentLanguageInt());
        bean.bussinessType = 2;
        beans.add(bean);
        //apk版的话就开放更新版本
        if (!"com.obbero.rex".toLowerCase().contains("google")) {
            bean = new MultiItemBaseBean();
            bean.type = 2;
            bean.tv_data_key = LanguageUtils.getString(AppContext.instance, R.string.updater_version, LanguageUtils.getCurrentLanguageInt());
            bean.tv_data_value = "";
            bean.isOpen = true;
            bean.bussinessType = 3;
            beans.add(bean);
        }
        return beans;
    }
}
