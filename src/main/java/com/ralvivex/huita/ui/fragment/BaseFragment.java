/*
 * Base for screens that pair a fragment with a page object of type V. onCreateView builds the page
 * from getViewClass() by reflection, inflates it, copies its keep-alive flag into eventEnabled and
 * finds the shared progress layout, then calls the initData hook. Subclasses put their loading in
 * refresh(), and retryListener sends retry clicks from error views back to refresh(). EventBus
 * registration depends on eventEnabled, which onCreateView sets before onActivityCreated and
 * onResume check it, and onDestroy unregisters. A reusable loading dialog and a share popup that
 * dims the window are also kept here for subclasses.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ralvivex.huita.R;
import com.ralvivex.huita.event.BaseEvent;
import com.ralvivex.huita.ui.base.BasePage;
import com.ralvivex.huita.ui.widget.LoadingDialog;
import com.ralvivex.huita.ui.widget.ProgressRelativeLayout;
import com.ralvivex.huita.ui.widget.SharePopupWindow;

import de.greenrobot.event.EventBus;

/**
 * fragment基类。
 */
public abstract class BaseFragment<V extends BasePage> extends com.utopia.library.ui.fragment.BaseFragment {

    protected abstract Class<V> getViewClass();

    protected V viewer;

    ProgressRelativeLayout progressLayout;

    boolean eventEnabled;

    public abstract int getTitleRes();

    private LoadingDialog dialog;

    SharePopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as viewer and any cached views across
        // configuration changes instead of being rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both onActivityCreated and onResume run on a normal start, so the isRegistered check
        // keeps the second one from registering again.
        if (!EventBus.getDefault().isRegistered(this) && eventEnabled) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this) && eventEnabled) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The page class needs a no-argument constructor for newInstance; initData runs only
            // after viewer and progressLayout are set, so subclasses can use both there.
            viewer = getViewClass().newInstance();
            viewer.inflateView(inflater, container);
            eventEnabled = viewer.isKeepAlive();
            progressLayout = (ProgressRelativeLayout) viewer.getView().findViewById(R.id.ht_progress_view);
            initData();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return viewer.getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button closes the host activity, and the item is still passed
                // to the superclass afterwards.
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示对话框，已存在则复用
     *
     * @param title 标题
     * @param event 传给对话框的事件
     */
    public void showDialog(String title, BaseEvent event) {
        // The dialog is built once with the first title and event; later calls reuse it and ignore
        // new arguments until dismissDialog clears it.
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), title, event);
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next showDialog build a new dialog with its own title
            // and event.
            dialog = null;
        }
    }

    protected void initData() {

    }

    /**
     * Error views get this listener, so a retry runs whatever the subclass's refresh() loads.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refresh();
        }
    };

    public void refresh() {

    }

    public void showPopup() {
        showPopupWindow(progressLayout);
    }

    public void showPopupWindow(View view) {
        // Does nothing until a subclass has assigned popupWindow.
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            // Dims the host activity window to 70% opacity while the popup is shown at the bottom
            // centre.
            params.alpha = 0.7f;
            getActivity().getWindow().setAttributes(params);
        }
    }

    public boolean handleBackPressed() {
        return false;
    }

    public void onRefresh() {

    }
}
