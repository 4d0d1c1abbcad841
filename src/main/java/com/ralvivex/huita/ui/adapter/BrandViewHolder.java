/*
 * Holds the views of one brand row. Every click on the row, on its edit and delete texts or on its
 * status icon goes to one ItemClickCallback together with the current adapter position, and the
 * callback tells them apart by the view passed. The checkable flag switches the row to an editing
 * look by showing the action panel and both action texts and hiding the status icon.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.ItemClickCallback;

public class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView photo, statusIcon;
    TextView editText,deleteText,titleText,salesText;
    View actionPanel;
    ItemClickCallback listener;

    public BrandViewHolder(View itemView, boolean checkable,ItemClickCallback listener, int itemHeight) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);

        photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        editText = (TextView) itemView.findViewById(R.id.tv_action_edit);
        editText.setOnClickListener(this);
        deleteText = (TextView) itemView.findViewById(R.id.tv_action_delete);
        deleteText.setOnClickListener(this);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        actionPanel = itemView.findViewById(R.id.ll_action_panel);
        statusIcon = (ImageView)itemView.findViewById(R.id.iv_indicator);
        statusIcon.setOnClickListener(this);
        salesText = (TextView)itemView.findViewById(R.id.tv_sales);
        // Without checkable nothing is changed, so visibility stays as the layout inflated it.
        if(checkable){
            deleteText.setVisibility(View.VISIBLE);
            actionPanel.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);
        }
        // LinearLayout params give the photo full width and a height of itemHeight pixels.
        photo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight));
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
        // removed or rebound, and that value is passed to the callback unchecked.
        listener.onItemClick(v,getAdapterPosition());
    }
}
