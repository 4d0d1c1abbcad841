/*
 * Holds one keyword, which Gson fills from the server reply.
 */
package com.ralvivex.huita.entity;

/**
 * A hot search word.
 */
public class HotKey {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
