/*
 * Drives a settings screen whose options open overlay fragments in one frame container or start
 * the account screen, and whose icons, text color and background come from a server response
 * cached in SharedPrefs. Only one overlay is tracked at a time in the fragment field, and every
 * way of closing one (back, yes, no, or a theme request finishing) removes it, clears the field
 * and hands focus back to the main controls. While an overlay is shown, the main controls are made
 * unfocusable so D-pad focus cannot leave it. On creation the screen also reloads the live, film
 * and series category lists into shared Constant fields, either from server requests or from
 * already parsed playlist models. The dialog fragments report back through the DialogClickInteface
 * callbacks onClickYes and onClickNo.
 */
package com.cz.StarPlay.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.cz.StarPlay.API.APIClient;
import com.cz.StarPlay.API.APIInterface;
import com.cz.StarPlay.Adapter.AdapterHideFilmsCategory;
import com.cz.StarPlay.Adapter.AdapterHideLiveTvCategory;
import com.cz.StarPlay.Adapter.AdapterHideSeriesCategory;
import com.cz.StarPlay.Dailog.ChangeLangaugeDialogsFragment;
import com.cz.StarPlay.Dailog.HidePlaylistDialogsFragment;
import com.cz.StarPlay.Dailog.LoadingFragment;
import com.cz.StarPlay.Dailog.ThemeDialogsFragment;
import com.cz.StarPlay.Model.M3U.CombineModel_Live;
import com.cz.StarPlay.Model.M3U.CombineModel_Movies;
import com.cz.StarPlay.Model.M3U.CombineModel_Series;
import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.Model.MDLiveCategory;
import com.cz.StarPlay.Model.ThemeResponse;
import com.cz.StarPlay.Model.request.CustomBaseUrlRequest;
import com.cz.StarPlay.Model.request.RequestData;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.HomepageIcon;
import com.cz.StarPlay.Model.response.SettingsIcon;
import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.DialogClickInteface;
import com.cz.StarPlay.Utlis.LocaleHelper;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.TinyDB;
import com.cz.StarPlay.Utlis.Utils;
import com.cz.StarPlay.databinding.ActivitySettingsBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity implements DialogClickInteface {
    /**
     * Keeps the raw body of the last film category response; it stays empty until getFilmsCategory
     * gets a non-empty reply.
     */
    String responseStringCategory = "";
    TinyDB tinydb;
    /**
     * The three hide lists are read from TinyDB under the keys "seriesHideList", "liveList" and
     * "filmsList" in init, and are read again in onClickYes.
     */
    ArrayList<String> seriesHideList;
    ArrayList<String> liveHideList;
    ArrayList<String> filmsHideList;
    AdapterHideSeriesCategory adapterSeriesCategory;
    AdapterHideLiveTvCategory adapterHideLiveTvCategory;
    ActivitySettingsBinding binding;
    /**
     * The overlay now shown in frameContainer, or null when none is shown; back, yes and no use it
     * to decide between closing the overlay and acting on the screen itself.
     */
    private Fragment fragment;
    /**
     * Set when the language dialog opens, so onClickYes restarts MainActivity rather than treating
     * the confirmation as a hide-list change.
     */
    private boolean isLanguage = false;
    /**
     * Read once in init; when true, the three category URLs carry the stored user id and password
     * as query parameters.
     */
    private boolean isSellerLogin = false;
    /**
     * The control that opened the current overlay; enableFocusOFUI returns focus to it, and
     * disableFocusOFUI makes it unfocusable too.
     */
    private View lastFocusView = null;
    AdapterHideFilmsCategory adapterHideFilmsCategory;
    /**
     * Set only by showThemeDialog, so onClickYes reloads the background and sets a result instead
     * of taking the language or hide-list path.
     */
    private boolean isTheme;
    /**
     * Background image URL built in setupUI; setThemeBg uses it only when no "CURRENT_THEME" value
     * is stored, and it stays null if setupUI found no icon data.
     */
    private String defaultURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init runs before setupUI and setThemeBg, and setupUI must run before setThemeBg because
        // setThemeBg's fallback URL, defaultURL, is only assigned in setupUI.
        init();
        setupUI();
        setThemeBg();
    }

    private void setupUI() {
        // Parses the cached server response; styling is applied only when both the homepage icon
        // list and the settings icon list exist and are non-empty, and only the first entry of
        // each is used.
        String responseJson = SharedPrefs.getString(SettingsActivity.this, Constant.STR_DynamicBaseUrl_RESPONSE);
        Gson gson = new Gson();
        Type type = new TypeToken<CustomBaseUrlResponse>() {
        }.getType();
        CustomBaseUrlResponse data = gson.fromJson(responseJson, type);
        if (data != null && data.getUserdetails() != null &&
                data.getUserdetails().getHomepageIcons() != null &&
                data.getUserdetails().getSettingsIcons() != null &&
                data.getUserdetails().getHomepageIcons().size() != 0 &&
                data.getUserdetails().getSettingsIcons().size() != 0) {

            HomepageIcon homepageIcon = data.getUserdetails().getHomepageIcons().get(0);
            SettingsIcon settingsIcon = data.getUserdetails().getSettingsIcons().get(0);
            if (settingsIcon != null) {
                // Every icon URL is built as the server's icon base URL, a slash, then the file
                // name. The bundled drawable is shown while the image loads and stays if the load
                // fails.
                Glide.with(SettingsActivity.this)
                        .load(data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + homepageIcon.getLogo())
                        .placeholder(R.drawable.laxy_main)
                        .error(R.drawable.laxy_main)
                        .into(binding.imgLogo);
                Glide.with(SettingsActivity.this)
                        .load(data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + settingsIcon.getHideLive())
                        .placeholder(R.drawable.ic_hide_categ)
                        .error(R.drawable.ic_hide_categ)
                        .into(binding.imgHideLive);
                Glide.with(SettingsActivity.this)
                        .load(data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + settingsIcon.getHideVod())
                        .placeholder(R.drawable.ic_hide_categ)
                        .error(R.drawable.ic_hide_categ)
                        .into(binding.imgHideVOD);
                Glide.with(SettingsActivity.this)
                        .load(data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + settingsIcon.getHideSeries())
                        .placeholder(R.drawable.ic_hide_categ)
                        .error(R.drawable.ic_hide_categ)
                        .into(binding.imgSeriesCat);
                Glide.with(SettingsActivity.this)
                        .load(data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + settingsIcon.getUserAccount())
                        .placeholder(R.drawable.ic_user_account)
                        .error(R.drawable.ic_user_account)
                        .into(binding.imgUserAcc);
                Glide.with(SettingsActivity.this)
                        .load(data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + settingsIcon.getChnageLanguage())
                        .placeholder(R.drawable.ic_language)
                        .error(R.drawable.ic_language)
                        .into(binding.imgLang);
                Glide.with(SettingsActivity.this)
                        .load(data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + settingsIcon.getChangeTheme())
                        .placeholder(R.drawable.change_theme)
                        .error(R.drawable.change_theme)
                        .into(binding.imgTheme);
                // The text color is matched without regard to case: "black" maps to #000000 and
                // "white" to #ffffff. Any other value goes to Color.parseColor as is, so it must
                // use a form that method accepts, such as "#RRGGBB".
                String color;
                if (settingsIcon.getTextColor().toLowerCase(Locale.ROOT).equals("black")) {
                    color = "#000000";
                } else if (settingsIcon.getTextColor().toLowerCase(Locale.ROOT).equals("white")) {
                    color = "#ffffff";
                } else {
                    color = settingsIcon.getTextColor();
                }
                binding.tvHideLive.setTextColor(Color.parseColor(color));
                binding.tvHideVOD.setTextColor(Color.parseColor(color));
                binding.tvLang.setTextColor(Color.parseColor(color));
                binding.tvSeriesCat.setTextColor(Color.parseColor(color));
                binding.tvUserAcc.setTextColor(Color.parseColor(color));
                // The homepage background image becomes the fallback that setThemeBg uses when no
                // theme has been picked.
                defaultURL = data.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + homepageIcon.getBgImg();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when this screen comes back from UserAccount, so the control that launched it
        // gets focus again.
        enableFocusOFUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 456 is the request code the user-account click passes to startActivityForResult; a
        // RESULT_OK from that screen is passed on to this screen's caller and this screen closes
        // too.
        if (requestCode == 456 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    void init() {
        // Must be read before the category requests at the end of init, because their URLs depend
        // on it.
        isSellerLogin = SharedPrefs.getBoolean(SettingsActivity.this, Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN, false);
        enableFocusOFUI();
        tinydb = new TinyDB(this);
        seriesHideList = tinydb.getListString("seriesHideList");
        liveHideList = tinydb.getListString("liveList");
        filmsHideList = tinydb.getListString("filmsList");
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // While Constant.isExpired is set, the three hide-category cards get no click listeners,
        // and the category loading at the end of init is skipped too.
        if (!Constant.isExpired) {
            binding.cvHideLiveCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastFocusView = v;
                    disableFocusOFUI();
                    // The tag and the first argument are the same key for each card ("liveList",
                    // "filmsList" or "seriesList"); replace swaps out any overlay already in the
                    // container.
                    fragment = HidePlaylistDialogsFragment.newInstance("liveList", "");
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(binding.frameContainer.getId(), fragment, "liveList")
                            .commitAllowingStateLoss();

                }
            });
            binding.cvHideVodCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastFocusView = v;
                    disableFocusOFUI();
                    fragment = HidePlaylistDialogsFragment.newInstance("filmsList", "");
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(binding.frameContainer.getId(), fragment, "filmsList")
                            .commitAllowingStateLoss();
                }
            });
            binding.cvHideSeriesCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastFocusView = v;
                    disableFocusOFUI();
                    fragment = HidePlaylistDialogsFragment.newInstance("seriesList", "");
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(binding.frameContainer.getId(), fragment, "seriesList")
                            .commitAllowingStateLoss();

                }
            });
        }

        binding.lyUserAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastFocusView = v;
                // Its result comes back through onActivityResult with this same request code.
                startActivityForResult(new Intent(SettingsActivity.this, UserAccount.class), 456);
            }
        });
        binding.lyLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastFocusView = v;
                isLanguage = true;
                disableFocusOFUI();
                fragment = ChangeLangaugeDialogsFragment.newInstance("", "");
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(binding.frameContainer.getId(), fragment, "changeDialog")
                        .commitAllowingStateLoss();
            }
        });
        binding.lyTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastFocusView = v;
                // No overlay opens yet; getThemeDialog first shows a loading overlay and fetches
                // the theme list, and the theme overlay follows only if that list is not empty.
                getThemeDialog();

            }
        });
        if (!Constant.isExpired) {
            // A "general" playlist type builds the category lists from models already held in
            // Constant. Any other value, including the "xc" default, fetches them with three
            // independent requests whose replies may arrive in any order.
            if (SharedPrefs.getString(this, "playerListType", "xc").equals("general")) {
                setupGeneralCategoryData();
            } else {
                getSeriesCategory();
                getLiveCategory();
                getFilmsCategory();
            }
        }
    }

    private void getThemeDialog() {
        // The loading overlay becomes the tracked fragment, so the response and failure handlers
        // below remove it through the same field.
        showLoadingDialog();
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = SharedPrefs.getString(SettingsActivity.this, Constant.STR_DynamicBaseUrl_USER_ID);
        String password = SharedPrefs.getString(SettingsActivity.this, Constant.STR_DynamicBaseUrl_PASSOWRD);
        String sellerID = SharedPrefs.getString(SettingsActivity.this, Constant.STR_DynamicBaseUrl_SELLER_ID);

        APIInterface apiInterface = APIClient.getBaseClient().create(APIInterface.class);
        RequestData requestData = new RequestData("", androidId, "android");
        // The request carries the device's ANDROID_ID and the user id, password and seller id
        // stored in SharedPrefs.
        Call<ThemeResponse> call = apiInterface.getThemes(new CustomBaseUrlRequest("YOUR_APP_ID", "YOUR_APP_ID", "YOUR_APP_ID_001", requestData, userId, password, sellerID));
        call.enqueue(new Callback<ThemeResponse>() {
            @Override
            public void onResponse(Call<ThemeResponse> call, Response<ThemeResponse> response) {
                // Removes the loading overlay before deciding what to show next; on success
                // showThemeDialog puts a new overlay in the field straight after.
                if (fragment != null) {
                    Log.d("TAG", "dismissDialogs: " + fragment.getTag());
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    fragment = null;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The themes are stored in the shared Constant.listTheme field rather than
                    // passed to the dialog, and the dialog opens only when the list has at least
                    // one entry.
                    Constant.listTheme = response.body().getThemes();
                    if (Constant.listTheme != null && Constant.listTheme.size() != 0) {
                        showThemeDialog();
                    } else {
                        Utils.displayToast(SettingsActivity.this, "No Theme Data Found");
                        enableFocusOFUI();
                    }
                } else {
                    Utils.displayToast(SettingsActivity.this, "Something when wrong, please retrya again!");
                    enableFocusOFUI();
                }
            }

            @Override
            public void onFailure(Call<ThemeResponse> call, Throwable t) {
                // On failure the loading overlay is still removed and focus restored, so the
                // screen is never left with an empty overlay and no focusable controls.
                call.cancel();
                Utils.displayToast(SettingsActivity.this, "Something when wrong, please retrya again!");
                if (fragment != null) {
                    Log.d("TAG", "dismissDialogs: " + fragment.getTag());
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    fragment = null;
                }
                enableFocusOFUI();
            }
        });
    }

    private void showThemeDialog() {
        // Set here because this runs from a network callback, where the click handler's value
        // could have been changed in the meantime.
        lastFocusView = binding.lyTheme;
        isTheme = true;
        disableFocusOFUI();
        fragment = ThemeDialogsFragment.newInstance("", "");
        getSupportFragmentManager()
                .beginTransaction()
                .replace(binding.frameContainer.getId(), fragment, "changeDialog")
                .commitAllowingStateLoss();
    }

    public void showLoadingDialog() {
        disableFocusOFUI();
        // The main controls have just been made unfocusable, so the container itself takes focus
        // while the loading overlay is shown.
        binding.frameContainer.setFocusable(true);
        binding.frameContainer.setFocusableInTouchMode(true);
        fragment = LoadingFragment.newInstance("", "");
        getSupportFragmentManager()
                .beginTransaction()
                .replace(binding.frameContainer.getId(), fragment, "showLoadingDialog")
                .commitAllowingStateLoss();
    }

    private void setupGeneralCategoryData() {
        // Each list is rebuilt from scratch with an "All" entry at index 0, followed by one
        // category per cached model in order; if there are no models, the list holds only "All".
        Constant.liveCategoryArrayList = new ArrayList<>();
        Constant.liveCategoryArrayList.add(new MDLiveCategory("All"));
        if (Constant.live_listCatChannel != null && Constant.live_listCatChannel.size() != 0) {
            for (CombineModel_Live model : Constant.live_listCatChannel) {
                Constant.liveCategoryArrayList.add(model.getMdLiveCategory());
            }
        }

        Constant.filmCategoryArrayList = new ArrayList<>();
        Constant.filmCategoryArrayList.add(new MDFilmCategory("All"));
        if (Constant.movies_listCatChannel != null && Constant.movies_listCatChannel.size() != 0) {
            for (CombineModel_Movies model : Constant.movies_listCatChannel) {
                Constant.filmCategoryArrayList.add(model.getMdFilmCategory());
            }
        }

        Constant.seriesCategoryArrayList = new ArrayList<>();
        Constant.seriesCategoryArrayList.add(new MDFilmCategory("All"));
        if (Constant.series_listCatChannel != null && Constant.series_listCatChannel.size() != 0) {
            for (CombineModel_Series model : Constant.series_listCatChannel) {
                Constant.seriesCategoryArrayList.add(model.getMdFilmCategory());
            }
        }
    }

    /**
     * Hides the navigation bar in sticky immersive mode, so a swipe shows it only for a short
     * time.
     */
    public void fullScreenCall() {
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    void getSeriesCategory() {
        // Without seller login the URL is the stored "url" plus the series category suffix. With
        // it, "/player_api.php?username=<user id>&password=<password>" goes between those two
        // parts.
        String url = SharedPrefs.getString(this, "url") + Constant.seriesCategories;
        if(isSellerLogin){
             url =  SharedPrefs.getString(this, "url") +
                    "/player_api.php?username=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_USER_ID) +
                    "&password=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_PASSOWRD) + Constant.seriesCategories;
        }
        StringRequest strRequest = new StringRequest(
                Request.Method.POST, url,
                response -> {
                    try {
                        // An empty body leaves Constant.seriesCategoryArrayList as it was and only
                        // shows a toast.
                        if (TextUtils.isEmpty(response)) {
                            Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<MDFilmCategory>>() {
                        }.getType();

                        // clear empties the old list object, which anyone still holding a
                        // reference to it will also see, and then the field is pointed at the new
                        // list parsed from the JSON array.
                        Constant.seriesCategoryArrayList.clear();
                        Constant.seriesCategoryArrayList = gson.fromJson(response, type);
                    } catch (Exception e) {
                        Log.d("TAG", "getSeriesCategory: " + e.getMessage());
                        Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    Log.e("volleyError", "" + error.getMessage());
                    Toast.makeText(SettingsActivity.this, "No response from server", Toast.LENGTH_SHORT).show();
                });
        // Each call creates its own Volley queue; the retry policy sets a 5000 ms timeout with
        // Volley's default retry count and backoff.
        RequestQueue rQueue = Volley.newRequestQueue(this);
        strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(strRequest);
    }

    void getLiveCategory() {
        String url = SharedPrefs.getString(this, "url") + Constant.liveStreamsCategories;
        if(isSellerLogin){
            url = SharedPrefs.getString(this, "url") +
                    "/player_api.php?username=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_USER_ID) +
                    "&password=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_PASSOWRD) + Constant.liveStreamsCategories;
        }
        // Logs the URL built without seller credentials, even when the seller-login URL is the one
        // requested.
        Log.e("data", SharedPrefs.getString(this, "url") + Constant.liveStreamsCategories);
        StringRequest strRequest = new StringRequest(
                Request.Method.POST, url,
                response -> {
                    try {
                        if (TextUtils.isEmpty(response)) {
                            Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<MDLiveCategory>>() {
                        }.getType();

                        Constant.liveCategoryArrayList.clear();
                        // Replaces the shared live category list with the parsed one. Unlike the
                        // general path, no "All" entry is added here.
                        Constant.liveCategoryArrayList = gson.fromJson(response, type);
                        Log.e("CategorySize", "" + Constant.liveCategoryArrayList.size());
                    } catch (Exception e) {
                        Log.d("TAG", "getLiveCategory: " + e.getMessage());
                        Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    Log.e("volleyError", "" + error.getMessage());
                    Toast.makeText
                            (SettingsActivity.this,
                                    "No response from server", Toast.LENGTH_SHORT).show();
                });
        RequestQueue rQueue = Volley.newRequestQueue(this);
        strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(strRequest);
    }

    void getFilmsCategory() {
        String url = SharedPrefs.getString(this, "url") + Constant.filmCategories;
        if(isSellerLogin){
            url = SharedPrefs.getString(this, "url") +
                    "/player_api.php?username=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_USER_ID)
                    + "&password=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_PASSOWRD) + Constant.filmCategories;
        }
        StringRequest strRequest = new StringRequest(
                Request.Method.POST, url,
                response -> {
                    try {
                        if (TextUtils.isEmpty(response)) {
                            Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        responseStringCategory = response;
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<MDFilmCategory>>() {
                        }.getType();
                        Constant.filmCategoryArrayList.clear();
                        // Parses the copy stored in responseStringCategory, which is the same text
                        // as response.
                        Constant.filmCategoryArrayList = gson.fromJson(responseStringCategory, type);
                        Log.e("CategorySize", "" + Constant.filmCategoryArrayList.size());
                    } catch (Exception e) {
                        Log.d("TAG", "getFilmsCategory: " + e.getMessage());
                        Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    Log.e("volleyError", "" + error.getMessage());
                    Toast.makeText(SettingsActivity.this, "No response from server", Toast.LENGTH_SHORT).show();
                });
        RequestQueue rQueue = Volley.newRequestQueue(this);
        strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(strRequest);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper with "en" before any resources load, so
        // strings resolve in the locale it sets up.
        super.attachBaseContext(LocaleHelper.onAttach(newBase, "en"));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open overlay and resets the language and theme flags; only when no
        // overlay is shown does it leave the screen.
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction().remove(fragment).commit();
            fragment = null;
            isLanguage = false;
            isTheme = false;
            enableFocusOFUI();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Called by an overlay dialog when the user confirms. What happens next depends on the flags:
     * the theme path is checked first, then the language path, and anything else is taken as a
     * hide-list change.
     */
    @Override
    public void onClickYes(String value) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction().remove(fragment).commit();
            fragment = null;
            enableFocusOFUI();
            if (isTheme) {
                setThemeBg();
                // RESULT_FIRST_USER tells the caller the theme changed.
                setResult(RESULT_FIRST_USER);
                isTheme = false;
                // Focus is requested in a later main-thread pass, after the current click handling
                // has finished.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (lastFocusView != null) {
                            lastFocusView.setFocusable(true);
                            lastFocusView.requestFocus();
                        } else {
                            binding.cvHideLiveCategory.requestFocus();
                        }
                    }
                });

            } else {
                if (isLanguage) {
                    // Starts MainActivity after a language change; this screen is not finished
                    // here.
                    Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                    startActivity(intent);
                    isLanguage = false;
                } else {
                    // Reloads the three hide lists from TinyDB, so these fields match what is
                    // stored, and then writes them back under the same keys.
                    seriesHideList = tinydb.getListString("seriesHideList");
                    liveHideList = tinydb.getListString("liveList");
                    filmsHideList = tinydb.getListString("filmsList");
                    tinydb.putListString("seriesHideList", seriesHideList);
                    tinydb.putListString("liveList", liveHideList);
                    tinydb.putListString("filmsList", filmsHideList);
                }
            }
        }
    }

    private void setThemeBg() {
        // Uses the stored "CURRENT_THEME" URL when present, otherwise defaultURL; main_bg is shown
        // while loading and if the load fails.
        String url = SharedPrefs.getString(SettingsActivity.this, "CURRENT_THEME", defaultURL);
        Glide.with(SettingsActivity.this)
                .load(url)
                .placeholder(R.drawable.main_bg)
                .error(R.drawable.main_bg)
                .into(binding.imgBg);
    }

    @Override
    public void onClickNo() {
        // Cancelling closes the overlay and clears both flags, so a later confirmation in a
        // different dialog is not mistaken for a language or theme change.
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction().remove(fragment).commit();
            fragment = null;
            isLanguage = false;
            isTheme = false;
            enableFocusOFUI();
        }
    }

    /**
     * Makes all seven main controls focusable again and sends focus to the last control used, or
     * to the live-category card when there is none.
     */
    void enableFocusOFUI() {
        binding.cvHideLiveCategory.setFocusable(true);
        binding.cvHideVodCategory.setFocusable(true);
        binding.cvHideSeriesCategory.setFocusable(true);
        binding.lyUserAccount.setFocusable(true);
        binding.lyLanguage.setFocusable(true);
        binding.lyTheme.setFocusable(true);
        binding.imgBack.setFocusable(true);
        if (lastFocusView != null) {
            lastFocusView.setFocusable(true);
            lastFocusView.requestFocus();
        } else {
            binding.cvHideLiveCategory.requestFocus();
        }
    }

    void disableFocusOFUI() {
        binding.cvHideLiveCategory.setFocusable(false);
        binding.cvHideVodCategory.setFocusable(false);
        binding.cvHideSeriesCategory.setFocusable(false);
        binding.lyUserAccount.setFocusable(false);
        binding.lyLanguage.setFocusable(false);
        binding.lyTheme.setFocusable(false);
        binding.imgBack.setFocusable(false);
        // lastFocusView is normally one of the seven controls above; it is switched off here as
        // well, in case it is some other view.
        if (lastFocusView != null) {
            lastFocusView.setFocusable(false);
        }
    }
}
