/*
 * Collects a recommendation text in a dialog page and passes non-empty text to the DialogContent
 * set through showContent. inflateView builds the view and wires the submit click. The click
 * handler reads the listener field when it runs, so showContent works whether it comes before or
 * after inflation.
 */
package com.ralvivex.huita.ui.account;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.ViewPage;
import com.ralvivex.huita.ui.fragment.DialogContent;
import com.ralvivex.huita.util2.Events;

// 推荐语
public class RecommendWordFragment extends ViewPage {
    /**
     * Content view for the recommendation dialog. Submitted text goes to the DialogContent set
     * through showContent.
     */
    View rootView;
    EditText wordInput;
    TextView submitButton;
    DialogContent listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_recommend_word, container, false);
        bindViews();
    }

    private void bindViews() {
        wordInput = (EditText) rootView.findViewById(R.id.recommend_input);
        // The 30-character cap truncates both typed and pasted text, so onTip never gets more than
        // 30 characters.
        wordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
        submitButton = (TextView) rootView.findViewById(R.id.btn_recommend_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String recommend = wordInput.getText().toString();

                // TextUtils.isEmpty only catches an empty string, so whitespace such as "  "
                // counts as text and is submitted.
                if (TextUtils.isEmpty(recommend)) {
                    Events.showToast(rootView.getContext(), "请输入推荐语");
                } else if (listener != null) {
                    listener.onTip(recommend);
                }
            }
        });
    }

    @Override
    public void showContent(DialogContent dialogContent) {
        // Each call replaces the previous callback, and passing null makes submit do nothing.
        listener = dialogContent;
    }
}
