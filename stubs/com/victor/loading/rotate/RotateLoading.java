// Stand-in for RotateLoading (com.victor.loading, not served): a white arc that turns once started.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isStart;

    public RotateLoading(Context context) {
        this(context, null);
    }

    /**
     * This stub only passes attrs to View and always draws a white 6dp stroke, while the library
     * view reads its color and width from attributes.
     */
    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        isStart = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isStart) return;
        float w = paint.getStrokeWidth();
        canvas.drawArc(w, w, getWidth() - w, getHeight() - w, SystemClock.uptimeMillis() * 0.36f % 360, 120, false, paint);
        invalidate();
    }
}
