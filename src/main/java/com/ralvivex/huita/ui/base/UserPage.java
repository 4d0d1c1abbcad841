package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.User;

/**
 * Registration page: the code-sent state, the shop-name step, the User entity, the shop name and
 * phone.
 */
public abstract class UserPage implements BasePage {

    public abstract void setCodeSent(boolean codeSent);

    public abstract void showShopNameStep();

    public abstract User getUser();

    public abstract String getShopName();

    public abstract String getPhone();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
