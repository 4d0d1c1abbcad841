/*
 * Builds the link to share for a goods, shop, brand, subject or invite object.
 */
package com.ralvivex.huita.util;

import android.content.Context;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.Invite;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.entity.Subject;

public class ShareUrls {
    public static String buildShareUrl(Object object, Context context) {
        String url = null;
        // Checks run in order and the first matching type wins; any other object, including null,
        // gives null.
        if (object instanceof Good) {
            Good good = (Good) object;
            // The store id comes from the saved shop, not from the shared object, so goods, shop
            // and brand links all point at the current store. With no saved shop, the text null is
            // inserted.
            url = "http://www.shopmall.example/shop/mobile/goods.php?store_id=" + HTApplication.getStoreId(context) + "&id=" + good.getGoods_id();
        }
        else if (object instanceof Shop) {
            url = "http://www.shopmall.example/shop/mobile/?store_id=" + HTApplication.getStoreId(context);
        }
        else if (object instanceof Brand) {
            Brand brand = (Brand) object;
            url = "http://www.shopmall.example/shop/mobile/brand.php?store_id=" + HTApplication.getStoreId(context) + "&id=" + brand.getBrand_id();
        }
        else if (object instanceof Subject) {
            Subject subject = (Subject) object;
            // Subjects and invites carry their own full link, which is returned as is.
            url = subject.getShare_url();
        }
        else if (object instanceof Invite) {
            Invite invite = (Invite) object;
            url = invite.getInvite_url();
        }

        return url;
    }
}
