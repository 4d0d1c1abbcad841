/*
 * Lists Point records as item_points rows showing their validity date. Rows for points that are
 * used or past their deadline get a faded background. setPoints swaps the list without notifying,
 * so the caller refreshes afterwards.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Point;
import com.ralvivex.huita.util2.DateUtils;

import java.util.List;

public class PointsAdapter extends RecyclerView.Adapter<PointsViewHolder> {

    List<Point> points;

    public PointsAdapter() {

    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    @Override
    public PointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pointsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points, parent, false);
        return new PointsViewHolder(pointsView);
    }

    @Override
    public void onBindViewHolder(PointsViewHolder viewHolder, int position) {
        Point point = points.get(position);

        try {
            long timestamp = Long.valueOf(point.getDeadline());
            viewHolder.dateText.setText("有效期至" + DateUtils.formatTimestamp(timestamp, "yyyy-MM-dd"));

            // Used or expired points are drawn at alpha 102 of 255, about 40% opaque; all others
            // are reset to fully opaque, so a recycled row loses an earlier fade. mutate gives
            // this view its own drawable state, so the alpha change does not reach other views
            // that share the background.
            if(point.getIs_used().equals("1") || DateUtils.isExpired(timestamp)) {
                viewHolder.container.getBackground().mutate().setAlpha(102); //0.4乘上256 = 102.4
            } else {
                viewHolder.container.getBackground().mutate().setAlpha(255);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return points == null ? 0 : points.size();
    }
}
