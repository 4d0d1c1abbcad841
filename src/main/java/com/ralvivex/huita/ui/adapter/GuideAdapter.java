/*
 * Shows Guide records as title-and-brief rows in a RecyclerView. Each GuideViewHolder gets the
 * click callback, so a tap reports its position and getGuide maps it back to a record. setGuides
 * only swaps the list, so the caller refreshes the view afterwards; a null list shows no rows.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Guide;
import com.ralvivex.huita.ui.base.ItemClickCallback;

import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideViewHolder> {

    ItemClickCallback listener;
    List<Guide> guides;

    public GuideAdapter(ItemClickCallback listener) {
        this.listener = listener;
    }

    public void setGuides(List<Guide> guides) {
        this.guides = guides;
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View guideView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
        return new GuideViewHolder(guideView, listener);
    }

    @Override
    public int getItemCount() {
        return guides == null ? 0 : guides.size();
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        Guide guide = guides.get(position);
        holder.titleText.setText(guide.getTitle());
        holder.briefText.setText(guide.getBrief());
    }

    /**
     * Relies on List.get, so it throws when the list is null or the position is out of range.
     */
    public Guide getGuide(int position) {
        return guides.get(position);
    }
}
