/*
 * Holds the views of one paper row and forwards taps on its three action texts to the shared
 * ItemClickCallback. The adapter fills the public view fields in onBindViewHolder. The callback
 * gets the tapped view and the row's current adapter position, so it tells the actions apart by
 * the view.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.ui.widget.ImageLinearLayout;

public class GoodPaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ItemClickCallback listener;

    public TextView dateText;
    public TextView labelText;
    public TextView titleText;
    public TextView firstActionText;
    public TextView secondActionText;
    public TextView thirdActionText;
    public ImageLinearLayout imageLayout;


    public GoodPaperViewHolder(View paperView, ItemClickCallback listener) {
        super(paperView);
        this.listener = listener;

        this.titleText = (TextView) paperView.findViewById(R.id.center_text);
        this.dateText = (TextView) paperView.findViewById(R.id.date);
        this.imageLayout = (ImageLinearLayout) paperView.findViewById(R.id.image_layout);
        this.labelText = (TextView) paperView.findViewById(R.id.goods_name);
        this.firstActionText = (TextView) paperView.findViewById(R.id.first_action);
        this.secondActionText = (TextView) paperView.findViewById(R.id.buy);
        this.thirdActionText = (TextView) paperView.findViewById(R.id.third_action);

        // Only these three texts are wired; a tap elsewhere on the row reaches no listener set
        // here.
        this.firstActionText.setOnClickListener(this);
        this.secondActionText.setOnClickListener(this);
        this.thirdActionText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is read at tap time, so it follows the row's current place in the
        // adapter.
        listener.onItemClick(v, getAdapterPosition());
    }
}
