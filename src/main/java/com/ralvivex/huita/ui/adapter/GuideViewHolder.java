/*
 * Holds a guide row's title and brief views and makes the whole row clickable. The anonymous
 * listener captures the final callback parameter. It reads getAdapterPosition at tap time, which
 * RecyclerView reports as NO_POSITION while the row is being removed.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.ItemClickCallback;

public class GuideViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;
    TextView briefText;

    public GuideViewHolder(View guideView, final ItemClickCallback listener) {
        super(guideView);
        this.titleText = (TextView) guideView.findViewById(R.id.title);
        this.briefText = (TextView) guideView.findViewById(R.id.brief);

        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, getAdapterPosition());
            }
        });
    }
}
