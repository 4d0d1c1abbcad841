/*
 * Starts the JPush client when the process is created and offers static helpers for the current
 * store id and an external app folder.
 */
package com.ralvivex.huita;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.util2.ShopPrefs;

import java.io.File;

public class HTApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    public static String getStoreId(Context context) {
        String storeId = null;
        // Returns null when ShopPrefs holds no shop; ShareUrls then concatenates that null, giving
        // the text null in its links.
        Shop shop = ShopPrefs.loadShop(context);
        if (shop != null) {
            storeId = shop.getStore_id();
        }
        return storeId;

    }

    public static File getAppDirectory() {
        File directory = new File(Environment.getExternalStorageDirectory(), "shopmall");
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders.
            directory.mkdirs();
        }
        return directory;
    }
}
