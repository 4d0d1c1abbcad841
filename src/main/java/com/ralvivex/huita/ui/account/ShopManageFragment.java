/*
 * Shows a shop header with name, intro, logo and background, above a two-tab pager for goods and
 * brands. The call order is inflateView, then setUp(fm): setUp stores the FragmentManager and
 * binds every view, including the pager adapter built over the categories list. The goods and
 * brand getters and refresh methods don't keep page state themselves. They fetch the page fragment
 * from the adapter by position and delegate to it. Shop details are read once from ShopPrefs when
 * the views are bound.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.ui.adapter.CategoryPagerAdapter;
import com.ralvivex.huita.ui.base.GoodsBrandPage;
import com.ralvivex.huita.ui.fragment.BrandFragment;
import com.ralvivex.huita.ui.fragment.GoodsListFragment;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.util2.TabUtils;

import java.util.ArrayList;
import java.util.List;

// 单品管理, 品牌管理
public class ShopManageFragment extends GoodsBrandPage {
    View rootView;

    RelativeLayout shopBackground;
    FragmentManager fragmentManager;
    CategoryPagerAdapter pagerAdapter;

    TabLayout tabLayout;
    ViewPager viewPager;

    ImageView shopLogo;
    TextView shopIntro;
    TextView shopNameText;

    /**
     * Feeds both the pager adapter and the tab labels, so index i here is tab i and page i.
     */
    List<Category> categories = new ArrayList<>();

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_shop_manage, container, false);
        // Tab order matters. getGoods and refreshGoods cast position 0 to GoodsListFragment, and
        // the brand methods cast position 1 to BrandFragment. Each inflateView call appends both
        // entries again.
        categories.add(Category.createCategory("单品管理", "0", true));
        categories.add(Category.createCategory("品牌管理", "BRAND", true));
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Needs rootView from inflateView and fragmentManager from setUp, so it only runs through
     * setUp.
     */
    private void bindViews() {
        shopBackground = (RelativeLayout) rootView.findViewById(R.id.shop_layout);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        pagerAdapter = new CategoryPagerAdapter(fragmentManager, categories);
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page, and the loop below replaces each tab's view with a
        // custom one.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Assumes the tab count equals categories.size(). If the tab count were larger,
                // get(i) would throw.
                tab.setCustomView(createTabView(i, categories.get(i).getCat_name()));
            }
        }

        // Unlike ShelvesFragment, no visibility listener is passed here.
        TabUtils.bindTabWithPager(tabLayout, viewPager);

        shopLogo = (ImageView) rootView.findViewById(R.id.shop_logo);
        shopIntro = (TextView) rootView.findViewById(R.id.shop_intro);
        shopNameText = (TextView) rootView.findViewById(R.id.shop_name);

        Shop shop = ShopPrefs.loadShop(rootView.getContext());
        showShop(shop);

    }

    public View createTabView(final int position, String name) {
        // Inflated without a parent because TabLayout attaches the custom view itself.
        View tab = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.view_tab_item, null, false);
        TextView tabText = (TextView) tab.findViewById(R.id.text);
        // Marks the first tab's view as selected up front, so it is styled as current before any
        // user selection.
        if (position == 0) {
            tab.setSelected(true);
        }
        tabText.setText(name);

        return tab;
    }

    @Override
    public void setUp(FragmentManager fm) {
        fragmentManager = fm;
        bindViews();
    }

    public void showShop(Shop shop) {
        // A null shop leaves the whole header at its layout defaults. A null name or intro keeps
        // whatever text that view already shows.
        if (shop != null) {
            String storeName = shop.getStore_name();
            if (storeName != null) {
                shopNameText.setText(storeName);
            }
            String intro = shop.getIntro();
            if (intro != null) {
                shopIntro.setText(intro);
            }
            // DiskCacheStrategy.ALL caches both the source and the center-cropped result. The
            // placeholder shows while the logo loads or if it fails.
            Glide.with(rootView.getContext()).load(shop.getLogo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.default_shop_lg)
                    .into(shopLogo);

            // Loaded into a SimpleTarget because the image becomes the RelativeLayout's background
            // rather than an ImageView's content. With no placeholder, the background is unchanged
            // until the load succeeds.
            Glide.with(rootView.getContext()).load(shop.getStore_bg_url()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                GlideAnimation<? super GlideDrawable> glideAnimation) {
                            shopBackground.setBackgroundDrawable(resource);
                        }
                    });
        }
    }

    /**
     * Reads from the fragment the adapter holds for position 0. This requires setUp to have
     * built pagerAdapter first.
     */
    @Override
    public ArrayList<Good> getGoods() {
        GoodsListFragment fragment = (GoodsListFragment) pagerAdapter.instantiateItem(viewPager, 0);
        return fragment.getGoods();
    }

    @Override
    public ArrayList<Brand> getBrands() {
        // Position 1 must hold a BrandFragment, or this cast throws ClassCastException.
        BrandFragment fragment = (BrandFragment) pagerAdapter.instantiateItem(viewPager, 1);
        return fragment.getBrands();
    }

    @Override
    public void refreshGoods() {
        // Uses the same index-0 lookup as getGoods, so pagerAdapter must already exist from setUp.
        GoodsListFragment fragment = (GoodsListFragment) pagerAdapter.instantiateItem(viewPager, 0);
        fragment.onRefresh();
    }

    @Override
    public void refreshBrands() {
        // Needs setUp to have run first, since pagerAdapter is only created there.
        BrandFragment fragment = (BrandFragment) pagerAdapter.instantiateItem(viewPager, 1);
        fragment.onRefresh();
    }

    @Override
    public View getManageContent() {
        // Looks the view up on each call instead of caching it, and requires inflateView to have
        // set rootView.
        return rootView.findViewById(R.id.manage_content);
    }
}
