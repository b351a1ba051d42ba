/*
 * Describes one row of a list screen (a leading icon and text, a trailing icon and text, a count
 * and extra text) and supplies ready-made row lists for the profile menu, account details and KYC
 * screens. Each constructor fills only the fields it takes and leaves the rest at 0, null or
 * false, so the constructor a factory uses decides which fields a row has. Labels come from
 * StringUtil.getString with R.string ids at the moment a factory runs, and each call builds a new
 * ArrayList.
 */
package com.obbero.rex.bean;

import com.obbero.rex.R;
import com.obbero.rex.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemOptionBean {


    public int endPic;
    public String endData;
    public int startPic;
    public String startData;

    /**
     * isShowNum treats only values above zero as a count to show. The menu rows pass 0, so none of
     * them shows one.
     */
    public int num;
    public String endData2;
    public String data3;
    /**
     * No constructor sets this. It starts false and changes only through direct field writes.
     */
    public boolean isChecked;

    public ItemOptionBean(int startPic, int endPic, int num, String startData, String endData) {
        this.startPic = startPic;
        this.endPic = endPic;
        this.num = num;
        this.startData = startData;
        this.endData = endData;
    }

    public boolean isShowNum() {
        return num > 0;
    }

    public ItemOptionBean(String startData, String endData, String endData2, String data3) {
        this.startData = startData;
        this.endData = endData;
        this.endData2 = endData2;
        this.data3 = data3;
    }

    public ItemOptionBean(String startData, String endData) {
        this.startData = startData;
        this.endData = endData;
    }

    /**
     * Used for KYC photo rows: startPic holds a drawable id, endPic stays 0 and endData stays
     * null.
     */
    public ItemOptionBean(String startData, int startPic) {
        this.startPic = startPic;
        this.startData = startData;
    }

    /**
     * @return 我的信息页面数据
     */
    public static List<ItemOptionBean> getDataForMine() {
        // Five menu rows in fixed order. Each has endPic -1, num 0 and empty end text, so
        // isShowNum is false for all of them.
        List<ItemOptionBean> dataForMine = new ArrayList<>();
        dataForMine.add(new ItemOptionBean(R.drawable.ic_safe_center, -1, 0,
                StringUtil.getString(R.string.safe_center), ""));
        dataForMine.add(new ItemOptionBean(R.drawable.ic_kyc, -1, 0,
                StringUtil.getString(R.string.kyc_sure), ""));
        dataForMine.add(new ItemOptionBean(R.drawable.ic_setting, -1, 0,
                StringUtil.getString(R.string.settings), ""));
        dataForMine.add(new ItemOptionBean(R.drawable.ic_feedback, -1, 0,
                StringUtil.getString(R.string.feedback), ""));
        dataForMine.add(new ItemOptionBean(R.drawable.ic_help, -1, 0,
                StringUtil.getString(R.string.help_center), ""));
        return dataForMine;
    }

    //我的账户信息
    public static List<ItemOptionBean> getDataForMyAccount() {
        List<ItemOptionBean> dataForMyAccount = new ArrayList<>();
        // Rows built with the four-string constructor leave startPic, endPic and num at 0. Only
        // the nickname and invite link rows get a trailing action label, change and copy.
        dataForMyAccount.add(new ItemOptionBean(StringUtil.getString(R.string.uid), "", "", ""));
        dataForMyAccount.add(new ItemOptionBean(StringUtil.getString(R.string.nickname),
                StringUtil.getString(R.string.change), "", ""));
        dataForMyAccount.add(new ItemOptionBean(StringUtil.getString(R.string.last_login_time), "", "", ""));
        dataForMyAccount.add(new ItemOptionBean(StringUtil.getString(R.string.account_status), "", "", ""));
        dataForMyAccount.add(new ItemOptionBean(StringUtil.getString(R.string.invite_code), "", "", ""));
        dataForMyAccount.add(new ItemOptionBean(StringUtil.getString(R.string.my_invite_code), "", "", ""));
        dataForMyAccount.add(new ItemOptionBean(StringUtil.getString(R.string.invite_link),
                StringUtil.getString(R.string.copy), "", ""));
        return dataForMyAccount;
    }

    /**
     * bean must be non-null. Every row uses the two-string constructor, with the label first and
     * the value second.
     */
    public static List<ItemOptionBean> getDataForKycCertification(KycInfoBean bean) {
        List<ItemOptionBean> dataForKyc = new ArrayList<>();
        //国籍,国家
        if (bean.country != null) {
            dataForKyc.add(new ItemOptionBean(StringUtil.getString(R.string.country_area), bean.country.getShowName()));
        } else {
            dataForKyc.add(new ItemOptionBean(StringUtil.getString(R.string.country_area), bean.countryCode));
        }
        //证件类型
        switch (bean.certificateType) {
            case 1:  //身份证
                dataForKyc.add(new ItemOptionBean(StringUtil.getString(R.string.card_type), StringUtil.getString(R.string.card_id)));
                break;
            case 2://护照
                dataForKyc.add(new ItemOptionBean(StringUtil.getString(R.string.card_type), StringUtil.getString(R.string.possport)));
                break;
            case 3://驾驶证
                dataForKyc.add(new ItemOptionBean(StringUtil.getString(R.string.card_type), StringUtil.getString(R.string.dricers)));
                break;
        }
        //真实姓名
        dataForKyc.add(new ItemOptionBean(StringUtil.getString(R.string.real_name), bean.familyName + bean.name));
        dataForKyc.add(new ItemOptionBean(StringUtil.getString(R.string.number_three), bean.certificateNumber));
        dataForKyc.add(new ItemOptionBean(StringUtil.getString(R.string.birthday), bean.birthday));
        return dataForKyc;
    }

    /**
     * Returns three label-and-drawable rows for types 1 to 3, and an empty list for any other
     * value, for example 0 or 4.
     */
    public static List<ItemOptionBean> getDataForKycPic(int certificateType) {
        List<ItemOptionBean> dataForKycPic = new ArrayList<>();
        switch (certificateType) {
            case 1:  //身份证
                dataForKycPic.add(new ItemOptionBean(StringUtil.getString(R.string.s_pic1), R.drawable.ic_card_s_pic));
                dataForKycPic.add(new ItemOptionBean(StringUtil.getString(R.string.s_pic2), R.drawable.ic_card2_s_pic));
                dataForKycPic.add(new ItemOptionBean(StringUtil.getString(R.string.s_pic3), R.drawable.ic_card3_s_pic));
                break;
            case 2://护照
                dataForKycPic.add(new ItemOptionBean(StringUtil.getString(R.string.h_cover_1), R.drawable.ic_card1_h_pic));
                dataForKycPic.add(new ItemOptionBean(StringUtil.getString(R.string.h_cover_2), R.drawable.ic_card2_h_pic));
                dataForKycPic.add(new ItemOptionBean(StringUtil.getString(R.string.h_cover_3), R.drawable.ic_card3_s_pic));
                break;
            case 3://驾驶证
                dataForKycPic.add(new ItemOptionBean(StringUtil.getString(R.string.d_cover_1), R.drawable.ic_card_s_pic));
                dataForKycPic.add(new ItemOptionBean(StringUtil.getString(R.string.d_cover_2), R.drawable.ic_card_d_2));
                dataForKycPic.add(new ItemOptionBean(StringUtil.getString(R.string.d_cover_3), R.drawable.ic_card3_s_pic));
                break;
        }
        return dataForKycPic;
    }


}
