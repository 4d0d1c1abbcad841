/*
 * Drives a two-step registration form. The first step takes phone, verification code, password and
 * referrer, and the second takes a shop name. Clicks are checked locally and then posted on
 * EventBus as RegEvent codes 1 (send code), 2 (next) or 3 (finish). The receiver reads the values
 * back through getUser, getPhone and getShopName, and answers through setCodeSent and
 * showShopNameStep. The step is not stored in a field. onClick infers it from the action button's
 * text, which showShopNameInput changes to "完成". When ShopPrefs already holds a Shop, the form
 * opens straight on the shop-name step.
 */
package com.ralvivex.huita.ui.account;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.entity.User;
import com.ralvivex.huita.event.RegEvent;
import com.ralvivex.huita.ui.base.UserPage;
import com.ralvivex.huita.ui.fragment.FragmentFactory;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ShopPrefs;

import de.greenrobot.event.EventBus;

// 注册
public class RegisterFragment extends UserPage implements View.OnClickListener {
    View rootView;
    TextView actionButton;
    EditText phoneInput;
    TextView sendCodeButton;
    EditText codeInput;
    EditText passwordInput;
    EditText referrerInput;
    EditText shopNameInput;
    TextView headingText;
    LinearLayout phoneFormLayout;
    TextView agreementLink;
    ImageView agreementCheckBox;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.activity_register, container, false);

        bindViews();
    }

    public void bindViews() {
        actionButton = (TextView) rootView.findViewById(R.id.btn_action);

        phoneInput = (EditText) rootView.findViewById(R.id.phone_input);
        // The 11-character cap matches the exact-length check in onClick, so the field can't
        // exceed 11 but can still fall short.
        phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});

        sendCodeButton = (TextView) rootView.findViewById(R.id.btn_send_code);

        // This field holds the verification code: getUser stores it with setZym, and onClick
        // requires it to be non-empty.
        codeInput = (EditText) rootView.findViewById(R.id.invite_code_input);
        passwordInput = (EditText) rootView.findViewById(R.id.password_input);
        referrerInput = (EditText) rootView.findViewById(R.id.referrer_input);
        shopNameInput = (EditText) rootView.findViewById(R.id.shop_name_input);

        headingText = (TextView) rootView.findViewById(R.id.shop_name_hint);
        phoneFormLayout = (LinearLayout) rootView.findViewById(R.id.shop_name_layout);

        agreementLink = (TextView) rootView.findViewById(R.id.agreement_link);
        agreementLink.setOnClickListener(this);

        agreementCheckBox = (ImageView) rootView.findViewById(R.id.agreement_checkbox);
        // The agreement starts out accepted, and each tap on the checkbox toggles its selected
        // state.
        agreementCheckBox.setSelected(true);
        agreementCheckBox.setOnClickListener(this);

        actionButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        // A saved shop skips the phone step entirely, so the phone, code and password inputs stay
        // hidden.
        Shop shop = ShopPrefs.loadShop(rootView.getContext());
        if (shop != null) {
            showShopNameInput();
        }
    }

    public void showShopNameInput() {
        // Changing the button text to "完成" is what switches onClick into shop-name mode, so this
        // method and the text comparison there must stay in step.
        phoneFormLayout.setVisibility(View.GONE);
        headingText.setText("设置店铺名");
        actionButton.setText("完成");
        actionButton.setTextColor(rootView.getResources().getColor(R.color.color_primary));
        shopNameInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == agreementLink) {
            Events.startCommonActivity(rootView.getContext(), FragmentFactory.BALANCE_TAG);
        } else if (v == agreementCheckBox) {
            agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
        } else {
            Context context = rootView.getContext();

            // The phone check applies to both the action and send-code buttons, except on the
            // shop-name step. For example, a 10-digit "1380013800" shows the toast and posts
            // nothing.
            if (!actionButton.getText().toString().equals("完成") && phoneInput.getText().toString().length() != 11) {
                Events.showToast(context, "请输入11位手机号码");
            } else {


                switch (v.getId()) {

                    case R.id.btn_action:
                        // 下一步

                        if (actionButton.getText().toString().equals(context.getString(R.string.register_next))) {

                            String code = codeInput.getText().toString();
                            String password = passwordInput.getText().toString();
                            // Checks run in order: code, then password length, then agreement, and
                            // the first failure shows its toast. A 5-character password such as
                            // "abcde" fails the second check.
                            if (TextUtils.isEmpty(code)) {
                                Events.showToast(context, "请输入验证码");
                            } else if (password.length() < 6) {
                                Events.showToast(context, "请输入6位以上密码");
                            } else if (!agreementCheckBox.isSelected()) {
                                Events.showToast(context, "您未同意注册许可协议");
                            } else {
                                // The event carries only its code. The receiver gathers the form
                                // through getUser.
                                EventBus.getDefault().post(new RegEvent(2));
                            }
                        } else {
                            String shopName = shopNameInput.getText().toString();
                            if (TextUtils.isEmpty(shopName)) {
                                Events.showToastRes(context, R.string.shop_name_hint);
                            } else {
                                EventBus.getDefault().post(new RegEvent(3));
                            }
                        }
                        break;

                    case R.id.btn_send_code:
                        // Disabled before posting so repeated taps can't request several codes.
                        // The button comes back through setCodeSent(false) or when the countdown
                        // finishes.
                        sendCodeButton.setEnabled(false);
                        EventBus.getDefault().post(new RegEvent(1));
                }
            }
        }
    }

    @Override
    public void showShopNameStep() {
        // Lets the receiver of RegEvent switch the form to the shop-name step from outside this
        // class.
        showShopNameInput();
    }

    @Override
    public User getUser() {
        // Builds a fresh User from the current raw text on each call, without trimming or
        // validation.
        User user = new User();
        user.setPhone(phoneInput.getText().toString());
        user.setPwd(passwordInput.getText().toString());
        user.setYqm(referrerInput.getText().toString());
        user.setZym(codeInput.getText().toString());
        return user;
    }

    @Override
    public void setCodeSent(boolean codeSent) {
        // Passing false re-enables the button at once without a countdown. Passing true keeps it
        // disabled and starts the 60-second countdown.
        sendCodeButton.setEnabled(!codeSent);
        if (codeSent) {
            startCountDown();
        }
    }

    public void startCountDown() {
        // Runs 60000 ms with a tick every 1000 ms. The label shows whole seconds by integer
        // division, so 59999 ms shows 59.
        CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText("(重新发送" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Restores the original label and re-enables sending once the full minute has
                // passed.
                sendCodeButton.setText(R.string.register_send_code);
                sendCodeButton.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    public String getShopName() {
        // Returns the raw text, so the only emptiness check is the one in onClick.
        return shopNameInput.getText().toString();
    }

    @Override
    public String getPhone() {
        // The length may differ from 11 when called outside the onClick path.
        return phoneInput.getText().toString();
    }
}
