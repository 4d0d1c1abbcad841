/*
 * Shows the account's income figures and turns taps on the withdraw button and the detail row into
 * IncomeEvents posted on the default EventBus. inflateView must run before onIncome, because it
 * inflates the layout and looks up every text view that onIncome writes to.
 */
package com.ralvivex.huita.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.event.IncomeEvent;
import com.ralvivex.huita.ui.base.IncomeEventPage;

import de.greenrobot.event.EventBus;

public class IncomeFragment extends IncomeEventPage implements View.OnClickListener {
  View rootView;

  @Override public View getView() {
    return rootView;
  }

  @Override public void inflateView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.fragment_account_income, container, false);
    initViews();
  }

  TextView surplusText;
  TextView withdrawText;
  TextView incomeText;
  TextView dueInIncomeText;
  TextView pointsText;
  TextView withdrawButton;
  RelativeLayout detailLayout;

  private void initViews() {
    surplusText = (TextView) rootView.findViewById(R.id.surplus_text);
    withdrawText = (TextView) rootView.findViewById(R.id.withdraw_text);
    incomeText = (TextView) rootView.findViewById(R.id.income_text);
    dueInIncomeText = (TextView) rootView.findViewById(R.id.duein_income_text);
    pointsText = (TextView) rootView.findViewById(R.id.points_text);
    withdrawButton = (TextView) rootView.findViewById(R.id.withdraw_button);
    detailLayout = (RelativeLayout) rootView.findViewById(R.id.detail_layout);
    withdrawButton.setOnClickListener(this);
    detailLayout.setOnClickListener(this);
  }

  /**
   * Each call overwrites all five texts with the event's values. A null due-in income is shown as
   * "0.00", and the points value gets a yuan-sign prefix.
   */
  @Override public void onIncome(IncomeEvent incomeEvent) {
    surplusText.setText(incomeEvent.getSurplus());
    withdrawText.setText(incomeEvent.getWithdraw());
    incomeText.setText(incomeEvent.getIncome());
    dueInIncomeText.setText(
        incomeEvent.getDuein_income() == null ? "0.00" : incomeEvent.getDuein_income());
    pointsText.setText("￥" + incomeEvent.getMy_points());
  }

  @Override public void onClick(View view) {
    // 2 opens the detail page, 1 the withdraw action
    int type =
        view == detailLayout ? 2 : 1;
    EventBus.getDefault().post(new IncomeEvent(type));
  }
}
