package com.ralvivex.huita.ui.account;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Receives the loaded logo and sets it on logoImage, reading the field only when the load
 * finishes.
 */
class ShopLogoTarget extends SimpleTarget<GlideDrawable> {

    final ShopFragment fragment;

    ShopLogoTarget(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }

    @Override
    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        fragment.logoImage.setImageDrawable(glideDrawable);
    }
}
