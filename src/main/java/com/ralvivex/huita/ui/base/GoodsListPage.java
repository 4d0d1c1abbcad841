/*
 * Abstract goods list page: a status with banner URL and manager flag, goods with a total count;
 * onHide is left to subclasses.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Good;

import java.util.List;

public abstract class GoodsListPage implements BasePage {

    public abstract void showStatus(String bannerUrl, boolean manager);

    public abstract void showGoods(List<Good> goods, int totalCount);

    public abstract void complete();

    @Override
    public boolean isKeepAlive() {
        return true;
    }
}
