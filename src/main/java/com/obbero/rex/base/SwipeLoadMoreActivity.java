/*
 * Base activity that shows a paged list in a RecyclerView wrapped in a SmartRefreshLayout, and
 * runs the paging for a subclass. initView creates the presenter and the classic header and
 * footer. initData builds the adapter over the shared datas list, wires pull-to-refresh to refresh
 * and load-more to loadMore, attaches the adapter and starts the first load. Both entry points set
 * page and call the subclass's getData. The subclass must pass each fetched page back to setData,
 * which replaces or extends datas and ends the refresh or load-more animation.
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
 * V is the presenter's view type, P the presenter, and T the type of one list row.
 */
public abstract class SwipeLoadMoreActivity<V, P extends BasePresenter<V>, T> extends BaseActivity {
    @BindView(R.id.recyler)
    public RecyclerView mRecycleContent;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Built in initData, either as the single-layout adapter below or by initAdapter when isMul is
     * true; refresh does nothing while it is null.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    public P presenter;
    protected ClassicsFooter classicsFooter;
    protected ClassicsHeader classicsHeader;
    /**
     * The adapter is constructed over this list, and setData changes it in place (clear, addAll)
     * and then notifies, rather than assigning a new list.
     */
    public List<T> datas = new ArrayList<>();
    /**
     * Page numbers start at 1. refresh resets the value to 1, loadMore increments it before
     * fetching, and setData reads it to choose between replacing and appending.
     */
    protected int page = 1;

    @Override
    protected void initView() {
        super.initView();
        presenter = initPresenter();
        // Created once here; initData installs them on the refresh layout only when the matching
        // feature is enabled.
        classicsFooter = new ClassicsFooter(mContext);
        classicsHeader = new ClassicsHeader(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // When isMul returns true, the subclass must assign adapter in initAdapter. Otherwise
        // adapter stays null, setAdapter receives null and refresh returns without loading.
        if (isMul()) {
            initAdapter();
        } else {
            // The single-layout adapter inflates getItemLayout for every row and hands binding to
            // convertView.
            adapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayout(), datas) {


                @Override
                protected void convert(@NonNull BaseViewHolder baseViewHolder, T t) {
                    convertView(baseViewHolder, t);
                }
            };
        }
        setLayoutManager();
        mRecycleContent.setBackgroundColor(getBackgroundColor());

        // The decoration is added only when the list has none, so a repeated initData does not
        // stack copies. getRecylerItemDecoration is called twice, and the second result is the one
        // added.
        if (mRecycleContent.getItemDecorationCount() == 0 && getRecylerItemDecoration() != null) {
            mRecycleContent.addItemDecoration(getRecylerItemDecoration());
        }
        // The footer and load-more listener are installed only when loadMoreEnable is true. Every
        // refresh-layout call is skipped when that view is null.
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

        if (refreshEnable()) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setRefreshHeader(classicsHeader);
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
            }
        } else {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableRefresh(false);
            }
        }

        addHeaderView();
        addFooterView();
        mRecycleContent.setAdapter(adapter);
        // The first page is requested at the end of setup, once the adapter is attached, so
        // refresh's adapter check passes.
        refresh();
    }

    /**
     * Used only when getLayoutManager returns 3; override it to supply any other manager.
     */
    public RecyclerView.LayoutManager getLayoutManagerCustomer(){
        return new LinearLayoutManager(mContext);
    }

    /**
     * Any code other than 1, 2 or 3 sets no layout manager here.
     */
    protected void setLayoutManager() {
        switch (getLayoutManager()) {
            case 1:
                mRecycleContent.setLayoutManager(new LinearLayoutManager(mContext));
                break;
            case 2:
                mRecycleContent.setLayoutManager(new GridLayoutManager(mContext, getGridLayoutManagerCount()));
                break;
            case 3:
                mRecycleContent.setLayoutManager(getLayoutManagerCustomer());

                break;
        }
    }

    /**
     * Return true to build a multi-layout adapter in initAdapter instead of the single-layout one
     * below.
     */
    protected boolean isMul(){
        return false;
    }

    protected void initAdapter(){
    }



    protected abstract void convertView(BaseViewHolder holder, T item);

    /**
     * 设置 LayoutManager
     * 1: LinearLayoutManager, 2: GridLayoutManager, 3: getLayoutManagerCustomer()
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
     * Advances page before fetching, so when the result reaches setData, page is above 1 and the
     * rows are appended.
     */
    private void loadMore() {
        page++;
        getData();
    }

    /**
     * Ignored until a context and an adapter exist. Otherwise it restarts at page 1, so the next
     * setData replaces the list.
     */
    public void refresh() {
        if(mContext == null){
            return;
        }
        if (adapter == null) {
            return;
        }
        page = 1;
        getData();
    }

    public void stopRefresh() {
        // Each stop method finishes only its matching in-progress state, so calling it while
        // nothing is animating does nothing.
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
     * Call this with each result that getData produces. A null result is ignored, and any refresh
     * or load animation keeps running.
     */
    public void setData(List<T> result) {
        if (null == result) {
            return;
        }
        // For the first page the list is replaced. A page of at least 10 items keeps paging open:
        // 12 items re-enable load-more, while 7 items mark no more data.
        if (page == 1) {
            stopRefresh();
            datas.clear();
            datas.addAll(result);
            adapter.notifyDataSetChanged();

            if (result.size() >= 10 && loadMoreEnable()) {
                if (smartRefreshLayout != null) {
                    // Clears a no-more-data flag left by an earlier short page, so a later refresh
                    // that returns a full page reopens paging.
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.setEnableLoadMore(true);
                }
            } else {
                if (smartRefreshLayout != null)
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Later pages are appended. A page under 10 items (for example 4) ends paging, while
            // 10 or more only finishes the load animation.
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
     * @return Presenter
     */
    @Override
    public abstract P initPresenter();

}
