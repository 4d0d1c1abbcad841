/*
 * Turns typed, submitted or hot-word keywords into SearchEvent posts on the default EventBus and
 * shows the goods it is handed. inflateView binds the views and wires up three search triggers:
 * the button, the keyboard's search key and a tap on a hot word. setActivityName must run after
 * inflateView and before any results arrive, because it creates the adapter that showResults and
 * onItemClick use. A tap on a result is not handled here; it becomes a GoodsUpEvent or GoodsEvent
 * post for a subscriber to act on.
 */
package com.ralvivex.huita.ui.account;

import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.HotKey;
import com.ralvivex.huita.event.GoodsEvent;
import com.ralvivex.huita.event.GoodsUpEvent;
import com.ralvivex.huita.event.SearchEvent;
import com.ralvivex.huita.ui.adapter.GoodsAdapter;
import com.ralvivex.huita.ui.base.HotKeyPage;
import com.ralvivex.huita.ui.base.ItemClickCallback;
import com.ralvivex.huita.ui.widget.ProgressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Goods search page: hot words, a search field and the results. Every event it posts carries
 * tabPosition -100, the tag SearchActivity listens for.
 */
public class SearchFragment extends HotKeyPage implements ItemClickCallback {

    View rootView;
    EditText keywordInput;
    View hotKeyLayout;
    GridView hotKeyGrid;
    ProgressRelativeLayout progressLayout;
    RecyclerView recyclerView;
    GoodsAdapter goodsAdapter;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.page_search, parent, false);
        keywordInput = (EditText) rootView.findViewById(R.id.search_keyword);
        hotKeyLayout = rootView.findViewById(R.id.hot_key_layout);
        hotKeyGrid = (GridView) rootView.findViewById(R.id.hot_key_grid);
        progressLayout = (ProgressRelativeLayout) rootView.findViewById(R.id.ht_progress_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.search_result_list);
        // A vertical list layout. Without a layout manager the RecyclerView would lay out no
        // items.
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        rootView.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so input made only of spaces becomes empty and search
                // ignores it.
                search(keywordInput.getText().toString().trim());
            }
        });
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // lets their default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(keywordInput.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        hotKeyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter is the ArrayAdapter of strings built in showHotKeys, so the
                // item is the keyword itself. It is copied into the input field so the field
                // matches the search that was run.
                String keyword = (String) parent.getItemAtPosition(position);
                keywordInput.setText(keyword);
                search(keyword);
            }
        });
    }

    private void search(String keyword) {
        // An empty keyword posts nothing, so no request is made and the screen does not change.
        // The posted SearchEvent carries only the keyword.
        if (keyword.length() == 0) {
            return;
        }
        SearchEvent event = new SearchEvent(SearchEvent.SEARCH);
        event.keyword = keyword;
        EventBus.getDefault().post(event);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showHotKeys(List<HotKey> hotKeys) {
        // A null list leaves the current grid as it is.
        if (hotKeys == null) {
            return;
        }
        // Only the keyword text of each HotKey goes into the grid, in the order given.
        List<String> words = new ArrayList<>();
        for (HotKey hotKey : hotKeys) {
            words.add(hotKey.getKeyword());
        }
        hotKeyGrid.setAdapter(new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_list_item_1, words));
    }

    /**
     * Receives the host activity's simple name; the goods adapter stops listening when that
     * activity posts its closing GoodsUpEvent(3).
     */
    @Override
    public void setActivityName(String activityName) {
        // A new adapter replaces any earlier one, so results shown before are dropped. This page
        // is the click callback, so taps on results arrive in onItemClick.
        goodsAdapter = new GoodsAdapter(this, false, activityName);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public ProgressRelativeLayout getProgressLayout() {
        return progressLayout;
    }

    @Override
    public void showResults(List<Good> goods) {
        // Removes any loading or error cover first. The adapter is then given the list itself and
        // redrawn in full.
        progressLayout.showContent();
        goodsAdapter.setGoods(goods);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the hot words so the results fill the page.
     */
    @Override
    public void hideHotKeys() {
        hotKeyLayout.setVisibility(View.GONE);
    }

    @Override
    public IBinder getWindowToken() {
        // The search field's window token. It is null while the field is not attached to a window.
        return keywordInput.getWindowToken();
    }

    /**
     * The shelf icon toggles up/off; any other tap opens the good.
     */
    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter's list, so the good is looked up in the list last
        // passed to showResults.
        Good good = goodsAdapter.getGood(position);
        if (view.getId() == R.id.check_icon) {
            // Both branches post the tapped good with a fixed type code (1 or 3). The subscriber
            // does the work, not this page.
            GoodsUpEvent event = new GoodsUpEvent(1);
            event.tabPosition = -100;
            event.good = good;
            EventBus.getDefault().post(event);
        } else {
            GoodsEvent event = new GoodsEvent(3);
            event.tabPosition = -100;
            event.good = good;
            EventBus.getDefault().post(event);
        }
    }
}
