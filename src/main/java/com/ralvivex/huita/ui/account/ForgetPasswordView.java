/*
 * Two-step password reset form: first the phone number and verification code, then the new
 * password, all on one page. The current step is kept in the widgets themselves. The submit
 * button's text selects the branch in onClick, and isPasswordStep reads whether the password field
 * is shown. Sending a code and submitting only post ForgetEvent requests. The inputs are read
 * through getPhone, getCode and getPassword, and the code result comes back through setCodeSent.
 */
package com.ralvivex.huita.ui.account;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.event.ForgetEvent;
import com.ralvivex.huita.ui.base.SettingsPage;
import com.ralvivex.huita.util2.Events;

import de.greenrobot.event.EventBus;

public class ForgetPasswordView extends SettingsPage implements View.OnClickListener {

    TextView submitButton;
    EditText phoneInput;
    TextView sendCodeButton;
    EditText codeInput;
    EditText passwordInput;
    View rootView;

    LinearLayout codeLayout;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.page_pro_settings_forget_password, parent, false);
        initViews();
    }

    public void initViews() {
        submitButton = (TextView) rootView.findViewById(R.id.submit_button);
        phoneInput = (EditText) rootView.findViewById(R.id.input_phone);
        // The field is capped at 11 characters, so onClick's length check passes only on a
        // full-length entry.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        sendCodeButton = (TextView) rootView.findViewById(R.id.getSecurity);
        codeInput = (EditText) rootView.findViewById(R.id.input_code);
        passwordInput = (EditText) rootView.findViewById(R.id.input_password);

        codeLayout = (LinearLayout) rootView.findViewById(R.id.code_layout);

        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    /**
     * onClick compares the submit button against the exact label set here to skip the phone check,
     * so the two must change together.
     */
    public void showPasswordStep() {
        codeLayout.setVisibility(View.GONE);
        submitButton.setText("完成");
        submitButton.setTextColor(rootView.getResources().getColor(R.color.profile_text));
        passwordInput.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Context context = rootView.getContext();
        String mobile = phoneInput.getText().toString();
        // Only the length counts; the characters are not checked.
        boolean isLegalMobile = mobile.length() == 11;
        // The phone number is only checked before the password step
        if (submitButton.getText().toString().equals("完成")
                || isLegalMobile) {
            switch (v.getId()) {
                case R.id.submit_button:
                    if (submitButton.getText().toString().equals(context.getString(R.string.go_next))) {
                        if (TextUtils.isEmpty(codeInput.getText().toString())) {
                            Events.showToast(context, "请输入验证码");
                        } else {
                            // The code only has to be non-empty here, and nothing is posted when
                            // moving to the password step.
                            showPasswordStep();
                        }
                    } else {
                        // Fewer than 6 characters is refused; exactly 6 passes.
                        if (passwordInput.getText().toString().length() < 6) {
                            Events.showToast(context, "请输入6位以上密码");
                        } else {
                            // The event carries none of the form's values; the getters below
                            // expose them.
                            EventBus.getDefault().post(new ForgetEvent(ForgetEvent.SEND_SUBMIT));
                        }
                    }
                    break;
                case R.id.getSecurity:
                    // Disabled at once. setCodeSent then starts the countdown or re-enables the
                    // button.
                    sendCodeButton.setEnabled(false);
                    EventBus.getDefault().post(new ForgetEvent(ForgetEvent.SEND_CODE));
                    break;
            }
        } else {
            Events.showToast(context, "请输入11位手机号码");
        }
    }

    @Override
    public boolean isPasswordStep() {
        // isShown is also false when an ancestor is hidden, so a hidden page reports false even on
        // the password step.
        return passwordInput.isShown();
    }

    @Override
    public void showCodeStep() {
        // Clearing the password keeps an old entry from surviving a return to the code step.
        // Resetting the label makes onClick check the phone again.
        passwordInput.setText("");
        passwordInput.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.go_next);
    }

    @Override
    public String getPhone() {
        return phoneInput.getText().toString();
    }

    @Override
    public String getCode() {
        return codeInput.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public void setCodeSent(boolean enabled) {
        // true keeps the button disabled and starts the countdown, whose onFinish re-enables it;
        // false re-enables the button at once.
        sendCodeButton.setEnabled(!enabled);
        if (enabled) {
            startCountdown();
        }
    }

    public void startCountdown() {
        new CodeCountDownTimer(this, 60 * 1000, 1 * 1000).start();
    }

}
