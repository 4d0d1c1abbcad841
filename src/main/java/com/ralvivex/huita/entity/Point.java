/*
 * A voucher parsed from the reply, with both fields kept as the strings the server sends.
 */
package com.ralvivex.huita.entity;

/**
 * A voucher. deadline is a numeric string of seconds; is_used is "1" once used.
 */
public class Point {
    private String deadline;
    private String is_used;

    public String getDeadline() {
        return deadline;
    }

    public String getIs_used() {
        return is_used;
    }
}
