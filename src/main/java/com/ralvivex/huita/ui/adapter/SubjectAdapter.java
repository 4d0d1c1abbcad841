/*
 * Binds a list of Subject items to RecyclerView rows inflated from list_item_subject, showing
 * title, name, summary text and a cover image loaded with Glide. The item size and click callback
 * go to every SubjectViewHolder it creates, and getSubject maps a clicked position back to its
 * Subject.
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
import com.ralvivex.huita.entity.Subject;
import com.ralvivex.huita.ui.base.ItemClickCallback;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectViewHolder>{

    List<Subject> subjects;
    Context context;
    int itemSize;
    ItemClickCallback listener;

    public SubjectAdapter(int itemSize, ItemClickCallback listener){
        this.itemSize = itemSize;
        this.listener = listener;
    }

    /**
     * Swaps the list reference only; no change notification is sent to the RecyclerView.
     */
    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the Glide call in onBindViewHolder, so binding relies on a holder having been
        // created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_subject,parent,false);
        return new SubjectViewHolder(view, itemSize , listener);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder viewHolder, int position) {
        Subject subject = subjects.get(position);
        viewHolder.titleText.setText(subject.getSub_title());
        viewHolder.nameText.setText(subject.getSub_name());
        viewHolder.summaryText.setText(subject.getSub_txt());
        // No centerCrop is requested here, unlike the brand and goods adapters.
        Glide.with(context).load(subject.getSub_img()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.loading).into(viewHolder.coverImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return subjects == null ? 0 : subjects.size();
    }

    public Subject getSubject(int position) {
        return subjects.get(position);
    }
}
