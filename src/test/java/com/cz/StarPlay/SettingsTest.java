/*
 * Drives the Settings screen under Robolectric the way a user reaches it, from the home screen of
 * a MainActivity started for a device id, then checks the effects in TinyDB, SharedPrefs, toasts,
 * started activities and the local server's answers. Each test goes through settings() first,
 * which waits until the category lists have loaded or the account is marked expired. Only then do
 * panel, click, close and rows work. Those helpers each pair a click with waitFor, so the next
 * step sees the settled view.
 */
package com.cz.StarPlay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cz.StarPlay.API.APIClient;
import com.cz.StarPlay.API.APIInterface;
import com.cz.StarPlay.Activity.*;
import com.cz.StarPlay.Model.request.LogoutRequest;
import com.cz.StarPlay.Utlis.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Settings as reached from home: hiding categories, theme, language and the account. */
public class SettingsTest extends AppTest {

    @Test
    public void hiddenFilmCategoriesLeaveTheFilmsScreenUntilShownAgain() {
        MainActivity main = start("device-xc");
        SettingsActivity settings = settings(main);
        RecyclerView rv = panel(settings, R.id.cvHideVodCategory, R.id.rvHideCategory);
        assertEquals(Arrays.asList("Action", "Comedy", "Drama"), rows(rv));
        // Rows 0 and 1 are Action and Comedy, and they enter filmsList in the order clicked.
        click(rv, 0);
        click(rv, 1);
        assertEquals(Arrays.asList("Action", "Comedy"), new TinyDB(context).getListString("filmsList"));
        close(settings);
        assertEquals(Arrays.asList("Drama"), films(main));
        // The panel lists every category again, so row 0 is still Action; clicking it a second
        // time drops it from the hidden list.
        rv = panel(settings(main), R.id.cvHideVodCategory, R.id.rvHideCategory);
        click(rv, 0);
        assertEquals(Arrays.asList("Action", "Drama"), films(main));
    }

    @Test // a language panel closed with Back does not turn the hide panels' close into a restart
    public void eachKindIsHiddenUnderItsOwnKey() {
        SettingsActivity settings = settings(start("device-xc"));
        settings.findViewById(R.id.lyLanguage).performClick();
        waitFor(() -> settings.findViewById(R.id.lyLanguages) != null);
        // Back closes only the language panel, which stays on the Settings screen for the loop
        // below.
        settings.onBackPressed();
        int[] entries = {R.id.cvHideLiveCategory, R.id.cvHideVodCategory, R.id.cvHideSeriesCategory};
        // Row 1 of each panel goes under its own key: Sports for live, Comedy for films and Sci-Fi
        // Series for series.
        for (int entry : entries) {
            click(panel(settings, entry, R.id.rvHideCategory), 1);
            close(settings);
        }
        TinyDB db = new TinyDB(context);
        assertEquals(Arrays.asList("Sports"), db.getListString("liveList"));
        assertEquals(Arrays.asList("Comedy"), db.getListString("filmsList"));
        assertEquals(Arrays.asList("Sci-Fi Series"), db.getListString("seriesHideList"));
        // No activity was started, so closing the hide panels after the language panel did not
        // restart home.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void expiredAccountLeavesHideEntriesWithoutAction() {
        SettingsActivity settings = settings(start("device-expired"));
        assertTrue(Constant.isExpired);
        for (int id : new int[]{R.id.cvHideLiveCategory, R.id.cvHideVodCategory, R.id.cvHideSeriesCategory}) {
            View entry = settings.findViewById(id);
            // With no listener, performClick below opens nothing; waitFor is given a condition
            // that is already true before the list is checked.
            assertFalse(entry.hasOnClickListeners());
            entry.performClick();
            waitFor(() -> true);
            assertNull(settings.findViewById(R.id.rvHideCategory));
        }
    }

    @Test
    public void chosenThemeIsSavedAndReported() {
        // Signing in with seller 1001 yields the three themes Blue, Red and Green.
        SettingsActivity settings = settings(seller("1001"));
        RecyclerView rv = panel(settings, R.id.lyTheme, R.id.rvTheme);
        assertEquals(Arrays.asList("Blue", "Red", "Green"), rows(rv));
        click(rv, 1);
        // Row 1 is Red, so its image URL on the local server becomes CURRENT_THEME and the
        // screen's result code is 1.
        assertEquals(server.url() + "/images/theme_red.png", SharedPrefs.getString(context, "CURRENT_THEME"));
        assertEquals(1, shadowOf(settings).getResultCode());
    }

    @Test
    public void sellerWithoutThemesIsToldSo() {
        SettingsActivity settings = settings(seller("1002"));
        settings.findViewById(R.id.lyTheme).performClick();
        waitFor(() -> "No Theme Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(settings.findViewById(R.id.rvTheme));
        // Both views stay focusable after the toast, so the screen remains usable by remote.
        assertTrue(settings.findViewById(R.id.lyTheme).isFocusable() && settings.findViewById(R.id.imgBack).isFocusable());
    }

    @Test
    public void frenchRestartsHomeInFrench() {
        SettingsActivity settings = settings(start("device-xc"));
        settings.findViewById(R.id.lyLanguage).performClick();
        waitFor(() -> settings.findViewById(R.id.lyLanguages) != null);
        ViewGroup list = settings.findViewById(R.id.lyLanguages);
        // Two languages are offered, and the second is French.
        assertEquals(2, list.getChildCount());
        TextView french = (TextView) list.getChildAt(1);
        assertEquals("Français", french.getText().toString());
        french.performClick();
        MainActivity home = next(settings, MainActivity.class);
        assertEquals("Paramètres", text(home, R.id.lySettings));
        assertEquals("TV en direct", text(home, R.id.lyLiveTv));
    }

    @Test
    public void logoutForgetsSignInAndClosesSettings() throws Exception {
        SettingsActivity settings = settings(start("device-xc"));
        settings.findViewById(R.id.lyUserAccount).performClick();
        assertEquals(456, shadowOf(settings).peekNextStartedActivityForResult().requestCode);
        UserAccount account = next(settings, UserAccount.class);
        assertEquals("Star XC", text(account, R.id.txtUserId));
        assertEquals("2051-01-01", text(account, R.id.txtExpiry));
        assertEquals("device-xc", text(account, R.id.txtDeviceId));
        account.findViewById(R.id.btnLogout).performClick();
        waitFor(account::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        assertEquals("", SharedPrefs.getString(context, "url"));
        APIInterface api = APIClient.getBaseClient().create(APIInterface.class);
        // A second logout for device-xc is refused as not signed in, which shows that the app's
        // own logout already reached the server.
        assertEquals("Device not signed in", api.logoutUser(new LogoutRequest("device-xc", "")).execute().body().getMessage());
        // Handing UserAccount's RESULT_OK back to Settings makes Settings finish with RESULT_OK as
        // well.
        shadowOf(settings).receiveResult(account.getIntent(), Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    private MainActivity seller(String sellerId) {
        // Signs in through the home login form on device seller-device with fixed credentials, and
        // the seller id picks the themes; it returns once layHome is visible.
        MainActivity main = start("seller-device");
        ((EditText) main.findViewById(R.id.edtUserId)).setText("active_user");
        ((EditText) main.findViewById(R.id.edtPassword)).setText("active_pass");
        ((EditText) main.findViewById(R.id.edtSellerId)).setText(sellerId);
        main.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> main.findViewById(R.id.layHome).getVisibility() == View.VISIBLE);
        return main;
    }

    private SettingsActivity settings(MainActivity main) {
        main.findViewById(R.id.lySettings).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        // The counts 3, 3 and 2 match the film, live and series categories the tests expect, and
        // an expired account loads none, hence the flag check.
        waitFor(() -> Constant.isExpired || Constant.filmCategoryArrayList.size() == 3
                && Constant.liveCategoryArrayList.size() == 3 && Constant.seriesCategoryArrayList.size() == 2);
        return settings;
    }

    private static RecyclerView panel(Activity activity, int entry, int list) {
        activity.findViewById(entry).performClick();
        // findViewHolderForAdapterPosition gives null until row 0 is laid out, so the helper waits
        // for it before callers touch rows.
        waitFor(() -> activity.findViewById(list) != null
                && activity.<RecyclerView>findViewById(list).findViewHolderForAdapterPosition(0) != null);
        return activity.findViewById(list);
    }

    private List<String> films(MainActivity main) {
        main.findViewById(R.id.lyFilms).performClick();
        // Opens Films from home and returns its category names, so hidden categories can be
        // checked as the Films screen shows them.
        FilmsActivity films = next(main, FilmsActivity.class);
        RecyclerView rv = films.findViewById(R.id.rvFilmsCategory);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return rows(rv);
    }

    private static void close(Activity settings) {
        // Waits until the hide list is gone, so the next panel call cannot find the old list.
        settings.findViewById(R.id.btnClose).performClick();
        waitFor(() -> settings.findViewById(R.id.rvHideCategory) == null);
    }

    private static void click(RecyclerView rv, int row) {
        // Throws NullPointerException if the row is not laid out.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitFor(() -> true);
    }

    private static List<String> rows(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Reads txtCategory for every adapter position, so it works only when every row is laid
        // out, as with the short lists here.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(text(rv.findViewHolderForAdapterPosition(i).itemView, R.id.txtCategory));
        }
        return names;
    }

    private static String text(Object in, int id) {
        // Accepts an Activity or a View; any other object fails the cast.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
