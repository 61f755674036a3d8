/*
 * Shows movie categories in a vertical list and their movies in a five-column grid, with a search
 * box, a favourites view and an "All" button, all reachable with a D-pad. Data comes by one of two
 * paths. For "general" playlists, preloaded category bundles in Constant.movies_listCatChannel are
 * filtered against hidden category names from TinyDB. Otherwise categories and then movies are
 * fetched with Volley POST requests against the stored server url and kept in Constant's static
 * lists. showLoadingDialog puts up a LoadingFragment overlay, and dismissDialogs removes it and
 * restores focus. Each request outcome either dismisses it or hands on to getFilms, which does.
 */
package com.cz.StarPlay.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.cz.StarPlay.Adapter.AdapterFilms;
import com.cz.StarPlay.Adapter.AdapterFilmsCategory;
import com.cz.StarPlay.Dailog.LoadingFragment;
import com.cz.StarPlay.Model.M3U.CombineModel_Movies;
import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.Model.MDMovies;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.HomepageIcon;
import com.cz.StarPlay.R;
import com.cz.StarPlay.RoomDatabse.RoomDB;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.DialogClickInteface;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.TinyDB;
import com.cz.StarPlay.databinding.ActivityFilmsBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FilmsActivity extends AppCompatActivity implements DialogClickInteface {
    ActivityFilmsBinding binding;

    int currentApiVersion;

    AdapterFilms adapterFilms;
    AdapterFilmsCategory adapterFilmsCategory;

    TinyDB tinydb;
    /**
     * Category names the user chose to hide, read from TinyDB key "filmsList"; the entry "All"
     * also hides the All button in the general path.
     */
    ArrayList<String> filmsHideList;
    RoomDB database;
    /**
     * Favourites read from Room for the current playlist id, shown in place of the normal grid.
     */
    ArrayList<MDMovies> mdMoviesArrayList;
    /**
     * Set when a category or favourites replaced the full list; it is never reset to false, so
     * once set, the xc All button refetches on every press.
     */
    boolean isFilterApplied = false;

    /**
     * Passed to every AdapterFilms; stays empty when the cached config has no homepage icon.
     */
    private String app_logo = "";
    /**
     * isGeneralTypeCall selects in-memory bundles over server requests; isSellerLogin switches
     * request URLs to player_api.php with stored credentials.
     */
    private boolean isGeneralTypeCall = false, isSellerLogin = false;
    /**
     * Current loading overlay, or null when none is shown; dismiss, dialog and back handlers test
     * it before acting.
     */
    private LoadingFragment fragment;
    /**
     * Fallback background URL for the CURRENT_THEME preference; stays null if setupUI finds no
     * icon entry.
     */
    private String defaultURL = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFilmsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setupUI must run before the theme lookup below, because it fills defaultURL, which is
        // that lookup's fallback.
        setupUI();
        init();
        String img_url = SharedPrefs.getString(this, "CURRENT_THEME", defaultURL);

        // Placeholder and error both use main_bg, so a missing or failed image still leaves the
        // default background.
        Glide.with(this).load(img_url).placeholder(R.drawable.main_bg).error(R.drawable.main_bg).into(binding.imgBg);
    }

    private void setupUI() {
        String responseJson = SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_RESPONSE);
        Gson gson = new Gson();
        CustomBaseUrlResponse customBaseUrlResponse = gson.fromJson(responseJson, new TypeToken<CustomBaseUrlResponse>() {
        }.getType());

        // Every link in the chain is checked, so a missing cache, user details or empty icon list
        // leaves app_logo empty and defaultURL null.
        if (customBaseUrlResponse != null && customBaseUrlResponse.getUserdetails() != null &&
                customBaseUrlResponse.getUserdetails().getHomepageIcons() != null &&
                customBaseUrlResponse.getUserdetails().getHomepageIcons().size() != 0 &&
                customBaseUrlResponse.getUserdetails().getHomepageIcons().get(0) != null) {
            HomepageIcon homepageIcon = customBaseUrlResponse.getUserdetails().getHomepageIcons().get(0);
            // URLs are joined as base + "/" + file, e.g. base "cdn" and logo "a.png" give
            // "cdn/a.png".
            app_logo = customBaseUrlResponse.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + homepageIcon.getLogo();
            defaultURL = customBaseUrlResponse.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + homepageIcon.getBgImg();
        }
    }

    void init() {
        // Starts D-pad focus on the All button.
        binding.txtAll.requestFocus();
        database = RoomDB.getInstance(this);
        mdMoviesArrayList = new ArrayList<>();
        tinydb = new TinyDB(this);
        filmsHideList = tinydb.getListString("filmsList");
        // Defaults to "xc", so a missing preference takes the server path.
        String playerListType = SharedPrefs.getString(FilmsActivity.this, "playerListType", "xc");
        isSellerLogin = SharedPrefs.getBoolean(this, Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN, false);
        if (!TextUtils.isEmpty(playerListType) && playerListType.equals("general")) {
            isGeneralTypeCall = true;
            // With no preloaded bundles nothing is shown and no overlay appears.
            if (Constant.movies_listCatChannel != null && Constant.movies_listCatChannel.size() != 0) {
                showLoadingDialog();
                // Both shared lists are rebuilt from empty so a repeat visit does not append
                // duplicates.
                Constant.filmCategoryArrayList = new ArrayList<>();
                Constant.moviesArrayList = new ArrayList<>();
                for (CombineModel_Movies model : Constant.movies_listCatChannel) {
                    // A category is dropped only when its non-empty name matches a hidden name
                    // exactly; unnamed categories are kept.
                    if (filmsHideList != null && filmsHideList.size() != 0 &&
                            model != null && model.getMdFilmCategory() != null
                            && !TextUtils.isEmpty(model.getMdFilmCategory().getCategory_name()) &&
                            filmsHideList.contains(model.getMdFilmCategory().getCategory_name())) {
                        continue;
                    } else {
                        Constant.filmCategoryArrayList.add(model.getMdFilmCategory());
                        Constant.moviesArrayList.addAll(model.getMoviesList());
                    }
                }
                if (filmsHideList.contains("All")) {
                    binding.txtAll.setVisibility(View.GONE);
                }
                showCategory(Constant.filmCategoryArrayList);
                // The first grid holds the movies of every kept category, without moving focus.
                showData(Constant.moviesArrayList, false);
                dismissDialogs();
            }
        } else if (Constant.filmCategoryArrayList.size() != 0 && Constant.filmCategoryArrayList != null && Constant.moviesArrayList.size() != 0 && Constant.moviesArrayList != null) {
            showLoadingDialog();
            for (String s : filmsHideList) {
                for (int i = 0; i < Constant.filmCategoryArrayList.size(); i++) {
                    if (s.equalsIgnoreCase(Constant.filmCategoryArrayList.get(i).category_name)) {
                        Constant.filmCategoryArrayList.remove(i);
                    }
                }
            }
            showCategory(Constant.filmCategoryArrayList);
            Constant.moviesArrayList = new ArrayList<>();
            getFilms("0", false);
        } else {
            showLoadingDialog();
            // No cache: categories are fetched first, and that request chains into getFilms.
            getFilmsCategory();
        }
        binding.lyFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click rereads favourites from Room for the stored "playListId" and shows
                // them with grid focus.
                mdMoviesArrayList.clear();
                mdMoviesArrayList = (ArrayList<MDMovies>) database.mainDao().getList(SharedPrefs.getInt(FilmsActivity.this, "playListId"));
                showData(mdMoviesArrayList, true);
                isFilterApplied = true;
                binding.lyFavourite.requestFocus();
            }
        });
        binding.lyFavourite.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // D-pad up from favourites moves focus to All; returning false still lets the
                // default key handling run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            binding.txtAll.requestFocus();
                            break;
                    }
                }
                return false;
            }
        });

        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // General path rebuilds the full list from the bundles, skipping hidden categories
                // by exact-case name.
                if (isGeneralTypeCall) {
                    showLoadingDialog();
                    if (Constant.movies_listCatChannel == null || Constant.movies_listCatChannel.size() == 0) {
                        dismissDialogs();
                        return;
                    }

                    ArrayList<MDMovies> all_movies_list = new ArrayList<>();
                    for (CombineModel_Movies s : Constant.movies_listCatChannel) {
                        if (!filmsHideList.contains(s.getMdFilmCategory().getCategory_name())) {
                            all_movies_list.addAll(s.getMoviesList());
                        }
                    }

                    showData(all_movies_list, true);
                    dismissDialogs();

                } else {
                    // xc path does nothing until a filter has been applied, then refetches the
                    // full list with id "0" and focus.
                    if (!isFilterApplied) {
                        return;
                    }
                    showLoadingDialog();
                    getFilms("0", true);
                    binding.txtCategory.setText("Select a Category");
                }
            }
        });

        binding.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.i("TAG1", "onEditorAction: " + actionId);

                // Both PREVIOUS and NEXT hide the keyboard and consume the event on API 23 and
                // later; other actions return false so the view handles them.
                if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        return true;
                    }
                } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        return true;
                    }
                }
                return false;
            }
        });

        binding.edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus forces the soft keyboard open, since D-pad focus alone does not
                // show it.
                if (b) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(binding.edtSearch.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the adapter currently in the grid, which showData replaces on
                // every list change.
                if (adapterFilms != null && adapterFilms.getFilter() != null) {
                    adapterFilms.getFilter().filter(editable);
                }
            }
        });
    }

    void getFilmsCategory() {
        // Built as stored base url + Constant.filmCategories; a seller login inserts
        // "/player_api.php?" with username and password parameters before the same suffix.
        String url = SharedPrefs.getString(FilmsActivity.this, "url") + Constant.filmCategories;
        if (isSellerLogin) {
            url = SharedPrefs.getString(FilmsActivity.this, "url") + "/player_api.php?"
                    + "username=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_USER_ID)
                    + "&password=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_PASSOWRD) + Constant.filmCategories;
        }
        StringRequest r = new StringRequest(Request.Method.POST, url, response -> {
            try {
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                    dismissDialogs();
                    return;
                }
                String mjson = response;
                // A body not ending in "]" gets one appended, e.g. "[{…}" becomes "[{…}]";
                // anything still unparseable lands in the catch with a toast.
                if (!mjson.endsWith("]")) {
                    mjson = mjson + "]";
                }
                Log.d("TAG", "getFilmsCategory: " + Constant.filmCategories);
                Constant.filmCategoryArrayList = new Gson().fromJson(mjson, new TypeToken<ArrayList<MDFilmCategory>>() {
                }.getType());
                // Hidden names are matched trimmed and case-insensitively against each fetched
                // category name.
                for (String s : filmsHideList) {
                    for (int i = 0; i < Constant.filmCategoryArrayList.size(); i++) {
                        //here category_name is the title which are coming from general / xc catgories
                        if (s.trim().equalsIgnoreCase(Constant.filmCategoryArrayList.get(i).category_name.trim())) {
                            Constant.filmCategoryArrayList.remove(i);
                        }
                    }
                }
                showCategory(Constant.filmCategoryArrayList);

                // The overlay stays up until this chained movie request finishes.
                getFilms("0", false);
            } catch (Exception e) {
                Log.d("TAG", "getFilmsCategory: " + e.getMessage());
                Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                dismissDialogs();
            }
        }, error -> {
            Log.e("volleyError", "" + error.getMessage());
            Toast.makeText(FilmsActivity.this, "No response from server", Toast.LENGTH_SHORT).show();
            dismissDialogs();
        });
        // A new queue is created for each request.
        RequestQueue requestQueue = Volley.newRequestQueue(FilmsActivity.this);
        // 5000 ms timeout with Volley's default retry count and backoff multiplier.
        r.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(r);
    }

    void getFilms(String movies_id, boolean reqFocus) {
        // The category id is appended straight after Constant.liveStreamsCategoryId, e.g. id "12"
        // ends the URL with that suffix followed by "12".
        String url = SharedPrefs.getString(FilmsActivity.this, "url")
                + Constant.filmStreams + Constant.liveStreamsCategoryId + movies_id;
        if (isSellerLogin) {
            url = SharedPrefs.getString(FilmsActivity.this, "url") + "/player_api.php?"
                    + "username=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_USER_ID)
                    + "&password=" + SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_PASSOWRD) +
                    Constant.filmStreams + Constant.liveStreamsCategoryId + movies_id;
        }
        StringRequest r = new StringRequest(Request.Method.POST, url, response -> {
            try {
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                    dismissDialogs();
                    return;
                }
                String mjson = response;
                Log.d("TAG", "getFilms: " + Constant.filmStreams + Constant.liveStreamsCategoryId + movies_id);
                if (!mjson.endsWith("]")) {
                    mjson = mjson + "]";
                }
                // Replaces the shared movie list with the parsed response.
                Constant.moviesArrayList = new Gson().fromJson(mjson, new TypeToken<ArrayList<MDMovies>>() {
                }.getType());
                Log.e("moviesSize", "" + Constant.moviesArrayList.size());
                // showData may focus the grid, but dismissDialogs then calls enableFocusOFUI,
                // which moves focus back to All.
                showData(Constant.moviesArrayList, reqFocus);
                dismissDialogs();
            } catch (Exception e) {
                Log.d("TAG", "getFilms: " + e.getMessage());
                Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                dismissDialogs();
            }
        }, error -> {
            Log.e("volleyError", "" + error.getMessage());
            Toast.makeText(FilmsActivity.this, "No response from server", Toast.LENGTH_SHORT).show();
            dismissDialogs();
        });
        RequestQueue requestQueue = Volley.newRequestQueue(FilmsActivity.this);
        r.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(r);
    }

    void showCategory(ArrayList<MDFilmCategory> listCat) {
        // A new adapter and click listener are created on each call.
        adapterFilmsCategory = new AdapterFilmsCategory(FilmsActivity.this, listCat);
        binding.rvFilmsCategory.setAdapter(adapterFilmsCategory);
        binding.rvFilmsCategory.setLayoutManager(new LinearLayoutManager(FilmsActivity.this, LinearLayoutManager.VERTICAL, false));
        adapterFilmsCategory.setOnClickListener(new AdapterFilmsCategory.OnClickListener() {
            @Override
            public void onClick(int position, MDFilmCategory model) {
                if (isGeneralTypeCall) {
                    // The size check compares the clicked position with the unfiltered bundle
                    // list.
                    if (Constant.movies_listCatChannel != null && Constant.movies_listCatChannel.size() != 0
                            && Constant.movies_listCatChannel.size() > position) {
                        isFilterApplied = true;
                        // The bundle is found by object identity, which matches because
                        // filmCategoryArrayList holds the same category objects taken from the
                        // bundles in init.
                        showData(Constant.movies_listCatChannel.stream().filter(c -> c.getMdFilmCategory() == model).findFirst().get().getMoviesList(), true);
                    } else {
                        Toast.makeText(FilmsActivity.this, "No Data Found !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isFilterApplied = true;
                    // xc path fetches the clicked category's movies by its category_id and focuses
                    // the grid.
                    getFilms(model.category_id, true);
                }
            }
        });
    }

    void showData(ArrayList<MDMovies> moviesArrayList, boolean reqFocus) {
        // Each call builds a fresh adapter with the logo and data-source flag, in a grid of five
        // columns.
        adapterFilms = new AdapterFilms(FilmsActivity.this, moviesArrayList, app_logo, isGeneralTypeCall);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        binding.rvFilms.setLayoutManager(gridLayoutManager);
        binding.rvFilms.setAdapter(adapterFilms);
        if (reqFocus) {
            binding.rvFilms.requestFocus();
        }
    }

    /**
     * Sets immersive full-screen flags and re-applies them whenever the system clears them.
     */
    private void hideSystemBars() {
        currentApiVersion = Build.VERSION.SDK_INT;
        final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Runs when the system drops the full-screen bit, e.g. after a swipe
                        // reveals the bars.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(flags);
                        }
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void showLoadingDialog() {
        disableFocusOFUI();
        // replace puts this overlay into frameContainer in place of any fragment already there;
        // commitAllowingStateLoss avoids an exception if the state is already saved.
        fragment = LoadingFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction().replace(binding.frameContainer.getId(), fragment, "showLoadingDialog").commitAllowingStateLoss();
    }

    void enableFocusOFUI() {
        binding.txtAll.setFocusable(true);
        binding.lyFavourite.setFocusable(true);
        binding.edtSearch.setFocusable(true);
        binding.rvFilmsCategory.setFocusable(true);
        binding.rvFilms.setFocusable(true);
        binding.imgBack.setFocusable(true);
        binding.txtAll.requestFocus();
    }

    /**
     * Only the search field is made unfocusable while loading; the other views stay focusable.
     */
    void disableFocusOFUI() {
        binding.txtAll.setFocusable(true);
        binding.lyFavourite.setFocusable(true);
        binding.edtSearch.setFocusable(false);
        binding.rvFilmsCategory.setFocusable(true);
        binding.rvFilms.setFocusable(true);
        binding.imgBack.setFocusable(true);
    }

    /**
     * Does nothing without an overlay, so repeated calls from several callbacks have no effect.
     */
    private void dismissDialogs() {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;
            enableFocusOFUI();
        }
    }

    @Override
    public void onClickYes(String sub_ExpDate) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
            enableFocusOFUI();
            finishAffinity();
        }
    }

    @Override
    public void onClickNo() {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
            enableFocusOFUI();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
            enableFocusOFUI();
        } else {
            finish();
        }
    }
}
