/*
 * Backs an AdapterView with a mixed list of Good and Brand items, drawing each as an image and a
 * name. getView reuses the recycled row when one is offered and looks up its views again on every
 * call. The item's class decides which name and image URL it shows, and Glide loads the image.
 * Every row reports id 0.
 */
package com.ralvivex.huita.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;

import java.util.List;

public class SortableListAdapter extends BaseAdapter {

    Context context;
    /**
     * Raw list; only Good and Brand entries get a name and an image URL.
     */
    List items;

    public SortableListAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sortable_list, parent, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        TextView titleText = (TextView) convertView.findViewById(R.id.item_name);

        Object item = items.get(position);
        String title = null;
        String imageUrl = null;
        // Any other entry type leaves both title and imageUrl null.
        if (item instanceof Good) {
            Good good = (Good) item;
            title = good.getGoods_name();
            imageUrl = good.getGoods_thumb();
        } else if (item instanceof Brand) {
            Brand brand = (Brand) item;
            title = brand.getBrand_name();
            imageUrl = brand.getBrand_logo();
        }

        titleText.setText(title + "\n");
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(imageView);

        return convertView;
    }
}
