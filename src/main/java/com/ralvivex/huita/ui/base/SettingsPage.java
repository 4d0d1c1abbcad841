package com.ralvivex.huita.ui.base;

/**
 * Settings page with an enable toggle, cache clearing, and version, channel and device
 * identifiers.
 */
public abstract class SettingsPage implements BasePage {

    public abstract void setEnabled(boolean codeSent);

    public abstract boolean isChecked();

    public abstract void clearCache();

    public abstract String getVersionName();

    public abstract String getChannel();

    public abstract String getDeviceId();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
