package com.ralvivex.huita.ui.base;

public abstract class AddressPage implements BasePage {

    /**
     * The setter takes a region name, while the matching getter is named getDistrict.
     */
    public abstract void setAddress(String provinceName, String cityName, String regionName);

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
