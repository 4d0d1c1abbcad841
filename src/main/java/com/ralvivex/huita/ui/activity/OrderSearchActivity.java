/*
 * Shows an order list fragment in search mode below a search input field. initViews builds the
 * fragment with tab position -1 and a search category, attaches it to the content frame, and
 * listens for the keyboard search action. A non-empty query hides the keyboard and is passed to
 * the fragment's search method. An empty query only shows a toast.
 */
package com.ralvivex.huita.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.ui.fragment.OrderFragment;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.KeyboardUtils;

public class OrderSearchActivity extends com.utopia.library.ui.base.BaseActivity {

    OrderFragment searchFragment;
    EditText searchInput;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        initViews();
    }

    /**
     * This activity builds and commits its own fragment in initViews, so no fragment is returned
     * here.
     */
    @Override public Fragment createFragment() {
        return null;
    }

    private void initViews() {
        searchFragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("tabPosition", -1);
        args.putParcelable("category", Category.createCategory("搜索", "search", false, R.drawable.ic_search));
        // The arguments are set before the commit below, so they are already in place when the
        // fragment is attached.
        searchFragment.setArguments(args);

        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchValue = searchInput.getText().toString();
                    if (TextUtils.isEmpty(searchValue)) {
                        Events.showToast(context, "请输入搜索内容");
                    } else {
                        doSearch(searchValue);
                    }
                    // Returning true marks the search action as handled whether or not a query was
                    // entered. Every other action returns false, so its default handling still
                    // runs.
                    return true;
                }
                return false;
            }
        });

        // The fragment is committed with the tag from getFragmentTag, which is this activity's
        // simple class name.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, searchFragment, getFragmentTag())
                .commit();
    }

    private void doSearch(String searchValue) {
        KeyboardUtils.hideKeyboard(this, searchInput.getWindowToken());
        searchFragment.search(searchValue);
    }
    /**
     * The View parameter matches the signature of a click handler. The view itself is not used.
     */
    public void exit(View v) { finish(); }

    @Override public int getTintColor() { return R.color.material_blue_500; }

    @Override public String getFragmentTag() { return this.getClass().getSimpleName(); }

}
