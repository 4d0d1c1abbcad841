/*
 * Shows a team as a two-column grid under a header that holds the total income and an invite
 * image, with pull-to-refresh switched off. Data arrives through onTeamEvent. It stores the invite
 * url, sets the income text, and puts a built boss entry of type 1 ahead of the members before
 * handing the list to the adapter. Tapping the invite image posts TeamEvent(1) on the default
 * EventBus.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Teamer;
import com.ralvivex.huita.event.TeamEvent;
import com.ralvivex.huita.ui.adapter.TeamerAdapter;
import com.ralvivex.huita.ui.base.TeamEventPage;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;
import com.utopia.library.ui.recycler.HeaderFooterSpanSizeLookup;
import com.utopia.library.ui.recycler.HeaderFooterUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TeamFragment extends TeamEventPage {
    View rootView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TeamerAdapter adapter;
    HeaderFooterAdapter wrapperAdapter;
    TextView totalIncomeView;
    ImageView inviteImage;
    String inviteUrl;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.page_list, container, false);
        setupViews();
    }

    public void setupViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_list);
        refreshLayout.setEnabled(false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_item);
        recyclerView.setBackgroundResource(R.color.dark);

        adapter = new TeamerAdapter();
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        GridLayoutManager manager = new GridLayoutManager(rootView.getContext(), 2);
        // The lookup is built from recyclerView.getAdapter() and the manager's span count of 2, so
        // setAdapter must come before this line or the adapter would be null.
        manager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup((HeaderFooterAdapter) recyclerView.getAdapter(), manager.getSpanCount()));
        recyclerView.setLayoutManager(manager);

        View headerView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.item_header_team, null);
        totalIncomeView = (TextView) headerView.findViewById(R.id.total_income);
        inviteImage = (ImageView) headerView.findViewById(R.id.image_invite);
        inviteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new TeamEvent(1));
            }
        });
        HeaderFooterUtils.addHeaderIfEmpty(recyclerView, headerView);
    }

    @Override
    public void onTeamEvent(TeamEvent event) {
        inviteUrl = event.getInvite_url();
        totalIncomeView.setText(event.getTotal_income());

        List<Teamer> teamerList = event.getTeamers();
        // A null member list becomes an empty one, so the boss entry still shows on its own.
        if (teamerList == null)
            teamerList = new ArrayList<>();
        Teamer boss = new Teamer();
        boss.type = 1;
        boss.setUser_name(event.getBoss_name());
        boss.setIncome(event.getBoss_income());
        // Putting the boss at index 0 places it first in the grid. This changes whatever list
        // getTeamers returned.
        teamerList.add(0, boss);

        adapter.setTeamers(teamerList);
        adapter.notifyDataSetChanged();
    }


}
