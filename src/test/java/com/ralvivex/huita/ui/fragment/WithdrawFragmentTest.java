package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.WithDrawEvent;
import com.ralvivex.huita.ui.activity.CommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WithdrawFragmentTest extends AppTest {

    private CommonActivity income;
    private CommonActivity activity;

    /** The seeded shop has no card: it binds one on the server, then withdraws from the income screen. */
    @Before
    public void bindCardAndOpen() {
        Map<String, String> card = shopParams("bindbank");
        card.put("real_name", "王小二");
        card.put("id_card", "440106199001011234");
        card.put("bank_account", "6227001234567890123");
        card.put("bank_address", "广东省广州市天河区体育西路支行");
        card.put("bank_id", "1");
        assertEquals("1", ApiClient.getService().bindBank(card).toBlocking().first().getBind_status());
        login();
        income = common(FragmentFactory.INCOME_TAG);
        waitFor(() -> "84.11".equals(text(income, R.id.surplus_text)));
        click(income, R.id.withdraw_button);
        activity = common(FragmentFactory.WITHDRAW_TAG, waitForStarted(income));
        waitFor(() -> "84.11".equals(text(activity, R.id.balance)));
    }

    private void withdraw(String amount) {
        setText(activity, R.id.et_amount_input, amount);
        click(activity, R.id.withdraw_button);
    }

    @Test
    public void withdrawsFromTheBoundCard() {
        assertEquals("工商银行", text(activity, R.id.bank_name));
        assertEquals("尾号0123储蓄卡", text(activity, R.id.bank_account));
        withdraw("20");
        waitForToast("提交成功");
        assertTrue(activity.isFinishing());
        assertEquals("64.11", ApiClient.getService().getSupply(shopParams("supply")).toBlocking().first().getSurplus());
        waitFor(() -> "64.11".equals(text(income, R.id.surplus_text)));
    }

    @Test
    public void amountBelowTenOrAboveTheBalanceIsRefused() {
        withdraw("9.99");
        assertEquals("提现金额不得小于10元", ShadowToast.getTextOfLatestToast());
        withdraw("84.12");
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());

        Map<String, String> elsewhere = shopParams("withdraw");
        elsewhere.put("amount", "80");
        ApiClient.getService().withdraw(elsewhere).toBlocking().first();
        withdraw("20");
        waitForToast("余额不足");
        assertFalse(activity.isFinishing());
        WithDrawEvent left = ApiClient.getService().getSupply(shopParams("supply")).toBlocking().first();
        assertEquals("4.11", left.getSurplus());
    }
}
