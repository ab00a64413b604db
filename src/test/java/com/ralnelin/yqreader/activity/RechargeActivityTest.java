/*
 * Tests for the recharge screen's two payment routes, using the test PayTask, which records the
 * last order string and succeeds only after payNext(). click() idles the main looper before each
 * tap so the click debounce lets it through, and waitForToast() waits until the latest toast
 * matches a string resource. One test covers failed, refused and unsupported payments, and the
 * other follows a successful payment from the chapter paywall through to the reader.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends AppTestCase {

    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce pass
        a.findViewById(id).performClick();
    }

    private static void waitForToast(Activity a, int text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // satisfy the wait.
        waitFor(() -> a.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paymentEndsUnpaid() {
        RechargeActivity a = start(RechargeActivity.class, null);
        click(a, R.id.aliPayRl);
        waitForToast(a, R.string.getOrderFail); // logged out: the server makes no order

        login("13900000101");
        // The second amount gives an order total of 150.00, and without payNext() the pay call
        // reports failure, leaving the screen open.
        click(a, R.id.rechargeItemTwoLl);
        click(a, R.id.aliPayRl);
        waitForToast(a, R.string.aliPayFail);
        assertTrue(PayTask.lastOrder.contains("total_amount=150.00"));
        assertFalse(a.isFinishing());

        // no WeChat on this device: the order is made, the pay request is never sent
        click(a, R.id.weChatPayRl);
        waitForToast(a, R.string.wx_PaySupportedTip);
        // a pay response that did not come from WeChat reaches nobody
        WXPayEntryActivity.setWeChatPayRespListener(a);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle b = new Bundle();
        resp.toBundle(b);
        Activity entry = start(WXPayEntryActivity.class, new Intent(app(), WXPayEntryActivity.class).putExtras(b));
        assertTrue(entry.isFinishing());
        assertFalse(a.isFinishing());
    }

    /** From the chapter paywall: a payment the SDK confirms closes recharge and then the paywall. */
    @Test
    public void paidAlipayFinishesWithResultOk() throws Exception {
        login("13900000102");
        // The paywall is opened for book 12, chapter 4, and its VIP button leads to recharge.
        OrderActivity order = start(OrderActivity.class, OrderActivityAutoBundle.builder(12, 4).build(app()));
        click(order, R.id.tv_open_vip);
        RechargeActivity a = (RechargeActivity) next(order);
        // The fourth amount gives an order total of 30.00.
        click(a, R.id.rechargeItemFourLl);
        // The flag is cleared first so the later assertion proves that the successful payment set
        // it.
        C.USER_REFRESH = false;
        // Makes the next pay call succeed.
        PayTask.payNext();
        click(a, R.id.aliPayRl);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(a.getString(R.string.aliPaySuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(C.USER_REFRESH);
        assertTrue(PayTask.lastOrder.contains("total_amount=30.00"));

        // Passing RESULT_OK back to the paywall makes it finish with FINISH_BOOKREAD and the
        // chapter number 4 under menuid.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(order::isFinishing);
        assertEquals(OrderActivity.FINISH_BOOKREAD, shadowOf(order).getResultCode());
        assertEquals(4, shadowOf(order).getResultIntent().getIntExtra("menuid", 0));
    }
}
