/*
 * Stand-in for the drag-sort-listview library's com.mobeta.android.dslv (not served by any
 * registry): a ListView whose rows can be dragged to a new place. Put a finger on a row and move
 * it vertically: the row follows the finger (drawn floating over the list), the list scrolls at
 * the speed of the drag-scroll profile while the finger is in the top or bottom sixth, and on
 * release the drop listener gets (from, to) as adapter positions when they differ.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.widget.ListViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class DragSortListView extends ListView {

    private k dropListener;
    private f scrollProfile;

    private final int touchSlop;
    private final Paint floatPaint = new Paint();
    private int downPosition = INVALID_POSITION;
    private int dragFrom = INVALID_POSITION;
    private float downY;
    private float lastY;
    private Bitmap floatRow;
    private float floatOffset;
    private boolean scrolling;
    private long scrollStart;
    private long lastFrame;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        floatPaint.setAlpha(200);
    }

    public void setDropListener(k listener) {
        dropListener = listener;
    }

    public void setDragScrollProfile(f profile) {
        scrollProfile = profile;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!checkDrag(ev)) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                if (!scrolling && edge(lastY) != 0 && scrollProfile != null) {
                    scrolling = true;
                    scrollStart = lastFrame = SystemClock.uptimeMillis();
                    post(scroller);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int from = dragFrom;
                int to = rowAt(ev.getY());
                stopDrag();
                if (from != to && dropListener != null) {
                    dropListener.a_(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        return true;
    }

    /**
     * Remembers the row under a finger going down and starts dragging it once the finger has
     * moved past the touch slop. Returns whether a drag is under way.
     */
    private boolean checkDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downPosition = pointToPosition((int) ev.getX(), (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragFrom == INVALID_POSITION
                && downPosition != INVALID_POSITION && Math.abs(ev.getY() - downY) > touchSlop) {
            dragFrom = downPosition;
            lastY = ev.getY();
            View row = getChildAt(dragFrom - getFirstVisiblePosition());
            if (row != null) {
                floatRow = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
                row.draw(new Canvas(floatRow));
                floatOffset = downY - row.getTop();
            }
            // The list forgets its own tap or scroll, and parents leave the gesture to the drag.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragFrom != INVALID_POSITION;
    }

    private void stopDrag() {
        dragFrom = downPosition = INVALID_POSITION;
        floatRow = null;
        scrolling = false;
        removeCallbacks(scroller);
        invalidate();
    }

    /** Adapter position of the row at y; above the first row or below the last, that row. */
    private int rowAt(float y) {
        int i = 0;
        while (i < getChildCount() - 1 && getChildAt(i).getBottom() < y) {
            i++;
        }
        return getFirstVisiblePosition() + i;
    }

    /** How deep y lies in the top (negative) or bottom (positive) sixth of the list, or 0. */
    private float edge(float y) {
        float zone = getHeight() / 6f;
        if (zone <= 0) {
            return 0;
        }
        if (y < zone) {
            return -Math.min(1, (zone - y) / zone);
        }
        if (y > getHeight() - zone) {
            return Math.min(1, (y - getHeight() + zone) / zone);
        }
        return 0;
    }

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            float w = edge(lastY);
            if (w == 0) {
                scrolling = false;
                return;
            }
            long now = SystemClock.uptimeMillis();
            float speed = scrollProfile.a(Math.abs(w), now - scrollStart);
            int dy = (int) Math.min(getHeight(), speed * Math.max(1, now - lastFrame));
            lastFrame = now;
            ListViewCompat.scrollListBy(DragSortListView.this, w < 0 ? -dy : dy);
            invalidate();
            postDelayed(this, 16);
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatRow != null) {
            canvas.drawBitmap(floatRow, 0, lastY - floatOffset, floatPaint);
        }
    }
}
