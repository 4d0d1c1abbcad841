/*
 * Runs the password-reset flow against ShopServer. The flow requests an SMS code, passes the code
 * step and the new-password step, then calls login directly to see which password the server
 * accepts. One test shows the form checks toast before any SMS is sent or any dialog appears.
 * Another cancels the progress dialog while the reset request is held on the io thread and shows
 * the reply is dropped.
 */
package com.ralvivex.huita.ui.activity;

import android.view.View;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.util2.SignUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ForgetActivityTest extends AppTest {

    /**
     * The seeded shop's phone, the same one AppTest.login saves.
     */
    private static final String PHONE = "13800000000";

    /** Sends the SMS code for the seeded shop, types it and goes on to the password step. */
    private ForgetActivity toPasswordStep() {
        ForgetActivity activity = start(ForgetActivity.class);
        setText(activity, R.id.input_phone, PHONE);
        click(activity, R.id.getSecurity);
        waitForToast("发送验证码成功");
        // The code is read from the server's record for this phone, so this step works only after
        // the send request reached the server.
        setText(activity, R.id.input_code, server.smsCode(PHONE));
        click(activity, R.id.submit_button);
        return activity;
    }

    /**
     * Calls the API directly and blocks for the first reply, bypassing the UI. "0000" means the
     * password was accepted.
     */
    private String loginCode(String password) {
        Map<String, String> params = SignUtils.buildParams("login");
        params.put("mobile", PHONE);
        params.put("password", password);
        return ApiClient.getService().login(params).toBlocking().first().errorCode;
    }

    @Test
    public void setsNewPasswordThatLogsIn() {
        ForgetActivity activity = toPasswordStep();
        // Back on the password step returns to the code step instead of closing, as the two
        // asserts show.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code_layout).getVisibility());
        assertFalse(activity.isFinishing());
        // The code is still filled in, so submitting again moves forward to the password step.
        click(activity, R.id.submit_button);
        setText(activity, R.id.input_password, "654321");
        click(activity, R.id.submit_button);
        waitForToast("修改成功");
        assertTrue(activity.isFinishing());
        assertEquals("0000", loginCode("654321"));
    }

    @Test
    public void formChecksStopBeforeAnyRequest() {
        ForgetActivity activity = start(ForgetActivity.class);
        // Seven digits fail the 11-digit check before any request.
        setText(activity, R.id.input_phone, "1380000");
        click(activity, R.id.getSecurity);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.input_phone, PHONE);
        click(activity, R.id.submit_button);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The typed code lets submit move on to the password step, where five characters fail the
        // six-or-more rule.
        setText(activity, R.id.input_code, "123456");
        click(activity, R.id.submit_button);
        setText(activity, R.id.input_password, "12345");
        click(activity, R.id.submit_button);
        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
        // No SMS record and no dialog show that every check ran before a request.
        assertNull(server.smsCode(PHONE));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelledDialogDropsThePendingRequest() throws Exception {
        ForgetActivity activity = toPasswordStep();
        setText(activity, R.id.input_password, "654321");
        // The request waits on a held io thread until the dialog's cancel has been handled.
        ExecutorService io = Executors.newSingleThreadExecutor();
        CountDownLatch hold = new CountDownLatch(1);
        // Occupies the only io thread, so the reset request queues behind this task.
        io.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        // Routes the io scheduler to that single thread until it is reset below.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(io));
        try {
            click(activity, R.id.submit_button);
            // Cancels while the request is still queued. idle runs the cancel handling on the main
            // looper before the thread is released.
            ShadowDialog.getLatestDialog().cancel();
            idle();
            // Releases the io thread so anything queued behind the blocker can run.
            hold.countDown();
            // Waiting on an empty task proves every earlier task on the single thread has
            // finished.
            io.submit(() -> { }).get();
        } finally {
            // Restores the default io scheduler even on failure, so later tests are unaffected.
            RxJavaHooks.setOnIOScheduler(null);
            io.shutdown();
        }
        // Delivers any reply that was posted back to the main thread before the asserts.
        idle();
        assertNotEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The old password still logs in, so the dropped request never changed it on the server.
        assertEquals("0000", loginCode("123456"));
    }
}
