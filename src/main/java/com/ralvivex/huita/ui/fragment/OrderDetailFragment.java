/*
 * Shows the detail of one order, identified by the orderId argument. initData calls refresh, which
 * shows the loading view and requests orderdetail; the result reaches onEvent, where 1003 hides
 * loading and passes the data to the page and 1004 shows the load-error view. Event 1 opens a
 * refund confirmation; confirming starts the refund screen for a result with the order id and
 * contact details, and a returned result code of 200 reloads the detail.
 */
package com.ralvivex.huita.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.OrderDetailEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.OrderDetailEventPage;
import com.ralvivex.huita.util2.DimenUtils;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailFragment extends BaseFragment<OrderDetailEventPage> {

    String orderId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the title bar is set once the page view exists.
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setTitleBar(getString(getTitleRes()), R.color.ht_menu_btn_selector2,
                R.drawable.ht_arrow_selector2, R.color.white);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before super.onCreateView because initData sends the request with it; with no
            // argument it stays null and "" + orderId sends the text "null".
            orderId = bundle.getString("orderId");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class getViewClass() {
        return com.ralvivex.huita.ui.account.OrderDetailFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.order_detail_title;
    }

    @Override
    public void refresh() {
        // Shows the loading view, which onEvent hides when the 1003 result arrives.
        progressLayout.showLoading();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        Map<String, String> params = SignUtils.buildParams("orderdetail");
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        // The order id is sent as text built with string concatenation.
        params.put("order_id", "" + orderId);
        subscriptions.add(ApiClient.getService().orderDetail(params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
            .subscribe(Events.defaultEventAction(),
                Events.errorEventAction(new OrderDetailEvent())));
    }

    @Override
    protected void initData() {
        refresh();
    }

    public void onEvent(OrderDetailEvent event) {
        switch (event.eventType) {
            case 1:
                // Passes the contact details from the event on to the refund screen.
                showRefundConfirm(event.getRealname(), event.getTelphone(), event.getAddress());
                break;
            // 请求完成
            case 1003:
                // Loading is hidden before any error in the response is reported, so the page is
                // visible either way.
                progressLayout.hideLoading();
                ErrorHandler.showEventError(event, getActivity());
                viewer.onOrderDetail(event);
                break;
            // 请求失败
            case 1004:
                ErrorHandler.handleLoadError(progressLayout, retryListener, getActivity(),
                    null);
                break;

        }
    }

    private void showRefundConfirm(final String name, final String phone, final String address) {

        // The negative button has no listener and only closes the dialog; the positive button
        // opens the refund screen.
        AlertDialog confirmDialog = new AlertDialog.Builder(getActivity()).setMessage("你真的准备要退款了吗?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = Events.createCommonIntent(getActivity(), FragmentFactory.REFUND_TAG);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("name", name);
                    intent.putExtra("phone", phone);
                    intent.putExtra("address", address);
                    // Request code 1 is the value onActivityResult checks.
                    startActivityForResult(intent, 1);
                }
            })
            .create();
        // The dialog's message and button views can only be found after show() has built them.
        confirmDialog.show();

        TextView tv = (TextView) confirmDialog.findViewById(android.R.id.message);
        // 30 dp of top and bottom padding, converted to pixels for the device density.
        tv.setPadding(0, DimenUtils.dpToPx(getActivity(), 30.0f), 0, DimenUtils.dpToPx(getActivity(), 30.0f));
        tv.setGravity(Gravity.CENTER);
        // button1 is the platform id of an AlertDialog's positive button.
        Button positiveButton = (Button) confirmDialog.findViewById(android.R.id.button1);
        positiveButton.setTextColor(getResources().getColor(R.color.ht_login_btn));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // RefundFragment sets result 200 after a successful submission; the detail is then
            // reloaded without showing the loading view.
            if (resultCode == 200) {
                loadOrderDetail();
            }
        }
    }
}
