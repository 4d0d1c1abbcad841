/*
 * Renders the shop header (avatar, background, store name and intro) from the shop saved in
 * preferences. Taps on its four menu rows become UserInfoEvent posts on the default EventBus.
 * inflateView inflates the layout, binds views and click listeners, and then calls showSavedShop,
 * so the saved shop appears as soon as the view exists. Images are loaded with Glide into targets
 * that set the drawables by hand, while setAvatar and setBackground let callers put bitmaps in
 * directly. getStoreName and getIntro read back whatever text the views hold at that moment.
 */
package com.ralvivex.huita.ui.account;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.event.UserInfoEvent;
import com.ralvivex.huita.ui.base.BitmapPage;
import com.ralvivex.huita.util2.ShopPrefs;

import de.greenrobot.event.EventBus;

public class ShopHeaderFragment extends BitmapPage implements View.OnClickListener {
    View rootView;
    ImageView avatarView;
    TextView storeNameView;
    TextView introView;
    ImageView bgView;

    RelativeLayout profileItem;
    RelativeLayout orderItem;
    RelativeLayout walletItem;
    RelativeLayout settingsItem;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.page_shop_header, container, false);
        bindViews();
    }

    private void bindViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.image_avatar);
        storeNameView = (TextView) rootView.findViewById(R.id.text_shop_name);
        introView = (TextView) rootView.findViewById(R.id.text_intro);
        bgView = (ImageView) rootView.findViewById(R.id.image_bg);

        // All four rows share this fragment as their click listener, and onClick tells them apart
        // by view id.
        profileItem = (RelativeLayout) rootView.findViewById(R.id.item_profile);
        profileItem.setOnClickListener(this);
        orderItem = (RelativeLayout) rootView.findViewById(R.id.item_order);
        orderItem.setOnClickListener(this);
        walletItem = (RelativeLayout) rootView.findViewById(R.id.item_wallet);
        walletItem.setOnClickListener(this);
        settingsItem = (RelativeLayout) rootView.findViewById(R.id.item_settings);
        settingsItem.setOnClickListener(this);

        // Runs last, after every view field is assigned, because showSavedShop writes into those
        // views.
        showSavedShop();
    }


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped row to an event type: order gives 2, wallet 3, settings 4, and profile
        // or any other id keeps 1. For example, a tap on item_wallet posts UserInfoEvent(3).
        int type = 1;
        switch (v.getId()) {
            case R.id.item_order:
                type = 2;
                break;
            case R.id.item_wallet:
                type = 3;
                break;
            case R.id.item_settings:
                type = 4;
                break;
            default:
                break;
        }

        EventBus.getDefault().post(new UserInfoEvent(type));
    }

    @Override
    public void setAvatar(Bitmap avatar) {
        avatarView.setImageBitmap(avatar);
    }

    @Override
    public void setBackground(Bitmap bg) {
        bgView.setImageBitmap(bg);
    }

    @Override
    public String getIntro() {
        // Returns the on-screen text: the saved intro, any text set since, or the layout's own
        // text if the saved shop had none.
        return introView.getText().toString();
    }

    @Override
    public String getStoreName() {
        return storeNameView.getText().toString();
    }

    @Override
    public void showSavedShop() {
        Shop shop = ShopPrefs.loadShop(rootView.getContext());
        // With no saved shop nothing changes and the views keep their layout defaults. A null name
        // or intro likewise leaves that one view as it was.
        if (shop != null) {
            String storeName = shop.getStore_name();
            if (storeName != null) storeNameView.setText(storeName);

            String intro = shop.getIntro();
            if (intro != null) introView.setText(intro);

            // The drawable is set only in onResourceReady, so a load that fails leaves the avatar
            // showing its previous image. This load caches all versions on disk and cross-fades.
            Glide.with(rootView.getContext())
                    .load(shop.getLogo())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable,
                                com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                            avatarView.setImageDrawable(drawable);
                        }
                    });

            // Unlike the avatar, the background uses Glide's default disk caching and skips
            // animation.
            Glide.with(rootView.getContext())
                    .load(shop.getStore_bg_url())
                    .dontAnimate()
                    .centerCrop()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable,
                                com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                            bgView.setImageDrawable(drawable);
                        }
                    });
        }
    }


}
