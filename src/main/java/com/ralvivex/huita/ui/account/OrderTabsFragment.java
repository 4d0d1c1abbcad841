/*
 * Shows orders by status: a header with a search button sits over a ViewPager with four pages for
 * all, not paid, not shipped and finished orders. Each page gets a tab with its own title and
 * icon. The pages come from CategoryPagerAdapter, one per Category, while the tabs are inflated
 * here and kept in step with the pager by TabUtils.
 */
package com.ralvivex.huita.ui.account;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.ui.adapter.CategoryPagerAdapter;
import com.ralvivex.huita.ui.base.ClickablePage;
import com.ralvivex.huita.util2.TabUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Order page with four fixed tabs over a ViewPager. It is built in setUp because it needs the
 * caller's FragmentManager and search listener.
 */
public class OrderTabsFragment extends ClickablePage {
  View rootView;
  FragmentManager fragmentManager;
  CategoryPagerAdapter pagerAdapter;
  TabLayout tabLayout;
  ViewPager viewPager;
  TextView titleText;
  RelativeLayout headerLayout;
  TextView searchButton;
  View.OnClickListener searchClickListener;

  @Override public void inflateView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.fragment_order, container, false);
  }

  @Override public View getView() {
    return rootView;
  }

  private void initViews() {
    tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
    viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
    titleText = (TextView) rootView.findViewById(R.id.page_title);
    headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
    searchButton = (TextView) rootView.findViewById(R.id.back_button);
    // The listener comes from setUp; if initViews ran before setUp, it would be null and the
    // button would do nothing.
    searchButton.setOnClickListener(searchClickListener);

    // Order matters here: a category's position in this list is its page index, and createTabView
    // marks position 0, the all-orders page, as selected.
    List<Category> categories = new ArrayList<>();
    Category category = Category.createCategory("全部", "all", false, R.mipmap.general_symbol);
    categories.add(category);
    category = Category.createCategory("待付款", "notpay", false, R.mipmap.unpay_symbol);
    categories.add(category);
    category = Category.createCategory("待发货", "notship", false, R.mipmap.no_shipped_symbol);
    categories.add(category);
    category = Category.createCategory("完成", "finish", false, R.mipmap.finish_symbol);
    categories.add(category);
    // The adapter uses the FragmentManager given to setUp to create the pages.
    pagerAdapter = new CategoryPagerAdapter(fragmentManager, categories);
    viewPager.setAdapter(pagerAdapter);
    // Tabs are created from pagerAdapter. The loop below relies on one tab per categories entry, so
    // categories.get(i) stays in range.
    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        Category cat = categories.get(i);
        tab.setCustomView(createTabView(i, cat.getCat_name(), cat.icon_id));
      }
    }
    // Fixed mode shows all four tabs at once, without scrolling.
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    TabUtils.bindTabWithPager(tabLayout, viewPager, null);
    // Selects the tab for the pager's current page so the tab row matches the page shown at start.
    tabLayout.getTabAt(viewPager.getCurrentItem()).select();
  }

  @Override public void setUp(FragmentManager manager, View.OnClickListener searchClickListener) {
    this.fragmentManager = manager;
    this.searchClickListener = searchClickListener;
    initViews();
  }

  /**
   * Inflates one custom tab view with the given title and icon. Position 0 starts selected, so the
   * first tab is highlighted before the TabLayout sends any selection.
   */
  public View createTabView(int position, String title, int resId) {
    View tabView =
        LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.listitem_order_tab, null,
            false);
    TextView tabTitleText = (TextView) tabView.findViewById(R.id.title_text);
    ImageView iconImageView = (ImageView) tabView.findViewById(R.id.image_good);
    if (position == 0) {
      tabView.setSelected(true);
    }
    tabTitleText.setText(title);
    iconImageView.setImageResource(resId);
    return tabView;
  }
}
