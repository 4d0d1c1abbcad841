/*
 * Follows a refund request for order 20010 from the order detail screen through the refund form
 * and back. After submitting, it reads the order from the server to prove the three inputs were
 * stored, then hands the refund screen's result to the detail screen so it reloads and hides the
 * refund button. Finally it pushes a modified order reply through Events.defaultEventAction to
 * show that a later reply updates the refund block already on screen.
 */
package com.ralvivex.huita.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.BackInfo;
import com.ralvivex.huita.event.OrderDetailEvent;
import com.ralvivex.huita.ui.activity.CommonActivity;
import com.ralvivex.huita.util2.Events;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailFragmentTest extends AppTest {

    @Test
    public void refundRequestIsKeptOnTheOrderAndShown() {
        login();
        final CommonActivity detail = common(FragmentFactory.ORDER_DETAIL_TAG, new Intent().putExtra("orderId", "20010"));
        // The refund button becomes visible only once the order has loaded, so this wait also
        // guards the text assertions that follow.
        waitFor(() -> detail.findViewById(R.id.refund_button).getVisibility() == View.VISIBLE);
        assertEquals("订单编号：201600010063", text(detail, R.id.order_sn_text));
        assertEquals("电话：13900000001", text(detail, R.id.telephone_text));

        click(detail, R.id.refund_button);
        // The refund button asks for confirmation first; only the positive button starts the
        // refund screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent refundIntent = waitForStarted(detail);
        assertEquals(FragmentFactory.REFUND_TAG, refundIntent.getStringExtra("type"));
        CommonActivity refund = common(FragmentFactory.REFUND_TAG, refundIntent);
        assertEquals("退件人：张三", text(refund, R.id.name));
        // The three inputs end up in the order's shipping name, delivery number and reason, as the
        // server read-back below checks.
        setText(refund, R.id.name_input, "顺丰快递");
        setText(refund, R.id.refund_phone_input, "SF123");
        setText(refund, R.id.address_input, "尺码不合适");
        click(refund, R.id.btn_submit);
        waitForToast("提交成功");
        assertTrue(refund.isFinishing());
        // The refund screen finishes with result code 200, the value handed to the detail screen
        // below.
        assertEquals(200, shadowOf(refund).getResultCode());

        Map<String, String> params = shopParams("orderdetail");
        params.put("order_id", "20010");
        BackInfo back = ApiClient.getService().orderDetail(params).toBlocking().first().getBack_info();
        assertEquals("顺丰快递 SF123 尺码不合适", back.getShipping_name() + " " + back.getDelivery_sn() + " " + back.getBack_reason());

        // Results are not delivered on their own, so the refund intent is answered with 200 by
        // hand; the detail screen then reloads, hides the refund button and shows the pending
        // status.
        shadowOf(detail).receiveResult(refundIntent, 200, null);
        waitFor(() -> detail.findViewById(R.id.refund_button).getVisibility() == View.GONE);
        assertEquals("退款状态：退款申请中", text(detail, R.id.back_status_text));

        // A later reply for the same order, its refund moved on, fills the block already shown.
        OrderDetailEvent later = ApiClient.getService().orderDetail(params).toBlocking().first();
        // Only the refund status changes; the rest of the reply is the same order.
        later.getBack_info().setBack_status("退款成功");
        // The reply goes through the default event action instead of a request, and after idle the
        // status line shows the new value.
        Events.<OrderDetailEvent>defaultEventAction().call(later);
        idle();
        assertEquals("退款状态：退款成功", text(detail, R.id.back_status_text));
    }
}
