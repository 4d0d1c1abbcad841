/*
 * Shows the point entries in a list with a fixed footer; tapping the footer's text posts
 * PointsEvent type 1 on the default EventBus. inflateView inflates the layout and sets up the
 * list, adapter wrapper, header and footer. Once it has run, showPoints can hand over rows at any
 * time.
 */
package com.ralvivex.huita.ui.account;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Point;
import com.ralvivex.huita.event.PointsEvent;
import com.ralvivex.huita.ui.adapter.PointsAdapter;
import com.ralvivex.huita.ui.base.PointListPage;
import com.ralvivex.huita.ui.widget.SpaceItemDecoration;
import com.ralvivex.huita.util2.DimenUtils;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;
import com.utopia.library.ui.recycler.HeaderFooterUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class PointsFragment extends PointListPage {

  View rootView;

  @Override public void inflateView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.content_endlesslist, container, false);
    initViews();
  }

  SwipeRefreshLayout refreshLayout;
  RecyclerView recyclerView;
  PointsAdapter pointsAdapter;
  HeaderFooterAdapter wrapperAdapter;

  private void initViews() {
    Context context = rootView.getContext();
    refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
    // Pull-to-refresh is off; the rows change only through showPoints.
    refreshLayout.setEnabled(false);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    pointsAdapter = new PointsAdapter();
    wrapperAdapter = new HeaderFooterAdapter(pointsAdapter);
    recyclerView.setAdapter(wrapperAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    // Rows are spaced 14 dp apart, converted to pixels, with color 0, which is transparent, for
    // the gap.
    recyclerView.addItemDecoration(
        new SpaceItemDecoration(0, DimenUtils.dpToPx(context, 14.0f)));
    // The header is a bare View with no content, added after the wrapper adapter has been set on
    // the list.
    HeaderFooterUtils.addHeaderIfEmpty(recyclerView, new View(context));

    // The footer is inflated with no parent and then handed to the wrapper below.
    View extraFooterView = LayoutInflater.from(context).inflate(R.layout.listitem_points_extra_footer, null);
    TextView extraPointsText = (TextView) extraFooterView.findViewById(R.id.point_extra_text);
    extraPointsText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        EventBus.getDefault().post(new PointsEvent(1));
      }
    });

    HeaderFooterUtils.addFooterIfEmpty(recyclerView, extraFooterView);
  }

  @Override public View getView() {
    return rootView;
  }

  @Override public void showPoints(List<Point> points) {
    pointsAdapter.setPoints(points);
    pointsAdapter.notifyDataSetChanged();
  }
}
