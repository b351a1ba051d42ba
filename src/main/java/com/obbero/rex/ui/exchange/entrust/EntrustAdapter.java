/*
 * Supplies the three pages of EntrustActivity's pager and caches each fragment in an array on
 * first request, so repeat calls for a position return the same instance. Pages 0 and 1 are both
 * FragmentAllAndMyEntrust, built with false and true respectively, and page 2 is
 * FragmentHistoryEntrust. Every page receives the MarketBean given to the constructor.
 */
package com.obbero.rex.ui.exchange.entrust;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obbero.rex.base.SwipeLoadMoreLazyFragment;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.ui.exchange.entrust.allAndMyentrust.FragmentAllAndMyEntrust;
import com.obbero.rex.ui.exchange.entrust.historyentrust.FragmentHistoryEntrust;

public class EntrustAdapter extends FragmentPagerAdapter {
    /**
     * One slot per page; the array length is also the page count.
     */
    private SwipeLoadMoreLazyFragment[] fragments = new SwipeLoadMoreLazyFragment[3];
    private MarketBean marketBean;

    EntrustAdapter(FragmentManager fm, MarketBean marketBean) {
        super(fm);
        this.marketBean = marketBean;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions outside 0 to 2 match no case and return null.
        switch (position) {
            case 0:
                if (fragments[0] == null) {
                    fragment = FragmentAllAndMyEntrust.newInstance(marketBean, false);
                    fragments[0] = (FragmentAllAndMyEntrust) fragment;
                } else {
                    fragment = fragments[0];
                }
                break;
            case 1:
                if (fragments[1] == null) {
                    fragment = FragmentAllAndMyEntrust.newInstance(marketBean, true);
                    fragments[1] = (FragmentAllAndMyEntrust) fragment;
                } else {
                    fragment = fragments[1];
                }
                break;
            case 2:
                if (fragments[2] == null) {
                    fragment = FragmentHistoryEntrust.newInstance(marketBean);
                    fragments[2] = (FragmentHistoryEntrust) fragment;
                } else {
                    fragment = fragments[2];
                }
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Always 3; EntrustActivity also uses this value as the offscreen page limit.
        return fragments.length;
    }
}
