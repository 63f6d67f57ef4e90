/*
 * Stand-in for the TimelineView library (com.github.vipulasri.timelineview), which the registry
 * doesn't serve: the marker of one row of a vertical timeline, with the line segments that join it
 * to the rows above and below.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a marker centred in the view, a line from the top edge down to it (the start line) and a
 * line from it down to the bottom edge (the end line). A row's line type, from
 * getTimeLineViewType, says which lines it has: the first row has no start line, the last row no
 * end line, and a single row neither. Without a marker drawable a filled circle in the start
 * line's colour is drawn.
 */
public class TimelineView extends View {

    public static final int LINE_TYPE_NORMAL = 0;
    public static final int LINE_TYPE_START = 1;
    public static final int LINE_TYPE_END = 2;
    public static final int LINE_TYPE_ONLY_ONE = 3;

    private static final int MARKER_SIZE_DP = 20;
    private static final int LINE_WIDTH_DP = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private final int lineWidth;
    private Drawable marker;
    private int startLineColor = Color.GRAY;
    private int endLineColor = Color.GRAY;
    private boolean showStartLine = true;
    private boolean showEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerSize = dp(MARKER_SIZE_DP);
        lineWidth = dp(LINE_WIDTH_DP);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * The line type of the row at position in a list of totalSize rows.
     */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return LINE_TYPE_ONLY_ONE;
        } else if (position == 0) {
            return LINE_TYPE_START;
        } else if (position == totalSize - 1) {
            return LINE_TYPE_END;
        }
        return LINE_TYPE_NORMAL;
    }

    /**
     * Shows the lines a row of this line type has.
     */
    public void initLine(int viewType) {
        showStartLine = viewType == LINE_TYPE_NORMAL || viewType == LINE_TYPE_END;
        showEndLine = viewType == LINE_TYPE_NORMAL || viewType == LINE_TYPE_START;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLineColor = color;
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        endLineColor = color;
        initLine(viewType);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = markerSize + getPaddingLeft() + getPaddingRight();
        int height = markerSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int half = markerSize / 2;

        paint.setStyle(Paint.Style.FILL);
        if (showStartLine) {
            paint.setColor(startLineColor);
            canvas.drawRect(centerX - lineWidth / 2f, 0, centerX + lineWidth / 2f, centerY - half, paint);
        }
        if (showEndLine) {
            paint.setColor(endLineColor);
            canvas.drawRect(centerX - lineWidth / 2f, centerY + half, centerX + lineWidth / 2f, getHeight(), paint);
        }

        if (marker != null) {
            marker.setBounds(centerX - half, centerY - half, centerX + half, centerY + half);
            marker.draw(canvas);
        } else {
            paint.setColor(startLineColor);
            canvas.drawCircle(centerX, centerY, half, paint);
        }
    }
}
