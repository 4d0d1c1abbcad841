/*
 * A full-width popup that lists four text options, keeps exactly one of them marked as selected,
 * and passes the tapped option's tag string to a StringCallback before it closes. The selection
 * lives in selectedOption and starts on the first option, so if the same instance is shown again,
 * the last choice is still highlighted. When the popup is dismissed, the host activity's window
 * alpha is set back to 1.0.
 */
package com.ralvivex.huita.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.StringCallback;

public class OptionPopupWindow extends PopupWindow implements View.OnClickListener {

  View contentView;
  TextView firstOption;
  TextView secondOption;
  TextView thirdOption;
  TextView fourthOption;
  /**
   * The option currently marked selected; it is set to firstOption in the constructor and then
   * always holds one of the four option views.
   */
  View selectedOption;
  StringCallback listener;

  public OptionPopupWindow(
      final Activity activity,
      StringCallback listener) {
    super(activity);
    this.listener = listener;

    contentView = LayoutInflater.from(activity).inflate(R.layout.popup_option_window, null);
    setContentView(contentView);
    setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
    setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    // The ARGB value is black at alpha 0xb0, which is 176 of 255.
    setBackgroundDrawable(new ColorDrawable(0xb0000000));

    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
      }
    });

    firstOption = (TextView) contentView.findViewById(R.id.first_option);
    selectedOption = firstOption;
    firstOption.setSelected(true);
    secondOption = (TextView) contentView.findViewById(R.id.second_option);
    thirdOption = (TextView) contentView.findViewById(R.id.third_option);
    fourthOption = (TextView) contentView.findViewById(R.id.fourth_option);

    firstOption.setOnClickListener(this);
    secondOption.setOnClickListener(this);
    thirdOption.setOnClickListener(this);
    fourthOption.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      // The result comes from the clicked view's tag, so each option in popup_option_window needs
      // a tag. The callback runs before the selection changes and before the popup is dismissed.
      listener.onResult(v.getTag().toString());
    }
    v.setSelected(true);
    // Tapping the option that is already selected leaves it highlighted and only dismisses the
    // popup.
    if (v != selectedOption) {
      selectedOption.setSelected(false);
      selectedOption = v;
    }
    dismiss();
  }
}
