package com.ralvivex.huita.ui.base;

import android.os.IBinder;

import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.HotKey;
import com.ralvivex.huita.ui.widget.ProgressRelativeLayout;

import java.util.List;

/**
 * Page with hot keys, the host activity's name, Good results and hot keys that can be hidden.
 */
public abstract class HotKeyPage implements BasePage {
    public abstract void showHotKeys(List<HotKey> hotKeys);

    public abstract void setActivityName(String activityName);

    /**
     * Returns the page's ProgressRelativeLayout so callers can control it directly.
     */
    public abstract ProgressRelativeLayout getProgressLayout();

    public abstract void showResults(List<Good> goods);

    public abstract void hideHotKeys();

    public abstract IBinder getWindowToken();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
