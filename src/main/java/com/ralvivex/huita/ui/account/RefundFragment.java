package com.ralvivex.huita.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.event.RefundEvent;
import com.ralvivex.huita.ui.base.AddressPage;

import de.greenrobot.event.EventBus;

// 填写退货资料
public class RefundFragment extends AddressPage {
    View rootView;

    TextView nameText;
    TextView phoneText;
    TextView addressText;

    EditText companyInput;
    EditText trackingNumberInput;
    EditText reasonInput;

    TextView submitButton;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_refund, container, false);
        bindViews();
    }

    private void bindViews() {
        nameText = (TextView) rootView.findViewById(R.id.name);
        phoneText = (TextView) rootView.findViewById(R.id.item_phone_text);
        addressText = (TextView) rootView.findViewById(R.id.address);

        companyInput = (EditText) rootView.findViewById(R.id.name_input);
        trackingNumberInput = (EditText) rootView.findViewById(R.id.refund_phone_input);
        reasonInput = (EditText) rootView.findViewById(R.id.address_input);

        submitButton = (TextView) rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is checked here. Whoever handles RefundEvent.CONFIRM reads the three
                // inputs through the getters below, which may return empty strings.
                EventBus.getDefault().post(new RefundEvent(RefundEvent.CONFIRM));
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Each label gets a fixed prefix, so an empty name still shows "退件人：". inflateView must run
     * first, because the labels are bound there.
     */
    @Override
    public void setAddress(String name, String phone, String address) {
        // nameText is bound to R.id.name and holds the refund sender's name.
        nameText.setText("退件人：" + name);
        addressText.setText("地址：" + address);
        phoneText.setText("电话：" + phone);
    }

    /**
     * Returns the raw text as typed, with no trimming or validation.
     */
    @Override
    public String getShippingName() {
        return companyInput.getText().toString();
    }

    @Override
    public String getDeliverySn() {
        return trackingNumberInput.getText().toString();
    }

    @Override
    public String getBackReason() {
        return reasonInput.getText().toString();
    }
}
