/*
 * Holds the views of one subject row, gives the cover image full width and a height of itemSize
 * pixels, and sends clicks on the row and on its three action texts to one ItemClickCallback with
 * the adapter position.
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

public class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView  titleText, nameText,summaryText , actionText, secondaryText, tertiaryText;
    ImageView coverImage;
    ItemClickCallback listener;

    public SubjectViewHolder(View itemView, int itemSize, ItemClickCallback listener) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
        nameText = (TextView) itemView.findViewById(R.id.tv_title);
        summaryText = (TextView) itemView.findViewById(R.id.tv_summary);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_subject_photo);
        actionText = (TextView) itemView.findViewById(R.id.tv_action_edit);
        secondaryText = (TextView) itemView.findViewById(R.id.tv_action_secondary);
        tertiaryText = (TextView) itemView.findViewById(R.id.tv_action_tertiary);
        coverImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemSize));
        // Four views share this listener; the callback tells them apart by the view it receives.
        itemView.setOnClickListener(this);
        actionText.setOnClickListener(this);
        secondaryText.setOnClickListener(this);
        tertiaryText.setOnClickListener(this);
        // Assigned last, which is still in time because clicks can only arrive after the
        // constructor returns.
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position may be NO_POSITION (-1) during layout changes, and it is forwarded
        // unchecked.
        listener.onItemClick(v,getAdapterPosition());
    }
}
