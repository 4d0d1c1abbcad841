/*
 * Handles taps in the category grid that GoodsFragment shows as the list header. A tap on a new
 * position marks it selected in the fragment's categoryAdapter and asks for that category's goods
 * with request type 1000.
 */
package com.ralvivex.huita.ui.account;

import android.view.View;
import android.widget.AdapterView;

import com.ralvivex.huita.entity.Category;

class CategoryClickListener implements AdapterView.OnItemClickListener {

    final GoodsFragment fragment;

    CategoryClickListener(GoodsFragment goodsFragment) {
        this.fragment = goodsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the category that is already selected does nothing, so the same category is not
        // requested twice in a row.
        if (fragment.categoryAdapter.selectedPosition != position) {
            fragment.categoryAdapter.selectedPosition = position;
            fragment.categoryAdapter.notifyDataSetChanged();

            Category category = (Category) fragment.categoryAdapter.getItem(position);
            fragment.requestGoods(1000, category.getCat_id());
        }
    }
}
