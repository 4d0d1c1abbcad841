/*
 * Shows two reorderable pages, goods order and brand order, as tabs over a ViewPager, and reports
 * whether either order changed and the resulting ids. inflateView only inflates the layout. The
 * tabs and pager are built in showFilter, which stores the fragment manager that the pager adapter
 * needs and then calls setupTabs. The getters fetch each page's SortFragment from the adapter by a
 * fixed position that matches the order in categories.
 */
package com.ralvivex.huita.ui.account;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.ui.adapter.CategoryPagerAdapter;
import com.ralvivex.huita.ui.base.FilterPage;
import com.ralvivex.huita.ui.fragment.SortFragment;
import com.ralvivex.huita.util2.TabUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabsFragment extends FilterPage {
    View rootView;
    TabLayout tabLayout;
    ViewPager viewPager;
    CategoryPagerAdapter pagerAdapter;
    FragmentManager fragmentManager;

    /**
     * Tab categories in page order: index 0 is goods and index 1 is brands. Tab titles and the
     * getters' positions 0 and 1 rely on this order.
     */
    List<Category> categories = new ArrayList<>();

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.page_category_tabs, container, false);
    }

    /**
     * Must run after inflateView, because it looks up views in rootView, and after fragmentManager
     * is set, because the adapter is built with it.
     */
    private void setupTabs(ArrayList<Good> goods, ArrayList<Brand> brands) {
        categories.add(Category.createCategory("单品排序", "good_sort", true));
        categories.add(Category.createCategory("品牌排序", "brand_sort", true));

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs_category);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager_category);
        pagerAdapter = new CategoryPagerAdapter(fragmentManager, categories, goods, brands);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Gives each tab a custom view. Tab i takes its title from categories.get(i), so the
        // adapter must not report more tabs than categories holds.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(createTabView(i, categories.get(i).getCat_name()));
        }
        TabUtils.bindTabWithPager(tabLayout, viewPager);
    }

    public View createTabView(int position, String title) {
        // Inflated with a null parent; the view is attached to the tab later through
        // setCustomView.
        View view = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.item_tabs_category, null, false);
        TextView titleView = (TextView) view.findViewById(R.id.tab_title);
        // Only the first tab starts out selected, matching the pager's first page.
        if (position == 0)
            view.setSelected(true);
        titleView.setText(title);
        return view;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showFilter(FragmentManager fragmentManager, ArrayList<Good> goods, ArrayList<Brand> brands) {
        this.fragmentManager = fragmentManager;
        setupTabs(goods, brands);
    }

    @Override
    public boolean isGoodsSorted() {
        // The getters need showFilter to have run; before that pagerAdapter is null. isGoodsSorted
        // and getGoodsIds read the goods page at position 0.
        SortFragment fragment = (SortFragment) pagerAdapter.instantiateItem(viewPager, 0);
        return fragment.isModified();
    }

    @Override
    public boolean isBrandsSorted() {
        // isBrandsSorted and getBrandIds read the brand page at position 1.
        SortFragment fragment = (SortFragment) pagerAdapter.instantiateItem(viewPager, 1);
        return fragment.isModified();
    }

    @Override
    public String getGoodsIds() {
        SortFragment fragment = (SortFragment) pagerAdapter.instantiateItem(viewPager, 0);
        return fragment.getItemIds();
    }

    @Override
    public String getBrandIds() {
        SortFragment fragment = (SortFragment) pagerAdapter.instantiateItem(viewPager, 1);
        return fragment.getItemIds();
    }
}
