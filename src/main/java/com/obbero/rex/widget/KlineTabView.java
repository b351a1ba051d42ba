/*
 * Shows a row of six time-interval tabs, marks the selected one with a darker color and an
 * underline, and reports taps to a KlineTabSelectListener. A tap on a title calls selectPositon,
 * which restyles the row through setSelectPositionTheme and then calls onSelect for positions 0 to
 * 4 or selectMore for position 5. Position 5 restyles nothing by itself; the "more" tab becomes
 * selected only through setMoreViewSelect, which sets currentSelectIsMore. showOrClosePop reads
 * that flag to decide whether the "more" title may lose its highlight when a popup closes.
 */
package com.obbero.rex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbero.rex.R;
import com.obbero.rex.utils.ResourceUtil;

public class KlineTabView extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the bound child views; it is built in the constructor after inflation and used by
     * every styling method.
     */
    private ViewHolder viewHolder;
    /**
     * True while the "more" tab is the selected one; only setMoreViewSelect sets it and only
     * selectPositon with 0 to 4 clears it, so choosing position 5 alone leaves it unchanged.
     */
    private boolean currentSelectIsMore = false;
    /**
     * May be null; each callback site checks for null, so taps still restyle the row when no
     * listener is set.
     */
    private KlineTabSelectListener klineTabSelectListener;

    /**
     * Both shorter constructors delegate to the three-argument one, where all setup happens.
     */
    public KlineTabView(Context context) {
        this(context, null);
    }

    public KlineTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KlineTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated into this LinearLayout before the ViewHolder is built, because
        // the binding looks the views up inside this; in the reverse order the required-view
        // lookups would throw.
        inflate(context, R.layout.view_kline_tab, this);
        viewHolder = new ViewHolder(this);
        // Registering the listeners needs the holder's fields, so this runs last.
        initListener();
    }

    /**
     * Maps each title to its position: share time 0, 15min 1, 30min 2, 1hour 3, 1day 4, more 5.
     * These are the numbers selectPositon and the listener receive.
     */
    private void initListener() {
        viewHolder.tvTitleShareTime.setOnClickListener(v -> selectPositon(0));
        viewHolder.tvTitle15min.setOnClickListener(v -> selectPositon(1));
        viewHolder.tvTitle30min.setOnClickListener(v -> selectPositon(2));
        viewHolder.tvTitle1hour.setOnClickListener(v -> selectPositon(3));
        viewHolder.tvTitle1day.setOnClickListener(v -> selectPositon(4));
        viewHolder.tvTitleMore.setOnClickListener(v -> selectPositon(5));
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks but not the restyling.
     */
    public void setKlineTabSelectListener(KlineTabSelectListener klineTabSelectListener) {
        this.klineTabSelectListener = klineTabSelectListener;
    }

    @Override
    public void onClick(View v) {
        // Maps the layout container ids to the same positions 0 to 5 as the title listeners; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.layout_title_share_time:
                selectPositon(0);
                break;
            case R.id.layout_title_15min:
                selectPositon(1);
                break;
            case R.id.layout_title_30min:
                selectPositon(2);
                break;
            case R.id.layout_title_1hour:
                selectPositon(3);
                break;
            case R.id.layout_title_1day:
                selectPositon(4);
                break;
            case R.id.layout_title_more:
                selectPositon(5);
                break;
        }
    }

    /**
     * 设置选择的k线主题
     */
    public void setSelectPositionTheme(int position) {

        // Each case 0 to 4 sets the chosen title to color_333333 and the other five titles to
        // gray666666, shows only the matching underline, turns the "more" arrow gray and resets
        // the "more" text to R.string.more, undoing whatever setMoreViewSelect wrote. Position 5
        // and any other value fall to default and change nothing.
        switch (position) {
            case 0:
                viewHolder.tvTitleShareTime.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_333333));
                viewHolder.tvTitle15min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle30min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle1hour.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle1day.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitleMore.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.ivMoreArror.setImageResource(R.drawable.ic_arrow_bottom_gray);
                viewHolder.viewLineShareTime.setVisibility(VISIBLE);
                viewHolder.viewLine15min.setVisibility(GONE);
                viewHolder.viewLine30min.setVisibility(GONE);
                viewHolder.viewLine1hour.setVisibility(GONE);
                viewHolder.viewLine1day.setVisibility(GONE);
                viewHolder.viewLineMore.setVisibility(GONE);
                viewHolder.tvTitleMore.setText(ResourceUtil.getContent(getContext(), R.string.more));
                break;
            case 1:
                viewHolder.tvTitleShareTime.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle15min.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_333333));
                viewHolder.tvTitle30min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle1hour.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle1day.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitleMore.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.ivMoreArror.setImageResource(R.drawable.ic_arrow_bottom_gray);
                viewHolder.viewLineShareTime.setVisibility(GONE);
                viewHolder.viewLine15min.setVisibility(VISIBLE);
                viewHolder.viewLine30min.setVisibility(GONE);
                viewHolder.viewLine1hour.setVisibility(GONE);
                viewHolder.viewLine1day.setVisibility(GONE);
                viewHolder.viewLineMore.setVisibility(GONE);
                viewHolder.tvTitleMore.setText(ResourceUtil.getContent(getContext(), R.string.more));
                break;
            case 2:
                viewHolder.tvTitleShareTime.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle15min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle30min.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_333333));
                viewHolder.tvTitle1hour.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle1day.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitleMore.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.ivMoreArror.setImageResource(R.drawable.ic_arrow_bottom_gray);
                viewHolder.viewLineShareTime.setVisibility(GONE);
                viewHolder.viewLine15min.setVisibility(GONE);
                viewHolder.viewLine30min.setVisibility(VISIBLE);
                viewHolder.viewLine1hour.setVisibility(GONE);
                viewHolder.viewLine1day.setVisibility(GONE);
                viewHolder.viewLineMore.setVisibility(GONE);
                viewHolder.tvTitleMore.setText(ResourceUtil.getContent(getContext(), R.string.more));
                break;
            case 3:
                viewHolder.tvTitleShareTime.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle15min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle30min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle1hour.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_333333));
                viewHolder.tvTitle1day.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitleMore.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.ivMoreArror.setImageResource(R.drawable.ic_arrow_bottom_gray);
                viewHolder.viewLineShareTime.setVisibility(GONE);
                viewHolder.viewLine15min.setVisibility(GONE);
                viewHolder.viewLine30min.setVisibility(GONE);
                viewHolder.viewLine1hour.setVisibility(VISIBLE);
                viewHolder.viewLine1day.setVisibility(GONE);
                viewHolder.viewLineMore.setVisibility(GONE);
                viewHolder.tvTitleMore.setText(ResourceUtil.getContent(getContext(), R.string.more));
                break;
            case 4:
                viewHolder.tvTitleShareTime.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle15min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle30min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle1hour.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.tvTitle1day.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_333333));
                viewHolder.tvTitleMore.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.ivMoreArror.setImageResource(R.drawable.ic_arrow_bottom_gray);
                viewHolder.viewLineShareTime.setVisibility(GONE);
                viewHolder.viewLine15min.setVisibility(GONE);
                viewHolder.viewLine30min.setVisibility(GONE);
                viewHolder.viewLine1hour.setVisibility(GONE);
                viewHolder.viewLine1day.setVisibility(VISIBLE);
                viewHolder.viewLineMore.setVisibility(GONE);
                viewHolder.tvTitleMore.setText(ResourceUtil.getContent(getContext(), R.string.more));
                break;
            default:
                break;
        }
    }

    /**
     * 设置选择的k线
     *
     * @param position 0分时  1 15分k线  2 30分k线  3 1小时k线  4 1日k线  5 其他
     */
    public void selectPositon(int position) {
        // Restyling runs before the listener, so a listener that itself calls setMoreViewSelect or
        // setSelectPositionTheme overrides this styling.
        setSelectPositionTheme(position);
        // For 0 to 4 the flag is cleared so showOrClosePop can gray the "more" title out again.
        // For 5 only selectMore is called and both flag and styling stay as they were; for
        // example, if 1hour was selected, it stays highlighted. Values outside 0 to 5 do nothing.
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4) {
            currentSelectIsMore = false;
            if (null != klineTabSelectListener)
                klineTabSelectListener.onSelect(position);
        } else if (position == 5) {
            if (null != klineTabSelectListener)
                klineTabSelectListener.selectMore();
        }
    }

    public void setMoreViewSelect(String text) {
        // The flag is set first; from now on showOrClosePop keeps the "more" title blue whatever
        // popup state it gets, until selectPositon receives 0 to 4.
        currentSelectIsMore = true;
        // Same pattern as setSelectPositionTheme, but the "more" title and its arrow turn
        // blue279fed and only the "more" underline is shown.
        viewHolder.tvTitleShareTime.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
        viewHolder.tvTitle15min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
        viewHolder.tvTitle30min.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
        viewHolder.tvTitle1hour.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
        viewHolder.tvTitle1day.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
        viewHolder.tvTitleMore.setTextColor(ResourceUtil.getColor(getContext(), R.color.blue279fed));
        viewHolder.ivMoreArror.setImageResource(R.drawable.ic_arrow_bottom_blue);
        viewHolder.viewLineShareTime.setVisibility(GONE);
        viewHolder.viewLine15min.setVisibility(GONE);
        viewHolder.viewLine30min.setVisibility(GONE);
        viewHolder.viewLine1hour.setVisibility(GONE);
        viewHolder.viewLine1day.setVisibility(GONE);
        viewHolder.viewLineMore.setVisibility(VISIBLE);
        // text replaces the label of the "more" tab until a position from 0 to 4 restores
        // R.string.more.
        viewHolder.tvTitleMore.setText(text);
    }

    public void showOrClosePop(boolean isShowPop) {
        // While another tab is selected, the "more" title is blue only while the popup is open and
        // turns gray again when it closes. Once "more" is selected it stays blue for both values,
        // so closing the popup cannot remove the selection color.
        if (!currentSelectIsMore) {
            if (isShowPop) {
                viewHolder.tvTitleMore.setTextColor(ResourceUtil.getColor(getContext(), R.color.blue279fed));
                viewHolder.ivMoreArror.setImageResource(R.drawable.ic_arrow_bottom_blue);
            } else {
                viewHolder.tvTitleMore.setTextColor(ResourceUtil.getColor(getContext(), R.color.gray666666));
                viewHolder.ivMoreArror.setImageResource(R.drawable.ic_arrow_bottom_gray);
            }
        } else {
            viewHolder.tvTitleMore.setTextColor(ResourceUtil.getColor(getContext(), R.color.blue279fed));
            viewHolder.ivMoreArror.setImageResource(R.drawable.ic_arrow_bottom_blue);
        }
    }

    /**
     * Callbacks from selectPositon: onSelect receives 0 to 4, and selectMore, which takes no
     * argument, is called for 5.
     */
    public interface KlineTabSelectListener {
        void onSelect(int position);

        void selectMore();
    }

    /**
     * The fields are filled by KlineTabView$ViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind, so they are non-null only after that call, and the view passed in must
     * already hold the inflated layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title_share_time)
        TextView tvTitleShareTime;
        @BindView(R.id.tv_title_15min)
        TextView tvTitle15min;
        @BindView(R.id.tv_title_30min)
        TextView tvTitle30min;
        @BindView(R.id.tv_title_1hour)
        TextView tvTitle1hour;
        @BindView(R.id.tv_title_1day)
        TextView tvTitle1day;
        @BindView(R.id.tv_title_more)
        TextView tvTitleMore;
        @BindView(R.id.view_line_share_time)
        View viewLineShareTime;
        @BindView(R.id.view_line_15min)
        View viewLine15min;
        @BindView(R.id.view_line_30min)
        View viewLine30min;
        @BindView(R.id.view_line_1hour)
        View viewLine1hour;
        @BindView(R.id.view_line_1day)
        View viewLine1day;
        @BindView(R.id.view_line_more)
        View viewLineMore;
        @BindView(R.id.iv_more_arrow)
        ImageView ivMoreArror;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
