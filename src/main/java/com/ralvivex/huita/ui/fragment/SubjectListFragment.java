/*
 * Pages through subjects for the current store. initData and refresh show the loading state and
 * call loadSubjects, which requests ten items for either page 1 or the next page. Responses and
 * item taps come back as SubjectEvents to onEvent. onSubjectsLoaded replaces or extends subjects
 * according to refreshing, and advances page for the next load-more.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Subject;
import com.ralvivex.huita.event.SubjectEvent;
import com.ralvivex.huita.ui.account.SubjectFragment;
import com.ralvivex.huita.ui.base.SubjectListPage;
import com.ralvivex.huita.ui.widget.SharePopupWindow;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectListFragment extends BaseFragment<SubjectListPage> {

    /**
     * When true, the next load asks for page 1 and its result replaces the list.
     */
    boolean refreshing = false;
    /**
     * The next page to request for a load-more. It starts at 1.
     */
    int page = 1;
    List<Subject> subjects = new ArrayList<>();


    @Override
    protected Class getViewClass() {
        return SubjectFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.order_subject;
    }

    @Override
    public void refresh() {
        progressLayout.showLoading();
        loadSubjects();
    }

    private void loadSubjects() {
        // For example, after two loaded pages, page is 3. A 1001 load asks for page 3, and a 1000
        // load asks for page 1.
        int currentPage = page;
        if (refreshing) {
            currentPage = 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + currentPage);
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        // Ten subjects per page.
        params.put("pageItems", "" + 10);
        SignUtils.fillParams("subject", params);
        Observable<SubjectEvent> subjectEventObservable = ApiClient.getService().getSubjects(params);
        subscriptions.add(subjectEventObservable.
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(Events.defaultEventAction(), Events.errorEventAction(new SubjectEvent()))
        );

    }

    @Override
    protected void initData() {
        refresh();
    }

    public void onEvent(SubjectEvent event) {
        switch (event.eventType) {
            // An item tap opens the subject detail screen. A share tap opens a share popup for
            // that subject.
            case SubjectEvent.ITEM:
                Intent intent = Events.createCommonIntent(getActivity(), FragmentFactory.SUBJECT_DETAIL_TAG);
                intent.putExtra("subject", event.subject);
                startActivity(intent);
                break;
            case SubjectEvent.SHARE:
                popupWindow = new SharePopupWindow(getActivity(), event.subject);
                showPopup();
                break;
            // 1000 reloads from page 1. 1001 loads the next page.
            case 1000:
                refreshing = true;
                loadSubjects();
                break;
            case 1001:
                refreshing = false;
                loadSubjects();
                break;
            case 1003:
                // Any error is shown, and the response still goes through onSubjectsLoaded.
                viewer.complete();
                ErrorHandler.showEventError(event, getActivity());
                onSubjectsLoaded(event);
                break;
            case 1004:
                viewer.complete();
                // Unlike case 1003, this passes the viewer to the error handler.
                ErrorHandler.handleLoadError(progressLayout, retryListener, getActivity(), viewer);
                break;
        }
    }

    /**
     * For example, a refresh that returns 10 subjects clears the list, sets page to 1 then 2, and
     * shows 10 subjects.
     */
    public void onSubjectsLoaded(SubjectEvent event) {
        List<Subject> subjectList = event.getSubjects();
        if (refreshing) {
            subjects.clear();
            page = 1;
        }
        // The page advances even when no subjects came back.
        page++;
        if (subjectList != null && subjectList.size() > 0) {
            subjects.addAll(subjectList);
        }
        // An empty combined list is reported as a network error with the retry listener.
        if (subjects.size() == 0) {
            ErrorHandler.showNetworkError(progressLayout, retryListener, getActivity());
        } else {
            progressLayout.showContent();
            viewer.showSubjects(subjects, event.getSubject_count());
        }
    }


    @Override
    public void onRefresh() {
        // Reloads from page 1 without the loading state that refresh shows.
        refreshing = true;
        loadSubjects();

    }

}
