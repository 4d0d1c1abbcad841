/*
 * Abstract page that shows a list of Point entities, answers true to keep-alive and ignores
 * hiding.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Point;

import java.util.List;

public abstract class PointListPage implements BasePage {

    public abstract void showPoints(List<Point> points);

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
