/*
 * Bank card binding form. The user types name, ID number, card number and branch, and picks bank
 * and region, which arrive from outside through setBankName and setRegion. Taps on the bank and
 * region rows post BindCardEvent requests. The submit button runs submit, which checks the fields
 * in screen order and, only if all pass, posts a BindCardEvent ADD carrying a new Card.
 * inflateView must run first, since it is the only place the widgets are looked up and every other
 * method uses them.
 */
package com.ralvivex.huita.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Card;
import com.ralvivex.huita.event.BindCardEvent;
import com.ralvivex.huita.ui.base.StringPairPage;
import com.ralvivex.huita.util2.Events;

import de.greenrobot.event.EventBus;

/**
 * Bank card binding form. Bank and region are requested with BindCardEvent 2 and 3 and written
 * back through setBankName and setRegion.
 */
public class BindCardView extends StringPairPage implements View.OnClickListener {
    /**
     * Widget references stay null until initViews runs. bankNameText and regionText are display
     * labels that submit reads back as the chosen bank and region.
     */
    EditText nameInput;
    EditText idCardInput;
    EditText bankCardInput;
    RelativeLayout bankLayout;
    TextView bankNameText;
    RelativeLayout regionLayout;
    TextView regionText;
    EditText branchInput;
    TextView submitButton;

    View rootView;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the view is not added to parent here; parent only supplies
        // layout params.
        rootView = inflater.inflate(R.layout.page_pro_bind_bankcard, parent, false);
        initViews();
    }

    private void initViews() {
        nameInput = (EditText) rootView.findViewById(R.id.input_name);
        idCardInput = (EditText) rootView.findViewById(R.id.input_idCard);
        bankCardInput = (EditText) rootView.findViewById(R.id.input_bankCard);
        bankLayout = (RelativeLayout) rootView.findViewById(R.id.input_bank_layout);
        bankNameText = (TextView) rootView.findViewById(R.id.bank_name);
        regionLayout = (RelativeLayout) rootView.findViewById(R.id.input_region_layout);
        regionText = (TextView) rootView.findViewById(R.id.region_text);
        branchInput = (EditText) rootView.findViewById(R.id.input_branch);
        submitButton = (TextView) rootView.findViewById(R.id.submit_button);

        // One listener serves all three clickable views, and onClick tells them apart by id.
        submitButton.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_bank_layout:
                // Only a request is posted here; the chosen bank comes back later through
                // setBankName.
                EventBus.getDefault().post(new BindCardEvent(BindCardEvent.TYPE));
                break;
            case R.id.input_region_layout:
                EventBus.getDefault().post(new BindCardEvent(BindCardEvent.ADDRESS));
                break;
            case R.id.submit_button:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Each check shows its own toast and stops the chain, so only the first problem is reported.
     * For example, a filled name with a 16-character ID shows the length toast, and the card
     * number is never read.
     */
    private void submit() {
        Context context = rootView.getContext();
        String name = nameInput.getText().toString();
        if (checkNotEmpty(context, "请输入姓名", name)) {
            String idCard = idCardInput.getText().toString();
            if (checkNotEmpty(context, "请输入身份证号码", idCard)) {
                // Only the length is checked, not the characters: 17 characters fail, while any 18
                // characters pass.
                if (idCard.length() != 15 && idCard.length() != 18) {
                    Events.showToast(context, "请输入15位或者18位身份证号码");
                } else {
                    String bankCard = bankCardInput.getText().toString();
                    if (checkNotEmpty(context, "请输入银行卡号", bankCard)) {
                        // Bank and region come from labels filled by setBankName and setRegion,
                        // so empty means nothing has been picked yet.
                        String bankName = bankNameText.getText().toString();
                        if (checkNotEmpty(context, "请选择银行", bankName)) {
                            String region = regionText.getText().toString();
                            if (checkNotEmpty(context, "请选择省市区", region)) {
                                String bankBranch = branchInput.getText().toString();
                                if (checkNotEmpty(context, "请输入支行地址", bankBranch)) {
                                    Card card = new Card(name, idCard, bankCard, bankName, region, bankBranch);
                                    // The card is attached to the event after construction rather
                                    // than passed to its constructor.
                                    BindCardEvent event = new BindCardEvent(BindCardEvent.ADD);
                                    event.card = card;
                                    EventBus.getDefault().post(event);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Shows the hint and returns false when the value is empty
    public boolean checkNotEmpty(Context context, String hint, String value) {
        // TextUtils.isEmpty treats null and length zero as empty, so input made only of spaces
        // passes.
        boolean success = true;
        if (TextUtils.isEmpty(value)) {
            Events.showToast(context, hint);
            success = false;
        }
        return success;
    }

    @Override
    public void setRegion(String region) {
        regionText.setText(region);
    }

    @Override
    public void setBankName(String bankName) {
        bankNameText.setText(bankName);
    }

}
