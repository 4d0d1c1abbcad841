/*
 * Binds a list of PaperWork records to item_good_paper rows in a RecyclerView: title text, a strip
 * of images, a date and, on the first row only, the good's name. setPapers only swaps the list, so
 * the caller refreshes the view afterwards. Taps are handled by GoodPaperViewHolder, which gets
 * the same ItemClickCallback. getPaper lets that callback turn a reported position back into a
 * record.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.PaperWork;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.util2.DateUtils;

import java.util.List;

public class GoodPaperAdapter extends RecyclerView.Adapter<GoodPaperViewHolder> {
    ItemClickCallback listener;
    List<PaperWork> papers;
    String goodName;

    public GoodPaperAdapter(String goodName, ItemClickCallback listener) {
        this.goodName = goodName;
        this.listener = listener;
    }

    public PaperWork getPaper(int position) {
        return papers.get(position);
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so call notifyDataSetChanged
     * afterwards; a null list shows zero rows.
     */
    public void setPapers(List<PaperWork> papers) {
        this.papers = papers;
    }

    @Override
    public GoodPaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View paperView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_paper, parent, false);
        return new GoodPaperViewHolder(paperView, listener);
    }

    @Override
    public void onBindViewHolder(GoodPaperViewHolder holder, int position) {
        PaperWork paperWork = papers.get(position);
        holder.titleText.setText(paperWork.getCenter_text());
        // center_img holds comma-separated URLs; for example "a.jpg,b.jpg" becomes a two-element
        // array for the image strip.
        holder.imageLayout.setUrls(paperWork.getCenter_img().split(","));
        holder.labelText.setText(goodName);
        // The name label shows only above the first paper; every other row hides it, including a
        // recycled holder that showed it before.
        holder.labelText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // If add_time is not numeric, the exception is caught and the date is cleared.
        try {
            long timestamp = Long.valueOf(paperWork.getAdd_time());
            holder.dateText.setText(DateUtils.formatTimestamp(timestamp, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
            holder.dateText.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return papers == null ? 0 : papers.size();
    }
}
