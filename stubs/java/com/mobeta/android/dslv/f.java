/*
 * Stand-in for the drag-sort-listview library's com.mobeta.android.dslv (not served by any
 * registry), under the short name the project uses: the drag-scroll profile of DragSortListView.
 */
package com.mobeta.android.dslv;

public interface f {

    /**
     * Scroll speed in pixels per millisecond while a dragged row is held near the top or bottom
     * edge. w: how deep into the edge zone the finger is (0..1); t: milliseconds since the list
     * began scrolling.
     */
    float a(float w, long t);
}
