/*
 * A TextView list footer whose text follows the LoadState given to setState. getState returns the
 * last state that was set. It has no click handling of its own, so any retry on tap belongs to the
 * code that uses it.
 */
package com.ralvivex.huita.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * List footer showing the load state: blank, loading, the end, or a network error to tap for a
 * retry.
 */
public class StatusView extends TextView {

    private LoadState state = LoadState.Normal;

    public StatusView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        // With a single argument, setTextSize is in sp.
        setTextSize(14);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    public void setState(LoadState state) {
        this.state = state;
        switch (state) {
            case Loading:
                setText("正在加载...");
                break;
            case TheEnd:
                setText("没有更多了");
                break;
            case NetWorkError:
                setText("网络错误，点击重试");
                break;
            // Normal lands here and clears the text.
            default:
                setText("");
                break;
        }
    }

    public LoadState getState() {
        return state;
    }
}
