/*
 * Drives a chain of AlertDialog lists over a Region tree, starting from the province list when
 * show is called. Each tap records the name for its level in the shared picked array and then
 * either opens the tapped region's sons one level down or completes the pick. A completed pick is
 * reported once through the listener. The listener is read only at tap time, so it may be set
 * after show. The picked array is reused by every later show, so each new pick overwrites the
 * names of the last one.
 */
package com.ralvivex.huita.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ralvivex.huita.entity.Region;

import java.util.List;

/**
 * Province, then city, then district, each picked from a list. A level without sons ends the pick
 * with "" for the levels below it.
 */
public class RegionDialog {

    /**
     * Indexed by level: 0 province, 1 city, 2 district. The level < 2 guard in showLevel keeps the
     * index within these three.
     */
    private static final String[] TITLES = {"选择省份", "选择城市", "选择区县"};

    private Context context;
    private List<Region> provinces;
    private RegionListener listener;
    private int styleRes;
    /**
     * Holds one name per level. Slots below the level where the pick ended are set to empty
     * strings before the callback.
     */
    private String[] picked = new String[3];

    public RegionDialog(Context context, List<Region> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    public void setListener(RegionListener listener) {
        this.listener = listener;
    }

    public void show(int styleRes) {
        this.styleRes = styleRes;
        showLevel(provinces, 0);
    }

    /**
     * Names are built in the same order as regions, so the tapped index `which` maps back to the
     * Region it labels.
     */
    private void showLevel(final List<Region> regions, final int level) {
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).getRegion_name();
        }
        new AlertDialog.Builder(context, styleRes)
                .setTitle(TITLES[level])
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Region region = regions.get(which);
                        picked[level] = region.getRegion_name();
                        List<Region> sons = region.getSons();
                        // Descent stops after the district level even if a district has sons.
                        // Example: a city with null or empty sons tapped at level 1 ends the pick
                        // as (province, city, "").
                        if (level < 2 && sons != null && sons.size() > 0) {
                            showLevel(sons, level + 1);
                        } else {
                            for (int i = level + 1; i < 3; i++) {
                                picked[i] = "";
                            }
                            // With no listener set, the finished pick is dropped and nothing else
                            // happens.
                            if (listener != null) {
                                listener.onRegionSelected(picked[0], picked[1], picked[2]);
                            }
                        }
                    }
                })
                .show();
    }
}
