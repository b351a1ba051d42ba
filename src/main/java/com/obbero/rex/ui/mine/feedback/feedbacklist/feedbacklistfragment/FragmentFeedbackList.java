/*
 * Shows one status tab of the feedback list as a pull-to-refresh, load-more list built on
 * SwipeLoadMoreLazyFragment, with FeedbackPresenter doing the network work. The status code (1
 * wait, 2 reply, 3 close) arrives as a fragment argument and is sent with each page request from
 * getData. Each row shows a type title, a status badge and a swipe button that closes waiting or
 * replied feedback and deletes closed feedback; tapping a row opens the service chat unless the
 * feedback is closed. EventBus messages keep the tabs in step: after a close or delete, type 26
 * makes the closed tab reload, and type 19 folds any open swipe menu.
 */
package com.obbero.rex.ui.mine.feedback.feedbacklist.feedbacklistfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreLazyFragment;
import com.obbero.rex.bean.FeedbackListBean;
import com.obbero.rex.ui.mine.contactservice.ContactServiceActivity;
import com.obbero.rex.utils.DisplayUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.widget.LinItemDecoration;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 反馈列表
 */
public class FragmentFeedbackList extends SwipeLoadMoreLazyFragment<FeedbackContract.FeedbackView, FeedbackPresenter, FeedbackListBean> implements FeedbackContract.FeedbackView {

    /**
     * Titles by feedback type, indexed by rqType minus one, so rqType 1 uses the first entry.
     */
    private String[] array;
    //1 wait 2 reply 3 close
    private int mCurrentPosition;
    /**
     * Row whose close or delete is in flight; closeFinish removes this index.
     */
    private int mPosition;

    @Override
    public FeedbackPresenter initPresenter() {
        return new FeedbackPresenter(this);
    }

    /**
     * The int is the status code, not the pager index; FeedbackListAdapter passes index plus one.
     */
    public static FragmentFeedbackList newInstance(int currentPosition) {
        Bundle args = new Bundle();
        args.putInt("currentposition", currentPosition);
        FragmentFeedbackList fragment = new FragmentFeedbackList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        array = ResourceUtil.getStringArray(mContext, R.array.dialog_select_feedback);
        // Without the argument mCurrentPosition stays 0.
        if (getArguments() != null && getArguments().containsKey("currentposition")) {
            mCurrentPosition = getArguments().getInt("currentposition");
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        return new LinItemDecoration(SizeUtils.dp2px(1), false);
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected void getEvent(Object o) {
        super.getEvent(o);
        if (o instanceof EventModel) {
            switch (((EventModel) o).getMessageType()) {
                case 26:
                    // Only the status 3 tab reloads on type 26, which closeFinish posts after any
                    // close or delete.
                    if (mCurrentPosition == 3) {
                        refresh();
                    }
                    break;

                case 19:
                    // Folds the swipe menu that SwipeMenuLayout keeps cached, if there is one.
                    if (SwipeMenuLayout.getViewCache() != null) {
                        SwipeMenuLayout.getViewCache().smoothClose();
                    }
                    break;

                // Type 12 reloads every tab's list; the activity also jumps back to the first page
                // on it.
                case 12:
                    refresh();
                    break;
            }
        }
    }

    @Override
    protected void convertView(BaseViewHolder helper, FeedbackListBean item) {
        //第一行标题
        helper.setText(R.id.tv_title, array[item.getRqType() - 1]);
        //1 wait 2 reply 3 close
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_close = helper.getView(R.id.tv_close);
        // Status picks the button and badge: 1 and 2 get a grey close button, 3 a red delete
        // button. Any other value leaves the views as they were last bound, since row holders are
        // reused.
        switch (item.getRqStatus()) {
            case "1":
                tv_close.setTextColor(getResources().getColor(R.color.color_75));
                tv_close.setBackgroundResource(R.drawable.shape_grayf5f5f9_bg);
                tv_close.setText(StringUtil.getString(R.string.btn_feedback_close));
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText(StringUtil.getString(R.string.wait_user_reply));
                tv_status.setTextColor(ResourceUtil.getColor(mContext, R.color.color_ff0000));
                DisplayUtil.setDrawbleLeft(mContext, tv_status, R.drawable.ic_feedback_wait, 5);
                break;
            case "2":
                tv_close.setTextColor(getResources().getColor(R.color.color_75));
                tv_close.setBackgroundResource(R.drawable.shape_grayf5f5f9_bg);
                tv_close.setText(StringUtil.getString(R.string.btn_feedback_close));
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText(StringUtil.getString(R.string.user_reply));
                tv_status.setTextColor(ResourceUtil.getColor(mContext, R.color.color_07d76e));
                DisplayUtil.setDrawbleLeft(mContext, tv_status, R.drawable.ic_feedback_success, 5);
                break;
            case "3":
                tv_close.setTextColor(getResources().getColor(R.color.white));
                tv_close.setBackgroundResource(R.drawable.shape_red_bg);
                tv_close.setText(StringUtil.getString(R.string.delete));
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText(StringUtil.getString(R.string.answer_close));
                tv_status.setTextColor(ResourceUtil.getColor(mContext, R.color.gray666666));
                DisplayUtil.setDrawbleLeft(mContext, tv_status, R.drawable.ic_feedback_close, 5);
                break;
        }
        //内容
        helper.setText(R.id.tv_detail, item.getRqDescribe());

        // Registering both child ids routes their clicks to the OnItemChildClickListener set in
        // initListener.
        helper.addOnClickListener(R.id.tv_close);
        helper.addOnClickListener(R.id.cl_item);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.cl_item:
                    // Clicks at a position outside the current list or on a null item are ignored.
                    if (datas != null && datas.size() > position && datas.get(position) != null) {
                        //已关闭的反馈不可进入
                        if ("3".equals(datas.get(position).getRqStatus())) {
                            return;
                        }
                        ContactServiceActivity.startActivity(mContext, datas.get(position).getFid());
                    }
                    break;

                case R.id.tv_close:
                    if (datas != null && datas.size() > position && datas.get(position) != null) {
                        // Remembered for closeFinish, which removes this row once the request
                        // succeeds.
                        mPosition = position;
                        switch (datas.get(position).getRqStatus()) {
                            case "1":
                            case "2":
                                // Waiting or replied feedback is closed; only closed feedback (3)
                                // is deleted.
                                presenter.close(datas.get(position).getFid());
                                break;

                            case "3":
                                presenter.delete(datas.get(position).getFid());
                                break;
                        }
                    }
                    break;
            }
        });

        // Binding to the RecyclerView lets getViewByPosition in closeFinish find the row's swipe
        // layout.
        adapter.bindToRecyclerView(mRecycleContent);

        // Any touch on the list folds an open swipe menu; returning false leaves the touch to the
        // list for scrolling and clicks.
        mRecycleContent.setOnTouchListener((v, event) -> {
            if (mRecycleContent != null && SwipeMenuLayout.getViewCache() != null) {
                SwipeMenuLayout.getViewCache().quickClose();
            }
            return false;
        });
    }

    @Override
    protected void getData() {
        // page is kept by the base class; mCurrentPosition is the status filter, e.g. the reply
        // tab sends status 2.
        presenter.getData(String.valueOf(page), mCurrentPosition);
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
    protected int getLayoutId() {
        return R.layout.fragment_feedbacklist;
    }


    @Override
    protected int getDefaultBgImg() {
        return -1;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_feedback;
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
    public void getDataFinish(List<FeedbackListBean> datas) {
        setData(datas);
    }

    @Override
    public void closeFinish() {
        // Tells the other tabs; only the status 3 tab reloads on it.
        EventBus.getDefault().post(new EventModel(26));
        ((SwipeMenuLayout) adapter.getViewByPosition(mPosition, R.id.swipe_menu_layout)).quickClose();
        // The row is removed locally instead of reloading, so the list updates without a new
        // request.
        datas.remove(mPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        // Also ends pull-to-refresh, so a finished request clears both indicators.
        stopRefresh();
        hudLoader.dismiss();
    }

    @Override
    protected void initNoNteListener() {
        super.initNoNteListener();
        refresh();
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    @Override
    public void netError(Throwable e) {
        // The no-network view only replaces an empty list; loaded rows stay visible after a failed
        // load.
        if (datas == null || datas.size() == 0) {
            showNoNetView();
        }
    }

    @Override
    public void netSuccess() {
        hideNoNetView();
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }
}
