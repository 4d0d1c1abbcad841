/*
 * Stores values in two private SharedPreferences files. "ht_user" holds the fields of a Shop, and
 * "ht" holds a first-launch flag and a "wxch_bd" string. saveShop writes a Shop into "ht_user" and
 * loadShop rebuilds one from it. clearShop empties "ht_user" only, so the "ht" values survive it.
 * Every write uses commit, which saves synchronously on the calling thread.
 */
package com.ralvivex.huita.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvivex.huita.entity.Shop;

public class ShopPrefs {
    private static SharedPreferences getPrefs(Context context,String name){
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);

    }

    /**
     * Only non-null fields are written, so a null field keeps whatever an earlier save stored
     * instead of erasing it. For example, saving a Shop with only store_id set leaves the stored
     * phone unchanged. store_bg_url is kept under the key "bg_url".
     */
    public static void saveShop(Context context,Shop shop) {
        SharedPreferences.Editor editor = getPrefs(context,"ht_user").edit();
        if(shop.getUser_id()!=null){
            editor.putString("user_id", shop.getUser_id());
        }
        if(shop.getStore_id()!=null){
            editor.putString("store_id", shop.getStore_id());
        }
        if(shop.getPhone()!=null){
            editor.putString("phone", shop.getPhone());
        }
        if(shop.getIncome()!=null){
            editor.putString("income", shop.getIncome());
        }
        if(shop.getIntro()!=null){
            editor.putString("intro", shop.getIntro());
        }
        if(shop.getLogo()!=null){
            editor.putString("logo", shop.getLogo());
        }
        if(shop.getStore_bg_url()!=null){
            editor.putString("bg_url", shop.getStore_bg_url());
        }
        if(shop.getStore_name()!=null){
            editor.putString("store_name", shop.getStore_name());
        }
        if(shop.getToday_income()!=null){
            editor.putString("today_income", shop.getToday_income());
        }
        if(shop.getVisit_count()!=null){
            editor.putString("visit_count", shop.getVisit_count());
        }
        editor.commit();


    }

    /**
     * Returns null unless a store_id has been saved, so store_id marks that a shop is stored.
     * Every other field falls back to null when absent, except intro, which falls back to a fixed
     * default text.
     */
    public static Shop loadShop(Context context) {
        SharedPreferences sharedPreferences=getPrefs(context,"ht_user");
        String store_id=
        sharedPreferences.getString("store_id",null);
        Shop shop=null;
        if(store_id!=null){
            shop=new Shop();
            shop.setStore_id(store_id);
            shop.setUser_id(sharedPreferences.getString("user_id",null));
            shop.setPhone(sharedPreferences.getString("phone",null));
            shop.setIncome(sharedPreferences.getString("income",null));
            shop.setIntro(sharedPreferences.getString("intro","惠她，因你而美"));
            shop.setLogo(sharedPreferences.getString("logo",null));
            shop.setStore_bg_url(sharedPreferences.getString("bg_url",null));
            shop.setStore_name(sharedPreferences.getString("store_name",null));
            shop.setToday_income(sharedPreferences.getString("today_income",null));
            shop.setVisit_count(sharedPreferences.getString("visit_count",null));
        }

        return shop;
    }

    public static void clearShop(Context context) {
        getPrefs(context,"ht_user").edit().clear().commit();
    }

    public static void markLaunched(Context context) {
        SharedPreferences.Editor editor=getPrefs(context,"ht").edit();
        editor.putBoolean("first_launch",false);
        editor.commit();
    }

    /**
     * Reads true until markLaunched stores false; clearShop does not reset it because the flag
     * lives in the "ht" file.
     */
    public static boolean isFirstLaunch(Context context) {
        return getPrefs(context,"ht").getBoolean("first_launch",true);
    }
    public static void saveWechatBound(Context context,String wxchbd){
        SharedPreferences.Editor editor=getPrefs(context,"ht").edit();
        editor.putString("wxch_bd", wxchbd);
        editor.commit();
    }
    /**
     * Returns an empty string, not null, when nothing has been saved.
     */
    public static String getWechatBound(Context context) {
        return getPrefs(context,"ht").getString("wxch_bd","");
    }
}
