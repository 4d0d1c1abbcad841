/*
 * Form for returning the goods of an order. The order id and contact details come from the
 * arguments, and initData shows the address on the page. A CONFIRM event shows a loading dialog
 * and sends the goodsback request with the shipping name, delivery number and reason read from the
 * page; the 1003 result either reports the error or, on "0000", sets result 200 and closes the
 * activity. 1004 closes the dialog with a toast, and 10000 cancels pending requests.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.RefundEvent;
import com.ralvivex.huita.ui.base.AddressPage;
import com.ralvivex.huita.util.ResponseMessages;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RefundFragment extends BaseFragment<AddressPage> {

    String orderId;
    String name, phone, address;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments these fields stay null and are passed to the page as null.
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            name = bundle.getString("name");
            phone = bundle.getString("phone");
            address = bundle.getString("address");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class getViewClass() {
        return com.ralvivex.huita.ui.account.RefundFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_refund;
    }

    @Override
    protected void initData() {
        viewer.setAddress(name, phone, address);
    }

    public void onEvent(RefundEvent event) {
        switch (event.eventType) {
            case RefundEvent.CONFIRM:
                // The loading dialog covers the submission and is dismissed on both 1003 and 1004.
                showDialog("提交中...", event);
                submitRefund();
                break;
            // 请求完成
            case 1003:
                dismissDialog();
                // "0000" is treated as success; any other code shows a message and keeps the form
                // open.
                if (!event.errorCode.equals("0000")) {
                    // The message comes from the ResponseMessages table first, then the server's
                    // message, then the generic network-error string; an unknown code with no
                    // message shows the network-error text.
                    String msg = ResponseMessages.messages.get(event.errorCode);
                    if(msg == null){
                        msg = event.message;
                        if(msg == null){
                            msg = getString(R.string.alert_network_error);
                        }
                    }
                    Events.showToast(getActivity(), msg);
                    break;
                } else {
                    Events.showToast(getActivity(), "提交成功");
                    // Result 200 is what OrderDetailFragment checks before reloading the order
                    // detail.
                    getActivity().setResult(200);
                    getActivity().finish();
                }
                break;
            // 请求失败
            case 1004:
                dismissDialog();
                Events.showToastRes(getActivity(), R.string.alert_network_error);
                break;
            // 取消当前请求
            case 10000:
                // An unsubscribed CompositeSubscription also unsubscribes anything added later, so
                // a new one is needed for the next submission to run.
                subscriptions.unsubscribe();
                subscriptions = new CompositeSubscription();
                break;
        }
    }

    private void submitRefund() {
        Map<String, String> params = SignUtils.buildParams("goodsback");
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        params.put("order_id", "" + orderId);
        String shippingName = viewer.getShippingName();
        // Null fields are left out of the request rather than sent.
        if (shippingName != null) {
            params.put("shipping_name", shippingName);
        }
        String deliverySn = viewer.getDeliverySn();
        if (deliverySn != null) {
            params.put("delivery_sn", deliverySn);
        }
        String backReason = viewer.getBackReason();
        if (backReason != null) {
            params.put("back_reason", backReason);
        }
        subscriptions.add(ApiClient.getService().goodsBack(params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(),
                        Events.errorEventAction(new RefundEvent())));
    }
}
