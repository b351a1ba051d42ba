/*
 * A single option for the selection popups. It carries a display title plus optional text colours,
 * a left drawable number, a picture URL, a type code, a value and a selected flag. Each
 * constructor fills only the fields its arguments cover, and sets both colours to the isDefault
 * marker unless colours are given. Static factories build fixed option lists with titles taken
 * from string resources.
 */
package com.obbero.rex.widget.selectpop;

import com.obbero.rex.R;
import com.obbero.rex.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectBean {
    private String title;
    private int textColorNormal;
    private int textColorSelect;
    /**
     * 标识不需要特色处理时
     */
    public static int isDefault = -1;
    private String value;
    private boolean isSelect;
    private int drawableLeft;
    private String picUrl;
    private String type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getDrawableLeft() {
        return drawableLeft;
    }

    public void setDrawableLeft(int drawableLeft) {
        this.drawableLeft = drawableLeft;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public SelectBean(String title) {
        this.title = title;
        this.textColorNormal = isDefault;
        this.textColorSelect = isDefault;
    }

    /**
     * These are ARGB ints that SelectMarketPopupwindow passes straight to setTextColor, not
     * resource ids.
     */
    public SelectBean(String title, int textColorNormal, int textColorSelect) {
        this.title = title;
        this.textColorNormal = textColorNormal;
        this.textColorSelect = textColorSelect;
    }


    public SelectBean(String title, String type) {
        this.title = title;
        this.type = type;
        this.textColorNormal = isDefault;
        this.textColorSelect = isDefault;
    }

    public SelectBean(String title, int drawableLeft) {
        this.title = title;
        this.textColorNormal = isDefault;
        this.textColorSelect = isDefault;
        this.drawableLeft = drawableLeft;
    }

    public SelectBean(String title, String type, int drawableLeft) {
        this.title = title;
        this.type = type;
        this.textColorNormal = isDefault;
        this.textColorSelect = isDefault;
        this.drawableLeft = drawableLeft;
        // The type decides the value: "CN" gives "CN", "EN" gives "US", and any other type leaves
        // value null. type must not be null, since equals is called on it.
        if (type.equals("CN")){
            this.value = "CN";
        }else if (type.equals("EN")){
            this.value = "US";
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTextColorNormal() {
        return textColorNormal;
    }

    public void setTextColorNormal(int textColorNormal) {
        this.textColorNormal = textColorNormal;
    }

    public int getTextColorSelect() {
        return textColorSelect;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTextColorSelect(int textColorSelect) {
        this.textColorSelect = textColorSelect;
    }


    /**
     * KYC证件列表
     */
    public static List<SelectBean> getDataForKYC(){
        List<SelectBean> data = new ArrayList<>();
        // getDataForKYC passes the integers 1, 2 and 3 as drawableLeft.
        data.add(new SelectBean(StringUtil.getString(R.string.card_id),1));
        data.add(new SelectBean(StringUtil.getString(R.string.possport),2));
        data.add(new SelectBean(StringUtil.getString(R.string.dricers),3));
        return data;
    }

    /**
     * Builds a new list on every call, holding three options in a fixed order, each paired with a
     * type string.
     */
    public static List<SelectBean> getRecordType(){
        List<SelectBean> data = new ArrayList<>();
        data.add(new SelectBean(StringUtil.getString(R.string.record_type),""));
        data.add(new SelectBean(StringUtil.getString(R.string.charge_coin),"DEPOSIT"));
        data.add(new SelectBean(StringUtil.getString(R.string.mention_coin),"WITHDRAW"));
        return data;

    }

}
