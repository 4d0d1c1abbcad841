/*
 * Callback for the RegionDialog built in BindCardFragment. It joins province, city and district
 * with no separator and passes the result to the fragment's viewer.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.ui.widget.dialog.RegionListener;

class RegionSelectListener implements RegionListener {
    final BindCardFragment fragment;

    RegionSelectListener(BindCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRegionSelected(String province, String city, String dist) {
        fragment.viewer.setRegion(province + city + dist);
    }
}
