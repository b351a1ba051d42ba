/*
 * Collects identity details for KYC: family and given name, certificate type and number, country,
 * birthday, certificate start and end dates, and three photos. Picked photos are compressed into
 * the three slots of imageList. The confirm button validates everything, then the presenter
 * uploads the photos, and uploadImageSuccess turns the returned list plus the form fields into a
 * KycSubmitModel that is submitted. Country and certificate type share state: a new country resets
 * the type, and setPicAndTitle then resets the photo titles, images and chosen files. Pending
 * upload, submit and compression subscriptions are disposed when the activity is destroyed.
 */
package com.obbero.rex.ui.mine.kyccertification.kycsubmit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.Country;
import com.obbero.rex.bean.ItemOptionBean;
import com.obbero.rex.bean.model.KycSubmitModel;
import com.obbero.rex.ui.mine.kyccertification.KycCertificationActivity;
import com.obbero.rex.ui.selectcountry.SelectCountryActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.SelectPicUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.utils.datepicker.DateTimePickerListener;
import com.obbero.rex.utils.datepicker.DateTimePickerUtil;
import com.obbero.rex.utils.datepicker.OptionsPickerView;
import com.obbero.rex.widget.selectpop.SelectBean;
import com.obbero.rex.widget.selectpop.SelectFromBottomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KycSumitActivity extends BaseActivity<IKycSubmitContract.IKycSubmitView, KeySubmitPresenter> implements IKycSubmitContract.IKycSubmitView, DateTimePickerListener {


    /**
     * Photo options for the current type from getDataForKycPic; their order decides which title
     * and starting image go to slots one to three.
     */
    List<ItemOptionBean> datas;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_birthday)
    TextView etBirthday;
    @BindView(R.id.tv_country_area_value)
    TextView tvCountryAreaValue;
    @BindView(R.id.et_card_birthday)
    TextView etCardBirthday;
    @BindView(R.id.et_card_end)
    TextView etCardEnd;
    @BindView(R.id.iv_card_pic)
    ImageView ivCardPic;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tv_card_two)
    TextView tvCardTwo;
    @BindView(R.id.tv_card_three)
    TextView tvCardThree;
    @BindView(R.id.iv_card_pic_two)
    ImageView ivCardPicTwo;
    @BindView(R.id.iv_card_pic_three)
    ImageView ivCardPicThree;
    @BindView(R.id.tv_card_one)
    TextView tvCardOne;
    @BindView(R.id.tv_card_type_value)
    TextView tvCardTypeValue;

    private OptionsPickerView pvBirthday;
    private OptionsPickerView pvCardStart;
    private OptionsPickerView pvCardEnd;
    /**
     * Bottom list of certificate types, created once in showBottomDialog; its selected position 0
     * to 2 is kept in step with type 1 to 3.
     */
    private SelectFromBottomDialog selectTypeDialog;

    /**
     * Sent as certificateType: 1 for an ID card, 2 for a passport, 3 for a driver's licence. The
     * "type" extra, the type dialog and a country change all set it.
     */
    private int type = 1;
    /**
     * Photo slot 0 to 2 last tapped; onActivityResult hands it to compressFile to choose the slot
     * the picked image fills.
     */
    private int fileType;

    /**
     * Three local file paths, one per photo slot, with "" meaning no photo yet; the confirm button
     * needs all three filled, and they are uploaded in slot order.
     */
    private List<String> imageList = new ArrayList<>();


    private Disposable compressorSubscribe;

    /**
     * Dialing code without the plus sign. While it is "86", ID numbers are limited to 18
     * characters and must match the 15- or 18-character ID pattern; it is also joined with
     * mCountryNum into the submitted country code.
     */
    private String countryCode = "86";//国家代码
    private String mCountryNum = "156";//国家编码
    /**
     * Dates as returned by the pickers; they stay "" until chosen, and the confirm button stops on
     * any that is still empty.
     */
    private String birthdayDate = "";
    private String cardStartDate = "";
    private String cardEndDate = "";
    private Disposable disposableSubmit;
    private Disposable disposableUploadImg;
    /**
     * Picks what follows a successful submit: post an event when true, open
     * KycCertificationActivity when false.
     */
    private boolean mReSubmitKyc ;//是否重新提交KYC

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public KeySubmitPresenter initPresenter() {
        return new KeySubmitPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kfc_certification;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.kyc_sure), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
        // Without the extras the screen starts as type 1 and not as a resubmission.
        type = getIntent().getIntExtra("type", 1);
        mReSubmitKyc = getIntent().getBooleanExtra("reSubmit",false);
        // The starting 18-character limit matches type 1 with code "86"; country and type changes
        // replace this filter.
        etCardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        // The pickers and the type dialog are built here, before any click or country event,
        // because onViewClicked and getEvent use them without null checks.
        loadBirthdatTime();
        loadCardEndTime();
        loadCardStartTime();
        showBottomDialog();
        setPicAndTitle();
        getPermission();
        etName.setFilters(new InputFilter[]{Utils.notEnterEmoji()});
        etToName.setFilters(new InputFilter[]{Utils.notEnterEmoji()});
    }

    @Override
    protected void initData() {
        super.initData();
        // Placeholders so that compressFile's imageList.set(0..2) has slots to write to; set on a
        // shorter list would throw.
        for (int i = 0; i < 3; i++) {
            imageList.add("");
        }
    }

    @SuppressLint("CheckResult")
    private void setPicAndTitle() {
        datas = ItemOptionBean.getDataForKycPic(type);
        TextView[] tvTitle = new TextView[]{tvCardOne, tvCardTwo, tvCardThree};
        ImageView[] ivimage = new ImageView[]{ivCardPic, ivCardPicTwo, ivCardPicThree};
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                imageList.set(i, "");
            }
        }
        for (ItemOptionBean bean : datas) {
            tvTitle[datas.indexOf(bean)].setText(bean.startData);
            ivimage[datas.indexOf(bean)].setImageResource(bean.startPic);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        etCardNum.addTextChangedListener(Utils.setPswTextWatcher(etCardNum));
        etName.addTextChangedListener(Utils.setNullTextWatcher(etName));
        etToName.addTextChangedListener(Utils.setNullTextWatcher(etToName));
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @SuppressLint("CheckResult")
    private void getPermission() {
        // Asks for both storage permissions and adds the subscription to the presenter's
        // disposables.
        presenter.addDisposable(new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .toList().map(permissions -> {
                    // Turns the per-permission results into one flag: false as soon as any
                    // permission was denied, true only when every one was granted.
                    for (int i = 0; i < permissions.size(); i++) {
                        if (!permissions.get(i).granted) {
                            return false;
                        }
                    }
                    return true;
                }).subscribe(isVisibale -> {

                }));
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
    public void setKeySubmitData(String model) {
        // On a resubmission an event of type 27 carrying true is posted; otherwise the
        // certification screen is started. Either way this activity is then finished, and the
        // model argument is not read.
        if (mReSubmitKyc){
            EventBus.getDefault().post(new EventModel<Boolean>(27,true));
        }else {
            KycCertificationActivity.startActivity(mContext);
        }
        AppManager.getAppManager().finishActivity(KycSumitActivity.class);
    }

    @Override
    public void error() {

        // Turns back on the confirm button that onViewClicked disabled, so a failed upload or
        // submit can be retried.
        btnSure.setClickable(true);
    }

    @Override
    public void uploadImageSuccess(List<String> result) {
        // Called with the upload's returned list, whose first three entries are read by position
        // into the first, second and fourth photo; a list shorter than three throws.
        KycSubmitModel model = new KycSubmitModel();
        model.firstPhoto = result.get(0);
        model.fourthPhoto = result.get(2);
        model.secondPhoto = result.get(1);
        // Country number, a plus sign and the dialing code, so "156" and "86" give "156+86".
        model.countryCode = mCountryNum + '+' + countryCode;//国家编码+国家代码
        model.familyName = StringUtil.getFromEdit(etName);//姓
        model.name = StringUtil.getFromEdit(etToName);//名
        model.endDate = cardEndDate;
        model.beginDate = cardStartDate;
        model.birthday = birthdayDate;
        model.certificateNumber = StringUtil.getFromEdit(etCardNum);
        model.certificateType = String.valueOf(type);
        presenter.keySubmit(model);
    }

    /**
     * Starts a fresh submission; reSubmit reads as false, so success opens the certification
     * screen.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, KycSumitActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * With reSubmit true, success posts the event instead of opening a screen.
     */
    public static void startActivity(Context context, int type, boolean reSubmit) {
        Intent intent = new Intent(context, KycSumitActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("reSubmit", reSubmit);
        context.startActivity(intent);
    }

    @BindView(R.id.et_toName)
    EditText etToName;

    @OnClick({R.id.btn_sure, R.id.et_birthday, R.id.iv_card_pic, R.id.tv_country_area_value, R.id.et_card_birthday, R.id.et_card_end, R.id.tv_card_type_value, R.id.iv_card_pic_two, R.id.iv_card_pic_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Checks run in screen order and stop at the first failure with a toast: family
                // name, given name, certificate number, the three dates, then the three photos.
                if (StringUtils.isEmpty(StringUtil.getFromEdit(etName))) {
                    ToastUtil.makeLongText(mContext, R.string.please_enter_your_name);
                    return;
                }
                if (StringUtils.isEmpty(StringUtil.getFromEdit(etToName))) {
                    ToastUtil.makeLongText(mContext, R.string.please_enter_your_to_name);
                    return;
                }
                switch (type) {
                    case 1://身份证
                        if (StringUtil.getFromEdit(etCardNum).isEmpty()) {
                            ToastUtil.makeLongText(mContext, R.string.please_enter_id_card);
                            return;
                        } else if ("86".equals(countryCode) && !RegexUtils.isIDCard18(StringUtil.getFromEdit(etCardNum)) && !RegexUtils.isIDCard15(StringUtil.getFromEdit(etCardNum))) {

                            ToastUtil.makeLongText(mContext, R.string.please_enter_sure_id_card);
                            return;
                        }
                        break;
                    // Passports and, below, driver's licences only need a non-empty number; a type
                    // outside 1 to 3 skips the number check.
                    case 2:
                        if (StringUtils.isEmpty(StringUtil.getFromEdit(etCardNum))) {
                            ToastUtil.makeLongText(mContext, R.string.please_enter_passport_card);
                            return;
                        }
                        break;
                    case 3:
                        if (StringUtils.isEmpty(StringUtil.getFromEdit(etCardNum))) {
                            ToastUtil.makeLongText(mContext, R.string.please_enter_the_driver);
                            return;
                        }
                        break;
                }
                if (TextUtils.isEmpty(birthdayDate)) {
                    ToastUtil.makeLongText(mContext, R.string.please_select_birthdaty);
                    return;
                }
                if (TextUtils.isEmpty(cardStartDate)) {
                    ToastUtil.makeLongText(mContext, R.string.please_select_start_date);
                    return;
                }
                if (TextUtils.isEmpty(cardEndDate)) {
                    ToastUtil.makeLongText(mContext, R.string.please_select_end_date);
                    return;
                }
                // Counts filled slots; all three are required, so photos in slots 0 and 2 alone
                // give 2 and stop here.
                int length = 0;
                for (String path : imageList) {
                    if (!StringUtils.isEmpty(path)) {
                        length++;
                    }
                }
                if (length < 3) {
                    ToastUtil.makeLongText(mContext, R.string.please_upload_image);
                    return;
                }
                presenter.uploadImage(imageList);
                // Blocks repeated taps from starting another upload; error() turns it back on,
                // while success finishes the activity.
                btnSure.setClickable(false);
                break;
            case R.id.et_birthday:
                pvBirthday.show();
                break;
            case R.id.tv_country_area_value:
                SelectCountryActivity.starSelectCountryActivity(mContext);
                break;
            case R.id.et_card_birthday:
                pvCardStart.show();
                break;
            case R.id.et_card_end:
                pvCardEnd.show();
                break;
            case R.id.tv_card_type_value:
                selectTypeDialog.show();
                break;
            case R.id.iv_card_pic:
                // The slot is recorded before the picker opens with request code 188, the code
                // onActivityResult checks.
                fileType = 0;
                SelectPicUtil.selectPic(mContext, 188, true);
                break;
            case R.id.iv_card_pic_two:
                fileType = 1;
                SelectPicUtil.selectPic(mContext, 188, true);
                break;
            case R.id.iv_card_pic_three:
                fileType = 2;
                SelectPicUtil.selectPic(mContext, 188, true);
                break;
        }
    }

    @Override
    protected void getEvent(Object o) {

        super.getEvent(o);
        if (o instanceof EventModel) {
            EventModel eventModel = (EventModel) o;
            // A country picked in SelectCountryActivity arrives as an event of type 11 carrying a
            // Country.
            if (eventModel.getMessageType() == 11 && eventModel.getData() instanceof Country) {
                Country selectCountry = (Country) eventModel.getData();
                // Language 0 shows getCnName and 1 getEnName; any other value leaves the text
                // unchanged.
                switch (LanguageUtils.getCurrentLanguageInt()) {
                    case 0:
                        tvCountryAreaValue.setText(selectCountry.getCnName());
                        break;
                    case 1:
                        tvCountryAreaValue.setText(selectCountry.getEnName());
                        break;
                }
                // The same dialing code as now, such as "+86" while "86" is current, returns here
                // and keeps the type, number limit and photos; only the shown name was updated.
                if (countryCode.equals(selectCountry.getDialingCode().replace("+", ""))) {
                    return;
                }
                countryCode = selectCountry.getDialingCode().replace("+", "");
                mCountryNum = selectCountry.getNumberCode();
                // Code "86" switches to the ID card, type 1, with an 18-character limit; any other
                // code switches to the passport, type 2, with a 100-character limit.
                if (countryCode.equals("86")) {
                    tvCardTypeValue.setText(StringUtil.getString(R.string.card_id));
                    type = 1;
                    selectTypeDialog.setCurrentSelectPostion(0);
                    etCardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    tvCardNumber.setText(StringUtil.getString(R.string.number_three));
                    etCardNum.setHint(StringUtil.getString(R.string.input_card_number));
                } else {
                    tvCardTypeValue.setText(StringUtil.getString(R.string.possport));
                    type = 2;
                    selectTypeDialog.setCurrentSelectPostion(1);
                    etCardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    tvCardNumber.setText(StringUtil.getString(R.string.number_three));
                    etCardNum.setHint(StringUtil.getString(R.string.input_passport_number));
                }
                // A real country change always clears the chosen photos and shows the new titles.
                setPicAndTitle();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code that each photo slot's picker call uses.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list.size() > 0) {
                // Only the first selected item is used, through its compressed path; compressFile
                // ignores an empty path or one that is not a file.
                String path = list.get(0).getCompressPath();
                compressFile(fileType, path);
            }
        }
    }

    /**
     * Compresses the file on an io thread and, back on the main thread, stores the compressed
     * file's path in the slot for fileType, while the preview loads the picked path. fileType is
     * passed in, so a later tap on another slot cannot redirect this result. Errors are only
     * printed and leave the slot unchanged.
     */
    private void compressFile(int fileType, String path) {
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            compressorSubscribe =new Compressor(this).compressToFileAsFlowable(new File(path))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
                        switch (fileType){
                            case 0:
                                imageList.set(0, file.getAbsolutePath());
                                GlideUtil.loadImage(ivCardPic,path);
                                // Only the first slot's image view is switched to FIT_XY.
                                ivCardPic.setScaleType(ImageView.ScaleType.FIT_XY);
                                break;
                            case 1:
                                imageList.set(1, file.getAbsolutePath());
                                GlideUtil.loadImage(ivCardPicTwo,path);
                                break;
                            case 2:
                                imageList.set(2, file.getAbsolutePath());
                                GlideUtil.loadImage(ivCardPicThree,path);
                                break;
                        }
            },throwable -> throwable.printStackTrace());
        }
    }

    public void loadBirthdatTime() {
        // The 0 here lines up with case 0 of dateTimeResult, which stores the birthday.
        pvBirthday = DateTimePickerUtil.getSelectDatePicker(this, 0, this, 1900);
        Dialog mDialog = pvBirthday.getDialog();
        if (mDialog != null) {

            // Full width, bottom gravity and zero side margins make the picker sit flush along the
            // bottom edge; the window's animation and gravity below go with this.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvBirthday.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    public void loadCardStartTime() {
        // The 1 lines up with case 1 of dateTimeResult, the certificate start date; the rest
        // matches loadBirthdatTime.
        pvCardStart = DateTimePickerUtil.getSelectDatePicker(this, 1, this, 1900);
        Dialog mDialog = pvCardStart.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCardStart.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    public void loadCardEndTime() {
        // The 2 lines up with case 2 of dateTimeResult, the certificate end date.
        pvCardEnd = DateTimePickerUtil.getSelectDatePicker(this, 2, this, 1900);
        Dialog mDialog = pvCardEnd.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCardEnd.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private void showBottomDialog() {
        // Built once; later calls keep the existing dialog and its listener.
        if (selectTypeDialog == null) {
            selectTypeDialog = DialogUtil.getBottomDialog(this, SelectBean.getDataForKYC());
            selectTypeDialog.setItemClickListener((bean, position) -> {
                // The item's getDrawableLeft value is taken as the certificate type, and this
                // local shadows the field, so the field is written as this.type. Picking the type
                // already in effect returns at once and keeps the photos.
                int type = bean.getDrawableLeft();
                String title = bean.getTitle();
                if (this.type == type) {
                    return;
                }
                tvCardTypeValue.setText(title);
                switch (type) {
                    case 1:
                        selectTypeDialog.setCurrentSelectPostion(0);
                        this.type = 1;
                        // An ID card is limited to 18 characters only with dialing code "86";
                        // otherwise it gets 100, as the other types do.
                        if (countryCode.equals("86")) {
                            etCardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        } else {
                            etCardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        }
                        tvCardNumber.setText(StringUtil.getString(R.string.number_three));
                        etCardNum.setHint(StringUtil.getString(R.string.input_card_number));
                        break;
                    case 2:
                        this.type = 2;
                        selectTypeDialog.setCurrentSelectPostion(1);
                        etCardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        tvCardNumber.setText(StringUtil.getString(R.string.number_three));
                        etCardNum.setHint(StringUtil.getString(R.string.input_passport_number));
                        break;
                    case 3:
                        this.type = 3;
                        selectTypeDialog.setCurrentSelectPostion(2);
                        etCardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        tvCardNumber.setText(StringUtil.getString(R.string.number_three));
                        etCardNum.setHint(StringUtil.getString(R.string.please_enter_driver_number));
                        break;
                }
                // A real type change always clears the chosen photos and shows the new titles.
                setPicAndTitle();
            });
        }
    }

    @Override
    public void dateTimeResult(boolean isValid, int type, String date, String resultDate) {
        switch (type) {
            case 0:
                etBirthday.setText(resultDate);
                birthdayDate = resultDate;
                break;
            case 1:
                etCardBirthday.setText(resultDate);
                cardStartDate = resultDate;
                break;
            case 2:
                etCardEnd.setText(resultDate);
                cardEndDate = resultDate;
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending submit, upload or compression so their callbacks do not touch the views
        // of this destroyed activity.
        dispose();
    }

    private void dispose() {
        if (disposableSubmit!=null){
            disposableSubmit.dispose();
        }
        if (disposableUploadImg!=null){
            disposableUploadImg.dispose();
        }
        if (compressorSubscribe!=null){
            compressorSubscribe.dispose();
        }
    }

    @Override
    public void setDisposeSubmit(Disposable disposable) {
        // Kept so dispose() can cancel the request; the presenter hands it over right after
        // subscribing.
        this.disposableSubmit = disposable;
    }

    @Override
    public void setDisposeUploadImg(Disposable disposable) {
        this.disposableUploadImg = disposable;
    }
}
