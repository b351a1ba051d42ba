package com.obbero.rex.widget.depthview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.obbero.rex.R;
import com.obbero.rex.bean.MarketBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Depth chart: the left half shows the buy levels, the right half the sell levels, each as the
 * amount summed from the best price outwards. Both halves share one volume scale, so the deeper
 * side reaches the top. Lists must be sorted by price ascending (see comparePrice).
 */
public class DepthMapView extends View {
    private final List<DepthDataBean> buyList = new ArrayList<>();
    private final List<DepthDataBean> sellList = new ArrayList<>();
    /**
     * Digits after the point for the price and amount labels. They are 0 until a market with a
     * scale is set.
     */
    private int pricePoint;
    private int volumePoint;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int buyColor;
    private final int sellColor;

    public DepthMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        buyColor = ContextCompat.getColor(context, R.color.green15e695);
        sellColor = ContextCompat.getColor(context, R.color.redff3232);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        textPaint.setTextSize(10 * density);
    }

    /**
     * The levels are copied, because the caller clears and refills its own lists when the next
     * depth frame arrives.
     */
    public void setData(MarketBean marketBean, List<DepthDataBean> buys, List<DepthDataBean> asks) {
        buyList.clear();
        buyList.addAll(buys);
        sellList.clear();
        sellList.addAll(asks);
        // A market without a scale keeps the digits of the previous one.
        if (marketBean.getScale() != null) {
            pricePoint = marketBean.getScale().getPrice();
            volumePoint = marketBean.getScale().getVolume();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float buyTotal = 0;
        for (DepthDataBean bean : buyList) buyTotal += bean.getVolume();
        float sellTotal = 0;
        for (DepthDataBean bean : sellList) sellTotal += bean.getVolume();
        float maxVolume = Math.max(buyTotal, sellTotal);
        // Nothing is drawn when both sides total zero, which also spares the divisions by
        // maxVolume below.
        if (maxVolume <= 0) return;

        float textHeight = textPaint.getTextSize();
        // Leaves one and a half text heights above and below the curves for the labels.
        float top = textHeight * 1.5f;
        float bottom = getHeight() - textHeight * 1.5f;
        float half = getWidth() / 2f;

        // Buys: the best (highest) price sits at the centre and the sum grows towards the left.
        if (!buyList.isEmpty()) {
            float low = buyList.get(0).getPrice();
            float high = buyList.get(buyList.size() - 1).getPrice();
            Path path = new Path();
            path.moveTo(half, bottom);
            float sum = 0;
            // Walked from the end because the list is ascending, so the first point drawn is the
            // best bid at the centre.
            for (int i = buyList.size() - 1; i >= 0; i--) {
                DepthDataBean bean = buyList.get(i);
                sum += bean.getVolume();
                // Prices map linearly from low..high onto 0..half: low 10, high 20, price 15 and
                // half 200 give x 100. A single price level sits at the centre.
                float x = high > low ? (bean.getPrice() - low) / (high - low) * half : half;
                // The height is sum / maxVolume of the space between bottom and top, so a sum of
                // 50 against 100 lands halfway.
                path.lineTo(x, bottom - sum / maxVolume * (bottom - top));
            }
            // Carries the deepest sum flat to the left edge so the filled area reaches the edge.
            path.lineTo(0, bottom - sum / maxVolume * (bottom - top));
            drawSide(canvas, path, 0, bottom, buyColor);
        }
        // Sells: the best (lowest) price sits at the centre and the sum grows towards the right.
        if (!sellList.isEmpty()) {
            float low = sellList.get(0).getPrice();
            float high = sellList.get(sellList.size() - 1).getPrice();
            Path path = new Path();
            path.moveTo(half, bottom);
            float sum = 0;
            for (DepthDataBean bean : sellList) {
                sum += bean.getVolume();
                // The same mapping, shifted into half..width.
                float x = high > low ? half + (bean.getPrice() - low) / (high - low) * half : half;
                path.lineTo(x, bottom - sum / maxVolume * (bottom - top));
            }
            // Flat to the right edge, as on the buy side.
            path.lineTo(getWidth(), bottom - sum / maxVolume * (bottom - top));
            drawSide(canvas, path, getWidth(), bottom, sellColor);
        }

        // Axis labels: the largest summed amount at the top left; the lowest buy price, the middle
        // of the spread and the highest sell price along the bottom.
        float baseline = getHeight() - textHeight * 0.4f;
        // The alignment stays on the paint between frames, and the previous frame may have left it
        // at CENTER or RIGHT.
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(format(maxVolume, volumePoint), 0, textHeight, textPaint);
        if (!buyList.isEmpty())
            canvas.drawText(format(buyList.get(0).getPrice(), pricePoint), 0, baseline, textPaint);
        if (!buyList.isEmpty() && !sellList.isEmpty()) {
            // Mean of the best bid (last buy) and the best ask (first sell); 99 and 101 give 100.
            float middle = (buyList.get(buyList.size() - 1).getPrice() + sellList.get(0).getPrice()) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(format(middle, pricePoint), half, baseline, textPaint);
        }
        if (!sellList.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(format(sellList.get(sellList.size() - 1).getPrice(), pricePoint), getWidth(), baseline, textPaint);
        }
    }

    /**
     * Strokes the curve, then fills the area under it (closed down to edgeX on the bottom line)
     * in the same colour, faded.
     */
    private void drawSide(Canvas canvas, Path curve, float edgeX, float bottom, int color) {
        // Works on a copy, so closing the area leaves the stroked curve open.
        Path area = new Path(curve);
        area.lineTo(edgeX, bottom);
        area.close();
        fillPaint.setColor(color);
        // Set after setColor, which brings back the colour's own alpha. 0x33 is 51 of 255, about a
        // fifth opaque.
        fillPaint.setAlpha(0x33);
        canvas.drawPath(area, fillPaint);
        linePaint.setColor(color);
        // Stroked after the fill so the line stays on top of it.
        canvas.drawPath(curve, linePaint);
    }

    private static String format(float value, int point) {
        // Going through Float.toString keeps the short decimal form, so 0.1f stays 0.1 rather than
        // its binary expansion. DOWN cuts and never rounds up: 1.239 with 2 digits gives "1.23". A
        // negative digit count counts as 0, and toPlainString never uses an exponent.
        return new BigDecimal(Float.toString(value)).setScale(Math.max(point, 0), RoundingMode.DOWN).toPlainString();
    }

    /**
     * Orders levels by price, lowest first.
     */
    public static class comparePrice implements Comparator<DepthDataBean> {
        /**
         * Sort both lists with this before setData; the drawing takes the first and last entries
         * as the price ends.
         */
        @Override
        public int compare(DepthDataBean o1, DepthDataBean o2) {
            return Float.compare(o1.getPrice(), o2.getPrice());
        }
    }
}
