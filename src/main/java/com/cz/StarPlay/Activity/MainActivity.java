/*
 * Picks a content source at start and fills the home screen from it. A saved seller sign-in goes
 * straight to afterSignIn; otherwise the backend is asked for a playlist tied to this device's
 * Android id, and the sign-in form shows when none comes back. Each sign-in path stores the source
 * url and playlist type in SharedPrefs before calling afterSignIn, which either parses an M3U
 * playlist into the Constant category lists or reads an xc account's expiry from the panel, then
 * shows home. The search dialog reports back through onClickYes and onClickNo, and Settings
 * returns through onActivityResult, where RESULT_OK clears loaded content and shows sign-in again.
 */
package com.cz.StarPlay.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.cz.StarPlay.API.APIClient;
import com.cz.StarPlay.API.APIInterface;
import com.cz.StarPlay.API.DataResponse;
import com.cz.StarPlay.API.JsonResponse;
import com.cz.StarPlay.API.UserJsonResponse;
import com.cz.StarPlay.Dailog.SearchDialogsFragment;
import com.cz.StarPlay.Model.M3U.CombineModel_Live;
import com.cz.StarPlay.Model.M3U.CombineModel_Movies;
import com.cz.StarPlay.Model.M3U.CombineModel_Series;
import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.Model.MDLIveTv;
import com.cz.StarPlay.Model.MDLiveCategory;
import com.cz.StarPlay.Model.MDMovies;
import com.cz.StarPlay.Model.MDSeries;
import com.cz.StarPlay.Model.request.CustomBaseUrlRequest;
import com.cz.StarPlay.Model.request.RequestData;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.HomepageIcon;
import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.DialogClickInteface;
import com.cz.StarPlay.Utlis.LocaleHelper;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.TinyDB;
import com.cz.StarPlay.Utlis.Utils;
import com.cz.StarPlay.databinding.ActivityMainBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: signs in (the device's playlist, or a seller's user id, password and seller id),
 * saves what the other screens read, and shows the home entries.
 */
public class MainActivity extends AppCompatActivity implements DialogClickInteface {
    ActivityMainBinding binding;
    /**
     * The open search dialog, or null when none is shown; onClickNo and onBackPressed use it to
     * decide whether back closes the dialog first.
     */
    private Fragment fragment;
    /**
     * Identifies this device in every sign-in call and is shown on the sign-in form.
     */
    private String androidId;
    /**
     * Built once from APIClient's base URL at creation and reused by both sign-in paths.
     */
    private APIInterface apii;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        apii = APIClient.getBaseClient().create(APIInterface.class);
        binding.btnLogin.setOnClickListener(v -> sellerLogin());
        binding.lyLiveTv.setOnClickListener(v -> {
            // Kept in fragment so onClickNo can remove it later; commitAllowingStateLoss lets the
            // replace go through even after state has been saved.
            fragment = SearchDialogsFragment.newInstance("", "");
            getSupportFragmentManager().beginTransaction().replace(binding.frameContainer.getId(), fragment, "search").commitAllowingStateLoss();
        });
        binding.lyFilms.setOnClickListener(v -> startActivity(new Intent(this, FilmsActivity.class)));
        binding.lySeries.setOnClickListener(v -> startActivity(new Intent(this, SeriesActivity.class)));
        // Request code 123 is what onActivityResult checks to handle a sign-out or a changed
        // theme.
        binding.lySettings.setOnClickListener(v -> startActivityForResult(new Intent(this, SettingsActivity.class), 123));
        setupUI();
        // A saved seller sign-in skips the device lookup, since the stored url and credentials are
        // all afterSignIn needs.
        if (SharedPrefs.getBoolean(this, Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN, false)) {
            afterSignIn();
        } else {
            getDevicePlaylist();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase, "en"));
    }

    /** Background and logo as the other screens load them. */
    private void setupUI() {
        // When nothing usable is saved, or the response has no first homepage icon, the logo keeps
        // its placeholder and defaultURL stays null.
        CustomBaseUrlResponse data = new Gson().fromJson(SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_RESPONSE), new TypeToken<CustomBaseUrlResponse>() {
        }.getType());
        String defaultURL = null;
        if (data != null && data.getUserdetails() != null && data.getUserdetails().getHomepageIcons() != null &&
                data.getUserdetails().getHomepageIcons().size() != 0 && data.getUserdetails().getHomepageIcons().get(0) != null) {
            HomepageIcon homepageIcon = data.getUserdetails().getHomepageIcons().get(0);
            // Icon paths are relative, so each is joined to the response's base with a slash, e.g.
            // base "cdn" and bgImg "a.jpg" give "cdn/a.jpg".
            defaultURL = data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + homepageIcon.getBgImg();
            Glide.with(this).load(data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + homepageIcon.getLogo())
                    .placeholder(R.drawable.laxy_main).error(R.drawable.laxy_main).into(binding.imgLogo);
        }
        // A saved CURRENT_THEME wins over the seller's background; defaultURL is only the
        // fallback, and a failed or null load shows main_bg.
        Glide.with(this).load(SharedPrefs.getString(this, "CURRENT_THEME", defaultURL))
                .placeholder(R.drawable.main_bg).error(R.drawable.main_bg).into(binding.imgBg);
    }

    private void sellerLogin() {
        String userId = binding.edtUserId.getText().toString().trim();
        String password = binding.edtPassword.getText().toString().trim();
        String sellerId = binding.edtSellerId.getText().toString().trim();
        // All three fields are required; the trimmed values are the ones sent and later saved.
        if (userId.isEmpty() || password.isEmpty() || sellerId.isEmpty()) {
            Utils.displayToast(this, getString(R.string.fill_all_fields));
            return;
        }
        RequestData requestData = new RequestData("", androidId, "android");
        // Sends the device id and platform with the three credentials; a successful answer carries
        // the panel url and the home-page icons.
        apii.getDynamicBaseURL(new CustomBaseUrlRequest("YOUR_APP_ID", "YOUR_APP_ID", "YOUR_APP_ID_001", requestData, userId, password, sellerId))
                .enqueue(new Callback<CustomBaseUrlResponse>() {
                    @Override
                    public void onResponse(Call<CustomBaseUrlResponse> call, Response<CustomBaseUrlResponse> response) {
                        CustomBaseUrlResponse body = response.body();
                        // A null body covers both a non-2xx reply and an empty one; success must
                        // be exactly TRUE, so a missing flag counts as failure.
                        if (body == null || !Boolean.TRUE.equals(body.getSuccess())) {
                            Utils.displayToast(MainActivity.this, body != null ? body.getMessage() : "No response from server");
                            return;
                        }
                        // The whole response is kept as JSON for setupUI to read the icons; the
                        // login flag set below is what onCreate checks on the next start.
                        SharedPrefs.setString(MainActivity.this, Constant.STR_DynamicBaseUrl_RESPONSE, new Gson().toJson(body));
                        SharedPrefs.setString(MainActivity.this, Constant.STR_DynamicBaseUrl_USER_ID, userId);
                        SharedPrefs.setString(MainActivity.this, Constant.STR_DynamicBaseUrl_PASSOWRD, password);
                        SharedPrefs.setString(MainActivity.this, Constant.STR_DynamicBaseUrl_SELLER_ID, sellerId);
                        SharedPrefs.setBoolean(MainActivity.this, Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN, true);
                        // A seller sign-in is always an xc panel, so url holds only the host and
                        // panelUrl appends the player_api path and credentials.
                        SharedPrefs.setString(MainActivity.this, "url", body.getUrl());
                        SharedPrefs.setString(MainActivity.this, "playerListType", "xc");
                        // setupUI runs again so the new seller's logo and background show before
                        // the content loads.
                        setupUI();
                        afterSignIn();
                    }

                    @Override
                    public void onFailure(Call<CustomBaseUrlResponse> call, Throwable t) {
                        Utils.displayToast(MainActivity.this, "No response from server");
                    }
                });
    }

    /** The playlist added for this device; an unknown device is registered and its id shown. */
    private void getDevicePlaylist() {
        String appName = getString(R.string.app_name);
        // Looks up the playlists added for this Android id under this app's name.
        apii.userList(androidId, appName).enqueue(new Callback<UserJsonResponse>() {
            @Override
            public void onResponse(Call<UserJsonResponse> call, Response<UserJsonResponse> response) {
                UserJsonResponse body = response.body();
                // A failed call, a false flag or an empty list all mean no playlist: the device is
                // registered with its model name, and the sign-in form shows without waiting for
                // or reading the registration's answer.
                if (body == null || !Boolean.TRUE.equals(body.getSuccess()) || body.getData() == null || body.getData().isEmpty()) {
                    apii.addID(androidId, Build.MODEL, appName).enqueue(new Callback<JsonResponse>() {
                        @Override
                        public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                        }

                        @Override
                        public void onFailure(Call<JsonResponse> call, Throwable t) {
                        }
                    });
                    showSignIn();
                    return;
                }
                // Only the first playlist returned is used.
                DataResponse playlist = body.getData().get(0);
                String type = playlist.getPlaylist_type();
                SharedPrefs.setString(MainActivity.this, "playerListType", type);
                // A missing id is stored as 0.
                SharedPrefs.setInt(MainActivity.this, "playListId", playlist.getId() == null ? 0 : playlist.getId());
                SharedPrefs.setString(MainActivity.this, "playlist_name", playlist.getPlaylistName());
                // A general playlist keeps its own URL; any other type gets its full player_api
                // address built here, e.g. host h, user u, password p give
                // h/player_api.php?username=u&password=p, which panelUrl then returns unchanged
                // because the seller flag is unset on this path.
                SharedPrefs.setString(MainActivity.this, "url", "general".equals(type) ? playlist.getPlaylistUrl()
                        : playlist.getHost() + "/player_api.php?username=" + playlist.getUsername() + "&password=" + playlist.getPassword());
                afterSignIn();
            }

            @Override
            public void onFailure(Call<UserJsonResponse> call, Throwable t) {
                // A network failure still shows the sign-in form so a seller account can be
                // entered.
                Utils.displayToast(MainActivity.this, "No response from server");
                showSignIn();
            }
        });
    }

    /** The panel's player_api.php address with the account's credentials. */
    private String panelUrl() {
        // Without the seller flag the stored url is already complete; with it, the bare host gets
        // the same player_api suffix as a device's xc playlist.
        String url = SharedPrefs.getString(this, "url");
        if (SharedPrefs.getBoolean(this, Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN, false)) {
            url = url + "/player_api.php?username=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_USER_ID)
                    + "&password=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_PASSOWRD);
        }
        return url;
    }

    /** A general playlist is fetched and parsed; an xc account's expiry is read from the panel. */
    private void afterSignIn() {
        // The type defaults to xc when none is saved.
        boolean general = "general".equals(SharedPrefs.getString(this, "playerListType", "xc"));
        String url = general ? SharedPrefs.getString(this, "url") : panelUrl();
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            if (general) {
                // Parsing runs in Volley's response callback on the main thread, before the home
                // panel shows.
                parsePlaylist(response);
            } else {
                try {
                    // optString gives an empty string when exp_date is absent, and the word "null"
                    // when it is JSON null.
                    String expDate = new JSONObject(response).getJSONObject("user_info").optString("exp_date");
                    SharedPrefs.setString(this, "exp_date", expDate);
                    // isDigitsOnly is true for an empty string, hence the isEmpty check;
                    // multiplying by 1000 turns Unix seconds into the milliseconds
                    // currentTimeMillis uses, so any past second counts as expired. A digit string
                    // too long for a long throws and lands in the catch.
                    Constant.isExpired = TextUtils.isDigitsOnly(expDate) && !expDate.isEmpty()
                            && Long.parseLong(expDate) * 1000 < System.currentTimeMillis();
                } catch (Exception e) {
                    // A malformed reply or one without user_info still ends on the home panel.
                    Utils.displayToast(this, "No response from server");
                }
            }
            // Home shows whether or not loading worked; the error branch below does the same.
            showHome();
        }, error -> {
            Utils.displayToast(this, "No response from server");
            showHome();
        });
        Volley.newRequestQueue(this).add(request);
    }

    /** group-title is the category; /movie/ and /series/ in the URL tell films and series from live. */
    private void parsePlaylist(String m3u) {
        // LinkedHashMap keeps categories in the order they first appear in the playlist.
        Map<String, ArrayList<MDLIveTv>> live = new LinkedHashMap<>();
        Map<String, ArrayList<MDMovies>> movies = new LinkedHashMap<>();
        Map<String, ArrayList<MDSeries>> series = new LinkedHashMap<>();
        // An #EXTINF line sets name, logo and group for every URL line after it until the next
        // #EXTINF; a URL before any #EXTINF gets empty values.
        String name = "", logo = "", group = "";
        for (String line : m3u.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                // A missing attribute yields an empty string, so untagged entries gather under a
                // category with an empty name.
                group = attribute(line, "group-title");
                logo = attribute(line, "tvg-logo");
                // The name is what follows the last comma, e.g. '#EXTINF:-1
                // group-title="News",Channel 1' gives "Channel 1", and a name holding a comma
                // keeps only its last part.
                name = line.substring(line.lastIndexOf(',') + 1).trim();
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                String last = Uri.parse(line).getLastPathSegment();
                // The last path segment, cut at its first dot, gives the id, e.g.
                // ".../movie/u/p/1234.mp4" gives 1234; a non-numeric segment falls back to the
                // URL's hash code, which can be negative.
                String digits = last == null ? "" : last.replaceAll("\\..*$", "");
                int id = TextUtils.isDigitsOnly(digits) && !digits.isEmpty() ? Integer.parseInt(digits) : line.hashCode();
                // /movie/ is checked before /series/, so a URL holding both counts as a film;
                // anything else is live.
                if (line.contains("/movie/")) {
                    MDMovies film = new MDMovies();
                    film.name = name;
                    film.stream_icon = logo;
                    film.direct_source = line;
                    film.stream_id = id;
                    movies.computeIfAbsent(group, k -> new ArrayList<>()).add(film);
                } else if (line.contains("/series/")) {
                    MDSeries show = new MDSeries();
                    show.name = name;
                    show.cover = logo;
                    show.series_id = id;
                    series.computeIfAbsent(group, k -> new ArrayList<>()).add(show);
                } else {
                    live.computeIfAbsent(group, k -> new ArrayList<>()).add(new MDLIveTv(name, logo, group, line, id));
                }
            }
        }
        // The three lists are replaced, not appended to, so a new parse drops the previous
        // playlist's entries.
        Constant.live_listCatChannel = new ArrayList<>();
        Constant.movies_listCatChannel = new ArrayList<>();
        Constant.series_listCatChannel = new ArrayList<>();
        for (Map.Entry<String, ArrayList<MDLIveTv>> entry : live.entrySet()) {
            Constant.live_listCatChannel.add(new CombineModel_Live(new MDLiveCategory(entry.getKey()), entry.getValue()));
        }
        for (Map.Entry<String, ArrayList<MDMovies>> entry : movies.entrySet()) {
            Constant.movies_listCatChannel.add(new CombineModel_Movies(new MDFilmCategory(entry.getKey()), entry.getValue()));
        }
        for (Map.Entry<String, ArrayList<MDSeries>> entry : series.entrySet()) {
            Constant.series_listCatChannel.add(new CombineModel_Series(new MDFilmCategory(entry.getKey()), entry.getValue()));
        }
    }

    private static String attribute(String line, String key) {
        // Only the first key="value" pair is read, e.g. group-title="Sports" gives Sports; an
        // unquoted value does not match and yields an empty string.
        Matcher matcher = Pattern.compile(key + "=\"([^\"]*)\"").matcher(line);
        return matcher.find() ? matcher.group(1) : "";
    }

    private void showHome() {
        binding.laySignIn.setVisibility(View.GONE);
        binding.layHome.setVisibility(View.VISIBLE);
        binding.lyFilms.requestFocus();
    }

    private void showSignIn() {
        binding.layHome.setVisibility(View.GONE);
        binding.laySignIn.setVisibility(View.VISIBLE);
        // The form shows the same Android id that userList and addID send.
        binding.txtDeviceId.setText(getString(R.string.device_id, androidId));
        binding.edtUserId.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // Signed out: what the last account loaded goes with it.
            Constant.isExpired = false;
            // Only these category and item lists are reset here; the lists parsePlaylist builds
            // are replaced on the next parse.
            Constant.liveCategoryArrayList = new ArrayList<>();
            Constant.filmCategoryArrayList = new ArrayList<>();
            Constant.seriesCategoryArrayList = new ArrayList<>();
            Constant.moviesArrayList = new ArrayList<>();
            Constant.seriesArrayList = new ArrayList<>();
            setupUI();
            showSignIn();
        } else if (requestCode == 123 && resultCode == RESULT_FIRST_USER) {
            setupUI();
        }
    }

    /**
     * The search panel's text, as sent, picks the first live channel whose name holds it, leaving
     * out the categories hidden in Settings.
     */
    @Override
    public void onClickYes(String value) {
        // Matching ignores case: both the text and each channel name are lowercased with the root
        // locale.
        String text = value.toLowerCase(Locale.ROOT);
        // liveList holds the names of live categories hidden in Settings.
        ArrayList<String> liveHideList = new TinyDB(this).getListString("liveList");
        if ("general".equals(SharedPrefs.getString(this, "playerListType", "xc"))) {
            // A general playlist's channels hold their group-title, the hidden name, as category_id.
            List<MDLIveTv> channels = new ArrayList<>();
            // Channels come from the lists parsePlaylist built, so nothing matches until a general
            // playlist has loaded.
            for (CombineModel_Live model : Constant.live_listCatChannel) {
                channels.addAll(model.getLiveList());
            }
            playFirstMatch(channels, text, liveHideList);
            return;
        }
        RequestQueue queue = Volley.newRequestQueue(this);
        // Panel channels carry only a category id, so the categories are fetched first to turn
        // hidden names into ids; the stream search then runs as a second request on the same
        // queue.
        queue.add(new StringRequest(Request.Method.POST, panelUrl() + Constant.liveStreamsCategories, response -> {
            try {
                List<MDLiveCategory> categories = new Gson().fromJson(response, new TypeToken<List<MDLiveCategory>>() {
                }.getType());
                List<String> hiddenIds = new ArrayList<>();
                // A reply Gson reads as null throws here and ends in the toast below.
                for (MDLiveCategory category : categories) {
                    if (liveHideList.contains(category.getCategory_name())) {
                        hiddenIds.add(category.category_id);
                    }
                }
                searchLiveStreams(queue, text, hiddenIds);
            } catch (Exception e) {
                Utils.displayToast(this, "No response from server");
            }
        }, error -> Utils.displayToast(this, "No response from server")));
    }

    private void searchLiveStreams(RequestQueue queue, String text, List<String> hiddenIds) {
        queue.add(new StringRequest(Request.Method.POST, panelUrl() + Constant.liveStreams, response -> {
            try {
                List<MDLIveTv> channels = new Gson().fromJson(response, new TypeToken<List<MDLIveTv>>() {
                }.getType());
                playFirstMatch(channels, text, hiddenIds);
            } catch (Exception e) {
                Utils.displayToast(this, "No response from server");
            }
        }, error -> Utils.displayToast(this, "No response from server")));
    }

    private void playFirstMatch(List<MDLIveTv> channels, String text, List<String> hiddenIds) {
        // Channels are checked in list order; the first unhidden one whose name contains the text
        // wins, and nameless channels are skipped.
        for (MDLIveTv channel : channels) {
            if (!hiddenIds.contains(channel.category_id)
                    && channel.name != null && channel.name.toLowerCase(Locale.ROOT).contains(text)) {
                // The search dialog is removed before the player starts.
                onClickNo();
                startActivity(new Intent(this, LiveTvActivity.class).putExtra("data", channel));
                return;
            }
        }
        // With no match the dialog stays open.
        Utils.displayToast(this, "No Data Found !");
    }

    @Override
    public void onClickNo() {
        // Does nothing when no dialog is open; otherwise removes it and returns focus to the Live
        // TV entry that opened it.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;
            binding.lyLiveTv.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search dialog instead of leaving the screen.
        if (fragment != null) {
            onClickNo();
        } else {
            super.onBackPressed();
        }
    }
}
