/*
 * Supplies category cells to an AdapterView from a list given at construction, each showing a
 * square icon of imageSize pixels and the category name. selectedPosition marks one cell by
 * setting its title's selected state, and -1 marks none. The field is public so other code can
 * move it; cells only reflect a change when they are redrawn.
 */
package com.ralvivex.huita.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    List<Category> categories;
    int imageSize;
    public int selectedPosition = -1;

    public CategoryAdapter(List<Category> categories,int imageSize){
        this.categories = categories;
        this.imageSize = imageSize;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell categories apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A given convertView is reused; a new one is inflated with no parent, so the layout
        // root's own layout params are not applied.
        if(null == convertView){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category,null);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        // Reset on every call so that a reused cell is also sized imageSize by imageSize.
        photo.setLayoutParams(new LinearLayout.LayoutParams(imageSize,imageSize));
        TextView titleText = (TextView) convertView.findViewById(R.id.tv_title);
        Category category = (Category)getItem(position);
        titleText.setText(category.getCat_name());
        Glide.with(parent.getContext()).load(category.getCat_ico()).
                diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.ic_launcher).into(photo);
        // Set for every position, which also clears the state on a reused cell that was selected
        // before.
        titleText.setSelected(selectedPosition == position);
        return convertView;
    }
}
