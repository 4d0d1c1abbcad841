package com.ralvivex.huita.ui.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.ui.activity.ShopActivity;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.util2.FileUtils;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SharePopupWindowTest extends AppTest {

    private static final String SHOP_URL = "http://www.shopmall.example/shop/mobile/?store_id=1";

    @Test
    public void sharesTheShopToFriendAndTimelineCopiesItsLinkAndSavesAPoster() throws Exception {
        login();
        ShopActivity shop = start(ShopActivity.class);
        WXAPIFactory.SENT_REQUESTS.clear();

        PopupWindow popup = open(shop, R.id.share_friend);
        CommonActivity tip = common(FragmentFactory.SETTING_TAG, waitForStarted(shop));
        setText(tip, R.id.recommend_input, "好店推荐，快来看看");
        click(tip, R.id.btn_recommend_submit);
        assertTrue(tip.isFinishing());
        SendMessageToWX.Req friend = sent(1);
        assertFalse(popup.isShowing());
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("好店推荐，快来看看", friend.message.description);
        assertEquals("惠她小店", friend.message.title);

        open(shop, R.id.share_timeline);
        SendMessageToWX.Req timeline = sent(2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertEquals(SHOP_URL, ((WXWebpageObject) timeline.message.mediaObject).webpageUrl);

        open(shop, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SHOP_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        final File qr = new File(HTApplication.getAppDirectory(), "ht.jpg");
        qr.delete();
        for (File old : FileUtils.getPhotoDir().listFiles()) {
            old.delete();
        }
        open(shop, R.id.poster);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return qr.exists();
            }
        });
        Bitmap code = BitmapFactory.decodeFile(qr.getPath());
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(SHOP_URL, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = FileUtils.getPhotoDir().listFiles();
        assertEquals(1, saved.length);
        FileInputStream jpeg = new FileInputStream(saved[0]);
        assertEquals(0xFF, jpeg.read());
        assertEquals(0xD8, jpeg.read());
        jpeg.close();
    }

    /** Taps "share shop" and then the popup's button; returns the popup. */
    private PopupWindow open(ShopActivity shop, int button) {
        ((ViewGroup) shop.findViewById(R.id.manage_content)).getChildAt(0).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        idle();
        return popup;
    }

    @Test
    public void anEmptyTipIsStopped() {
        login();
        CommonActivity tip = common(FragmentFactory.SETTING_TAG);
        click(tip, R.id.btn_recommend_submit);
        assertEquals("请输入推荐语", ShadowToast.getTextOfLatestToast());
        assertFalse(tip.isFinishing());
    }

    private SendMessageToWX.Req sent(final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return WXAPIFactory.SENT_REQUESTS.size() == count;
            }
        });
        return (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(count - 1);
    }
}
