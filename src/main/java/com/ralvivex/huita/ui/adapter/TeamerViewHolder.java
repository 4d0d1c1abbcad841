/*
 * Holds the three text views of a team member row, found once when the row is created so that
 * TeamerAdapter can fill them on each bind without searching the layout again.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvivex.huita.R;

public class TeamerViewHolder extends RecyclerView.ViewHolder {

    public TextView userName;

    public TextView role;

    public TextView income;

    public TeamerViewHolder(View itemView) {
        super(itemView);
        userName = (TextView) itemView.findViewById(R.id.teamer_user_name);
        role = (TextView) itemView.findViewById(R.id.teamer_role);
        income = (TextView) itemView.findViewById(R.id.teamer_income);
    }
}
