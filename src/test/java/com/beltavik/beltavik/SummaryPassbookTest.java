/*
 * Checks the summary and passbook screens for user 1 against the counts and payment rows the
 * server holds for that user. Both the action-bar titles and the drawn texts are checked.
 */
package com.beltavik.beltavik;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SummaryPassbookTest extends ServerTest {

    @Test
    public void summaryShowsServerCounts() throws Exception {
        Fragment summary = open(home("1"), R.id.ems_click);
        assertEquals("Summary", title(summary));
        View view = summary.getView();
        // Status and message must appear on two lines joined by a newline.
        assertEquals("active\nYour work is active", text(view, R.id.status));
        // The used count is expected to be the sum of the two counts: 120 + 30 = 150.
        assertEquals("150", text(view, R.id.used_captcha));
        assertEquals("120", text(view, R.id.true_captcha));
        assertEquals("30", text(view, R.id.false_captcha));
    }

    @Test
    public void passbookListsPaymentRequests() throws Exception {
        Fragment passbook = open(home("1"), R.id.passbook_click);
        assertEquals("Passbook", title(passbook));
        // The passbook fragment's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) passbook.getView();
        // User 1 has two payment rows, and they must be shown in the order the server returns
        // them.
        assertEquals(2, list.getChildCount());
        View confirmed = list.getChildAt(0);
        assertEquals("Payment request has processed successfully", text(confirmed, R.id.trasaction_message));
        assertEquals("2026-11-02 11:30", text(confirmed, R.id.transation_date_time));
        // Amounts are shown with the rupee sign and a space in front.
        assertEquals("\u20B9 500", text(confirmed, R.id.trasation_amt));
        View pending = list.getChildAt(1);
        assertEquals("Payment request is pending...", text(pending, R.id.trasaction_message));
        assertEquals("\u20B9 750", text(pending, R.id.trasation_amt));
    }
}
