/*
 * A bottom share sheet for one target object (Good, Brand, Subject, Shop or Invite), with four
 * actions: share a web page to a WeChat chat, share it to the WeChat timeline, copy the share
 * link, or show a poster dialog with a QR code. For WeChat, onClick first stores the destination
 * in scene. share then builds a WXMediaMessage from the target's title and thumbnail, and
 * sendToWeChat sends it once Glide has either delivered the thumbnail bytes or failed. The popup
 * registers with EventBus in the constructor and unregisters on dismiss, so onEvent receives
 * ShareEvent posts only while the popup is alive and not yet dismissed. For the poster,
 * fillPosterView fills the dialog layout and renders a QR image to a file, and the dialog's save
 * button snapshots the canvas into the photo directory.
 */
package com.ralvivex.huita.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.util.ShareUrls;
import com.ralvivex.huita.util2.ClipboardUtils;
import com.ralvivex.huita.util2.DimenUtils;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.FileUtils;
import com.ralvivex.huita.util2.QrCodeUtils;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.entity.Brand;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.Invite;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.entity.Subject;
import com.ralvivex.huita.event.ShareEvent;
import de.greenrobot.event.EventBus;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

  View contentView;
  TextView shareFriendButton;
  TextView shareTimelineButton;
  TextView copyButton;
  TextView posterButton;
  Activity activity;

  private IWXAPI wxApi;

  // 0:shareFriend  1:shareFriendsCircle
  int scene;
  /**
   * Kept in a field so that the poster's save button, which is created inside fillPosterView, can
   * close the dialog.
   */
  AlertDialog posterDialog;
  /**
   * Set after the first failure-triggered send; after that, a later thumbnail failure on this
   * instance sends nothing.
   */
  boolean thumbFailed = false;
  /**
   * The runtime type of the target decides which fields share and fillPosterView read, and which
   * buttons the constructor hides.
   */
  Object target;
  /**
   * The logo drawn into the QR code. It starts as the bundled huita drawable and is replaced by
   * the stored shop's logo when that loads.
   */
  Bitmap qrLogo;

  public SharePopupWindow(
    final Activity activity,
    Object target) {
    super(activity);
    EventBus.getDefault().register(this);
    this.activity = activity;
    this.target = target;

    // The API is registered here so that the isWXAppInstalled, getWXAppSupportAPI and sendReq
    // calls later on go through a registered instance.
    wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");

    contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share_window, null);
    setContentView(contentView);
    setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
    setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    setAnimationStyle(R.style.PopupWindow_Share_Style);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(0xb0000000));

    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        EventBus.getDefault().unregister(SharePopupWindow.this);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
      }
    });

    shareFriendButton = (TextView) contentView.findViewById(R.id.share_friend);
    shareTimelineButton = (TextView) contentView.findViewById(R.id.share_timeline);
    copyButton = (TextView) contentView.findViewById(R.id.copy);
    posterButton = (TextView) contentView.findViewById(R.id.poster);

    shareFriendButton.setOnClickListener(this);
    shareTimelineButton.setOnClickListener(this);
    copyButton.setOnClickListener(this);
    posterButton.setOnClickListener(this);

    // fillPosterView has no branch for Brand or Subject, so the poster action is hidden for them.
    // Invite targets hide the copy action instead.
    if (target instanceof Brand || target instanceof Subject) {
      posterButton.setVisibility(View.GONE);
    }

    if (target instanceof Invite) {
      copyButton.setVisibility(View.GONE);
    }
  }

  public void shareInvite() {
    shareInvite(false);
  }

  /**
   * Dismisses the popup first, then casts target to Invite, so it may only be called with an
   * Invite target; onClick checks this before calling. timeline decides in share whether the
   * invite text or a fixed string becomes the title.
   */
  public void shareInvite(boolean timeline) {
    dismiss();
    Invite invite = (Invite) target;
    share(target, buildInviteText(invite.getInviteCode()), timeline);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.share_friend:
        // For targets other than Invite, this stores the session scene but does not share
        // directly; it opens the common activity with SHARE_TAG.
        if (wxApi.isWXAppInstalled()) {
          scene = SendMessageToWX.Req.WXSceneSession;
          if (target instanceof Invite) {
            shareInvite();
          } else {
            Events.startCommonActivity(activity, FragmentFactory.SHARE_TAG);
          }
        } else {
          Events.showToast(activity, "请先安装微信客户端");
        }
        break;

      case R.id.share_timeline:
        if (wxApi.isWXAppInstalled()) {
          // Clients that report a support API below this value cannot share to the timeline and
          // get a toast instead.
          if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
            scene = SendMessageToWX.Req.WXSceneTimeline;

            if (target instanceof Invite) {
              shareInvite(true);
            } else {
              // The ShareEvent is passed straight to onEvent rather than posted. onEvent calls
              // share with timeline false, but scene is already the timeline here, so the message
              // still goes to the timeline.
              ShareEvent event = new ShareEvent();
              event.tip = "悦颜，因你而美。";
              onEvent(event);
            }
          } else {
            Events.showToast(activity, "微信版本不支持分享到朋友圈");
          }
        } else {
          Events.showToast(activity, "请先安装微信客户端");
        }
        break;

      case R.id.copy:
        dismiss();
        // If ShareUrls returns null, nothing is copied and no toast appears, although the popup
        // has already closed.
        String shareUrl = ShareUrls.buildShareUrl(target, activity);
        if (shareUrl != null) {
          ClipboardUtils.copyToClipboard(shareUrl, activity);
          Events.showToast(activity, "复制成功");
        }
        break;

      case R.id.poster:
        dismiss();
        // The dialog is built after the popup is dismissed, and its reference is stored in
        // posterDialog before show so that the save button can close it.
        View posterView = LayoutInflater.from(activity).inflate(R.layout.dialog_poster_view, null);
        fillPosterView(posterView, target);
        posterDialog = new AlertDialog.Builder(activity).setView(posterView).create();
        posterDialog.show();
        break;
    }
  }

  public void share(Object target, String description) {
    share(target, description, false);
  }

  /**
   * Picks the title and thumbnail URL by target type. A Good falls back from goods_thumb to
   * goods_img. A Shop takes its values from the stored logged-in shop rather than from the target,
   * and leaves both null if no shop is stored. An Invite uses description as the title only when
   * timeline is true, and has no thumbnail URL.
   */
  public void share(Object target, String description, boolean timeline) {
    String shareUrl = ShareUrls.buildShareUrl(target, activity);
    String title = null;
    String thumbUrl = null;

    if (target instanceof Good) {
      Good good = (Good) target;
      title = good.getGoods_name();
      thumbUrl = good.getGoods_thumb();
      if (thumbUrl == null) {
        thumbUrl = good.getGoods_img();
      }
    } else if (target instanceof Brand) {
      Brand brand = (Brand) target;
      title = brand.getBrand_name();
      thumbUrl = brand.getBrand_logo();
    } else if (target instanceof Subject) {
      Subject subject = (Subject) target;
      title = subject.getSub_name();
      thumbUrl = subject.getSub_img();
    } else if (target instanceof Shop) {
      Shop shop = ShopPrefs.loadShop(activity);
      if (shop != null) {
        title = shop.getStore_name();
        thumbUrl = shop.getLogo();
      }
    } else if (target instanceof Invite) {
      if (timeline) {
        title = description;
      } else {
        title = "悦颜，因你而美。";
      }
      thumbUrl = null;
    }

    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = shareUrl;
    final WXMediaMessage msg = new WXMediaMessage(webpageObject);
    msg.title = title;
    msg.description = description;
    // Starts with the share_default thumbnail so that the message still carries an image when the
    // Glide load fails.
    msg.thumbData = toPngBytes(null);

    // The thumbnail is loaded as 100x100 bytes; the message is sent once it arrives or fails.
    Glide.with(activity).load(thumbUrl).asBitmap().toBytes().centerCrop()
      .into(new SimpleTarget<byte[]>(100, 100) {
        @Override
        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
          msg.thumbData = resource;
          sendToWeChat(msg);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
          // Makes sure a failure sends at most once per instance, because onLoadFailed may run
          // again for later shares from the same popup.
          if (!thumbFailed) {
            sendToWeChat(msg);
            thumbFailed = true;
          }
        }
      });
  }

  /**
   * scene is read at send time, so the button that set it last decides whether the message goes to
   * a chat or to the timeline. The transaction string is always "webpage".
   */
  public void sendToWeChat(WXMediaMessage msg) {
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "webpage";
    req.message = msg;
    req.scene = scene;
    wxApi.sendReq(req);
  }

  /**
   * greenrobot EventBus delivers ShareEvent posts to this onEvent method by name while the popup
   * is registered. The share always passes timeline as false, and the destination comes from
   * scene.
   */
  public void onEvent(ShareEvent event) {
    dismiss();
    share(target, event.tip);
  }

  /**
   * A null bitmap means the share_default resource is used instead. For PNG output, the quality
   * value 100 is only a hint, because PNG is lossless.
   */
  public byte[] toPngBytes(Bitmap bitmap) {
    Bitmap thumb;
    if (bitmap == null) {
      thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_default);
    } else {
      thumb = bitmap;
    }
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    thumb.compress(Bitmap.CompressFormat.PNG, 100, bos);
    return bos.toByteArray();
  }

  public void fillPosterView(View view, Object target) {

    final ImageView qrCodeView = (ImageView) view.findViewById(R.id.logo);
    final LinearLayout canvas = (LinearLayout) view.findViewById(R.id.canvas);
    // May be null. Shop and Invite posters then keep the layout's default content, and for targets
    // other than Invite no QR code is rendered.
    Shop loginShop = ShopPrefs.loadShop(activity);
    final String shareUrl = ShareUrls.buildShareUrl(target, activity);
    qrLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.huita);
    // An Invite renders the QR code at once with the bundled logo. Other targets wait for the shop
    // logo to load and, if that fails, fall back to the bundled logo held in qrLogo.
    if (target instanceof Invite) {
      savePosterImage(qrCodeView, qrLogo, shareUrl);
    } else if (loginShop != null) {
      Glide
        .with(activity)
        .load(loginShop.getLogo())
        .asBitmap()
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            qrLogo = resource;
            savePosterImage(qrCodeView, qrLogo, shareUrl);
          }

          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            savePosterImage(qrCodeView, qrLogo, shareUrl);
          }
        });
    }

    ImageView imageView = (ImageView) view.findViewById(R.id.image);
    TextView titleView = (TextView) view.findViewById(R.id.title);
    TextView priceView = (TextView) view.findViewById(R.id.price);
    TextView marketPriceView = (TextView) view.findViewById(R.id.market_price);
    // ORs in the strike-through flag so the paint's existing flags, such as anti-aliasing, are
    // kept.
    marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    TextView saveButton = (TextView) view.findViewById(R.id.save_button);
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The snapshot is taken of the canvas layout only, not the whole dialog, and the dialog
        // closes whether or not the save succeeded.
        if (saveViewAsImage(canvas)) {
          Events.showToast(activity, "保存成功");
        }
        if (posterDialog != null) {
          posterDialog.dismiss();
        }
      }
    });

    // For a Good, the title, price and struck-through market price are filled in, and the image
    // uses the same goods_thumb to goods_img fallback as share. A Shop shows the shop logo, name
    // and intro, with the price field restyled as 14sp light gray text. An Invite replaces the
    // title with up to five lines of invite text and hides both price fields.
    if (target instanceof Good) {
      Good good = (Good) target;
      titleView.setText(good.getGoods_name());

      priceView.setText("￥" + good.getShop_price());
      marketPriceView.setText("原价: ￥" + good.getMarket_price());

      String thumbUrl = good.getGoods_thumb();
      if (thumbUrl == null) {
        thumbUrl = good.getGoods_img();
      }

      Glide.with(activity).load(thumbUrl).centerCrop().placeholder(R.drawable.default_goods_grid).into(imageView);
    } else if (target instanceof Shop) {
      if (loginShop != null) {
        Glide.with(activity).load(loginShop.getLogo()).centerCrop().placeholder(R.drawable.huita).into(imageView);
        titleView.setText(loginShop.getStore_name());
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        priceView.setTextColor(activity.getResources().getColor(R.color.light_gray));
        priceView.setText(loginShop.getIntro());
      }
    } else if (target instanceof Invite) {
      Invite invite = (Invite) target;
      if (loginShop != null) {
        Glide.with(activity).load(loginShop.getLogo()).centerCrop().placeholder(R.drawable.huita).into(imageView);
        titleView.setText(buildInviteText(invite.getInviteCode()));
        titleView.setMaxLines(5);
        priceView.setVisibility(View.GONE);
        marketPriceView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Writes a 262dp-square QR with the logo to the single file ht.jpg, so each call overwrites it.
   * The image is then read back by path into qrCodeView, past Glide's caches, and only while the
   * activity is not finishing.
   */
  public void savePosterImage(ImageView qrCodeView, Bitmap logo, String shareUrl) {
    String path = new File(HTApplication.getAppDirectory(), "ht.jpg").getPath();

    QrCodeUtils.generateQrCode(shareUrl,
      DimenUtils.dp2px(activity, 262),
      DimenUtils.dp2px(activity, 262),
      logo,
      path);

    if (activity != null && !activity.isFinishing()) {
      Glide.with(activity).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().centerCrop().into(qrCodeView);
    }
  }

  /**
   * Copies the view's drawing cache into a new bitmap and saves it as JPEG quality 100, named by
   * the current epoch millis, for example 1700000000000.jpg. Returns false, after printing the
   * error, when the file can't be written.
   */
  private boolean saveViewAsImage(View view) {
    // With the drawing cache enabled, getDrawingCache returns a bitmap of the view as it is
    // currently laid out.
    view.setDrawingCacheEnabled(true);
    Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
    File file = new File(FileUtils.getPhotoDir(), new Date().getTime() + ".jpg");
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
      fileOutputStream.flush();
      fileOutputStream.close();
      return true;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Puts the code into a fixed sentence; for example, "AB12" appears between the registration
   * phrase and the reward phrase. The result is used both as the invite share description and as
   * the poster title.
   */
  public String buildInviteText(String inviteCode) {
    return "下载\"悦颜\"，注册填写邀请码" + inviteCode + "，可得5元跟10悦币。";
  }
}
