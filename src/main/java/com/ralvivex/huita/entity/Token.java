/*
 * The parsed token reply: expires_in is an int, the other five fields are strings, and unionid is
 * the one value with a getter.
 */
package com.ralvivex.huita.entity;

/**
 * The WeChat access-token reply.
 */
public class Token {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
