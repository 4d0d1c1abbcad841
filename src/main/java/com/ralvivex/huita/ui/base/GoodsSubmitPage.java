/*
 * Abstract page given a total count, cover image URL, title and goods list to submit; subclasses
 * must also supply onHide.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Good;

import java.util.List;

public abstract class GoodsSubmitPage implements BasePage {

    public abstract void submitGoods(int totalCount, String coverImageUrl, String title, List<Good> goods);

    public abstract void complete();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

}
