/*
 * Shows a single Guide. inflateView builds the layout and binds the two text views, getView
 * returns the root, and showGuide fills the text views in. inflateView must run before showGuide,
 * because showGuide writes into the views that inflateView binds.
 */
package com.ralvivex.huita.ui.account;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Guide;
import com.ralvivex.huita.ui.base.GuidePage;

/**
 * One guide: its title and content.
 */
public class GuideDetailView extends GuidePage {

    View rootView;
    TextView titleText;
    TextView contentText;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.page_guide_detail, parent, false);
        titleText = (TextView) rootView.findViewById(R.id.guide_title);
        contentText = (TextView) rootView.findViewById(R.id.guide_content);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showGuide(Guide guide) {
        // A null guide leaves whatever text is already shown unchanged.
        if (guide != null) {
            titleText.setText(guide.getTitle());
            // The content is parsed as HTML so its markup is rendered. A null content is shown as
            // an empty string, so Html.fromHtml is never called with null.
            contentText.setText(guide.getContent() == null ? "" : Html.fromHtml(guide.getContent()));
        }
    }
}
