/*
 * Shows a paged, swipe-refreshable list of subjects and turns taps into clipboard copies, image
 * saves or SubjectEvents on the default EventBus. inflateView builds everything. showSubjects
 * delivers data and clears the Loading state. SubjectScrollLoader, SubjectRefreshListener and
 * SubjectRetryListener call back into loadData and requestSubjects. Image saving runs through
 * RxJava: SaveImageSubscribe downloads on the io scheduler, and SaveSuccessAction or
 * SaveErrorAction report on the main thread.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Subject;
import com.ralvivex.huita.event.SubjectEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.adapter.SubjectAdapter;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.ui.base.SubjectListPage;
import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.util2.ClipboardUtils;
import com.ralvivex.huita.util2.DimenUtils;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.StateViews;
import com.utopia.library.ui.recycler.EndlessScrollListener;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectFragment extends SubjectListPage implements ItemClickCallback {

    View rootView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    SubjectAdapter subjectAdapter;
    HeaderFooterAdapter wrapperAdapter;
    /**
     * Holds the last positive total from showSubjects. Until one arrives it stays 0, so the scroll
     * loader shows TheEnd instead of loading.
     */
    int totalCount;

    /**
     * Built with the field initializer, before any view exists. It reads subjectAdapter,
     * totalCount and recyclerView only when onLoadMore fires.
     */
    private EndlessScrollListener scrollListener = new SubjectScrollLoader(this);

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        initViews();
    }

    private void initViews(){
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SubjectRefreshListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Cover height is two fifths of the screen width minus 28dp, truncated. For example, 1080px
        // at 3x density gives (1080 - 84) * 2 / 5 = 398px.
        int coverHeight = (BaseActivity.screenWidth - DimenUtils.dp2px(recyclerView.getContext(), 28.0F)) * 2 / 5;
        subjectAdapter = new SubjectAdapter(coverHeight, this);
        wrapperAdapter = new HeaderFooterAdapter(subjectAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onHide() {
        // A request still loading when the page hides becomes a network error with a retry
        // listener. SubjectScrollLoader skips loads while that state holds.
        if (StateViews.getState(recyclerView) == LoadState.Loading) {
            StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.NetWorkError, new SubjectRetryListener(this));
        }
    }

    @Override
    public void complete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showSubjects(List<Subject> subjects, int totalCount) {
        // A total of zero or less keeps the previous total, but the subject list is still
        // replaced.
        if (totalCount > 0) {
            this.totalCount = totalCount;
        }

        subjectAdapter.setSubjects(subjects);
        subjectAdapter.notifyDataSetChanged();
        // Clearing Loading here is what lets SubjectScrollLoader start the next page.
        StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Normal, null);
    }

    public void loadData() {
        // Loading is set before posting, so SubjectScrollLoader cannot post a duplicate request
        // while this one is pending.
        StateViews.applyState(rootView.getContext(), recyclerView, 10, LoadState.Loading, null);
        requestSubjects(1001);
    }

    public void requestSubjects(int type) {
        // Posts without a subject. SubjectRefreshListener uses type 1000 and loadData uses type
        // 1001.
        postSubjectEvent(type, null);
    }

    public void postSubjectEvent(int type, Subject subject) {
        final SubjectEvent event = new SubjectEvent(type);
        event.subject = subject;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions count the header row when one is set, so one is subtracted before reading from
        // subjectAdapter.
        if(wrapperAdapter.getHeaderView() != null){
            --position;
        }
        Subject subject = subjectAdapter.getSubject(position);
        switch (view.getId()) {
            case R.id.tv_action_edit:
                // copy the subject text to the clipboard
                ClipboardUtils.copyToClipboard(subject.getSub_txt(), view.getContext());
                Events.showToast(view.getContext(), "复制成功");
                break;
            case R.id.tv_action_secondary:
                postSubjectEvent(SubjectEvent.SHARE, subject);
                break;
            case R.id.tv_action_tertiary:
                // The download blocks, so it is subscribed on the io scheduler. Its result is
                // observed on the main thread, where the toasts are shown.
                Observable.create(new SaveImageSubscribe(this, subject))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveSuccessAction(this), new SaveErrorAction(this));
                break;
            default:
                // Any other tapped view posts ITEM with the subject.
                postSubjectEvent(SubjectEvent.ITEM, subject);
        }
    }
}
