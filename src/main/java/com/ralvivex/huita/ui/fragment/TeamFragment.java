/*
 * Shows the user's team, loaded through the signed "myteam" request on init and on refresh. A
 * successful TeamEvent (1003) stores the invite code and url and hands the event to the view.
 * Event 1 from the view opens a share popup built from the stored invite.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Invite;
import com.ralvivex.huita.event.TeamEvent;
import com.ralvivex.huita.ui.base.TeamEventPage;
import com.ralvivex.huita.ui.widget.SharePopupWindow;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamFragment extends BaseFragment<TeamEventPage> {

    /**
     * Set only by a 1003 event. A share event before the first successful load builds the Invite
     * with both values still null.
     */
    private String inviteCode;
    private String inviteUrl;

    @Override
    protected Class getViewClass() {
        return com.ralvivex.huita.ui.account.TeamFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.my_team;
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    public void refresh() {
        progressLayout.showLoading();
        loadTeam();
    }

    public void loadTeam() {
        Map<String, String> params = SignUtils.buildParams("myteam");
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        subscriptions.add(ApiClient.getService().getMyTeam(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(), Events.errorEventAction(new TeamEvent())));
    }

    public void onEvent(TeamEvent event) {
        switch (event.eventType) {
            case 1003:
                inviteCode = event.getInvite_code();
                inviteUrl = event.getInvite_url();
                // The event's error message is shown, but the content is still displayed and
                // passed to the view.
                ErrorHandler.showEventError(event, getActivity());
                progressLayout.showContent();
                viewer.onTeamEvent(event);
                break;
            case 1004:
                // Passes null as the view, unlike SubjectDetailFragment, which passes its viewer.
                ErrorHandler.handleLoadError(progressLayout, retryListener, getActivity(), null);
                break;
            case 1:
                popupWindow = new SharePopupWindow(getActivity(), new Invite(inviteUrl, inviteCode));
                showPopup();
                break;
        }
    }
}
