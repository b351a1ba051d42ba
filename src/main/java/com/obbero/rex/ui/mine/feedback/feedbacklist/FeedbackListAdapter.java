/*
 * Supplies the three pages of the feedback list pager, creating each FragmentFeedbackList on first
 * request and caching it in fragments so later getItem calls return the same instance. Titles come
 * from tabArray, whose length also fixes the page count.
 */
package com.obbero.rex.ui.mine.feedback.feedbacklist;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreLazyFragment;
import com.obbero.rex.ui.mine.feedback.feedbacklist.feedbacklistfragment.FragmentFeedbackList;
import com.obbero.rex.utils.StringUtil;

public class FeedbackListAdapter extends FragmentPagerAdapter {

    private String[] tabArray = {StringUtil.getString(R.string.wait_reply), StringUtil.getString(R.string.reply_now), StringUtil.getString(R.string.close_now)};
    private SwipeLoadMoreLazyFragment[] fragments = new SwipeLoadMoreLazyFragment[tabArray.length];

    FeedbackListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        if (fragments[i] == null) {
            // The fragment gets the page index plus one as its status: page 0 gives 1, page 2
            // gives 3.
            fragments[i] = FragmentFeedbackList.newInstance(i + 1);
        }
        return fragments[i];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabArray[position];
    }
}
