/*
 * A mutable register form with four string fields, each with a getter and setter. Nothing checks
 * the values, so a field left unset reads back null.
 */
package com.ralvivex.huita.entity;

/**
 * The register form: yqm is the referrer's invite code, zym the SMS code.
 */
public class User {
    private String phone;
    private String pwd;
    private String yqm;
    private String zym;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getYqm() {
        return yqm;
    }

    public void setYqm(String yqm) {
        this.yqm = yqm;
    }

    public String getZym() {
        return zym;
    }

    public void setZym(String zym) {
        this.zym = zym;
    }
}
