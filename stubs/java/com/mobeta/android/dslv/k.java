/*
 * Stand-in for the drag-sort-listview library's com.mobeta.android.dslv (not served by any
 * registry), under the short name the project uses: the drop listener of DragSortListView.
 */
package com.mobeta.android.dslv;

public interface k {

    /** A row was dragged from adapter position 'from' and dropped at position 'to'. */
    void a_(int from, int to);
}
