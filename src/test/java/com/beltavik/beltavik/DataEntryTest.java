/*
 * Robolectric tests for the data-entry screen. Each test opens the screen from a fresh
 * HomeActivity for a given user id, then checks both the widgets and the counts the server keeps.
 * After a submit, serverRecord reads the user's record again, so the assertions test server state
 * and not only what the screen shows.
 */
package com.beltavik.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltavik.beltavik.model.WorkModel;
import com.beltavik.beltavik.view.HomeActivity;
import com.beltavik.beltavik.view.fragments.DataEntryFragment;
import com.beltavik.beltavik.view.fragments.PassbookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataEntryTest extends ServerTest {

    /**
     * Seeds the profile for userId, taps the start-work tile and returns the view of the fragment
     * that replaced home.
     */
    static View work(String userId) throws InterruptedException {
        return open(home(userId), R.id.start_work_click).getView();
    }

    static void submit(View work, String text) throws InterruptedException {
        ((EditText) work.findViewById(R.id.enter_work_text)).setText(text);
        work.findViewById(R.id.submit_work_btn).performClick();
        // Waits until the submit request and any call its callback starts have been answered
        // before the caller looks at the view or the server.
        await();
    }

    @Test
    public void activeUserSeesCaptchaAndEmptyFieldIsRefused() throws Exception {
        View work = work("3");
        TextView captcha = (TextView) work.findViewById(R.id.display_work_text_tv);
        assertTrue(captcha.getText().toString().matches("[A-Za-z0-9]{8}"));
        // Compares with a plain TextView's default colour, so the captcha must be drawn in a
        // colour of its own.
        assertNotEquals(new TextView(work.getContext()).getCurrentTextColor(), captcha.getCurrentTextColor());
        submit(work, "");
        assertEquals("Enter text", ShadowToast.getTextOfLatestToast());
        // A refused empty entry must leave the server's total for user 3 at the expected 1540.
        assertEquals("1540", serverRecord("3").getTotalCaptcha());
    }

    @Test
    public void submissionIsCountedClearedAndReplaced() throws Exception {
        View work = work("3");
        String shown = text(work, R.id.display_work_text_tv);
        submit(work, shown);
        // Typing the shown text exactly counts as right and raises trueCaptcha to 1501.
        assertEquals("1501", serverRecord("3").getTrueCaptcha());
        assertEquals("", text(work, R.id.enter_work_text));
        // The screen must clear the input and show a new captcha after each accepted submit.
        assertNotEquals(shown, text(work, R.id.display_work_text_tv));
        submit(work, "wrong");
        WorkModel record = serverRecord("3");
        assertEquals("1501", record.getTrueCaptcha());
        // From a total of 1540, one right entry and one wrong entry give 1501 + 41 = 1542.
        assertEquals("41", record.getFalseCaptcha());
    }

    @Test
    public void holdShowsServerMessageAndOkOpensPassbook() throws Exception {
        HomeActivity home = home("4");
        assertTrue(open(home, R.id.start_work_click) instanceof DataEntryFragment);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        // Only the hold text and the newline after it are checked; anything the message says after
        // that is not checked.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Your work is on hold until your plan is renewed\n"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing OK opens the passbook, which makes its own server call, so the test waits for
        // it.
        await();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_fragments) instanceof PassbookFragment);
    }

    @Test
    public void reachingTheMarkRaisesTheLevel() throws Exception {
        View work = work("2");
        submit(work, text(work, R.id.display_work_text_tv));
        WorkModel record = serverRecord("2");
        assertEquals("1000", record.getTrueCaptcha());
        // For user 2, one right entry brings trueCaptcha to 1000 and must also raise workLevel to
        // 2 within the same submit, since submit's await waits for any follow-up call.
        assertEquals("2", record.getWorkLevel());
    }

    @Test
    public void userTheServerDoesNotKnowGetsEmptyScreens() throws Exception {
        // The server has no record for id 9, so the summary's used count must stay blank and,
        // after a submit, no captcha text may be shown.
        assertEquals("", text(open(home("9"), R.id.ems_click).getView(), R.id.used_captcha));
        View work = work("9");
        submit(work, "abc");
        assertEquals("", text(work, R.id.display_work_text_tv));
    }
}
