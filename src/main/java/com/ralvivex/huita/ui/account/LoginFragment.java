/*
 * Collects a phone number and password, checks their lengths locally, and reports button taps as
 * LoginEvents on the default EventBus. Login posts type 1 only after both checks pass, while
 * register and forget post types 2 and 3 straight away. getShop builds a new Shop from the current
 * field text each time it is called.
 */
package com.ralvivex.huita.ui.account;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.event.LoginEvent;
import com.ralvivex.huita.ui.base.ShopPage;
import com.ralvivex.huita.util2.Events;

import de.greenrobot.event.EventBus;

public class LoginFragment extends ShopPage implements View.OnClickListener {

    View rootView;

    EditText phoneInput;
    EditText passwordInput;
    TextView loginButton;
    TextView registerButton;
    TextView forgetButton;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        initViews();
    }

    private void initViews(){
        phoneInput = (EditText) rootView.findViewById(R.id.edit_phone);
        // Input stops at 11 characters, so the length check in onClick can only reject shorter
        // numbers. Setting filters this way also replaces any filters defined in the layout.
        phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        passwordInput = (EditText) rootView.findViewById(R.id.edit_password);
        loginButton = (TextView) rootView.findViewById(R.id.text_login);
        registerButton = (TextView) rootView.findViewById(R.id.text_register);
        forgetButton = (TextView) rootView.findViewById(R.id.text_forget);

        loginButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public Shop getShop() {

        // Holds only the phone and password exactly as typed, with no trimming. No other Shop
        // fields are filled.
        Shop shop = new Shop();
        shop.setPhone(phoneInput.getText().toString());
        shop.setPwd(passwordInput.getText().toString());
        return shop;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        if (view == loginButton) {
            String phone = phoneInput.getText().toString();
            String password = passwordInput.getText().toString();

            // The checks run in order and only the first failure is shown. For example, a 10-digit
            // phone with a 4-character password reports only the phone message. Only length is
            // tested, so non-digit characters pass.
            if (phone.length() != 11) {
                Events.showToast(context, "请输入11位手机号");
            } else if (password.length() < 6) {
                Events.showToast(context, "请输入6位以上密码");
            } else {
                EventBus.getDefault().post(new LoginEvent(1));
            }
        } else if (view == registerButton) {
            EventBus.getDefault().post(new LoginEvent(2));
        } else if (view == forgetButton) {
            EventBus.getDefault().post(new LoginEvent(3));
        }
    }
}
