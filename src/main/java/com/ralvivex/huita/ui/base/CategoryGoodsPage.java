/*
 * Abstract page that takes a tab position, a manager flag and an activity name, then shows one
 * Good or a goods list with total count and categories.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.entity.Good;

import java.util.List;

public abstract class CategoryGoodsPage implements BasePage {

    public abstract void setPageState(int tabPosition, boolean manager, String activityName);

    public abstract void showGood(Good good);

    public abstract void showCategoryGoods(List<Good> goods, int totalCount, List<Category> categories);

    public abstract void complete();

    /**
     * onHide is not implemented here, so each concrete subclass must provide it.
     */
    @Override
    public boolean isKeepAlive() {
        return true;
    }

}
