/*
 * Hosts the feedback list screen: a fixed-mode TabLayout tied to a NoScrollViewPager whose pages
 * come from FeedbackListAdapter, one FragmentFeedbackList per feedback status. initView sets up
 * the title bar and then calls loadVp to build the pager and tabs. initListener wires the right
 * title icon and tab changes so that each posts an EventModel of type 19, which the page fragments
 * answer by folding any open swipe menu. An EventModel of type 12 arriving in getEvent sends the
 * pager back to its first page, and startActivity is how other screens open it.
 */
package com.obbero.rex.ui.mine.feedback.feedbacklist;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import butterknife.BindView;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.ui.mine.feedback.FeedBackActivity;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;

/**
 * 反馈列表
 */
public class FeedbackListActivity extends BaseActivity {

    @BindView(R.id.tl_alarm)
    TabLayout tlAlarm;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    private FeedbackListAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.feedback), true, R.drawable.ic_finish, false, "", true, R.drawable.ic_feedback_edit, false, "");
        titleBar.setBottomLineVisibile(true);
        loadVp();
    }

    public void loadVp() {
        if (getSupportFragmentManager() != null) {
            adapter = new FeedbackListAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // The limit equals the page count (3), so every page stays alive and switching tabs
            // keeps each fragment's loaded list.
            viewPager.setOffscreenPageLimit(adapter.getCount());
        }
        //禁止滑动
        viewPager.setNoScroll(true);
        // Builds one tab per adapter page, each titled by the adapter's getPageTitle.
        tlAlarm.setupWithViewPager(viewPager);
        tlAlarm.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleBar.setIvRight1ClickListener(v -> {
            // Folds any open swipe menu in the pages before the feedback editor opens.
            EventBus.getDefault().post(new EventModel(19, ""));
            FeedBackActivity.starActivity(mContext);
        });

        tlAlarm.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tab切换关闭所有item
                EventBus.getDefault().post(new EventModel(19, ""));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void getEvent(Object o) {
        if (o instanceof EventModel) {
            if (((EventModel) o).getMessageType() == 12) {
                // Page 0 is the status 1 (waiting) list.
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter; this screen makes no requests of its own.
        return null;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackListActivity.class);
        context.startActivity(intent);
    }
}
