package com.ralvivex.huita.ui.base;

public abstract class AddressPage implements BasePage {

    /**
     * The setter takes the return address's name, phone and address. getShippingName,
     * getDeliverySn and getBackReason return the typed shipping company, tracking number and reason.
     */
    public abstract void setAddress(String name, String phone, String address);

    public abstract String getShippingName();

    public abstract String getDeliverySn();

    public abstract String getBackReason();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
