/*
 * Shows one feedback thread: a header with the original description, type, time and optional
 * image, a list of replies below it, and a field for sending a new reply. The feedback id arrives
 * as the "fid" intent extra, is read in initView and is passed to every presenter call. The
 * presenter loads the detail into setDataFinish, which fills the header and the list. A successful
 * send calls sendMsgFinish, which clears the input and reloads the same detail so the new reply
 * shows up. Refresh and paging are turned off, and several hooks keep the list scrolled to its
 * newest reply.
 */
package com.obbero.rex.ui.mine.contactservice;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.adapter.MultipleItemQuickAdapter;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.FeedbackDetailBean;
import com.obbero.rex.bean.model.FeedbackReplyModel;
import com.obbero.rex.listener.SoftKeyBoardListener;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.widget.LinItemDecoration;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 联系客服
 */
public class ContactServiceActivity extends SwipeLoadMoreActivity<ContactServiceContract.ContactServiceView,
        ContactServicePresenter, FeedbackDetailBean.ReplaysBean> implements ContactServiceContract.ContactServiceView {

    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ic_select)
    ImageView icSelect;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.group_img)
    Group groupImg;
    @BindView(R.id.ll_msg)
    ConstraintLayout llMsg;
    @BindView(R.id.group)
    Group group;
    /**
     * Feedback id taken from the "fid" extra; it is null if the activity was started without that
     * extra, and it is sent to the presenter as it is.
     */
    private String fid;
    /**
     * Last loaded detail; it stays null until the first load finishes, which is why the expand
     * toggle checks it before reading its image.
     */
    private FeedbackDetailBean detailBean;
    /**
     * Whether the header is expanded; it starts collapsed and each tap on ll_msg flips it.
     */
    private boolean isOpen = false;
    /**
     * Labels for the feedback type, indexed by rqType minus one.
     */
    private String[] array;

    @Override
    public ContactServicePresenter initPresenter() {
        return new ContactServicePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Loaded here, before any data arrives, because setDataFinish indexes into it.
        array = ResourceUtil.getStringArray(mContext, R.array.dialog_select_feedback);
        titleBar.setToolBar(getString(R.string.answer_detail), true
                , R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.white));
        titleBar.setBottomLineVisibile(true);
        // The key must match the one that startActivity writes.
        fid = getIntent().getStringExtra("fid");
    }

    @Override
    protected void initListener() {
        // Runs each time the list is laid out again, but only a shrink is acted on.
        mRecycleContent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> {
            // The list's bottom edge moved up, so the list got shorter; the scroll is posted 100
            // ms later so it runs after this layout pass.
            if (bottom < oldBottom) {
                mRecycleContent.postDelayed(() -> goLastPosition(datas.size() - 1), 100);
            }

        });
        SoftKeyBoardListener.setListener(ContactServiceActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Scrolls back to the newest reply when the soft keyboard closes; the show
                // callback does nothing.
                goLastPosition(datas.size() - 1);
            }
        });
    }

    /**
     * Scrolls only when there are at least two rows. Callers pass datas.size() - 1, so with 5
     * replies it goes to position 4, while with 0 or 1 rows nothing happens and -1 is never passed
     * on.
     */
    public void goLastPosition(int position) {
        if (datas.size() > 1) {
            mRecycleContent.scrollToPosition(position);
        }
    }

    @Override
    protected void getData() {
        presenter.getData(fid);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManagerCustomer() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setStackFromEnd(true);//从底部开始排列，避免数据停在上方
        return linearLayoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        return new LinItemDecoration(SizeUtils.dp2px(0), false);
    }

    @Override
    public boolean loadMoreEnable() {
        return false;
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.color_f8f8f8);
    }

    @Override
    public boolean refreshEnable() {
        return false;
    }

    public static void startActivity(Context context, String fid) {
        Intent it = new Intent(context, ContactServiceActivity.class);
        it.putExtra("fid", fid);
        context.startActivity(it);
    }

    @Override
    protected void initAdapter() {
        // Rows use item_contact_server for item type 1 and item_contact_server2 for item type 2;
        // MultipleItemQuickAdapter decides which type a reply gets.
        adapter = new MultipleItemQuickAdapter<FeedbackDetailBean.ReplaysBean>(datas) {
            @Override
            protected void addItemTypes() {
                super.addItemTypes();
                addItemType(1, R.layout.item_contact_server);
                addItemType(2, R.layout.item_contact_server2);
            }

            @Override
            protected void convert(BaseViewHolder helper, FeedbackDetailBean.ReplaysBean item) {
                // Name, time and text are set the same way for both types, so each of the two
                // layouts must contain tv_name, tv_time and tv_data.
                super.convert(helper, item);
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_time, CalendarUtil.getTime(item.getCtime(), 5));
                helper.setText(R.id.tv_data, item.getReplayContent());
            }
        };
    }

    /**
     * Left empty because rows are filled by the convert of the adapter built in initAdapter.
     */
    @Override
    protected void convertView(BaseViewHolder helper, FeedbackDetailBean.ReplaysBean item) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_service;
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getLayoutManager() {
        return 3;
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected boolean isMul() {
        return true;
    }

    @Override
    public boolean isKeyboardEnable() {
        return true;
    }

    @Override
    protected int getItemLayout() {
        return 0;
    }

    @Override
    public void setDataFinish(FeedbackDetailBean detailBean) {
        // Called after each successful load, including the reload that follows a send; the stored
        // bean is what the expand toggle reads.
        this.detailBean = detailBean;
        tvDescription.setText(detailBean.getRqDescribe());
        // Without an image, ivImg keeps whatever it showed before.
        if (detailBean.getImage() != null) {
            GlideUtil.loadImage(ivImg, detailBean.getImage());
        }
        tvTime.setText(CalendarUtil.getTime(detailBean.getCtime(), 4));
        // Expects rqType in 1..array.length; for example, rqType 2 reads array[1].
        tvType.setText(array[detailBean.getRqType() - 1]);
        // The replies replace the list contents on every load.
        setData(detailBean.getReplays());
        // Delayed so the new rows are laid out before the scroll to the last one.
        mRecycleContent.postDelayed(() -> goLastPosition(datas.size() - 1), 100);
    }

    @Override
    public void sendMsgFinish() {
        // Tells other screens over EventBus that a reply was sent. The reply is not appended
        // locally; the thread is reloaded from the server instead.
        EventBus.getDefault().post(new EventModel<>(12));
        etMsg.setText("");
        presenter.getData(fid);
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    @OnClick({R.id.btn_send, R.id.ll_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                String content = StringUtil.getFromEdit(etMsg);
                // An empty string sends nothing and shows no progress.
                if (content.isEmpty()) {
                    return;
                }
                FeedbackReplyModel model = new FeedbackReplyModel();
                model.setReplayContent(content);
                presenter.sendMsg(model, fid);
                break;
            case R.id.ll_msg:
                // Expanding shows the detail group, shows the image group only when a loaded
                // detail has an image, and lets the description grow to 50 lines.
                if (!isOpen) {
                    icSelect.setImageResource(R.drawable.ic_feedback_up);
                    group.setVisibility(View.VISIBLE);
                    if (detailBean != null && detailBean.getImage() != null) {
                        groupImg.setVisibility(View.VISIBLE);
                    } else {
                        groupImg.setVisibility(View.GONE);
                    }
                    isOpen = true;
                    tvDescription.setMaxLines(50);
                } else {
                    // Collapsing hides both groups and trims the description back to one line.
                    icSelect.setImageResource(R.drawable.ic_feedback_down);
                    group.setVisibility(View.GONE);
                    groupImg.setVisibility(View.GONE);
                    isOpen = false;
                    tvDescription.setMaxLines(1);
                }
                break;
        }
    }
}
