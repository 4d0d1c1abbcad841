package com.ralvivex.huita.ui.base;

public abstract class AddressPage implements BasePage {

    /**
     * The setter takes the return address's name, phone and address. getCity, getDistrict and
     * getProvince return the typed shipping company, tracking number and reason.
     */
    public abstract void setAddress(String name, String phone, String address);

    public abstract String getCity();

    public abstract String getDistrict();

    public abstract String getProvince();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
