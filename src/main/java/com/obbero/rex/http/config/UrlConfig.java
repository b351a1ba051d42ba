/*
 * Constant endpoint addresses for the app's HTTP API. Most entries are relative paths beginning
 * "/v1/api/", grouped by area (account, market data, assets, user settings, banners, orders), and
 * are meant to be joined with BASE_URL. Entries containing a {name} segment are path templates
 * whose segment must be filled in before a request is sent. Several pairs share an identical path
 * string, so the path alone does not say which operation is meant.
 */
package com.obbero.rex.http.config;

public class UrlConfig {

    /**
     * Host prefix with no trailing slash; each relative path below starts with "/", so plain
     * concatenation gives a single separator.
     */
    public static final String BASE_URL = "https://appapi.exchange.example";
    /**
     * Absolute address with its own host and query string, so unlike the paths below it is not
     * joined with BASE_URL.
     */
    public static final String UPDATE_VERSION = "http://api.fir.im/apps/latest/YOUR_FIR_APP_ID?api_token=YOUR_FIR_API_TOKEN";

    public static final String URL_LOGIN = "/v1/api/user/login";//登陆
    public static final String URL_REGISTER = "/v1/api/user/register";//注册
    public static final String URL_PHONE_POST_CODE = "/v1/api/verification/sms";//发送手机验证码
    public static final String URL_PHONE_CODE = "/v1/api/verification/smsLogin";//验证手机验证码
    public static final String URL_EMAIL_POST_CODE = "/v1/api/verification/email";//发送邮箱验证码
    public static final String URL_EMAIL_CODE = "/v1/api/verification/emailLogin";//验证邮箱验证码
    public static final String URL_BINDING_PHONEOREMAIL = "/v1/api/user/binding";//手机号或邮箱绑定
    public static final String URL_GET_INFO = "/v1/api/user/info";//获取用户基本信息
    public static final String URL_FIND_PASSWORD = "/v1/api/user/reset";//找回密码
    public static final String URL_COUNTRY_CODE = "/v1/api/data/country";//获取国家码列表
    /**
     * Same prefix as the asset sub-paths further down, but it is the bare collection path itself.
     */
    public static final String URL_BALANCES_LIST = "/v1/api/assets";//用户账户余额列表

    public static final String URL_COIN_LIST = "/v1/api/data/symbols";//交易行情币种列表
    public static final String URL_COIN_INFO = "/v1/api/data/coinInfo";//所有币种简介
    public static final String URL_TRIMS = "/v1/api/data/trims";//获取交易对校验信息
    public static final String URL_SYMBOLPAIR = "/v1/api/data/symbolPair";//交易对信息
    public static final String URL_HELP_CENTER = "/v1/api/data/helper";//帮助中心
    public static final String URL_NEWS = "/v1/api/data/news";//新闻


    //assets
    public static final String URL_RECHARGEADDRESS = "/v1/api/assets/rechargeAddress";//获取充币地址
    public static final String URL_ASSETS_ADDRESS = "/v1/api/assets/drawAddress";//获取提币地址
    /**
     * Identical to URL_ASSETS_ADDRESS, so the path alone does not tell fetching apart from adding.
     */
    public static final String URL_ADD_ASSETS_ADDRESS = "/v1/api/assets/drawAddress";//添加提币地址
    /**
     * {aid} is a placeholder segment that must be replaced with an address id before use.
     */
    public static final String URL_DELETE_ASSETS_ADDRESS = "/v1/api/assets/drawAddress/{aid}";//删除提币地址
    public static final String URL_ASSETS_STATE = "/v1/api/assets/state";//币种充提币时间
    public static final String URL_CHECK_ADDRESS = "/v1/api/assets/checkAddress";//校验提币地址
    public static final String URL_ASSETS_RECORDS = "/v1/api/assets/records";//充提币记录

    //user
    public static final String URL_KYC_MESSAGE = "/v1/api/user/kyc";//实名认证申请
    public static final String URL_UPLOAD_IMAGES = "/v1/api/upload/kyc";//上传图片
    public static final String URL_UPDATE_LOGIN_PASSWORD = "/v1/api/user/loginPass";//修改登录密码
    public static final String URL_UPDATE_PHONE = "/v1/api/user/mobile";//修改手机号码
    public static final String URL_UPDATE_EMAIL = "/v1/api/user/email";//修改邮箱
    public static final String URL_UPDATEORSETTING_FUNDPASSWORD = "/v1/api/user/capital";//设置或修改资金密码
    public static final String URL_FEEDBACK = "/v1/api/feedback";//反馈列表或新增反馈
    public static final String URL_FEEDBACK_DETAIL = "/v1/api/feedback/{fid}";//反馈详情
    /**
     * Shares the {fid} placeholder with URL_FEEDBACK_DETAIL and adds a trailing segment after it.
     */
    public static final String URL_FEEDBACK_REPLY = "/v1/api/feedback/{fid}/replay";//反馈回复
    public static final String URL_MY_MESSAGE = "/v1/api/message/users";//我的消息
    /**
     * Same string as URL_MY_MESSAGE; only the caller distinguishes reading the list from marking
     * messages read.
     */
    public static final String URL_MESSAGE_READ = "/v1/api/message/users";//消息已读
    public static final String URL_DELETE_MSG = "/v1/api/message/users/{mid}";//删除用户的消息
    public static final String URL_GOOGLE = "/v1/api/security/google";//用户谷歌验证设置
    public static final String URL_PHONE_OPEN = "/v1/api/security/phoneCheck";//用户手机验证设置


    //banner
    public static final String URL_BANNERS = "/v1/api/data/banners";
    public static final String URL_TEST_POST_CODE = "/v1/api/verification/test";//发送测试接口

    //order
    public static final String URL_ORDER_TRADE = "/v1/api/order/trade";//订单交易校验接口
    public static final String URL_CREATE_ORDER = "/v1/api/order";//创建订单
    public static final String URL_ORDERS = "/v1/api/order/orders";//我的委托订单
    public static final String URL_ORDER_DETAIL = "/v1/api/order/orders/{oid}";//我的委托订单详情
    /**
     * Same template as URL_ORDER_DETAIL; {oid} is filled with an order id in both.
     */
    public static final String URL_CANCEL_ORDER = "/v1/api/order/orders/{oid}";//撤销委托订单

}
