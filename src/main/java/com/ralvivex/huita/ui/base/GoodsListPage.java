package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Good;

import java.util.List;

/**
 * onHide is left abstract, so concrete subclasses must provide it.
 */
public abstract class GoodsListPage implements BasePage {

    public abstract void showStatus(String msg, boolean isProgress);

    public abstract void showGoods(List<Good> goods, int page);

    public abstract void complete();

    @Override
    public boolean isKeepAlive() {
        return true;
    }
}
