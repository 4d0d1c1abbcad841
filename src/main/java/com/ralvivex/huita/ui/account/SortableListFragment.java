/*
 * Shows a list the user can reorder by dragging, moving elements inside the very list passed to
 * showList, and remembers whether any drop has happened. showList stores the list and builds the
 * drag-sort view and its adapter, so it must follow inflateView and come before any drag or
 * isModified check that matters.
 */
package com.ralvivex.huita.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.adapter.SortableListAdapter;
import com.ralvivex.huita.ui.base.ListPage;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class SortableListFragment extends ListPage {
    View rootView;
    DragSortListView listView;
    List items;
    SortableListAdapter adapter;
    boolean modified = false;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.page_sortable_list, container, false);
    }

    private void setupList() {
        listView = (DragSortListView) rootView.findViewById(R.id.list_sort);
        adapter = new SortableListAdapter(items);

        listView.setDropListener(dropListener);
        listView.setDragScrollProfile(dragScrollListener);
        listView.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showList(List lst) {
        items = lst;
        setupList();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Moves the element at index from to index to. For example, [A,B,C] with from 0 and to
            // 2: removing A gives [B,C], and inserting at 2 gives [B,C,A]. Any drop sets modified,
            // and nothing here resets it.
            Object deleted = items.get(from);
            items.remove(from);
            items.add(to, deleted);
            adapter.notifyDataSetChanged();
            modified = true;
        }
    };

    private DragSortListView.DragScrollProfile dragScrollListener = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float position, long timePassed) {
            // Beyond 0.8 of the scroll zone, speed is the item count divided by 0.001, so 20 items
            // give 20000. Below that it grows linearly as 10 times position, so 0.5 gives 5.
            if (position > 0.8f) {
                return (adapter.getCount() / 0.001f);
            } else {
                return 10.0f * position;
            }
        }
    };
}
