/*
 * Hosts three order-list pages in a pager that does not swipe and is switched only by three tab
 * labels. startEntrustActivity passes the starting tab index and a MarketBean as extras. initView
 * reads the index, builds the EntrustAdapter with the MarketBean, then selects the page and
 * restyles the tabs. Each click updates currentPosition, the tab styling and the visible page
 * together so the three stay in step.
 */
package com.obbero.rex.ui.exchange.entrust;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.NoScrollViewPager;

public class EntrustActivity extends BaseActivity{

    @BindView(R.id.tv_my_entrust)
    TextView tvMyEntrust;
    @BindView(R.id.tv_all_entrust)
    TextView tvAllEntrust;
    @BindView(R.id.tv_history_entrust)
    TextView tvHistoryEntrust;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * Index of the shown page, 0 to 2 matching the three tabs in layout order; it is -1 only until
     * initView sets it.
     */
    private int currentPosition = -1;
    private EntrustAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrust;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; this screen only switches pages.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // Toolbar starts with an empty title and a finish icon; setTabSelectStatus sets the real
        // title per tab.
        titleBar.setToolBar("", true, R.drawable.ic_finish, false, "", false, -1, false, "");
        // Without the extra, the first tab opens.
        if (getIntent().hasExtra("entrust_type_position")) {
            currentPosition = getIntent().getIntExtra("entrust_type_position", 0);
        } else {
            currentPosition = 0;
        }
        // Order matters: the adapter is attached first so that showFragment's setCurrentItem has
        // pages to move to.
        initVp();
        showFragment(currentPosition);
        setTabSelectStatus(currentPosition);
    }

    private void initVp() {
        if (getSupportFragmentManager() != null) {
            // If the extra is absent, the cast value is null and null is handed to every page.
            MarketBean marketBean = (MarketBean) getIntent().getSerializableExtra("currentCoin");
            adapter = new EntrustAdapter(getSupportFragmentManager(), marketBean);
            viewPager.setAdapter(adapter);
            // An offscreen limit equal to the page count (3) keeps all pages alive, so switching
            // tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(adapter.getCount());
        }
        // Disables swiping so pages change only through the tab clicks.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(adapter);
    }


    /**
     * Gives the chosen tab dark text and the select background, greys out the other two and sets
     * the toolbar title to that tab's label. Any index other than 0, 1 or 2 changes nothing.
     */
    private void setTabSelectStatus(int currentPosition) {
        switch (currentPosition) {
            case 0:
                tvMyEntrust.setTextColor(ResourceUtil.getColor(mContext, R.color.color_333333));
                tvAllEntrust.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                tvHistoryEntrust.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                tvMyEntrust.setBackgroundResource(R.drawable.shape_entrust_tab_select);
                tvAllEntrust.setBackgroundResource(R.drawable.shape_entrust_tab_unselect);
                tvHistoryEntrust.setBackgroundResource(R.drawable.shape_entrust_tab_unselect);
                titleBar.setTitle(ResourceUtil.getContent(mContext, R.string.my_entrust));
                break;
            case 1:
                tvMyEntrust.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                tvAllEntrust.setTextColor(ResourceUtil.getColor(mContext, R.color.color_333333));
                tvHistoryEntrust.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                tvMyEntrust.setBackgroundResource(R.drawable.shape_entrust_tab_unselect);
                tvAllEntrust.setBackgroundResource(R.drawable.shape_entrust_tab_select);
                tvHistoryEntrust.setBackgroundResource(R.drawable.shape_entrust_tab_unselect);
                titleBar.setTitle(ResourceUtil.getContent(mContext, R.string.all_entrust));
                break;
            case 2:
                tvMyEntrust.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                tvAllEntrust.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                tvHistoryEntrust.setTextColor(ResourceUtil.getColor(mContext, R.color.color_333333));
                tvMyEntrust.setBackgroundResource(R.drawable.shape_entrust_tab_unselect);
                tvAllEntrust.setBackgroundResource(R.drawable.shape_entrust_tab_unselect);
                tvHistoryEntrust.setBackgroundResource(R.drawable.shape_entrust_tab_select);
                titleBar.setTitle(ResourceUtil.getContent(mContext, R.string.history_entrust));
                break;
        }
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @OnClick({R.id.tv_my_entrust, R.id.tv_all_entrust, R.id.tv_history_entrust})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_entrust:
                currentPosition = 0;
                setTabSelectStatus(currentPosition);
                showFragment(currentPosition);
                break;
            case R.id.tv_all_entrust:
                currentPosition = 1;
                setTabSelectStatus(currentPosition);
                showFragment(currentPosition);
                break;
            case R.id.tv_history_entrust:
                currentPosition = 2;
                setTabSelectStatus(currentPosition);
                showFragment(currentPosition);
                break;
        }
    }

    private void showFragment(int position) {
        // Stores the position so later clicks and styling see the page that is actually shown.
        currentPosition = position;
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Entry point: the extras set here under "entrust_type_position" and "currentCoin" are the
     * ones initView and initVp read back. The activity casts the MarketBean back from
     * getSerializableExtra.
     */
    public static void startEntrustActivity(Context context, int position, MarketBean marketBean) {
        Intent intent = new Intent(context, EntrustActivity.class);
        intent.putExtra("entrust_type_position", position);
        intent.putExtra("currentCoin", marketBean);
        context.startActivity(intent);
    }
}
