/*
 * Drives the bank-card binding screen, both reached from the income screen's withdraw button and
 * opened directly, and checks what the server holds afterwards. The pick helper waits for a list
 * dialog to be showing before tapping an entry, so it can be called once per step of a chained
 * picker. The supply helper reads the shop's card back with a blocking request, which is how both
 * tests confirm whether anything was stored. In the full flow the order matters: the three region
 * picks come before the bank pick, and the income screen's withdraw button opens binding first and
 * the withdraw screen only once a card is bound.
 */
package com.ralvivex.huita.ui.fragment;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.WithDrawEvent;
import com.ralvivex.huita.ui.activity.CommonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BindCardFragmentTest extends AppTest {

    /** Taps an entry of the picker that is showing. */
    private void pick(int position) {
        // Requiring isShowing as well as non-null keeps a pick from tapping a dialog that is
        // already gone, such as the previous step of a chained picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, position, 0);
        idle();
    }

    private WithDrawEvent supply() {
        Map<String, String> params = shopParams("supply");
        // toBlocking().first() waits for the first reply, so the caller gets the server's current
        // state synchronously.
        return ApiClient.getService().getSupply(params).toBlocking().first();
    }

    @Test
    public void bindsTheCardPickedFromTheIncomeScreen() {
        login();
        final CommonActivity income = common(FragmentFactory.INCOME_TAG);
        waitFor(() -> text(income, R.id.surplus_text).length() > 0);
        click(income, R.id.withdraw_button);
        final CommonActivity bind = common(FragmentFactory.BIND_CARD_TAG, waitForStarted(income));
        // Each of the three picks takes the first entry of the next picker level, and the region
        // text is those three entries joined.
        pick(0);
        pick(0);
        pick(0);
        assertEquals("广东省广州市天河区", text(bind, R.id.region_text));
        // The click is repeated inside the wait until the latest dialog is showing, so a click
        // that does not yet open the bank picker is simply retried.
        waitFor(() -> {
            click(bind, R.id.input_bank_layout);
            return ShadowDialog.getLatestDialog().isShowing();
        });
        // Position 1 chooses the second bank in the list, which the bank name view must then show.
        pick(1);
        assertEquals("建设银行", text(bind, R.id.bank_name));
        setText(bind, R.id.input_name, "王小二");
        setText(bind, R.id.input_idCard, "440106199001011234");
        setText(bind, R.id.input_bankCard, "6227001234567890123");
        setText(bind, R.id.input_branch, "体育西路支行");
        click(bind, R.id.submit_button);

        // A successful submit finishes the binding screen and starts the withdraw screen, which
        // the next two assertions check.
        waitForToast("绑定成功");
        assertEquals(FragmentFactory.WITHDRAW_TAG, waitForStarted(bind).getStringExtra("type"));
        assertTrue(bind.isFinishing());
        WithDrawEvent card = supply();
        // The error code "0000" together with the bank and account just entered shows the server
        // kept the card.
        assertEquals("0000 建设银行 6227001234567890123", card.errorCode + " " + card.getBank_name() + " " + card.getBank_account());

        // With a card now bound, the same withdraw button opens the withdraw screen instead of
        // binding.
        click(income, R.id.withdraw_button);
        assertEquals(FragmentFactory.WITHDRAW_TAG, waitForStarted(income).getStringExtra("type"));
    }

    /**
     * Fields set in earlier calls stay filled, so a run of calls builds the form up one field at a
     * time and each call sees the next validation message.
     */
    private void submit(CommonActivity bind, int field, String value, String message) {
        setText(bind, field, value);
        click(bind, R.id.submit_button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompleteFormIsStoppedBeforeAnyRequest() {
        login();
        CommonActivity bind = common(FragmentFactory.BIND_CARD_TAG);
        // The messages must come in this order: name, then ID card, then ID length, then bank
        // card, then bank choice.
        submit(bind, R.id.input_name, "", "请输入姓名");
        submit(bind, R.id.input_name, "王小二", "请输入身份证号码");
        // This ID has 14 digits, so it is rejected by the 15-or-18-digit rule rather than by the
        // empty check.
        submit(bind, R.id.input_idCard, "44010619900101", "请输入15位或者18位身份证号码");
        submit(bind, R.id.input_idCard, "440106199001011234", "请输入银行卡号");
        submit(bind, R.id.input_bankCard, "6227001234567890123", "请选择银行");
        // The "0030" reply, unlike the "0000" seen after a successful bind, shows the rejected
        // submits sent nothing that stored a card.
        assertEquals("0030", supply().errorCode);
    }
}
