/*
 * Builds the about page: inflating the layout binds a version label, set once to "Ver " plus the
 * app's version name, and a message label whose text showMessage replaces later.
 */
package com.ralvivex.huita.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.StringPage;
import com.ralvivex.huita.util2.AppInfo;

public class AboutFragment extends StringPage {
    View rootView;
    TextView versionView;
    TextView messageView;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.page_about, container, false);
        initViews();
    }

    private void initViews() {
        versionView = (TextView) rootView.findViewById(R.id.version);
        versionView.setText("Ver " + AppInfo.getVersionName(rootView.getContext()));
        messageView = (TextView) rootView.findViewById(R.id.message);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showMessage(String message) {
        // Requires inflateView to have run, since messageView is only assigned in initViews.
        messageView.setText(message);
    }


}
