package com.ralvivex.huita.ui.base;

import android.os.IBinder;

import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.HotKey;
import com.ralvivex.huita.ui.widget.ProgressRelativeLayout;

import java.util.List;

/**
 * Page with hot keys, a keyword, Good results and a clearable history.
 */
public abstract class HotKeyPage implements BasePage {
    public abstract void showHotKeys(List<HotKey> hotKeys);

    public abstract void setKeyword(String activityName);

    /**
     * Returns the page's ProgressRelativeLayout so callers can control it directly.
     */
    public abstract ProgressRelativeLayout getProgressLayout();

    public abstract void showResults(List<Good> goods);

    public abstract void clearHistory();

    public abstract IBinder getWindowToken();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
