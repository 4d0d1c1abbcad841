/*
 * Lists team members in a RecyclerView, one teamer_item row each, showing the name, total income
 * and a role badge. setTeamers only swaps the list reference, so callers must notify the adapter
 * themselves for the rows to update.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Teamer;

import java.util.List;

public class TeamerAdapter extends RecyclerView.Adapter {

    private List<Teamer> teamers;

    public void setTeamers(List<Teamer> teamers) {
        this.teamers = teamers;
    }

    @Override
    public TeamerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTeamerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTeamerViewHolder((TeamerViewHolder) holder, position);
    }

    public TeamerViewHolder createTeamerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teamer_item, parent, false);
        return new TeamerViewHolder(view);
    }

    public void bindTeamerViewHolder(TeamerViewHolder holder, int position) {
        Teamer teamer = teamers.get(position);
        holder.userName.setText(teamer.getUser_name());
        // The income value is shown after a fixed text label.
        holder.income.setText("累计收益:" + teamer.getIncome());
        // type 1 marks the boss with an orange badge; any other value is shown as a team member in
        // red.
        if (teamer.type == 1) {
            holder.role.setText("BOSS");
            holder.role.setBackgroundResource(R.drawable.shape_rec_orange);
        } else {
            holder.role.setText("队员");
            holder.role.setBackgroundResource(R.drawable.shape_rec_red);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so the adapter can be attached before any data arrives.
        return teamers == null ? 0 : teamers.size();
    }
}
