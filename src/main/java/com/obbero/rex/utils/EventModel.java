/*
 * Carries one message as an int type code plus an optional payload of type T and a second int. The
 * constants name the type codes that senders pass and receivers compare against getMessageType().
 * Fields are set only in the constructors and there are no setters, so a model never changes after
 * it is built.
 */
package com.obbero.rex.utils;

public class EventModel<T> {
    /**
     * Any int is accepted; the constants below are the named codes.
     */
    private int messageType;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private  T data;
    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    private  int data2;
    /**
     * Each code has its own value; a new code must not reuse one of them, or receivers could not
     * tell the two apart.
     */
    public static final int UPDATE_NAME = 1;
    public static final int UPDATE_EMAIL = 2;
    public static final int UPDATE_PHONE = 3;
    public static final int UPDATE_MONEY_PWD = 4;
    public static final int UPDATE_LOGIN_PWD = 5;
    public static final int UPDATE_GOOGLE = 6;
    public static final int UPDATE_TRANS = 7;
    public static final int UPDATE_ORDER_UPDATE = 8;
    public static final int UPDATE_ORDER_ALL_UPDATE = 9;
    public static final int REGET_ASSET = 10;
    public static final int SELECT_COUNTY_CODE = 11;
    public static final int FEEDBACK = 12;
    public static final int UPDATE_LANGER = 13;
    public static final int UPDATE_HOME = 14;
    public static final int FINGER_EXCHANGE_CHARGE_COIN = 15;
    public static final int FINGER_EXCHANGE_HISTORY_ORDER = 16;
    public static final int FINGER_EXCHANGE_MY_ORDER = 17;
    public static final int FINGER_EXCHANGE_EXCHANGE = 18;
    public static final int ADD_ANSWER = 19;
    public static final int MAIN_UPDATE_POSITION = 20;
    public static final int EXCHANGE_SELECT_MARKET = 21;
    public static final int EXCHANGE_SELECT_MARKET_NO_CON_BUY_OR_SELL_STATUS = 22;
    public static final int EXCHANGE_UNIT = 23;
    public static final int FIND_PASSWORD = 24;
    public static final int FINGER_TOUCH = 25;
    public static final int FEEDBACK_CLOSED_REFRESH = 26;
    public static final int KYC_RE_SUBMIT = 27;
    public static final int HOME_CHANGE_STATUS_BAR_COLOR = 29;
    public static final int HOME_CHANGE_STATUS_BAR_TEXT_IS_DARK = 30;
    //修改主页toobar字体颜色及背景颜色
    public static final int HOME_CHANGE_STATUS_BAR_TITLE_BAR = 31;


    public EventModel(int messageType, T data){
        this.messageType = messageType;
        this.data = data;
    }


    public EventModel(int messageType, T data,int data2){
        this.messageType = messageType;
        this.data = data;
        this.data2 = data2;
    }

    /**
     * For signal-only messages: getData returns null and getData2 returns 0.
     */
    public EventModel(int messageType){
        this.messageType = messageType;
    }
    public int getMessageType() {
        return messageType;
    }

    public T getData() {
        return data;
    }
    public int getData2() {
        return data2;
    }
}
