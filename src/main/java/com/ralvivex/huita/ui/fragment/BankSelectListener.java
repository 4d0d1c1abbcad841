/*
 * Callback for the BankDialog built in BindCardFragment.onEvent(BankEvent). Each selected bank
 * name goes straight to the fragment's viewer through setBankName.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.ui.widget.dialog.BankListener;

class BankSelectListener implements BankListener {
    final BindCardFragment fragment;

    BankSelectListener(BindCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBankSelected(String bankName) {
        fragment.viewer.setBankName(bankName);
    }
}
