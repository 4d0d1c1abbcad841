/*
 * Edits the shop's name and intro through text dialogs, then its logo and background through a
 * gallery pick followed by a crop, and finally reads the shop back from the server index. The pick
 * helper taps a row, chooses the first dialog item, answers the gallery with a content URI and
 * returns the crop intent the screen starts next. The crop helper checks the aspect extras and
 * answers with a bitmap of that size. Started activities never run, so receive delivers each
 * answer by hand, and waitForSaved polls either a view's text or the shop saved in ShopPrefs.
 */
package com.ralvivex.huita.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.event.MainEvent;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.util2.ShopPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopInfoFragmentTest extends AppTest {

    @Test
    public void editsNameIntroLogoAndBackground() throws Exception {
        login();
        final CommonActivity activity = common(FragmentFactory.SHOP_INFO_TAG);
        assertEquals("惠她小店", text(activity, R.id.text_shop_name));
        // The rows item_wallet and item_settings edit the name and intro, as the views waited on
        // afterwards show.
        edit(activity, R.id.item_wallet, "惠她精品店");
        waitForSaved(activity, R.id.text_shop_name, "惠她精品店");
        edit(activity, R.id.item_settings, "只卖好货");
        waitForSaved(activity, R.id.text_intro, "只卖好货");

        // logo and cover picked from the gallery, then cropped by the system
        crop(activity, pick(activity, R.id.item_profile), 150, 150);
        // An id of 0 makes waitForSaved check the saved logo URL instead of a view.
        waitForSaved(activity, 0, "logo");
        crop(activity, pick(activity, R.id.item_order), 160, 80);
        waitForSaved(activity, 0, "cover");

        Map<String, String> params = shopParams("index");
        MainEvent shop = ApiClient.getService().loadIndex(params).toBlocking().first();
        assertEquals("惠她精品店", shop.getStore_name());
        assertEquals("只卖好货", shop.getIntro());
        // The background is compared with the URL saved locally rather than a fixed value.
        assertEquals(ShopPrefs.loadShop(activity).getStore_bg_url(), shop.getStore_bg_url());
        InputStream logo = new URL(shop.getLogo()).openStream();
        // A width of 150 matches the bitmap given to the crop, showing the uploaded logo is that
        // crop.
        assertEquals(150, BitmapFactory.decodeStream(logo).getWidth());
        logo.close();
    }

    private void edit(CommonActivity activity, int row, String value) {
        click(activity, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the row, chooses the gallery and answers it with a picked image; returns the crop. */
    private Intent pick(CommonActivity activity, int row) {
        click(activity, row);
        // Item 0 is the gallery choice, which starts an ACTION_PICK activity for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // Peeking leaves the gallery request queued; receive removes it before answering.
        Intent gallery = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        return receive(activity, gallery, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** Answers the last started activity with RESULT_OK and returns the next one started. */
    private Intent receive(CommonActivity activity, Intent started, Intent result) {
        ShadowActivity shadow = shadowOf(activity);
        // Removing the answered request first means the peek afterwards sees only an activity
        // started by the answer, or nothing.
        shadow.getNextStartedActivityForResult();
        shadow.receiveResult(started, Activity.RESULT_OK, result);
        idle();
        ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
        // Null when the answer starts nothing, which is what the crop's answer yields; the crop
        // helper ignores the return value.
        return next == null ? null : next.intent;
    }

    private void crop(CommonActivity activity, Intent crop, int width, int height) {
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(width, crop.getIntExtra("aspectX", 0));
        assertEquals(height, crop.getIntExtra("aspectY", 0));
        // The crop is answered with a bitmap in the "data" extra, at exactly the aspect size
        // checked above.
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        receive(activity, crop, new Intent().putExtra("data", cropped));
    }

    /** Waits until the view shows the value; with no view, until the saved logo or cover is an upload. */
    private void waitForSaved(final Activity activity, final int id, final String value) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Shop shop = ShopPrefs.loadShop(activity);
                // String.valueOf turns a missing URL into "null", so the check stays false and
                // keeps polling instead of throwing.
                return id != 0 ? text(activity, id).equals(value)
                        : String.valueOf("logo".equals(value) ? shop.getLogo() : shop.getStore_bg_url()).contains("/uploads/");
            }
        });
    }
}
