/*
 * Holds only static constants: storage and intent keys, default values and the integer or string
 * codes that stand for states and types, with no methods or state beyond them. Constants marked
 * final with a literal value are compile-time constants, so the Java compiler copies them into the
 * classes that use them, and changing one means recompiling those users. Fields marked static but
 * not final, such as the K-line time strings and asset states, can be reassigned at run time by
 * any code. Fields without an access modifier are visible only inside com.obbero.rex.utils.
 */
package com.obbero.rex.utils;

public class Contacts {
    public static final String DEFAULT_MARKET_NAME = "REX/c0ban";
    // 当前币
    public static final String CURRENTCOIN = "currentCoin";
    public static final String CURRENTPOSITION = "currentposition";
    /**
     * Withdrawal states run from 0 to 6 with no gaps.
     */
    public static final int MENTION_NO_PASS = 0;//待审核
    public static final int MENTION_PASS = 1;//审核通过
    public static final int MENTION_PASS_ERROR = 2;//审核拒绝
    public static final int MENTION_PAY = 3;//打币中
    public static final int MENTION_PAY_ERROR = 4;//打币失败
    public static final int MENTION_SUCCESS = 5;//打币完成
    public static final int MENTION_CANCEL = 6;//已撤销

    /**
     * Message codes are 1, 4 and 5, not a contiguous range, so code must not treat them as array
     * indexes.
     */
    public static final int MESSAGE_SYSTEM = 1;//系统公告
    public static final int MESSAGE_SECURITY = 4;//安全公告
    public static final int MESSAGE_VERIFICATION = 5;//实名认证公告

    public static final String JPUSHSTATUS = "jpushstatus";
    public static final String KLINE_WEBVIEW_RESOLUTION_DEFAULT = "1D";//默认k线图类型
    public static final int KLINE_WEBVIEW_CHART_TYPE_DEFAULT = 1;//默认k线图样式
    public static final int KLINE_WEBVIEW_TIME_TAB_POSITION_DEFAULT = 4;//默认k线图类型选中位置
    /**
     * This field is not final, so any code can change the input length limit at run time.
     */
    public static int MAX_INTEGER_LENGTH = 8;//计算器允许输入最大数字长度
    public static String KLINE_TIME_TYPE_1 = "1";
    public static String KLINE_TIME_TYPE_5 = "5";
    public static String KLINE_TIME_TYPE_15 = "15";
    public static String KLINE_TIME_TYPE_30 = "30";
    public static String KLINE_TIME_TYPE_60 = "60";
    public static String KLINE_TIME_TYPE_1D = "1D";
    public static String KLINE_TIME_TYPE_1W = "1W";
    public static String KLINE_TIME_TYPE_1M = "1M";


    public static int KLINE_CHART_TYPE_NORMAL = 1;
    public static int KLINE_CHART_TYPE_FENSHI = 3;

    /**
     * The initializer copies the value "1" once, when the class is initialized, so a later
     * reassignment of KLINE_TIME_TYPE_1 leaves this field unchanged.
     */
    public static String KLINE_TIME_TYPE_NORMAL = KLINE_TIME_TYPE_1;
    public static final int PAGE_SIZE_EXCHANGE = 20;
    public static final String FEN_HAO = ":";
    public static final int LAYOUT_MANAGER_VERTICAL = 1;//一列，默认
    public static final int LAYOUT_MANAGER_GRID = 2;
    public static final int LAYOUT_MANAGER_VERTICAL_COUSTOMER = 3;//自定义的一列

    public static final String TAB_SELECT_POS = "appidtab_select_pos";
    /**
     * sharepreference 相关常量定义区域
     */
    static final String SP_NAME = "language_setting";
    // 选择语言
    static final String TAG_LANGUAGE = "language_select";
    public static final String LANGUAGE_RUN = "com.obbero.rexLANGUAGE_RUN";
    // 中文
    public static final int LANGUAGE_ZH = 0;
    public static final String PRE_NEW_CTIME = "pre_new_ctime";
    // 英文
    public static final int LANGUAGE_EN = 1;
    /**
     * The default is the string "1", while the language codes above are ints. Comparing them needs
     * a conversion, and "1" parses to 1, the same value as LANGUAGE_EN.
     */
    public static final String LANGUAGE_DEFAULT = "1";
    public static final String LANGUAGE_SZH = "zh";
    public static final String LANGUAGE_SEN = "en";
    public static final String LANGUAGE_STRING_CHINA = "\u4e2d\u6587";
    public static final String LANGUAGE_STRING_ENGLISH = "English";
    public static final String JPUSH_PROD = "prod";
    public static final String JPUSH_DEV = "dev";
    /**
     * Not final, so the directory name can be reassigned at run time.
     */
    static String DIR_NAME = "OwnerClient";
    static final String USERINFO = "appid_userinfo";
    static final String ISLOGIN = "isLogin";
    public static final String LOGIN_TYPE = "loginType";//登录验证类型
    /**
     * Here 1 means email and 2 means phone, which is the reverse of the register and find-password
     * codes below. An int from one of these groups must not be read with another group's
     * constants.
     */
    public static final int LOGIN_TYPE_EMAIL = 1;//邮箱
    public static final int LOGIN_TYPE_PHONE = 2;//手机
    static final String USERID = "userId";
    static final String EMAIL = "email";
    static final String COUNTRYCODE = "countryCode";
    static final String TOKEN = "token";
    static final String SHOWNICKNAME = "showNickName";
    static final String BANDEDPHONE = "bandedPhone";
    static final String BANDEDGOOGLE = "bandedGoogle";
    static final String AUTHSTATUS = "authStatus";
    static final String ISFIRSTOPEN = "isFirstOpen";
    static final String PHONE = "phone";
    static final String EXCHANGEVERIFY = "exchangeVerify";
    public static final String EXCHANGEVERIFY_NO = "1";
    public static final String EXCHANGEVERIFY_TWO = "2";
    public static final String EXCHANGEVERIFY_EVERY = "3";
    /**
     * Auth states are strings, and one of them is negative ("-1"). They must be compared with
     * equals rather than ==, because Strings built at run time are not interned.
     */
    public static final String AUTH_STATUS_ING = "0"; //审核中
    public static final String AUTH_STATUS_NO = "-1"; //未认证
    public static final String AUTH_STATUS_TRUE = "1"; //审核通过
    public static final String AUTH_STATUS_FALSE = "2"; //审核未通过
    /**
     * home
     */
    public static final String ISALL = "isAll";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_DATA = "data";
    public static final String INTENT_URL = "url";
    static final String CAPITALPASS = "capitalpass";
    static final String GOOGLEAUTHENTICATORSTATUS = "googleAuthenticatorStatus";
    static final String MOBILEAUTHENTICATORSTATUS = "mobileAuthenticatorStatus";
    static final String ISOPENFINGER = "isOpenFinger";
    public static final String CN = "CN";
    public static final String ER = "ER";
    public static final String JP = "JP";
    public static final String US = "US";
    public static final String KR = "KR";
    // 用户可用状态 0已冻结,1正常
    public static final int USER_EXCSTATUS_FREEZE = 0;
    public static final int USER_EXCSTATUS_NORMAL = 1;
    /* 资产状态 1充值中 2提现中 */
    public static String ASSETS_STATE_CHARGE = "1";
    public static String ASSETS_STATE_MENTION = "2";
    public static final String UPDATE_LOGIN_PSW = "modifyPwd";//修改登录密码
    public static final int POST_CODE_TYPE_LOGIN = 1;//登录type
    public static final int POST_CODE_TYPE_FIND = 2;//忘记密码
    public static final int POST_CODE_TYPE_LOGIN_PSW = 3;//重置登录密码
    public static final int POST_CODE_TYPE_UPDATE_MONEY_PSW = 4;//修改资金密码
    public static final int POST_CODE_TYPE_REGISTER = 5;//注册
    public static final int POST_CODE_TYPE_UPDATE_PHONE = 6;//更改手机
    public static final int POST_CODE_TYPE_OPEN_PHONE = 7;//开启手机验证
    public static final int POST_CODE_TYPE_CLOSE_PHONE = 8;//关闭手机验证
    /**
     * Codes 1 to 12 are contiguous. After them come 15, then 14, then 16, and 13 is not declared
     * here, so these codes are not a dense range in declaration order.
     */
    public static final int POST_CODE_TYPE_MONEY_TIME = 9;//资金密码锁定
    public static final int POST_CODE_TYPE_BINDING_EMAIL = 10;//绑定邮箱
    public static final int POST_CODE_TYPE_BINDING_PHONE = 11;//绑定手机
    public static final int POST_CODE_TYPE_MENTION_COIN = 12;//提币
    public static final int POST_CODE_TYPE_MONEY_PSW = 15;//资金密码
    public static final int POST_CODE_TYPE_UPDATE_EMAIL = 14;//更换邮箱
    public static final int POST_CODE_TYPE_RESET_MONEY_PSW = 16;//重置资金密码
    /**
     * Phone is 1 and email is 2 here, the opposite of LOGIN_TYPE_PHONE and LOGIN_TYPE_EMAIL.
     */
    public static final int REGISTER_TYPE_PHONE = 1;//注册验证类型
    public static final int REGISTER_TYPE_EMAIL = 2;//注册验证类型
    public static final String REGISTER_TYPE = "registerType";//注册验证类型
    public static final int FINGER_ASSET = 0;//生物识别从资产进
    public static final int FINGER_MY = 1;//生物识别从我的进
    public static final String FINGERTOUCH = "fingerTouchType";
    /**
     * Uses the same phone-1, email-2 order as the register codes, not the login codes.
     */
    public static final int FINDPASSWORD_TYPE_PHONE = 1;//找回密码
    public static final int FINDPASSWORD_TYPE_EMAIL = 2;//找回密码
    public static final String FINDPASSWORD_TYPE = "findPasswordType";//找回密码验证类型
    /**
     * 委托列表类型  0我的委托 1全部委托 2历史委托
     */

    public static final int ENTRUST_TYPE_MY_POSITION = 0;
    public static final int ENTRUST_TYPE_ALL_POSITION = 1;
    public static final int ENTRUST_TYPE_HISTORY_POSITION = 2;
    public static final String ENTRUST_TYPE_POSITION = "entrust_type_position";



    /**
     * 其他
     */
    public static final int PAGE_START = 1;
    public static final int PAGE_SIZE = 10;
    public static final int MARKET_60_MIN_SIZE = 60;
    public static final int PAGE_SIZE_DEPH1_ALL = 16;
    /**
     * HALF is exactly half of ALL (16 / 2 = 8), and NONE is 0.
     */
    public static final int PAGE_SIZE_DEPH1_HALF = 8;
    public static final int PAGE_SIZE_DEPH1_NONE = 0;
    /**
     * These recharge codes reuse 0, 1 and 2, which also mean withdrawal pending, passed and
     * rejected. An int carries no type, so mixing up the two groups fails silently.
     */
    public static final int RECHRAGE_NO = 0;//充值审核类型
    public static final int RECHRAGE_SUCCESS = 1;//打币完成
    public static final int RECHRAGE_ERROR = 2;//审核失败
    public static final String HB_DANWEI = "com.obbero.rexHB_DANWEI";
    /**
     * 网络拦截器标记
     */
    // http interceptor
    public static final int NETWORK_INTERCEPTOR_TYPE_LOG = 1;
    public static final int NETWORK_INTERCEPTOR_TYPE_HEADER = 2;
    public static final int NETWORK_INTERCEPTOR_TYPE_PUBLIC_PARAMS = 3;


    /**
     * 交易区域规范
     */
    public static final String ORDER_TYPE_SELL = "SELL";
    public static final String ORDER_TYPE_BUY = "BUY";
    public static final String ORDERS = "orders";
    // order 下单类型
    public static final int ORDER_PRICE_TYPE_LIMIE = 1;
    public static final int ORDER_PRICE_TYPE_MARKET = 2;

    // order 状态
    public static final int ORDER_TYPE_INIT = 0;            // 未提交的订单，本地订单
    public static final int ORDER_TYPE_NEW = 1;             // 未完成订单
    public static final int ORDER_TYPE_FILLED = 2;          // 完成订单
    public static final int ORDER_TYPE_PART_FILLED = 3;     // 部分成交订单
    public static final int ORDER_TYPE_CANCELED = 4;        // 已撤单
    public static final int ORDER_TYPE_PENDING_CANCEL = 5;  // 正在撤单
    public static final int ORDER_TYPE_EXPIRED = 6; // 过期订单

    /**
     * 列表 view type
     */
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;

    /**
     * 市场状态
     */
    public static final int MARKET_STATUS_NORMAL = 1;
    public static final int MARKET_STATUS_PREPARATION = 2;
}
