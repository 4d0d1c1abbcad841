/*
 * Receives the shop background image that ShopFragment.showShop loads through Glide. It sets the
 * image as the drawable background of the fragment's backgroundLayout rather than as an image
 * view's content.
 */
package com.ralvivex.huita.ui.account;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class ShopBackgroundTarget extends SimpleTarget<GlideDrawable> {

    final ShopFragment fragment;

    ShopBackgroundTarget(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }

    @Override
    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        fragment.backgroundLayout.setBackgroundDrawable(glideDrawable);
    }
}
