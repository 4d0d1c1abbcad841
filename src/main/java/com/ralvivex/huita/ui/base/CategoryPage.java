package com.ralvivex.huita.ui.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.ui.widget.ProgressRelativeLayout;

import java.util.List;

/**
 * Category page with a sort button, a toolbar layout, a progress layout and its loading state.
 */
public abstract class CategoryPage implements BasePage{

    /**
     * Binds the views with the fragment manager; the click listener goes to the search button.
     */
    public abstract void setUp(FragmentManager fragmentManager, View.OnClickListener onClickListener);

    public abstract void showCategories(List<Category> categories);

    public abstract ProgressRelativeLayout getProgressLayout();

    public abstract View getSortButton();

    public abstract View getToolbarLayout();

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract int getSelectedIndex();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
        // do nothing
    }
}
