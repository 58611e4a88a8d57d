/*
 * A horizontal scroller holding one LinearLayout row with one WeatherItemView per model. onMeasure
 * sets every column to the scroller's width divided by columnNumber, so extra days scroll
 * sideways. After the columns draw, dispatchDraw overlays one line per value from lineValues. The
 * lines share a scale between the smallest and largest value across all lines and days, inside the
 * first column's chart area. Subclasses can swap the column view, the plotted values and their
 * labels through createItemView, lineValues and valueText.
 */
package com.mitebex.pedometer.view.weatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 多日天气：一行 WeatherItemView（屏宽分成 columnNumber 列，多出的横向滑动），
 * 其上画白天（最高温）与夜间（最低温）两条温度线
 */
public class WeatherView extends HorizontalScrollView {

    /**
     * Only the value 1 selects the curve; any other value draws straight segments.
     */
    private static final int LINE_TYPE_CURVE = 1;//曲线，其它值为折线

    public interface OnWeatherItemClickListener {
        void onItemClick(WeatherItemView itemView, int position, WeatherModel weatherModel);
    }

    private final LinearLayout row;
    /**
     * This is a private copy of the models. Drawing and click callbacks read it, not the caller's
     * list.
     */
    private final List<WeatherModel> list = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = LINE_TYPE_CURVE;
    private int columnNumber = 5;
    /**
     * Line k uses index k. Lines past the end of the array reuse the last color.
     */
    private int[] lineColors = {0xFFFFA21F, 0xFF3FA9F5};
    private OnWeatherItemClickListener onWeatherItemClickListener;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setList(List<WeatherModel> models) {
        list.clear();
        // The list is copied, so later changes to the caller's list do not reach the chart until
        // setList is called again.
        list.addAll(models);
        row.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Each click handler keeps its own index for the callback.
            final int position = i;
            final WeatherItemView itemView = createItemView(list.get(i));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWeatherItemClickListener != null) {
                        onWeatherItemClickListener.onItemClick(itemView, position, list.get(position));
                    }
                }
            });
            // A width of 0 is a placeholder that onMeasure replaces with the column width before
            // measuring.
            row.addView(itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    /** 线宽，单位 dp */
    public void setLineWidth(int lineWidth) {
        linePaint.setStrokeWidth(dp(lineWidth));
        invalidate();
    }

    /** 一屏显示的列数 */
    public void setColumnNumber(int columnNumber) {
        // Values below 1 become 1, so the division in onMeasure cannot be by zero.
        this.columnNumber = Math.max(1, columnNumber);
        requestLayout();
    }

    public void setDayAndNightLineColor(int dayColor, int nightColor) {
        lineColors = new int[]{dayColor, nightColor};
        invalidate();
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener listener) {
        onWeatherItemClickListener = listener;
    }

    /** 一列的视图，AQIView 只要日期与折线 */
    protected WeatherItemView createItemView(WeatherModel model) {
        return new WeatherItemView(getContext(), model, true);
    }

    /** 每条线在这一天的值：白天最高温、夜间最低温 */
    protected int[] lineValues(WeatherModel model) {
        return new int[]{model.getDayTemp(), model.getNightTemp()};
    }

    /** 点旁的文字 */
    protected String valueText(int value) {
        return value + "°";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 1080 px and 5 columns give 216 px each. With 7 days the row is 1512 px wide
        // and scrolls.
        int columnWidth = MeasureSpec.getSize(widthMeasureSpec) / columnNumber;
        for (int i = 0; i < row.getChildCount(); i++) {
            // The params are edited in place before super.onMeasure, so this pass already uses the
            // new widths.
            row.getChildAt(i).getLayoutParams().width = columnWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The columns draw first, so the lines and labels appear on top of them.
        super.dispatchDraw(canvas);
        // Only days that have both a column and a model are plotted.
        int count = Math.min(row.getChildCount(), list.size());
        if (count == 0) {
            return;
        }
        // Every day is read for as many lines as the first day returns.
        int lines = lineValues(list.get(0)).length;
        int[][] values = new int[count][];
        // One min and max across all lines puts day and night values on the same vertical scale.
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            values[i] = lineValues(list.get(i));
            for (int v : values[i]) {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        WeatherItemView first = (WeatherItemView) row.getChildAt(0);
        View chart = first.getChartView();
        float pad = dp(20);
        // The top of the plot area is the sum of the row, column and chart offsets plus the 20dp
        // pad. It is taken from the first column and used for every day.
        float top = row.getTop() + first.getTop() + chart.getTop() + pad;
        float height = chart.getHeight() - 2 * pad;
        for (int k = 0; k < lines; k++) {
            int color = lineColors[Math.min(k, lineColors.length - 1)];
            linePaint.setColor(color);
            pointPaint.setColor(color);
            Path path = new Path();
            float lastX = 0, lastY = 0;
            for (int i = 0; i < count; i++) {
                View item = row.getChildAt(i);
                float x = row.getLeft() + item.getLeft() + item.getWidth() / 2f;
                // A larger value sits higher. With max 30, min 10 and a height of 100, a value of
                // 20 maps to top + 50 and 30 maps to top. Equal max and min put every point in the
                // middle.
                float y = max == min ? top + height / 2 : top + (max - values[i][k]) * height / (max - min);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (lineType == LINE_TYPE_CURVE) {
                    float midX = (lastX + x) / 2;
                    // Both control points sit at the midpoint x, at the previous and current
                    // heights. Each point gets a flat tangent, and the curve stays between the two
                    // values without overshooting.
                    path.cubicTo(midX, lastY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                canvas.drawCircle(x, y, dp(3), pointPaint);
                //第一条线的文字在点上方，其余在下方
                float textY = k == 0 ? y - dp(8) : y + dp(8) - textPaint.ascent();
                canvas.drawText(valueText(values[i][k]), x, textY, textPaint);
                lastX = x;
                lastY = y;
            }
            // The line is stroked after its dots and labels, so it draws over them.
            canvas.drawPath(path, linePaint);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
