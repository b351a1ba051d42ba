/*
 * Draws one line through the close prices of a MarketBean's data, scaled vertically so the bean's
 * kline minimum sits at the bottom edge and its maximum at the top edge. setDataList stores the
 * points, the minimum and the range, then requests a redraw. On each draw, init recomputes the
 * horizontal step and the bottom origin from the current view size and builds the paint, and
 * drawCurve joins the points from left to right. The static getMax and getMin find the extreme
 * close values of a list through TradeCompartor.
 */
package com.obbero.rex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.obbero.rex.R;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.socket.WSResultBean;
import com.obbero.rex.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomCurveChart extends View {


    private List<WSResultBean.NewTradeDataBean> dataList = new ArrayList<>();//规则图的数据

    public void setDataList(MarketBean marketBean) {
        if (marketBean == null || marketBean.getData() == null)
            return;
        dataList = marketBean.getData();
        min = marketBean.getKlineMin();//kblineMin 最小值
        // max holds the range, not the top value. Example: klineMin 10 and klineMax 30 give min 10
        // and max 20, so a close of 25 is drawn at 15/20 = 0.75 of the height.
        max = marketBean.getKlineMax() - min;//kblineMax最大值 -最小值 => (把最小值当做0点开始算)・
        requestLayout();
        invalidate();
    }

    public void clearDataList() {
        if (dataList != null)
            dataList.clear();
        max = 0;
        min = 0;
        requestLayout();
        invalidate();
    }

    private float xScale;//每格刻度（相当于 宽 / 坐标值）
    /**
     * Stays 0, so the first point is drawn at the left edge.
     */
    private int xPoint = 0;//坐标原点x坐标

    /**
     * Set to the view height in init, so a data value of min maps to the bottom edge, because
     * Android y grows downwards.
     */
    private int yPoint = 0;//坐标原点y坐标

    private float max;//根据数据生成y坐标最值
    private float min;

    private Paint paintCurve;

    public CustomCurveChart(Context context) {
        this(context, null);
    }

    public CustomCurveChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCurveChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {

        yPoint = getHeight();

        // With 0 or 1 point the step is the full width. With n points the width is split over n-1
        // gaps so the last point lands on the right edge. Example: width 300 and 4 points give a
        // step of 100 and x values 0, 100, 200, 300.
        if (dataList.size() <= 1) {
            xScale = getWidth();
        } else {
            xScale = BigDecimalUtils.divideToFloatUp(getWidth(), dataList.size() - 1);
        }

        paintCurve = new Paint();
        paintCurve.setStyle(Paint.Style.STROKE);//空心
        paintCurve.setDither(true);//使位图进行有利的抖动
        paintCurve.setAntiAlias(true);//抗锯齿
        paintCurve.setStrokeWidth(2);//线条粗细

        // A corner radius of 0 leaves the joints between segments sharp.
        PathEffect effects = new CornerPathEffect(0);//拐角效果
        paintCurve.setPathEffect(effects);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.transparent));//画布背景

        // Runs on every draw so the step and origin follow the current size; it also builds a new
        // Paint each time.
        init();

        //曲线
        drawCurve(canvas, paintCurve, dataList, R.color.blue25dffb);

    }

    /**
     * 画规则图
     * paint: 上色的画笔
     * list：数据源
     * color：画笔的颜色
     */
    private void drawCurve(Canvas canvas, Paint paint, List<WSResultBean.NewTradeDataBean> list, int color) {
        paint.setColor(ContextCompat.getColor(getContext(), color));

        Path path = new Path();

        // The loop bound uses dataList while reading from list; onDraw passes dataList, so both
        // are the same list.
        for (int i = 0; i < dataList.size(); i++) {
            WSResultBean.NewTradeDataBean tradeData = list.get(i);
            // Null entries are skipped, so the next non-null point is joined directly to the
            // previous one.
            if (tradeData != null) {
                if (i == 0) {//开始点
                    path.moveTo(xPoint, toY(BigDecimalUtils.subtractToFloat(tradeData.getClose(), min)));
                } else {
                    path.lineTo(xPoint + i * xScale, toY(BigDecimalUtils.subtractToFloat(tradeData.getClose(), min)));
                }
                if (i == dataList.size() - 1) {//结束
                    path.lineTo((xPoint + i * xScale), toY(BigDecimalUtils.subtractToFloat(tradeData.getClose(), min)));
                }
            }
        }
        canvas.drawPath(path, paint);
    }


    /**
     * 算出y坐标
     */
    private float toY(float y) {
        // A zero range, from equal kline extremes or after clearDataList, puts every point on the
        // bottom edge as a flat line.
        if (max == 0)
            return yPoint;//画一条直线

        // f is the point's fraction of the range. Example: yPoint 200, y 15, max 20 give f 0.75
        // and fxY 200 - 150 = 50. Values outside min..max land outside the view.
        float f = y / max;


        float fxY = 0;
        try {
            fxY = yPoint - yPoint * f;
        } catch (Exception e) {
            fxY = 0;
        }
        return fxY;
    }

    /**
     * 规则图的最大值 返回float便于在控件上画图
     */
    public static float getMax(List<WSResultBean.NewTradeDataBean> list) {
        // A null or empty list gives 0, and a single entry returns its own close without
        // comparing.
        if (list != null && list.size() > 1) {
            WSResultBean.NewTradeDataBean maxTrade = Collections.max(list, new TradeCompartor());
            return BigDecimalUtils.formatToFloat(maxTrade.getClose());
        } else if (list != null && list.size() == 1) {
            return BigDecimalUtils.formatToFloat(list.get(0).getClose());
        } else {
            return BigDecimal.ZERO.floatValue();
        }
    }

    /**
     * 规则图的最小值
     */
    public static float getMin(List<WSResultBean.NewTradeDataBean> list) {
        if (list != null && list.size() > 1) {
            WSResultBean.NewTradeDataBean minTrade = Collections.min(list, new TradeCompartor());
            return BigDecimalUtils.formatToFloat(minTrade.getClose());
        } else if (list != null && list.size() == 1) {
            return BigDecimalUtils.formatToFloat(list.get(0).getClose());
        } else {
            return BigDecimal.ZERO.floatValue();
        }
    }

    /**
     * 比较类
     */
    public static class TradeCompartor implements Comparator<WSResultBean.NewTradeDataBean> {

        /**
         * Orders entries by their close values only.
         */
        @Override
        public int compare(WSResultBean.NewTradeDataBean o1, WSResultBean.NewTradeDataBean o2) {
            return BigDecimalUtils.compare(o1.getClose(), o2.getClose());
        }
    }

}
