/*
 * Callback for a finished region pick. Levels that were never reached arrive as empty strings.
 */
package com.ralvivex.huita.ui.widget.dialog;

public interface RegionListener {
    void onRegionSelected(String province, String city, String district);
}
