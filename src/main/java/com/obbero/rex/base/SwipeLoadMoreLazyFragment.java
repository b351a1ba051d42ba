/*
 * Lazy-loading base fragment that shows a paged list in a RecyclerView wrapped in a
 * SmartRefreshLayout. initView creates the presenter, header and footer. initData builds the
 * single-layout adapter over datas and wires refresh and load-more, but it loads nothing. The
 * first page is requested from onLazyLoad instead. From there, refresh and loadMore set page and
 * call getData, and the subclass returns each result through setData, which replaces or appends
 * rows and ends the refresh layout's animation.
 */
package com.obbero.rex.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * V is the presenter's view type, P the presenter, and T the row type bound in convertView.
 */
public abstract class SwipeLoadMoreLazyFragment<V, P extends BasePresenter<V>, T> extends LazyFragment {
    @BindView(R.id.recyler)
    public RecyclerView mRecycleContent;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Null until initData runs. If onLazyLoad fires before then, refresh returns without loading.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    public P presenter;
    /**
     * The adapter is built over this list, so setData changes it in place.
     */
    protected List<T> datas = new ArrayList<>();
    /**
     * Page numbers start at 1. refresh resets the value, loadMore increments it, and setData uses
     * it to pick between replacing and appending.
     */
    protected int page = 1;

    protected ClassicsFooter classicsFooter;
    protected ClassicsHeader classicsHeader;

    @Override
    protected void initView() {
        super.initView();
        presenter = initPresenter();
        classicsFooter = new ClassicsFooter(mContext);
        classicsHeader = new ClassicsHeader(mContext);

    }

    @Override
    protected void initData() {
        super.initData();
        // Each row inflates getItemLayout, and binding is handed to convertView.
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayout(), datas) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, T t) {
                convertView(baseViewHolder, t);
            }
        };
        setLayoutManager();
        mRecycleContent.setBackgroundColor(getBackgroundColor());

        // The decoration is added only when the list has none, so repeated setup does not stack
        // copies. The getter is called twice, and the second result is added.
        if (mRecycleContent.getItemDecorationCount() == 0 && getRecylerItemDecoration() != null) {
            mRecycleContent.addItemDecoration(getRecylerItemDecoration());
        }
        // The footer and listener are installed only when loadMoreEnable is true. All
        // refresh-layout calls are skipped when that view is null.
        if (loadMoreEnable()) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setRefreshFooter(classicsFooter);
                smartRefreshLayout.setEnableLoadMore(true);
                smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
            }
        } else {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
        if (smartRefreshLayout != null) {
            if (refreshEnable()) {
                smartRefreshLayout.setRefreshHeader(classicsHeader);
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
            } else {
                smartRefreshLayout.setEnableRefresh(false);
            }
        }
        addHeaderView();
        addFooterView();
        // Unlike the eager fragment, setup stops here without requesting data.
        mRecycleContent.setAdapter(adapter);

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        refresh();

    }

    /**
     * Codes other than 1 and 2 set no layout manager here.
     */
    protected void setLayoutManager() {
        switch (getLayoutManager()) {
            case 1:
                mRecycleContent.setLayoutManager(new LinearLayoutManager(mContext));

                break;
            case 2:
                mRecycleContent.setLayoutManager(new GridLayoutManager(mContext, getGridLayoutManagerCount()));

                break;
        }
    }


    protected abstract void convertView(BaseViewHolder holder, T item);

    /**
     * 设置 LayoutManager
     * 1: LinearLayoutManager, 2: GridLayoutManager
     *
     * @return
     */
    protected abstract int getLayoutManager();

    /**
     * 只有GridLayoutManager会用到
     *
     * @return
     */
    protected abstract int getGridLayoutManagerCount();

    protected abstract int getBackgroundColor();

    protected abstract int getItemLayout();

    protected abstract RecyclerView.ItemDecoration getRecylerItemDecoration();

    protected abstract void getData();


    /**
     * Advances page before fetching, so setData appends the result.
     */
    private void loadMore() {
        page++;
        getData();
    }

    /**
     * Ignored until a context and an adapter exist.
     */
    public void refresh() {
        if (mContext == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // Turns off the adapter's own load-more if it is on, so only the refresh layout's footer
        // drives paging.
        if (adapter.isLoadMoreEnable()) {
            adapter.setEnableLoadMore(false);
        }
        page = 1;
        getData();
    }

    /**
     * Finishes only an active refresh, so the call does nothing when no refresh is running.
     */
    public void stopRefresh() {
        if (smartRefreshLayout != null && smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();
        }
    }

    public void stopLoadMore() {
        if (smartRefreshLayout != null && smartRefreshLayout.getState() == RefreshState.Loading) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    public boolean loadMoreEnable() {
        return true;
    }

    public boolean refreshEnable() {
        return true;
    }

    protected void addHeaderView() {
    }

    protected void addFooterView() {
    }

    /**
     * Call this with each result from getData. A null result is ignored, and the current animation
     * keeps running.
     */
    public void setData(List<T> result) {
        if (null == result) {
            return;
        }
        // For the first page the list is replaced. With 10 or more items, load-more is enabled
        // again; with 5 items, no more data is marked.
        if (page == 1) {
            stopRefresh();
            datas.clear();
            datas.addAll(result);
            adapter.notifyDataSetChanged();

            if (result.size() >= 10 && loadMoreEnable()) {
                if (smartRefreshLayout != null)
                    smartRefreshLayout.setEnableLoadMore(true);
            } else {
                if (smartRefreshLayout != null)
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Later pages are appended. Fewer than 10 items (for example 8) ends paging, while 10
            // or more only finishes the load animation.
            datas.addAll(result);
            adapter.notifyDataSetChanged();
            if (result.size() < 10) {
                if (smartRefreshLayout != null)
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                stopLoadMore();
            }
        }
    }

    /**
     * 初始化Presenter
     *
     * @return Presenter
     */
    @Override
    public abstract P initPresenter();

}
