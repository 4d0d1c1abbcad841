/*
 * Shows a reorderable list of either goods or brands handed in through the fragment arguments. It
 * can report whether the view changed the list and build a comma-separated id string. When both
 * lists are present, goods take precedence in initData and in getItemIds alike.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.ui.account.SortableListFragment;
import com.ralvivex.huita.ui.base.ListPage;
import com.ralvivex.huita.util2.ErrorHandler;

import java.util.List;

public class SortFragment extends BaseFragment<ListPage> {

    /**
     * At most one list is used; goods win when both arguments are present.
     */
    List<Good> goods;
    List<Brand> brands;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the base view is created, so the lists are in place when initData runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            goods = bundle.getParcelableArrayList("goods");
            brands = bundle.getParcelableArrayList("brands");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class getViewClass() {
        return SortableListFragment.class;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    protected void initData() {
        List<? extends Parcelable> items = null;
        if (this.goods != null) {
            items = goods;
        } else if (brands != null) {
            items = brands;
        }
        // A missing or empty list shows the network error layout with a retry listener instead of
        // an empty list.
        if (items == null || items.size() == 0) {
            ErrorHandler.showNetworkError(progressLayout, retryListener, getActivity());
        } else {
            viewer.showList(items);
        }
    }

    public boolean isModified() {
        return viewer.isModified();
    }

    /**
     * Ids follow list order with no trailing comma, so goods with ids 3, 7 and 9 give "3,7,9". No
     * list, or an empty one, gives "".
     */
    public String getItemIds() {
        StringBuilder ids = new StringBuilder();
        if (this.goods != null) {
            for (int i = 0; i < goods.size(); i ++) {
                Good good = goods.get(i);
                if (i == goods.size() - 1) {
                    ids.append(good.getGoods_id());
                } else {
                    ids.append(good.getGoods_id()).append(",");
                }
            }
        } else if (brands != null) {
            for (int i = 0; i < brands.size(); i ++) {
                Brand brand = brands.get(i);
                if (i == brands.size() - 1) {
                    ids.append(brand.getBrand_id());
                } else {
                    ids.append(brand.getBrand_id()).append(",");
                }
            }
        }
        return ids.toString();
    }
}
