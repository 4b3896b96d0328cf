/*
 * Robolectric tests of sign-in and the home screen against the running server. signIn builds a
 * LoginActivity, types the credentials, taps the sign-in button and waits for the answer. The
 * tests then check what was saved in USER_PROFILE, which activity was started and whether the
 * login screen finished.
 */
package com.beltavik.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.beltavik.beltavik.view.HomeActivity;
import com.beltavik.beltavik.view.LoginActivity;
import com.beltavik.beltavik.view.fragments.DataEntryFragment;
import com.beltavik.beltavik.view.fragments.HomeFragment;
import com.beltavik.beltavik.view.fragments.MisFragment;
import com.beltavik.beltavik.view.fragments.PassbookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest {
    /**
     * Opens the same USER_PROFILE file the app writes. The emptiness checks rely on each test
     * starting with no saved preferences.
     */
    SharedPreferences profile = RuntimeEnvironment.getApplication().getSharedPreferences("USER_PROFILE", Context.MODE_PRIVATE);

    LoginActivity signIn(String email, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        await();
        return login;
    }

    static String started(LoginActivity login) {
        // Robolectric records the intent instead of launching it, so only the target class name is
        // compared. This throws if nothing was started.
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rightPasswordSavesProfileAndOpensHome() throws Exception {
        // These credentials must match the server's user with id 1 and name Asha.
        LoginActivity login = signIn("asha@example.com", "asha123");
        assertEquals("1", profile.getString("USER_ID", null));
        assertEquals("Asha", profile.getString("USER_NAME", null));
        // The password must never be stored in the profile.
        assertNull(profile.getString("USER_PASSWORD", null));
        assertTrue(profile.getBoolean("USER_LOGIN_STATUS", false));
        assertEquals(HomeActivity.class.getName(), started(login));
        // LoginActivity must call finish after starting home.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordSavesNothing() throws Exception {
        LoginActivity login = signIn("asha@example.com", "wrong");
        // Nothing at all may be written on a failed sign-in, not even a false login flag.
        assertTrue(profile.getAll().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldShowsToastAndStays() throws Exception {
        // The empty password must be refused with a toast. await still returns after one idle when
        // no call is running.
        LoginActivity login = signIn("asha@example.com", "");
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.getAll().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signedInUserGoesStraightHome() {
        // Only the login flag is set; LoginActivity must forward to home during setup, without the
        // form being used.
        profile.edit().putBoolean("USER_LOGIN_STATUS", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void homeWelcomesUserAndEachTileOpensItsScreen() throws Exception {
        HomeActivity home = home("1");
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_fragments);
        // home saved the name Asha, which the home fragment must show after the "Welcome : "
        // prefix.
        assertEquals("Welcome : Asha", text(homeFragment.getView(), R.id.welcome_msg));
        assertEquals("Home", title(homeFragment));
        assertTrue(open(home, R.id.start_work_click) instanceof DataEntryFragment);
        // Each tile gets a fresh HomeActivity, because after open the container no longer holds
        // the home tiles.
        assertTrue(open(home("1"), R.id.ems_click) instanceof MisFragment);
        assertTrue(open(home("1"), R.id.passbook_click) instanceof PassbookFragment);
    }
}
