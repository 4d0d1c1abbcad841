/*
 * Fetches the income figures with a blocking myincome request, checks that the income screen shows
 * the same values, then checks which screens its withdraw button and detail row open.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.IncomeEvent;
import com.ralvivex.huita.ui.activity.CommonActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class IncomeFragmentTest extends AppTest {

    @Test
    public void showsTheFiguresAndOpensBindCardThenPoints() {
        login();
        Map<String, String> params = shopParams("myincome");
        final IncomeEvent figures = ApiClient.getService().myIncome(params).toBlocking().first();
        final CommonActivity activity = common(FragmentFactory.INCOME_TAG);
        // The screen loads its figures asynchronously, so the test waits until the surplus matches
        // and then asserts the other figures without waiting.
        waitFor(() -> figures.getSurplus().equals(text(activity, R.id.surplus_text)));
        assertEquals(figures.getWithdraw(), text(activity, R.id.withdraw_text));
        assertEquals(figures.getIncome(), text(activity, R.id.income_text));
        assertEquals(figures.getDuein_income(), text(activity, R.id.duein_income_text));
        // The points value is shown with a "￥" prefix.
        assertEquals("￥" + figures.getMy_points(), text(activity, R.id.points_text));

        click(activity, R.id.withdraw_button);
        // With no card bound, withdraw opens the bind-card screen rather than the withdraw screen.
        assertEquals(FragmentFactory.BIND_CARD_TAG, waitForStarted(activity).getStringExtra("type"));
        click(activity, R.id.detail_layout);
        assertEquals(FragmentFactory.POINTS_TAG, waitForStarted(activity).getStringExtra("type"));
    }
}
