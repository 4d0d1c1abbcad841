/*
 * Wraps an AlertDialog list of bank names. Construct it with the names, optionally set a listener,
 * then call show. Each call to show builds a new dialog from the same array.
 */
package com.ralvivex.huita.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A list of bank names; the picked name goes to the listener.
 */
public class BankDialog {

    private Context context;
    private String[] banks;
    private BankListener listener;

    public BankDialog(Context context, String[] banks) {
        this.context = context;
        this.banks = banks;
    }

    public void setListener(BankListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The listener field is read only when a row is tapped, so a listener set after show still
        // receives the pick.
        new AlertDialog.Builder(context)
                .setTitle("选择银行")
                .setItems(banks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, a pick just closes the dialog. which is the index of
                        // the tapped row in banks, so the name passed on matches that row.
                        if (listener != null) {
                            listener.onBankSelected(banks[which]);
                        }
                    }
                })
                .show();
    }
}
