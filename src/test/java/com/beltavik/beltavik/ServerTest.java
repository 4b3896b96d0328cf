/*
 * Helpers shared by the Robolectric tests. home seeds USER_PROFILE and starts HomeActivity, open
 * taps a tile, await drains pending Retrofit calls and the main looper, and serverRecord reads a
 * user's work record synchronously through the same ApiClient. Any helper that clicks must be
 * followed by await before assertions; open already does this.
 */
package com.beltavik.beltavik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.beltavik.beltavik.Api.ApiClient;
import com.beltavik.beltavik.Api.ApiInterface;
import com.beltavik.beltavik.model.WorkModel;
import com.beltavik.beltavik.view.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

// Each test class gets its own server stand-in, started as the README starts it, with its seed data.
public abstract class ServerTest {
    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the server's source file with the test JVM's own java binary from the working
        // directory, and passes its stderr through to the test output.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the server prints its first line, so no request is sent before it listens.
        // readLine gives null if the process ends first, which fails here.
        assertNotNull(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // destroy and then waitFor free port 8080 before the next test class starts its own
        // server.
        server.destroy();
        server.waitFor();
    }

    // runs the main looper until no call to the server is left and its answer has reached the app
    static void await() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) ApiClient.getApiClient().callFactory()).dispatcher();
        // At most 1000 rounds with a 10 ms sleep each, about ten seconds plus idle time, before
        // the test fails.
        for (int i = 0; i < 1000; i++) {
            // Counts are checked before and after idling. A call that ends during idle may still
            // have its callback queued, and a callback may start a new call, so both checks must
            // see zero.
            boolean answered = calls.runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (answered && calls.runningCallsCount() == 0) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the server did not answer");
    }

    static HomeActivity home(String userId) {
        // commit writes synchronously, so the activity built next reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_PROFILE", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", userId).putString("USER_NAME", "Asha").putBoolean("USER_LOGIN_STATUS", true).commit();
        // setup takes the activity through create, start and resume, so HomeFragment is already
        // showing.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static Fragment open(HomeActivity home, int tile) throws InterruptedException {
        home.findViewById(tile).performClick();
        await();
        return home.getSupportFragmentManager().findFragmentById(R.id.home_fragments);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String title(Fragment fragment) {
        return ((HomeActivity) fragment.getActivity()).getSupportActionBar().getTitle().toString();
    }

    static WorkModel serverRecord(String userId) throws Exception {
        // execute runs on the test thread. get(0) throws if the answer is an empty list.
        return ApiClient.getApiClient().create(ApiInterface.class).getWorkStatus(userId).execute().body().get(0);
    }
}
