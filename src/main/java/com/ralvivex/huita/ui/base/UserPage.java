package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.User;

/**
 * Page for the user: login state, logout, the User entity, avatar URL and nickname.
 */
public abstract class UserPage implements BasePage {

    public abstract void setLoggedIn(boolean codeSent);

    public abstract void logout();

    public abstract User getUser();

    public abstract String getAvatarUrl();

    public abstract String getNickname();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
