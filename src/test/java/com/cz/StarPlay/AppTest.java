/*
 * Base for the Robolectric tests. It runs the app against a local HTTP server serving stubs/data,
 * on a TV-sized landscape screen. One server is started per test class. Before each test, the API
 * base URL points at it, Constant's shared state is cleared and the RoomDB singleton is dropped.
 * start, waitFor and next drive MainActivity and the screens it opens, turning the main looper
 * while the network threads answer.
 */
package com.cz.StarPlay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cz.StarPlay.API.APIClient;
import com.cz.StarPlay.Activity.MainActivity;
import com.cz.StarPlay.RoomDatabse.RoomDB;
import com.cz.StarPlay.Utlis.Constant;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The app against the replacement server from stubs/, on a TV-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public abstract class AppTest {
    protected static StubServer server;
    protected final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system choose a free port, and server.url() reports the one chosen.
        server = StubServer.start(0, new File("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What the app keeps in memory lives on between tests of one JVM: start each test afresh. */
    @Before
    public void resetApp() throws Exception {
        // Some tests repoint BASE_URL at a dead or silent port. This line puts it back for the
        // next test, including after a server restart on a new port.
        APIClient.BASE_URL = server.url() + "/";
        Constant.isExpired = false;
        Constant.liveCategoryArrayList = new ArrayList<>();
        Constant.filmCategoryArrayList = new ArrayList<>();
        Constant.seriesCategoryArrayList = new ArrayList<>();
        Constant.moviesArrayList = new ArrayList<>();
        Constant.seriesArrayList = new ArrayList<>();
        Constant.live_listCatChannel = new ArrayList<>();
        Constant.movies_listCatChannel = new ArrayList<>();
        Constant.series_listCatChannel = new ArrayList<>();
        // Clearing the singleton makes the next getInstance build a new database, so favourites
        // from one test do not appear in the next.
        Field database = RoomDB.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second limit. A condition that never holds fails with "timed out" and does not hang.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks posted to the main thread so far, which includes network callbacks
            // delivered there.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the network threads time to answer before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs work that the callback which satisfied the condition posted after
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity started on a device with this ANDROID_ID, once it shows home or sign-in. */
    protected MainActivity start(String device) {
        // The app reads this as the device ID, and the stub data decides which playlist, if any,
        // that ID has.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // setup() takes the activity through create, start, resume and the first layout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.layHome).getVisibility() == View.VISIBLE
                || main.findViewById(R.id.laySignIn).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The activity that `from` started last, created as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // one. MainActivityTest uses peekNextStartedActivity when it must not consume it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + ", but " + intent);
        }
        // Built from the captured intent, so the new screen gets the same extras the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
