/*
 * Lazily adds a full-size white state view on top of this layout's children. showLoading shows it
 * with a spinner and text, showError shows it with a message and a tap handler, and showContent or
 * hideLoading hides it. The state view is created once, on first use, and then reused.
 * isContentShown reports whether it is hidden.
 */
package com.ralvivex.huita.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A RelativeLayout whose children (the content) can be covered by a loading view or by an error
 * view with a retry tap.
 */
public class ProgressRelativeLayout extends RelativeLayout {

    private LinearLayout stateView;
    private ProgressBar progressBar;
    private TextView messageText;

    public ProgressRelativeLayout(Context context) {
        super(context);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        showState(true, "正在加载...", null);
    }

    public void showContent() {
        // Before any loading or error call there is no state view, so this does nothing.
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }

    public void hideLoading() {
        showContent();
    }

    public void showError(String message, View.OnClickListener retry) {
        showState(false, message, retry);
    }

    /**
     * False while the loading or error view covers the content.
     */
    public boolean isContentShown() {
        // True both before the state view exists and while it is hidden.
        return stateView == null || stateView.getVisibility() != VISIBLE;
    }

    private void showState(boolean progress, String message, View.OnClickListener listener) {
        if (stateView == null) {
            stateView = new LinearLayout(getContext());
            stateView.setOrientation(LinearLayout.VERTICAL);
            stateView.setGravity(Gravity.CENTER);
            stateView.setBackgroundColor(Color.WHITE);
            // Clickable so that taps on the cover are consumed and never reach the content beneath
            // it.
            stateView.setClickable(true);
            progressBar = new ProgressBar(getContext());
            stateView.addView(progressBar);
            messageText = new TextView(getContext());
            messageText.setTextColor(Color.GRAY);
            messageText.setPadding(0, (int) (10 * getResources().getDisplayMetrics().density), 0, 0);
            stateView.addView(messageText);
            // Added last and matching the parent's size, so it covers every child.
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        progressBar.setVisibility(progress ? VISIBLE : GONE);
        messageText.setText(message);
        // A null listener drops any earlier retry action. setClickable(true) right after keeps the
        // cover consuming taps in either case.
        stateView.setOnClickListener(listener);
        stateView.setClickable(true);
        stateView.setVisibility(VISIBLE);
        // Keeps the cover above any children that were added after it.
        stateView.bringToFront();
    }
}
