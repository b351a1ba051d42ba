/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, lets a row be
 * deleted from its swipe menu, and reports messages as read whenever data is fetched. The base
 * list activity supplies the adapter, the datas list, the page counter and the no-network view.
 * This class supplies the row layout, binds each MessageBean into a row and answers the
 * presenter's callbacks. A delete stores the tapped row's index in mPosition and sends that row's
 * mid. The row leaves datas only when deleteFinish runs, so mPosition must still point at that row
 * when the server answers.
 */
package com.obbero.rex.ui.mine.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.MessageBean;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.LinItemDecoration;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * 类介绍：消息中心
 */
public class MessageActivity extends SwipeLoadMoreActivity<MessageContract.MessageView, MessagePresenter, MessageBean> implements MessageContract.MessageView {

    /**
     * Index of the row whose delete request is in flight; it is written by the child-click
     * listener and read back in deleteFinish.
     */
    private int mPosition;

    @Override
    public MessagePresenter initPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.message), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBgColor(ResourceUtil.getColor(mContext,R.color.white));
        titleBar.setBottomLineVisibile(true);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The lambda's third parameter has the same name as the field, so the field has to be
        // assigned through MessageActivity.this. Only tv_close acts here; convertView registers it
        // as a clickable child.
        adapter.setOnItemChildClickListener((adapter, view, mPosition) -> {
            if (view.getId() == R.id.tv_close) {
                //删除信息
                MessageActivity.this.mPosition = mPosition;
                presenter.delete(datas.get(mPosition).getMid());
            }
        });
        // Binding gives the adapter its RecyclerView, which getViewByPosition in deleteFinish
        // needs to find the row's swipe layout.
        adapter.bindToRecyclerView(mRecycleContent);
        // Any touch on the list closes whichever swipe menu SwipeMenuLayout's static cache holds
        // open. Returning false lets the list still scroll and deliver clicks.
        mRecycleContent.setOnTouchListener((view, motionEvent) -> {
            if (SwipeMenuLayout.getViewCache() != null) {
                SwipeMenuLayout.getViewCache().quickClose();
            }
            return false;
        });
    }

    @Override
    protected void initNoNteListener() {
        // After the base setup runs, the first page is requested at once.
        super.initNoNteListener();
        getData();
    }

    @Override
    protected void getData() {
        // The page counter kept by the base class is sent as a string.
        presenter.getData(String.valueOf(page));

        // Runs on every fetch, so each refresh or load-more also marks messages as read on the
        // server.
        presenter.messageRead();
    }

    @Override
    public boolean refreshEnable() {
        return true;
    }

    @Override
    public boolean loadMoreEnable() {
        return true;
    }

    @Override
    protected void convertView(BaseViewHolder holder, MessageBean itemData) {
        // The title is looked up from the message type rather than sent as text. The time is
        // formatted by CalendarUtil with its style 4.
        holder.setText(R.id.tv_message_type, MessageBean.getMsgTitleByType(mContext, itemData.getMessageType()));
        holder.setText(R.id.tv_message_time, CalendarUtil.getTime(itemData.getCtime(), 4));
        holder.setText(R.id.tv_message_data, itemData.getMessageContent());
        // Without this registration the tv_close tap never reaches the child-click listener in
        // initListener.
        holder.addOnClickListener(R.id.tv_close);
    }

    @Override
    public void getDataFinish(List<MessageBean> list) {
        setData(list);
        // Any successful response clears the no-network view, even an empty list.
        hideNoNetView();
    }

    @Override
    public void onError(Throwable e) {
        // Rows already on screen stay when a later page or refresh fails; the no-network view
        // appears only when nothing is listed.
        if (datas == null || datas.size() == 0) {
            showNoNetView();
        }
    }

    @Override
    public void deleteFinish() {
        // The open swipe menu is closed before its row is removed, so a recycled row view is not
        // reused half-open. The whole list is then redrawn.
        SwipeMenuLayout docSwipeMenuLayout = (SwipeMenuLayout) adapter.getViewByPosition(mPosition, R.id.swipe_menu_layout);
        docSwipeMenuLayout.quickClose();
        datas.remove(mPosition);
        adapter.notifyDataSetChanged();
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
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        // A decoration with zero spacing between rows.
        return new LinItemDecoration(SizeUtils.dp2px(0), false);
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_message;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recylerview_title_layout_noneview;
    }

    @Override
    protected int getLayoutManager() {
        return 1;
    }

    /**
     * Opens the screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }
}
