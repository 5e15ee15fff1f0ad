/*
 * Draws a step ring. The constructor prepares two stroke paints that differ only in colour.
 * setCurrentStep stores the count and requests a redraw. onDraw fits a square arc box centred in
 * the view, draws the whole grey track, then draws the red arc over the share of it that the
 * clamped step count earns.
 */
package com.fenrelix.project.widget.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Step ring: a 270° grey track, filled in red from its start in proportion to today's steps toward
 * a 5000-step goal (full from 5000 on).
 */
public class StepProgressView extends View {
    private static final int GOAL_STEPS = 5000;
    /**
     * Canvas angles run clockwise from three o'clock, so starting at 135° and sweeping 270° leaves
     * the gap at the bottom, from 45° to 135°.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int currentStep;

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 10 dp to pixels; at density 3 the stroke is 30 px.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        // Copies style, width and cap from the track paint, so it must run after that paint is set
        // up; only the colour is then changed.
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.parseColor("#FB2828"));
    }

    public void setCurrentStep(int step) {
        currentStep = step;
        // No clamping here: any int is stored, and onDraw limits it when drawing.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the outer edge of
        // the ring inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        arcBounds.set(inset, inset, size - inset, size - inset);
        // Centres the square in a non-square view: at 300×200, size is 200 and the box shifts by
        // (50, 0).
        arcBounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // Clamps to 0..5000 before dividing: 1250 steps gives 0.25, a 67.5° sweep; negative counts
        // give 0; 8000 gives 1, the full track.
        float done = Math.max(0, Math.min(currentStep, GOAL_STEPS)) / (float) GOAL_STEPS;
        if (done > 0) {
            canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * done, false, progressPaint);
        }
    }
}
