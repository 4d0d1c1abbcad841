/*
 * setUrls fills this vertical layout with rows of three equal-width, 100dp-high image cells loaded
 * through Glide. Each call first clears the previous rows, and the last row is padded with blank
 * cells. With no urls, no rows are added and the padding loop does not run.
 */
package com.ralvivex.huita.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralvivex.huita.R;

/**
 * Shows one image per URL, three to a row.
 */
public class ImageLinearLayout extends LinearLayout {

    public ImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setUrls(String[] urls) {
        removeAllViews();
        // The sizes are in dp converted to pixels. On a density of 2, cells are 200px high with
        // 4px margins.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        int margin = (int) (2 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < urls.length; i++) {
            // A new row starts with every third image, at i = 0, 3, 6 and so on.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ImageView imageView = addCell(row, size, margin);
            Glide.with(getContext()).load(urls[i]).placeholder(R.drawable.placeholder).into(imageView);
        }
        // Empty cells keep the last row's images at a third of the width.
        for (int i = urls.length % 3; i > 0 && i < 3; i++) {
            addCell(row, size, margin);
        }
    }

    private ImageView addCell(LinearLayout row, int size, int margin) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width 0 with weight 1 shares the row's width equally among its cells.
        LayoutParams params = new LayoutParams(0, size, 1);
        params.setMargins(margin, margin, margin, margin);
        row.addView(imageView, params);
        return imageView;
    }
}
