/*
 * Callback that receives the name of the bank the user picked.
 */
package com.ralvivex.huita.ui.widget.dialog;

public interface BankListener {
    void onBankSelected(String bankName);
}
