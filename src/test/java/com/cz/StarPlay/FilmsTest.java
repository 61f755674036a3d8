/*
 * Drives the Films screens from the home screen, as a user would. open and enter click a home tile
 * and take the started activity. names reads a list by binding every adapter position, shows waits
 * until a list matches exactly, and hide stores hidden category names through TinyDB before the
 * screen reads them. The last test points the app at a socket that never answers, leaves each
 * screen and checks that the late reply still clears its loading dialog.
 */
package com.cz.StarPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cz.StarPlay.API.APIClient;
import com.cz.StarPlay.Activity.FilmDetailActivity;
import com.cz.StarPlay.Activity.FilmsActivity;
import com.cz.StarPlay.Activity.MainActivity;
import com.cz.StarPlay.Activity.SeriesActivity;
import com.cz.StarPlay.Activity.SettingsActivity;
import com.cz.StarPlay.Activity.VideoPlayActivity;
import com.cz.StarPlay.Model.MDMovies;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.TinyDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The Films screens, reached from home as a user does. */
public class FilmsTest extends AppTest {
    /**
     * The films in the order the grid shows them for the "device-xc" panel playlist. shows()
     * compares order as well as names.
     */
    static final String[] ALL = {"Iron Harbor", "Last Convoy", "Skyline Run", "The Wrong Wedding", "Uncle Bert Goes West", "Quiet River", "Letters to June"};

    @Test // the panel's categories and films; a category, All and search narrow and restore the grid
    public void filmsFilterByCategoryAllAndSearch() {
        FilmsActivity f = open(this, "device-xc", R.id.lyFilms, FilmsActivity.class);
        shows(f, R.id.rvFilms, ALL);
        assertEquals(List.of("Action", "Comedy", "Drama"), names(f, R.id.rvFilmsCategory));
        // Row 1 of the category list is "Comedy", as the assertion above shows.
        click(f, R.id.rvFilmsCategory, 1);
        shows(f, R.id.rvFilms, "The Wrong Wedding", "Uncle Bert Goes West");
        f.findViewById(R.id.txtAll).performClick();
        shows(f, R.id.rvFilms, ALL);
        ((TextView) f.findViewById(R.id.edtSearch)).setText("iron");
        shows(f, R.id.rvFilms, "Iron Harbor");
    }

    @Test // hidden categories are left out, on the first visit and on a return after more were hidden
    public void hiddenCategoriesAreNotListed() {
        // Written before start(), so the first visit to Films already reads the hidden list.
        hide("Action");
        MainActivity main = start("device-xc");
        shows(enter(main, R.id.lyFilms, FilmsActivity.class), R.id.rvFilmsCategory, "Comedy", "Drama");
        // Changed while MainActivity stays open, so the second Films screen proves the list is
        // read again on each entry.
        hide("Action", "Comedy");
        shows(enter(main, R.id.lyFilms, FilmsActivity.class), R.id.rvFilmsCategory, "Drama");
    }

    @Test // Iron Harbor's detail shows the panel's info, toggles the favourite and plays the panel stream; so does a film rated "N/A"
    public void filmDetailFavouriteAndPlay() {
        FilmsActivity f = open(this, "device-xc", R.id.lyFilms, FilmsActivity.class);
        shows(f, R.id.rvFilms, ALL);
        // Row 2 is "Skyline Run", the film the test comment calls unrated.
        click(f, R.id.rvFilms, 2);
        FilmDetailActivity unrated = next(f, FilmDetailActivity.class);
        // Cast text appears only after the info reply arrives, so it serves as the signal that the
        // detail has loaded.
        waitFor(() -> text(unrated, R.id.txtCast).length() > 0);
        // Same shape as Utils.panelStreamUrl: scheme and host of the panel, then /movie/, the
        // credentials, the stream id and ".mp4".
        assertEquals(server.url() + "/movie/active_user/active_pass/203.mp4", played(unrated));
        click(f, R.id.rvFilms, 0);
        FilmDetailActivity d = next(f, FilmDetailActivity.class);
        waitFor(() -> text(d, R.id.txtCast).length() > 0);
        List<String> info = new ArrayList<>();
        for (int id : new int[]{R.id.txtName, R.id.txtCast, R.id.txtDirector, R.id.txtDuration, R.id.txtReleaseDate, R.id.txtRating, R.id.txtAge, R.id.txtPlot}) {
            info.add(text(d, id));
        }
        assertEquals(List.of("Iron Harbor", "Leo Hart, Nina Vale", "Mara Quinn", "01:52:00", "2019-03-14", "7.5", "PG-13",
                "A dock worker uncovers a smuggling ring and has one night to stop it."), info);
        d.findViewById(R.id.txtFavourite).performClick();
        // The first click on txtFavourite stored the film, and lyFavourite now lists that
        // playlist's favourites in the same grid.
        f.findViewById(R.id.lyFavourite).performClick();
        assertEquals(List.of("Iron Harbor"), names(f, R.id.rvFilms));
        // A second click on txtFavourite removes the favourite, so the list comes back empty.
        d.findViewById(R.id.txtFavourite).performClick();
        f.findViewById(R.id.lyFavourite).performClick();
        assertEquals(List.of(), names(f, R.id.rvFilms));
        assertEquals(server.url() + "/movie/active_user/active_pass/201.mp4", played(d));
    }

    @Test // general playlist, Action hidden: the first row (Comedy) shows Comedy's films, All leaves Action out; detail plays the M3U address
    public void generalPlaylistFilmsAndDetail() {
        hide("Action");
        FilmsActivity f = open(this, "device-general", R.id.lyFilms, FilmsActivity.class);
        // With Action hidden, the first list shown has four films, those of Comedy and Drama.
        shows(f, R.id.rvFilms, "The Wrong Wedding", "Uncle Bert Goes West", "Quiet River", "Letters to June");
        assertEquals(List.of("Comedy", "Drama"), names(f, R.id.rvFilmsCategory));
        click(f, R.id.rvFilmsCategory, 0);
        shows(f, R.id.rvFilms, "The Wrong Wedding", "Uncle Bert Goes West");
        f.findViewById(R.id.txtAll).performClick();
        shows(f, R.id.rvFilms, "The Wrong Wedding", "Uncle Bert Goes West", "Quiet River", "Letters to June");
        click(f, R.id.rvFilms, 1);
        FilmDetailActivity d = next(f, FilmDetailActivity.class);
        // The playlist-type row is hidden for a general (M3U) playlist.
        assertEquals(View.GONE, d.findViewById(R.id.layPlayListType).getVisibility());
        // The address comes from the M3U entry, not from panelStreamUrl, yet it has the same form
        // as the panel address.
        assertEquals(server.url() + "/movie/active_user/active_pass/212.mp4", played(d));
    }

    @Test // with the panel down, Films says so and stays open
    public void panelDownShowsToast() {
        MainActivity main = start("device-xc");
        // Stopped after start(), so home loaded first and only the Films requests fail.
        server.stop();
        try {
            FilmsActivity f = enter(main, R.id.lyFilms, FilmsActivity.class);
            waitFor(() -> "No response from server".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(f.isFinishing());
        } finally {
            // Started again in finally because the static server is shared with later tests and
            // with @AfterClass. resetApp picks up the new port.
            server = StubServer.start(0, new File("stubs/data"));
        }
    }

    @Test // a reply that comes after the screen was left and its state saved is still taken in
    public void replyAfterLeavingTheScreen() throws Exception {
        start("device-xc");
        // A second MainActivity held in a controller so the test can pause and stop it while its
        // search is still running.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitFor(() -> main.findViewById(R.id.layHome).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.lyLiveTv).performClick();
        waitFor(() -> main.findViewById(R.id.edtSearch) != null);
        ((TextView) main.findViewById(R.id.edtSearch)).setText("news");
        main.findViewById(R.id.btnSearch).performClick();
        // Stopped before the search answer arrives. The wait below shows the app still starts the
        // next screen after onStop.
        home.pause().stop();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = new Intent(context, FilmDetailActivity.class).putExtra("data", new MDMovies());
        List<AppCompatActivity> left = new ArrayList<>();
        // The socket accepts connections but never answers. Requests wait until the try block
        // closes it, which makes them fail after every screen has been stopped.
        try (ServerSocket silent = new ServerSocket(0)) { // holds each request until it closes
            // Both the stored panel URL and the backend base URL point at the silent port, so
            // panel and backend calls alike hang.
            SharedPrefs.setString(context, "url", "http://127.0.0.1:" + silent.getLocalPort() + "/player_api.php?username=u&password=p");
            APIClient.BASE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            for (ActivityController<? extends AppCompatActivity> c : List.of(Robolectric.buildActivity(FilmsActivity.class),
                    Robolectric.buildActivity(SeriesActivity.class), Robolectric.buildActivity(FilmDetailActivity.class, detail))) {
                // Each screen is set up, which sends its request, and then paused and stopped
                // while the request is still waiting.
                left.add(c.setup().pause().stop().get());
            }
            ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
            // The theme tile sends a backend request from Settings, which is left the same way.
            settings.get().findViewById(R.id.lyTheme).performClick();
            left.add(settings.pause().stop().get());
        }
        for (AppCompatActivity a : left) {
            // The loading dialog, tagged "showLoadingDialog", must be gone from every stopped
            // screen once its failed reply is handled.
            waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("showLoadingDialog") == null);
        }
    }

    private void hide(String... names) {
        new TinyDB(context).putListString("filmsList", new ArrayList<>(List.of(names)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks play, takes the VideoPlayActivity started and reads the address its player's first
     * child holds, through reflection.
     */
    private static String played(Activity d) {
        d.findViewById(R.id.txtPlay).performClick();
        ViewGroup v = next(d, VideoPlayActivity.class).findViewById(R.id.andExoPlayerView);
        return ReflectionHelpers.getField(v.getChildAt(0), "mUri").toString();
    }

    static <T extends Activity> T open(AppTest t, String device, int entry, Class<T> type) {
        return enter(t.start(device), entry, type);
    }

    static <T extends Activity> T enter(MainActivity main, int entry, Class<T> type) {
        main.findViewById(entry).performClick();
        return next(main, type);
    }

    /**
     * Binds each adapter position to a newly created holder rather than reading rows on screen, so
     * rows that are off screen are counted too. A list with no adapter yet gives an empty list.
     */
    static List<String> names(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        RecyclerView.Adapter ad = rv.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; ad != null && i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
            ad.bindViewHolder(h, i);
            // A row is either a TextView itself or contains one with id txtName.
            names.add(((TextView) (h.itemView instanceof TextView ? h.itemView : h.itemView.findViewById(R.id.txtName))).getText().toString());
        }
        return names;
    }

    /**
     * Waits up to AppTest.waitFor's limit until the names match exactly and in order.
     */
    static void shows(Activity a, int list, String... names) {
        waitFor(() -> names(a, list).equals(List.of(names)));
    }

    /**
     * The idle lays out pending rows first. findViewHolderForAdapterPosition finds only rows that
     * have been laid out, and gives null otherwise.
     */
    static void click(Activity a, int list, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(row).itemView.performClick();
    }
}
