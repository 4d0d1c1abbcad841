/*
 * Reserves the drawable's intrinsic width to the right of each item and its intrinsic height below
 * it, then paints the drawable into both gaps. The bottom strip spans the item's width plus the
 * right gap, so the two strips meet at the corner. The right strip spans the item's height.
 */
package com.ralvivex.huita.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the drawable below and to the right of every item (lists and grids).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, including the last one in a row or column.
        outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            // Example: a child from 0 to 100 wide with bottom 50, and a 2 by 2 drawable, gives a
            // bottom strip from (0,50) to (102,52) and a right strip from (100,top) to (102,50).
            int right = child.getRight() + divider.getIntrinsicWidth();
            int bottom = child.getBottom();
            divider.setBounds(left, bottom, right, bottom + divider.getIntrinsicHeight());
            divider.draw(c);
            divider.setBounds(child.getRight(), child.getTop(), right, bottom);
            divider.draw(c);
        }
    }
}
