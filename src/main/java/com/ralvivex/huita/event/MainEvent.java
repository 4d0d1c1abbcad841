/*
 * Holds a store's profile and figures as plain strings: logo, background url, name, intro, today's
 * income, total income and visit count. It declares no constructor, so only the implicit
 * no-argument one exists, leaving eventType at 0 and hasType false unless those public fields are
 * set directly.
 */
package com.ralvivex.huita.event;

public class MainEvent extends BaseEvent {

    private String logo;
    private String store_bg_url;
    private String store_name;
    private String intro;
    /**
     * Money and counts are kept as strings, so any formatting or arithmetic is left to the caller.
     */
    private String today_income;
    private String income;
    private String visit_count;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStore_bg_url() {
        return store_bg_url;
    }

    public void setStore_bg_url(String store_bg_url) {
        this.store_bg_url = store_bg_url;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getToday_income() {
        return today_income;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }
}
