/*
 * Goods overview: a TabLayout of categories over a ViewPager of category pages, with a sort button
 * whose visibility follows whether the brand tab is selected. The host first inflates the layout,
 * then hands over its FragmentManager and search listener through setUp, then passes categories to
 * showCategories once they arrive. The pager adapter uses that FragmentManager to hold the
 * category pages.
 */
package com.ralvivex.huita.ui.account;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.ui.adapter.CategoryPagerAdapter;
import com.ralvivex.huita.ui.base.CategoryPage;
import com.ralvivex.huita.ui.widget.ProgressRelativeLayout;
import com.ralvivex.huita.util2.TabUtils;

import java.util.ArrayList;
import java.util.List;

// 商品总览
public class ShelvesFragment extends CategoryPage {
    /**
     * Category tabs over a pager. Views are bound in setUp, not inflateView, so setUp must come
     * before showCategories or the loading calls.
     */
    View rootView;

    /**
     * Given in setUp and passed to CategoryPagerAdapter, which manages the category pages with it.
     */
    FragmentManager fragmentManager;
    CategoryPagerAdapter pagerAdapter;

    TabLayout tabLayout;
    ViewPager viewPager;

    ProgressRelativeLayout progressLayout;
    TextView sortButton;
    RelativeLayout toolbarLayout;

    TextView searchButton;
    View.OnClickListener searchClickListener;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_goods2, container, false);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public ProgressRelativeLayout getProgressLayout() {
        return progressLayout;
    }

    @Override
    public View getSortButton() {
        return sortButton;
    }

    @Override
    public View getToolbarLayout() {
        return toolbarLayout;
    }

    private void bindViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        progressLayout = (ProgressRelativeLayout) rootView.findViewById(R.id.progress_layout);
        // getSortButton and getToolbarLayout return these fields, so both are null until setUp has
        // bound them.
        sortButton = (TextView) rootView.findViewById(R.id.empty_text);
        toolbarLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        searchButton = (TextView) rootView.findViewById(R.id.btn_retry);
        // searchClickListener comes from setUp, which assigns it before calling this method.
        searchButton.setOnClickListener(searchClickListener);
    }

    public View createTabView(final int position, String name) {
        // Inflated with a null parent, so the layout params of view_tab_item's root are not
        // applied when it is inflated here.
        View tab = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.view_tab_item, null, false);
        TextView tabText = (TextView) tab.findViewById(R.id.text);
        // Only the first tab starts selected, which matches the pager's first page.
        if (position == 0) {
            tab.setSelected(true);
        }
        tabText.setText(name);

        return tab;
    }

    /**
     * Changes the list it is given. It puts "全部" (id "0") first and "品牌团" ("BRAND") last, so tab i
     * always matches categories.get(i).
     */
    @Override
    public void showCategories(List<Category> categories) {
        // A null list still produces those two tabs.
        if (categories == null) {
            categories = new ArrayList<>();
        }
        // The caller's list is changed in place, so passing the same list twice adds these two
        // tabs twice. Example: for 3 categories the tabs are 全部, then the 3 categories, then 品牌团,
        // which makes 5 tabs.
        categories.add(0, Category.createCategory("全部", "0", false));
        categories.add(Category.createCategory("品牌团", "BRAND", false));

        pagerAdapter = new CategoryPagerAdapter(fragmentManager, categories);
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page. The loop below then replaces each tab's view with a
        // view_tab_item.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt can return null, and a null tab is skipped.
            if (tab != null) {
                tab.setCustomView(createTabView(i, categories.get(i).getCat_name()));
            }
        }

        // Fewer than 5 tabs are laid out as fixed. An empty category list gives 2 tabs, and 3 or
        // more categories give 5 or more.
        if (tabLayout.getTabCount() < 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // The listener receives true while the brand tab is selected. INVISIBLE keeps the sort
        // button's space, so the toolbar does not shift.
        TabUtils.bindTabWithPager(tabLayout, viewPager, new VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean brandTabSelected) {
                if (brandTabSelected) {
                    sortButton.setVisibility(View.INVISIBLE);
                } else {
                    sortButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Re-selects the pager's current page so the tab and page agree after the adapter is
        // replaced.
        tabLayout.getTabAt(viewPager.getCurrentItem()).select();
    }

    @Override
    public void showLoading() {
        // Both calls delegate to progressLayout, which is null until setUp binds it.
        progressLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        progressLayout.hideLoading();
    }

    @Override
    public void setUp(FragmentManager fragmentManager, View.OnClickListener searchClickListener) {
        this.fragmentManager = fragmentManager;
        this.searchClickListener = searchClickListener;

        bindViews();
    }

    @Override
    public int getSelectedIndex() {

        // The pager's current page is also the index into the list showCategories built, where 0
        // is 全部.
        return viewPager.getCurrentItem();
    }
}
