/*
 * Binds a list of Brand items to RecyclerView rows inflated from list_item_brand_own, showing each
 * brand's name, seller count, banner image and shelf status icon. The checkable flag, click
 * callback and item height given to the constructor are handed unchanged to every BrandViewHolder
 * it creates. A click reaches that callback with the adapter position, and getBrand maps the
 * position back to its Brand. The list is supplied after construction by setBrands.
 */
package com.ralvivex.huita.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.ui.base.ItemClickCallback;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandViewHolder>{

    List<Brand> brands;
    boolean checkable;
    ItemClickCallback listener;
    int itemHeight;

    public BrandAdapter(boolean checkable ,ItemClickCallback listener, int itemHeight){
        this.checkable = checkable;
        this.listener = listener;
        this.itemHeight = itemHeight;
    }

    Context context;

    public List<Brand> getBrands() {
        return brands;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so a refresh has to be
     * requested separately.
     */
    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for the Glide call in onBindViewHolder, so binding relies on a holder
        // having been created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_brand_own,parent,false);
        return new BrandViewHolder(view, checkable,listener, itemHeight);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder viewHolder, int position) {
        Brand brand = getBrand(position);
        viewHolder.titleText.setText(brand.getBrand_name());
        // For example, a sales count of 12 renders as "(12人在卖)".
        viewHolder.salesText.setText("("+brand.getSales_count() + "人在卖)");
        Glide.with(context).load(brand.getBrand_banner())
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.loading).into(viewHolder.photo);
        String status = brand.getIs_up();
        // When is_up is null no image is set, so the icon keeps whatever the recycled view held
        // before.
        if(null != status){
            // The value "1" shows the off_shelf drawable; any other non-null value, such as "0",
            // shows on_shelf.
            if(status.equals("1")){
                viewHolder.statusIcon.setImageResource(R.drawable.off_shelf);
            }else{
                viewHolder.statusIcon.setImageResource(R.drawable.on_shelf);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setBrands is called.
        return brands == null ? 0 : brands.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list and NullPointerException if
     * no list has been set.
     */
    public Brand getBrand(int position) {
        return brands.get(position);
    }
}
