package com.ralvivex.huita.ui.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;

import java.util.ArrayList;

/**
 * Page that holds goods and brand lists, refreshes each of them and gives its content view.
 */
public abstract class GoodsBrandPage implements BasePage {

    public abstract void setUp(FragmentManager fragmentManager);

    public abstract ArrayList<Good> getGoods();

    public abstract ArrayList<Brand> getBrands();

    public abstract void refreshGoods();

    public abstract void refreshBrands();

    public abstract View getManageContent();

    /**
     * Returns false, unlike most pages in this package. Subclasses inherit this unless they
     * override it.
     */
    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public void onHide() {
    }
}
