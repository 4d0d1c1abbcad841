package com.ralvivex.huita.ui.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.ui.widget.ProgressRelativeLayout;

import java.util.List;

/**
 * Category page with separate left and right views, a menu, a progress layout and an empty state.
 */
public abstract class CategoryPage implements BasePage{

    /**
     * The menu is shown through the fragment manager with the given click listener.
     */
    public abstract void showMenu(FragmentManager fragmentManager, View.OnClickListener onClickListener);

    public abstract void showCategories(List<Category> categories);

    public abstract ProgressRelativeLayout getProgressLayout();

    public abstract View getLeftView();

    public abstract View getRightView();

    public abstract void showEmpty();

    public abstract void refreshList();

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
