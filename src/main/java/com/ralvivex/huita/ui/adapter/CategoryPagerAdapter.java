/*
 * Turns a list of categories into pager tabs, choosing the fragment class from each category's
 * cat_id. "BRAND" gives a BrandFragment, "good_sort" and "brand_sort" give a SortFragment with the
 * goods or brands list, the four order states give an OrderFragment, and everything else gives a
 * GoodsListFragment. Every fragment receives its category and tab position as arguments. Each
 * fragment is cached by position, so getItem returns the same instance for a given position.
 */
package com.ralvivex.huita.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.ui.fragment.BaseFragment;
import com.ralvivex.huita.ui.fragment.BrandFragment;
import com.ralvivex.huita.ui.fragment.GoodsListFragment;
import com.ralvivex.huita.ui.fragment.OrderFragment;
import com.ralvivex.huita.ui.fragment.SortFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    public List<Category> categories;

    public ArrayList<Good> goods;

    public ArrayList<Brand> brands;

    /**
     * Keyed only by position and never cleared here, so a position keeps its first fragment even
     * if categories changes later.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<BaseFragment>();

    /**
     * Leaves goods and brands null, so a sort tab built through this constructor receives a null
     * list.
     */
    public CategoryPagerAdapter(FragmentManager fm, List<Category> categories) {
        super(fm);
        this.categories = categories;
    }

    public CategoryPagerAdapter(FragmentManager fm, List<Category> categories, ArrayList<Good> goods, ArrayList<Brand> brands) {
        super(fm);
        this.categories = categories;
        this.goods = goods;
        this.brands = brands;
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            Category category = categories.get(position);
            // cat_id must not be null, because the comparisons call equals on it.
            String catId = category.getCat_id();
            Bundle args = new Bundle();
            if (catId.equals("BRAND")) {
                fragment = new BrandFragment();
            } else if(catId.equals("good_sort") || catId.equals("brand_sort")) {
                fragment = new SortFragment();
                if (catId.equals("good_sort")) {
                    args.putParcelableArrayList("goods", goods);
                } else {
                    args.putParcelableArrayList("brands", brands);
                }
            } else if(catId.equals("all") || catId.equals("notpay") || catId.equals("notship") || catId.equals("finish")){
                fragment = new OrderFragment();

            }else {
                fragment = new GoodsListFragment();
            }

            // Added after the type-specific entries so that every kind of fragment gets it.
            args.putParcelable("category", category);
            args.putInt("tabPosition", position);
            fragment.setArguments(args);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCat_name();
    }
}
