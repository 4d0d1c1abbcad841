/*
 * Shows the bound bank card and balance, and takes a withdrawal amount. onWithDraw fills the logo,
 * bank name, balance and masked account number from a WithDrawEvent. WithdrawClickListener reads
 * the raw input through getAmount, checks it against the balance label and posts the submit event.
 */
package com.ralvivex.huita.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvivex.huita.R;
import com.ralvivex.huita.event.WithDrawEvent;
import com.ralvivex.huita.ui.base.WithDrawEventPage;

public class WithdrawView extends WithDrawEventPage {

    ImageView bankLogo;
    TextView bankName;
    TextView bankAccount;
    TextView balance;
    EditText amountInput;
    TextView withdrawButton;
    View rootView;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.page_pro_withdraw, parent, false);
        initViews();
    }

    private void initViews() {
        bankLogo = (ImageView) rootView.findViewById(R.id.bank_logo);
        bankName = (TextView) rootView.findViewById(R.id.bank_name);
        bankAccount = (TextView) rootView.findViewById(R.id.bank_account);
        balance = (TextView) rootView.findViewById(R.id.balance);
        // The balance starts at "0.00", so WithdrawClickListener can parse it before onWithDraw
        // runs. Until then, every amount of 10 or more is refused as above the balance.
        balance.setText("0.00");
        amountInput = (EditText) rootView.findViewById(R.id.et_amount_input);
        withdrawButton = (TextView) rootView.findViewById(R.id.withdraw_button);

        withdrawButton.setOnClickListener(new WithdrawClickListener(this));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onWithDraw(WithDrawEvent event) {
        String name = event.getBank_name();
        Glide
                .with(getView().getContext())
                .load(event.getBank_logo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .crossFade().into(bankLogo);
        bankName.setText(name);
        // WithdrawClickListener later parses this text as a float, so a balance that does not
        // parse sends every submit to its catch branch.
        balance.setText(event.getSurplus());

        bankAccount.setText("尾号" + maskAccount(event.getBank_account()) + "储蓄卡");
    }

    // Keeps only the last four characters of the account number
    public String maskAccount(String account) {
        // Example: "6222021234567890" becomes "7890". Four or fewer characters are returned
        // unchanged, and null becomes an empty string.
        if (account == null) {
            account = "";
        } else if (account.length() > 4) {
            account = account.substring(account.length() - 4, account.length());
        }
        return account;
    }

    @Override
    public String getAmount() {
        return amountInput.getText().toString();
    }
}
