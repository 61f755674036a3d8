/*
 * Exercises MainActivity end to end against the local server: seller sign-in, home for device
 * playlists, live TV search that plays a channel, hidden categories, stopping players on destroy,
 * sign-out through Settings and a backend that does not answer. The helpers type into and click
 * views on the activity, then run one idle pass so that the app reacts. played waits for the
 * started LiveTvActivity and reads its player's address through reflection.
 */
package com.cz.StarPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.cz.StarPlay.API.APIClient;
import com.cz.StarPlay.Activity.FilmsActivity;
import com.cz.StarPlay.Activity.LiveTvActivity;
import com.cz.StarPlay.Activity.MainActivity;
import com.cz.StarPlay.Activity.VideoPlayActivity;
import com.cz.StarPlay.Model.MDLIveTv;
import com.cz.StarPlay.Model.MDMovies;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.TinyDB;
import com.potyvideo.library.AndExoPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

/** MainActivity's jobs: seller sign-in, device playlists, live TV search, sign-out, backend down. */
public class MainActivityTest extends AppTest {

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * waitFor(() -> true) just runs one idle pass of the main looper after the click.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /**
     * The search field appears in MainActivity's own view tree after the Live TV tile is clicked,
     * so type() can find it there.
     */
    private static void search(MainActivity main, String text) {
        click(main, R.id.lyLiveTv);
        type(main, R.id.edtSearch, text);
        click(main, R.id.btnSearch);
    }

    private static String played(MainActivity main) {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The search field must be gone before the channel screen opens.
        assertNull(main.findViewById(R.id.edtSearch));
        AndExoPlayerView player = next(main, LiveTvActivity.class).findViewById(R.id.andExoPlayerView);
        // The stand-in calls setVideoURI(uri, headers), which ShadowVideoView does not record.
        return ReflectionHelpers.<Object>getField(player.getChildAt(0), "mUri").toString();
    }

    @Test
    public void sellerSignsInOnlyWithAllRightFields() {
        MainActivity main = start("new-device-2");
        type(main, R.id.edtUserId, "active_user");
        type(main, R.id.edtPassword, "wrong");
        // With the seller ID empty, sign-in is refused before any request is sent.
        click(main, R.id.btnLogin);
        assertEquals(main.getString(R.string.fill_all_fields), toast());
        type(main, R.id.edtSellerId, "1001");
        click(main, R.id.btnLogin);
        // All fields are now filled but the password is wrong, so the backend rejects the login
        // and sign-in stays shown.
        waitFor(() -> "Invalid user id, password or seller id".equals(toast()));
        assertTrue(shown(main, R.id.laySignIn));
        assertFalse(shown(main, R.id.layHome));
        type(main, R.id.edtPassword, "active_pass");
        click(main, R.id.btnLogin);
        waitFor(() -> shown(main, R.id.layHome));
        assertFalse(shown(main, R.id.laySignIn));
        // A successful seller login stores the panel host, here the local server's URL, under
        // "url".
        assertEquals(server.url(), SharedPrefs.getString(context, "url"));
    }

    @Test
    public void devicePlaylistsOpenHomeWithTheirContent() {
        MainActivity xc = start("device-xc");
        assertTrue(shown(xc, R.id.layHome));
        click(xc, R.id.lyFilms);
        RecyclerView films = next(xc, FilmsActivity.class).findViewById(R.id.rvFilms);
        // Seven films, the same count as FilmsTest.ALL, for the panel playlist.
        waitFor(() -> films.getAdapter() != null && films.getAdapter().getItemCount() == 7);
        MainActivity general = start("device-general");
        assertTrue(shown(general, R.id.layHome));
        // The M3U playlist is parsed into groups: three for films, three for live channels and two
        // for series.
        assertEquals(3, Constant.movies_listCatChannel.size());
        assertEquals(3, Constant.live_listCatChannel.size());
        assertEquals(2, Constant.series_listCatChannel.size());
        MDMovies film = Constant.movies_listCatChannel.get(0).getMoviesList().get(0);
        assertEquals(server.url() + "/movie/active_user/active_pass/201.mp4", film.direct_source);
    }

    @Test
    public void liveSearchPlaysTheFirstMatchingChannel() {
        MainActivity xc = start("device-xc");
        // A query of spaces finds nothing, which suggests it is trimmed before matching.
        search(xc, "   ");
        waitFor(() -> "No Data Found !".equals(toast()));
        search(xc, "sport");
        String sportOne = server.url() + "/live/active_user/active_pass/111.ts";
        assertEquals(sportOne, played(xc));
        MainActivity general = start("device-general");
        // "SPORT" in upper case plays the same channel as "sport", so matching ignores case for
        // both playlist types.
        search(general, "SPORT");
        assertEquals(sportOne, played(general));
        click(general, R.id.lyLiveTv);
        // Cancel closes the search without starting a screen, so the field disappears.
        click(general, R.id.btnCancel);
        assertNull(general.findViewById(R.id.edtSearch));
    }

    @Test
    public void liveSearchLeavesOutHiddenCategories() {
        // Hides the "Sports" category for both devices, so "sport" finds nothing, while "news"
        // still plays stream 101.
        new TinyDB(context).putListString("liveList", new ArrayList<>(Arrays.asList("Sports")));
        for (String device : new String[]{"device-xc", "device-general"}) {
            MainActivity main = start(device);
            // Cleared so that the wait below cannot be satisfied by a toast left over from the
            // previous device.
            ShadowToast.reset();
            search(main, "sport");
            waitFor(() -> "No Data Found !".equals(toast()));
            search(main, "news");
            assertEquals(server.url() + "/live/active_user/active_pass/101.ts", played(main));
        }
    }

    @Test // a player screen destroyed without Back, as on rotation, stops its stream
    public void destroyedPlayerStopsItsStream() {
        Intent live = new Intent(context, LiveTvActivity.class).putExtra("data", new MDLIveTv("News 24", "", "1", "", 101));
        Intent film = new Intent(context, VideoPlayActivity.class).putExtra("stream_id", 201).putExtra("extension", ".mp4");
        start("device-xc");
        for (ActivityController<? extends Activity> c : Arrays.asList(Robolectric.buildActivity(LiveTvActivity.class, live),
                Robolectric.buildActivity(VideoPlayActivity.class, film))) {
            // The player's first child is a VideoView. Its shadow records start and stop, so the
            // state shows whether the screen stopped the stream.
            VideoView video = (VideoView) c.setup().get().<ViewGroup>findViewById(R.id.andExoPlayerView).getChildAt(0);
            assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
            // Destroyed directly, with no Back press, so only the screen's own teardown can stop
            // the video.
            c.destroy();
            assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        }
    }

    @Test
    public void signOutFromSettingsShowsSignIn() {
        MainActivity main = start("device-xc");
        click(main, R.id.lySettings);
        // Settings is opened for a result with request code 123, and the result is fed back with
        // that intent below.
        assertEquals(123, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        Intent settings = shadowOf(main).getNextStartedActivity();
        // RESULT_OK from Settings is treated as sign-out, so MainActivity switches to sign-in.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(shown(main, R.id.laySignIn));
        assertFalse(shown(main, R.id.layHome));
    }

    @Test
    public void backendNotAnsweringShowsSignIn() throws Exception {
        // The socket is closed as soon as its port is known, so connections to that port are
        // refused rather than left waiting.
        try (ServerSocket socket = new ServerSocket(0)) {
            APIClient.BASE_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        MainActivity main = start("device-xc");
        // The refused connection gives the "No response from server" toast, and the app falls back
        // to sign-in.
        assertEquals("No response from server", toast());
        assertTrue(shown(main, R.id.laySignIn));
    }
}
