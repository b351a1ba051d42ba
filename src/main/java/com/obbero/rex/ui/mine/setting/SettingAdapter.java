/*
 * Binds each settings item to one of three row layouts chosen by item type and sets its key and
 * value text. Type-1 rows draw the fingerprint toggle from UserInfo and pass taps to
 * SettingActivity. Type-2 rows show the new-version red dot. Both read and write fields of the
 * owning activity.
 */
package com.obbero.rex.ui.mine.setting;

import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.adapter.MultipleItemQuickAdapter;
import com.obbero.rex.bean.MultiItemBaseBean;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.PublicDialog;

import java.util.List;

class SettingAdapter extends MultipleItemQuickAdapter<MultiItemBaseBean> {

    final SettingActivity settingActivity;

    SettingAdapter(SettingActivity settingActivity, List<MultiItemBaseBean> data) {
        super(data);
        this.settingActivity = settingActivity;
    }

    @Override
    protected void addItemTypes() {
        super.addItemTypes();
        // Type 0, 1 and 2 each get their own layout; every layout must contain tv_data_key and
        // tv_data_value, because convert sets both for every row.
        addItemType(0, R.layout.item_setting2);
        addItemType(1, R.layout.item_setting);
        addItemType(2, R.layout.item_setting3);


    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemBaseBean item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_data_key, item.tv_data_key);
        TextView tv_data_value = helper.getView(R.id.tv_data_value);
        tv_data_value.setText(item.tv_data_value);


        switch (item.type) {
            case 1:
                ImageButton ibDo = helper.getView(R.id.tv_data_do);

                // isOpen is refreshed on every bind, so the click handler passes the state
                // currently shown on screen.
                if (UserInfo.getInstance().isOpenFinger()) {
                    settingActivity.isOpen = true;
                    ibDo.setImageResource(R.drawable.ic_ios_open);
                } else {
                    settingActivity.isOpen = false;
                    ibDo.setImageResource(R.drawable.ic_ios_close);
                }
                ibDo.setOnClickListener(v -> {
                    // With a fingerprint registered, the toggle opens the verification dialog;
                    // otherwise a prompt dialog is shown whose buttons do nothing here.
                    if (settingActivity.mFingerprintIdentify.isRegisteredFingerprint())
                        settingActivity.showFingerFragment(settingActivity.isOpen);
                    else {
                        DialogUtil.showFinger(mContext, new PublicDialog.PublicClickListener() {
                            @Override
                            public void leftClickListener() {

                            }

                            @Override
                            public void rightClickListener() {

                            }
                        });
                    }
                });
                break;
            case 2:
                // The dot appears only when the item is flagged open and the activity found a
                // newer remote version; setGone with true makes the view visible.
                if (item.isOpen) {
                    if (settingActivity.isShowPoint)
                        helper.setGone(R.id.iv_new_red, true);
                }
                break;
        }
    }
}
