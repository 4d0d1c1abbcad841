/*
 * Single-method callback that delivers a String result to its implementer.
 */
package com.ralvivex.huita.ui.base;

public interface StringCallback {
    void onResult(String result);
}
