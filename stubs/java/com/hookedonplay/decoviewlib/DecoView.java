// Stand-in for the DecoView arc chart, written from this app's calls, not the vendor's code.
// Draws each series as a circular arc (its colour) filled from its min to its current position, clockwise
// from the top, and runs events: show/hide the view, or animate a series to a new position.
package com.hookedonplay.decoviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private static final float STROKE_FRACTION = 0.08f;

    private final List<SeriesItem> series = new ArrayList<>();
    private final List<Float> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Adds a series and returns its index. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        positions.add(item.getInitial());
        invalidate();
        return series.size() - 1;
    }

    /** Runs the event after its delay. */
    public void addEvent(DecoEvent event) {
        mainHandler.postDelayed(() -> run(event), event.getDelay());
    }

    private void run(DecoEvent event) {
        DecoEvent.ExecuteEventListener listener = event.getListener();
        if (listener != null) {
            listener.onEventStart(event);
        }
        ValueAnimator animator = event.getType() == DecoEvent.EventType.EVENT_SHOW ? showAnimator(event) : moveAnimator(event);
        if (animator == null) {
            if (listener != null) {
                listener.onEventEnd(event);
            }
            return;
        }
        animator.setDuration(event.getDuration());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEventEnd(event);
                }
            }
        });
        animator.start();
    }

    /** Fades the view in, or hides it at once (then there is nothing to animate: null). */
    private ValueAnimator showAnimator(DecoEvent event) {
        if (!event.isShow()) {
            setVisibility(INVISIBLE);
            return null;
        }
        float startAlpha = getVisibility() == VISIBLE ? getAlpha() : 0f;
        setAlpha(startAlpha);
        setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(startAlpha, 1f);
        animator.addUpdateListener(update -> setAlpha((Float) update.getAnimatedValue()));
        return animator;
    }

    /** Moves the event's series to the event's position, kept within the series' range (null: no series). */
    private ValueAnimator moveAnimator(DecoEvent event) {
        int index = event.getIndex() < 0 ? series.size() - 1 : event.getIndex();
        if (index < 0 || index >= series.size()) {
            return null;
        }
        SeriesItem item = series.get(index);
        float low = Math.min(item.getMin(), item.getMax());
        float high = Math.max(item.getMin(), item.getMax());
        float target = Math.max(low, Math.min(high, event.getPosition()));
        ValueAnimator animator = ValueAnimator.ofFloat(positions.get(index), target);
        if (item.getInterpolator() != null) {
            animator.setInterpolator(item.getInterpolator());
        }
        animator.addUpdateListener(update -> {
            positions.set(index, (Float) update.getAnimatedValue());
            invalidate();
        });
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        // Every series here gets the same stroke width, 8% of the drawing square (at least one
        // pixel), unlike DecoView, which draws each series with the line width set on that series.
        float stroke = Math.max(1f, size * STROKE_FRACTION);
        float left = getPaddingLeft() + (width - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (height - size) / 2f + stroke / 2f;
        arcBounds.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);
        for (int k = 0; k < series.size(); k++) {
            SeriesItem item = series.get(k);
            float span = item.getMax() - item.getMin();
            float filled = span == 0f ? 0f : (positions.get(k) - item.getMin()) / span;
            filled = Math.max(0f, Math.min(1f, filled));
            if (filled > 0f) {
                paint.setColor(item.getColor());
                // The arc always starts at the top and runs clockwise, a full circle at 100%; this
                // stub has no way to change the start or total angle, unlike DecoView, which
                // offers configureAngles for that.
                canvas.drawArc(arcBounds, -90f, 360f * filled, false, paint);
            }
        }
    }
}
