/*
 * Adds size pixels below each item. When given a non-zero color, it fills that gap with the color
 * in onDraw.
 */
package com.ralvivex.huita.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of size pixels below every row, painted with color (0 leaves it transparent).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int size;
    private Paint paint;

    public SpaceItemDecoration(int color, int size) {
        this.size = size;
        // With color 0, paint stays null, and onDraw checks for that before drawing anything.
        if (color != 0) {
            paint = new Paint();
            paint.setColor(color);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the bottom gap, including the last one.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The gap spans the child's width, from its bottom edge down by size. Example: a child
            // bottom of 80 and a size of 10 fill the band from 80 to 90.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
