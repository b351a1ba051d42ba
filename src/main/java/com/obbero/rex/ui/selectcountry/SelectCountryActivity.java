/*
 * Country picker built on the swipe-list base: presenter.getData fetches the whole country list
 * once, setDataOk hands it to the base list through setData, and convertView fills each row. A tap
 * reads the Country from datas at the tapped position, broadcasts it on the EventBus and closes
 * the screen, so the caller must be subscribed to receive the choice.
 */
package com.obbero.rex.ui.selectcountry;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.Country;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.LinItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Lists the countries with their dialing codes; a tap posts event 11 with the Country to the
 * screen that opened the picker and closes it.
 */
public class SelectCountryActivity extends SwipeLoadMoreActivity<SelectCountryContract.SelectCountryView, SelectCountryPresenter, Country> implements SelectCountryContract.SelectCountryView {

    @Override
    public SelectCountryPresenter initPresenter() {
        return new SelectCountryPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.country_area), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read at the tapped position and sent whole, carrying both names and the
            // dialing code.
            EventBus.getDefault().post(new EventModel<>(11, datas.get(position)));
            finish();
        });
    }

    @Override
    protected void getData() {
        // Starts the single request; its result comes back through setDataOk and the progress
        // hooks.
        presenter.getData();
    }

    /**
     * The name follows the current language as the receivers show it: Chinese for 0, English
     * otherwise.
     */
    @Override
    protected void convertView(BaseViewHolder helper, Country item) {
        // Only the name switches with the language; the dialing code is shown as given.
        helper.setText(R.id.tv_country_name, LanguageUtils.getCurrentLanguageInt() == 0 ? item.getCnName() : item.getEnName())
                .setText(R.id.tv_country_code, item.getDialingCode());
    }

    @Override
    public void setDataOk(List<Country> list) {
        // Passes the full list to the base class in one go; nothing is appended later.
        setData(list);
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
    protected int getLayoutId() {
        return R.layout.recylerview_title_layout;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_select_country;
    }

    @Override
    protected int getLayoutManager() {
        return 1;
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
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        // A 1 dp divider between rows, converted to pixels with SizeUtils.
        return new LinItemDecoration(SizeUtils.dp2px(1), false);
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        // A transparent bar, paired with the dark bar text set above.
        return R.color.transparent;
    }

    /**
     * The whole list comes in one request with no paging.
     */
    @Override
    public boolean refreshEnable() {
        return false;
    }

    @Override
    public boolean loadMoreEnable() {
        // Off for the same reason as refresh: there is no next page to ask for.
        return false;
    }

    /**
     * No extras; the result comes back by event, not by activity result.
     */
    public static void starSelectCountryActivity(Context context) {
        context.startActivity(new Intent(context, SelectCountryActivity.class));
    }
}
