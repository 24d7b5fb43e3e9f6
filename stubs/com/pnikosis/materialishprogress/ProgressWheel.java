// Stand-in for ProgressWheel (materialish-progress, not served), with the members SweetAlert
// calls: a bar arc over a rim circle, spinning or showing progress (0-1).
package com.pnikosis.materialishprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleRadius;
    private float spinSpeed = 230 / 360f;
    private float progress;
    private boolean isSpinning;
    private long spinStart;

    public ProgressWheel(Context context, AttributeSet attrs) {
        // The attrs are passed on but never read, so layout attributes such as bar colour or
        // radius have no effect in this stub, unlike the library's ProgressWheel, which reads its
        // styled attributes.
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        circleRadius = (int) (28 * dp);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * dp);
        barPaint.setColor(0xAA000000);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(4 * dp);
        rimPaint.setColor(0x00FFFFFF);
    }

    public boolean isSpinning() {
        return isSpinning;
    }

    public void spin() {
        spinStart = SystemClock.uptimeMillis();
        isSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        isSpinning = false;
        progress = 0;
        invalidate();
    }

    public void resetCount() {
        progress = 0;
        spinStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public float getProgress() {
        return isSpinning ? -1 : progress;
    }

    /**
     * Sets the value at once in this stub, unlike the library, which animates the bar toward it.
     */
    public void setProgress(float progress) {
        setInstantProgress(progress);
    }

    public void setInstantProgress(float progress) {
        isSpinning = false;
        this.progress = progress > 1 ? progress - 1 : Math.max(progress, 0);
        invalidate();
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    public int getBarWidth() {
        return (int) barPaint.getStrokeWidth();
    }

    public void setBarWidth(int barWidth) {
        barPaint.setStrokeWidth(barWidth);
        invalidate();
    }

    public int getBarColor() {
        return barPaint.getColor();
    }

    public void setBarColor(int barColor) {
        barPaint.setColor(barColor);
        invalidate();
    }

    public int getRimWidth() {
        return (int) rimPaint.getStrokeWidth();
    }

    public void setRimWidth(int rimWidth) {
        rimPaint.setStrokeWidth(rimWidth);
        invalidate();
    }

    public int getRimColor() {
        return rimPaint.getColor();
    }

    public void setRimColor(int rimColor) {
        rimPaint.setColor(rimColor);
        invalidate();
    }

    public float getSpinSpeed() {
        return spinSpeed;
    }

    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(circleRadius, Math.min(getWidth(), getHeight()) / 2f) - barPaint.getStrokeWidth() / 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, r, rimPaint);
        if (isSpinning) {
            float angle = (SystemClock.uptimeMillis() - spinStart) * spinSpeed * 0.36f % 360;
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle - 90, 90, false, barPaint);
            invalidate();
        } else {
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, progress * 360, false, barPaint);
        }
    }
}
