/*
 * Abstract filter page that is given goods and brand lists with a fragment manager, then reports
 * whether each list was sorted and returns the goods and brand ids as single strings.
 */
package com.ralvivex.huita.ui.base;

import android.support.v4.app.FragmentManager;

import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;

import java.util.ArrayList;

public abstract class FilterPage implements BasePage {

    public abstract void showFilter(FragmentManager fragmentManager, ArrayList<Good> goods, ArrayList<Brand> brands);

    public abstract boolean isGoodsSorted();

    public abstract boolean isBrandsSorted();

    public abstract String getGoodsIds();

    public abstract String getBrandIds();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
