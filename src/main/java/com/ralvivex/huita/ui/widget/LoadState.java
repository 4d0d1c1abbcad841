/*
 * Four footer states. StatusView maps each one to its text, and Normal is shown blank.
 */
package com.ralvivex.huita.ui.widget;

/**
 * State of a list's footer (StatusView).
 */
public enum LoadState {
    Normal, Loading, NetWorkError, TheEnd
}
