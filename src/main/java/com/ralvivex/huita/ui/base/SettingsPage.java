package com.ralvivex.huita.ui.base;

/**
 * Password-reset page: the code-sent state, its two steps, and the phone, code and new password.
 */
public abstract class SettingsPage implements BasePage {

    public abstract void setCodeSent(boolean codeSent);

    public abstract boolean isPasswordStep();

    public abstract void showCodeStep();

    public abstract String getPhone();

    public abstract String getCode();

    public abstract String getPassword();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
