/*
 * Draws an expanding circle, or a scaled bitmap, over the children of a RelativeLayout, clipped to
 * the view's rounded bounds. startRippleAt resets the frame counter and posts nextFrame, which
 * advances one frame per 16 ms tick and invalidates until FRAME_COUNT. At that point it keeps or
 * drops the full-size frame according to lastRestore and calls the completion listener. When the
 * view is clickable, a touch down starts a ripple at the finger and arms longPressCheck; the
 * matching up ends a long press or performs a click. Both runnables post to the view's own handler
 * and share its fields.
 */
package com.selnelix.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Container that draws a ripple growing from a point over its children. The ripple is advanced by
 * a handler timer, not by drawing, so it ends and reports completion even when nothing draws it.
 */
public class RippleView extends RelativeLayout {
    private static final int RIPPLE_COLOR = 0x66FFFFFF; // semi-transparent white
    private static final int FRAME_INTERVAL = 16; // ms between frames
    private static final int FRAME_COUNT = 25; // 25 frames of 16 ms, a 400 ms ripple

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so both
     * runnables and the touch code change the shared fields on that thread.
     */
    private final Handler handler = new Handler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    /**
     * When true, the ripple grows until it reaches the corner farthest from its centre; when
     * false, until its radius is half the shorter side.
     */
    private boolean isMax = false;
    /**
     * When true, the full-size last frame stays drawn after the ripple completes.
     */
    private boolean lastRestore = false;
    /**
     * Controls only whether a touch down starts a ripple; long press and click handling run either
     * way.
     */
    private boolean touchEvent = true;
    private int cornerRadius = 0;
    private Bitmap rippleBitmap;
    private OnRippleCompleteListener onRippleCompleteListener;
    private OnLongPressListener onLongPressListener;

    private float rippleX;
    private float rippleY;
    private int frame; // frames done in the current ripple
    private boolean showing; // a ripple, or its kept last frame, is to be drawn
    private boolean nowPressing;
    private boolean longPressing;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            // frame runs 1..25, so the radius reaches its maximum on the 25th tick, about 400 ms
            // after the start.
            if (frame < FRAME_COUNT) {
                handler.postDelayed(this, FRAME_INTERVAL);
                return;
            }
            // This is set after the invalidate, but the redraw runs later, so with lastRestore
            // false that draw already sees showing false and clears the ripple.
            showing = lastRestore;
            if (onRippleCompleteListener != null) {
                onRippleCompleteListener.onComplete(RippleView.this);
            }
        }
    };

    private final Runnable longPressCheck = new Runnable() {
        @Override
        public void run() {
            // ACTION_UP and ACTION_CANCEL remove this callback, so a run that finds nowPressing
            // true means the finger has stayed down for the whole long-press timeout.
            if (nowPressing) {
                longPressing = true;
                if (onLongPressListener != null) {
                    onLongPressListener.onLongPressStart();
                }
            }
        }
    };

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        paint.setColor(RIPPLE_COLOR);
    }

    public void setIsMax(boolean isMax) {
        this.isMax = isMax;
    }

    public void setLastRestore(boolean lastRestore) {
        this.lastRestore = lastRestore;
    }

    public void setTouchEvent(boolean touchEvent) {
        this.touchEvent = touchEvent;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setRippleBitmap(Bitmap rippleBitmap) {
        this.rippleBitmap = rippleBitmap;
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    public void setOnLongClickListener(OnLongPressListener listener) {
        this.onLongPressListener = listener;
    }

    public boolean getNowPressing() {
        return nowPressing;
    }

    public void startRipple() {
        // Uses the current size, so before layout both values are 0 and the ripple is centred at
        // 0,0.
        startRippleAt(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Starts a ripple at x, y in this view's coordinates; a ripple still running is restarted.
     */
    public void startRippleAt(float x, float y) {
        // Dropping the pending frame keeps a single nextFrame chain; without it a restart would
        // advance two frames per tick.
        handler.removeCallbacks(nextFrame);
        rippleX = x;
        rippleY = y;
        frame = 0;
        showing = true;
        invalidate();
        handler.postDelayed(nextFrame, FRAME_INTERVAL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showing) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Example: a 100x60 view touched at (20,10) gives farthest offsets 80 and 50, so isMax
        // yields hypot of about 94.3; otherwise the maximum is 30.
        float maxRadius = isMax
                ? (float) Math.hypot(Math.max(rippleX, width - rippleX), Math.max(rippleY, height - rippleY))
                : Math.min(width, height) / 2f;
        // At frame 0 the radius is 0, so the first draw after a start shows nothing.
        float radius = maxRadius * frame / FRAME_COUNT;
        canvas.save();
        clipPath.reset();
        rect.set(0, 0, width, height);
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // A cornerRadius of 0 makes this a plain rectangle clip, so only the ripple is clipped;
        // the children have already been drawn.
        canvas.clipPath(clipPath);
        if (rippleBitmap != null) {
            // The bitmap is stretched into the square of side 2 * radius centred on the ripple
            // point.
            rect.set(rippleX - radius, rippleY - radius, rippleX + radius, rippleY + radius);
            canvas.drawBitmap(rippleBitmap, null, rect, bitmapPaint);
        } else {
            canvas.drawCircle(rippleX, rippleY, radius, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a click listener taps pass through to the views below, as with a plain view.
        if (!isClickable()) {
            // Returning false leaves ACTION_DOWN unconsumed, so this view gets no later events of
            // that gesture.
            return false;
        }
        // Move events are ignored, so a finger that slides away and lifts still performs a click.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                nowPressing = true;
                longPressing = false;
                if (touchEvent) {
                    startRippleAt(event.getX(), event.getY());
                }
                handler.postDelayed(longPressCheck, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Must come before the long-press test below; otherwise a pending check could
                // still fire after the finger has lifted.
                handler.removeCallbacks(longPressCheck);
                nowPressing = false;
                if (longPressing) {
                    longPressing = false;
                    if (onLongPressListener != null) {
                        onLongPressListener.onLongPressEnd();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
        }
        return true;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    public interface OnLongPressListener {
        void onLongPressStart();

        void onLongPressEnd();
    }
}
