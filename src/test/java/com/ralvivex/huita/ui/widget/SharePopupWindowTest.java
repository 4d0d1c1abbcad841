package com.ralvivex.huita.ui.widget;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.ui.activity.ShopActivity;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.FileUtils;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePopupWindowTest extends AppTest {

    private static final String SHOP_URL = "http://www.shopmall.example/shop/mobile/?store_id=1";
    private static final String GOOD_PAGE = "http://www.shop.example/mall/mobile/goods.php?type=danpin&app=1&store_id=";

    @Test
    public void sharesTheShopToFriendAndTimelineCopiesItsLinkAndSavesAPoster() throws Exception {
        login();
        ShopActivity shop = start(ShopActivity.class);
        WXAPIFactory.SENT_REQUESTS.clear();

        PopupWindow popup = open(shop, R.id.share_friend);
        CommonActivity tip = common(FragmentFactory.SHARE_TAG, waitForStarted(shop));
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

        open(shop, R.id.poster);
        assertEquals(SHOP_URL, posterCode());

        // A good's poster made next shows and saves the good's own code, not the shop's.
        Intent intent = Events.createCommonIntent(shop, FragmentFactory.WEB_TAG).putExtra("url", GOOD_PAGE)
                .putExtra("good", ApiClient.getService().getShelvesGoods(shopParams("shelves")).toBlocking().first().getGoods().get(0));
        CommonActivity good = start(CommonActivity.class, intent);
        good.findViewById(R.id.menu_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.poster).performClick();
        assertEquals("http://www.shopmall.example/shop/mobile/goods.php?store_id=1&id=1", posterCode());
    }

    /**
     * Waits for the poster dialog to show its QR code, saves the poster, and returns the link that
     * both the shown code and the saved JPEG hold.
     */
    private String posterCode() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        final ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
        waitFor(() -> logo.getDrawable() != null);
        Bitmap view = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
        logo.draw(new Canvas(view));
        String shown = decode(view).getText();
        // The file keeps ZXing's standard quiet zone: four modules of white left of the finder.
        Bitmap file = BitmapFactory.decodeFile(new File(HTApplication.getAppDirectory(), "ht.jpg").getPath());
        Result code = decode(file);
        assertEquals(shown, code.getText());
        int y = (int) code.getResultPoints()[1].getY(), edge = 0, module = 0;
        while (Color.red(file.getPixel(edge, y)) > 128) {
            edge++;
        }
        while (Color.red(file.getPixel(edge + module, y)) < 128) {
            module++;
        }
        assertTrue(edge >= 4 * module);
        for (File old : FileUtils.getPhotoDir().listFiles()) {
            old.delete();
        }
        dialog.findViewById(R.id.save_button).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = FileUtils.getPhotoDir().listFiles();
        assertEquals(1, saved.length);
        assertEquals(shown, decode(BitmapFactory.decodeFile(saved[0].getPath())).getText());
        return shown;
    }

    private static Result decode(Bitmap code) throws Exception {
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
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
        CommonActivity tip = common(FragmentFactory.SHARE_TAG);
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
