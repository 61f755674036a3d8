/*
 * Shows TV series in a five-column grid beside a category list, fed from one of two sources chosen
 * by the saved playlist type. For "general" it uses the category and series pairs already held in
 * Constant.series_listCatChannel. For any other type it sends Volley POST requests: first for the
 * category list, then for the series of one category. Results go into the shared static lists
 * Constant.seriesCategoryArrayList and Constant.seriesArrayList, so a later visit can reuse the
 * categories. Category names in the TinyDB "seriesHideList" are left out, and a LoadingFragment
 * overlay with focus disabled covers each load until dismissDialogs removes it.
 */
package com.cz.StarPlay.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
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
import com.cz.StarPlay.Adapter.AdapterSeries;
import com.cz.StarPlay.Adapter.AdapterSeriesCategory;
import com.cz.StarPlay.Dailog.LoadingFragment;
import com.cz.StarPlay.Model.M3U.CombineModel_Series;
import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.Model.MDSeries;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.HomepageIcon;
import com.cz.StarPlay.R;
import com.cz.StarPlay.RoomDatabse.RoomDB;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.DialogClickInteface;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.TinyDB;
import com.cz.StarPlay.databinding.ActivitySeriesBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SeriesActivity extends AppCompatActivity implements DialogClickInteface {
    ActivitySeriesBinding binding;

    /**
     * Holds the SDK level; only hideSystemBars assigns it.
     */
    int currentApiVersion;
    AdapterSeries adapterSeries;
    AdapterSeriesCategory adapterSeriesCategory;
    /**
     * Set to true whenever a category or the favourites list replaces the grid. In non-general
     * mode the All button reloads only when this is true.
     */
    boolean isFilterApplied = false;
    /**
     * Holds the favourites list read from Room when the favourites button is pressed.
     */
    ArrayList<MDSeries> seriesArray;
    RoomDB database;
    TinyDB tinydb;
    /**
     * Category names to hide. An entry "All" also hides the All button in general mode.
     */
    ArrayList<String> seriesHideList;
    /**
     * Logo URL built by setupUI and passed to every AdapterSeries. It stays "" when the cached
     * response has no homepage icon.
     */
    public String app_logo = "";
    /**
     * The loading overlay currently shown, or null. dismissDialogs, onClickYes, onClickNo and
     * onBackPressed act only when it is non-null.
     */
    private LoadingFragment fragment;
    /**
     * isGeneralTypeCall picks the local or network data path in init and in the click handlers.
     * isSellerLogin switches every request URL to the player_api.php form with username and
     * password parameters.
     */
    private boolean isGeneralTypeCall = false, isSellerLogin = false;
    /**
     * Fallback background URL used when no CURRENT_THEME is saved. It is null until setupUI finds
     * a homepage icon.
     */
    private String defaultURL = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySeriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setupUI must run before init and before the background load, because it fills app_logo
        // (used by showData inside init) and defaultURL (the fallback on the next line).
        setupUI();
        init();
        // A saved CURRENT_THEME URL wins. Otherwise the background image from setupUI is used.
        String backgroundUrl= SharedPrefs.getString(this,"CURRENT_THEME",defaultURL);

        // main_bg is shown while the image loads and again if loading fails.
        Glide.with(SeriesActivity.this)
                .load(backgroundUrl)
                .placeholder(R.drawable.main_bg)
                .error(R.drawable.main_bg).into(binding.imgBg);
        // Installs a thread policy that permits every operation, so StrictMode reports nothing for
        // disk or network work done on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }
    private void setupUI() {
        // Reads the base-URL response cached as JSON. Gson returns null for a null string, which
        // leaves app_logo and defaultURL unchanged.
        String dynamicBaseUrlSharedPrefs = SharedPrefs.getString(SeriesActivity.this, Constant.STR_DynamicBaseUrl_RESPONSE);
        Gson gson = new Gson();
        Type type = new TypeToken<CustomBaseUrlResponse>() {
        }.getType();
        CustomBaseUrlResponse mdBaseUrlResponse = gson.fromJson(dynamicBaseUrlSharedPrefs, type);
        if (null != mdBaseUrlResponse && null != mdBaseUrlResponse.getUserdetails() && null != mdBaseUrlResponse.getUserdetails().getHomepageIcons() && mdBaseUrlResponse.getUserdetails().getHomepageIcons().size() != 0) {

            // Only the first homepage icon is used.
            HomepageIcon itemHomeIcon = mdBaseUrlResponse.getUserdetails().getHomepageIcons().get(0);
            if (itemHomeIcon != null) {
                // Both URLs are base plus "/" plus file name; for example, base "b" with logo
                // "l.png" gives "b/l.png".
                app_logo = mdBaseUrlResponse.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + itemHomeIcon.getLogo();
                defaultURL = mdBaseUrlResponse.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + itemHomeIcon.getBgImg();
            }
        }
    }
    /**
     * Applies immersive full-screen flags to the decor view and reapplies them whenever the system
     * reports the bars as shown again.
     */
    private void hideSystemBars() {
        currentApiVersion = android.os.Build.VERSION.SDK_INT;

        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared FULLSCREEN bit means the bars came back, for example after a swipe, so
                // the same flags are set again.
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

    void init() {
        // Starts focus on the All button for remote or D-pad navigation.
        binding.txtAll.requestFocus();
        seriesArray = new ArrayList<>();
        database = RoomDB.getInstance(this);

        //Hide List
        tinydb = new TinyDB(getApplicationContext());
        seriesHideList = tinydb.getListString("seriesHideList");


        // Defaults to "xc" when nothing is saved; only the exact value "general" selects the local
        // path.
        String playListTypeStr = SharedPrefs.getString(SeriesActivity.this,"playerListType","xc");
        isSellerLogin = SharedPrefs.getBoolean(SeriesActivity.this, Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN,false);
        if (!TextUtils.isEmpty(playListTypeStr) && playListTypeStr.equals("general")) {
            //General Code Part
            isGeneralTypeCall = true;
            // Both shared lists are rebuilt from series_listCatChannel on each visit. If that list
            // is null or empty, nothing is loaded and no overlay is shown.
            if (null != Constant.series_listCatChannel && Constant.series_listCatChannel.size() != 0) {
                showLoadingDialog();
                Constant.seriesCategoryArrayList = new ArrayList<>();
                Constant.seriesArrayList = new ArrayList<>();
                for (CombineModel_Series data : Constant.series_listCatChannel) {
                    // The empty branch means skip. A pair is dropped only when the hide list is
                    // non-empty, its category name is non-blank and that name is listed
                    // (case-sensitive). With hide list ["Kids"] and categories Kids and Drama,
                    // only Drama and its series are added.
                    if (seriesHideList != null && seriesHideList.size() != 0 && data != null && data.getMdFilmCategory() != null && !TextUtils.isEmpty(data.getMdFilmCategory().getCategory_name()) && seriesHideList.contains(data.getMdFilmCategory().getCategory_name())) {
                    } else {
                        Constant.seriesArrayList.addAll(data.getSeriesList());
                        Constant.seriesCategoryArrayList.add(data.getMdFilmCategory());
                    }
                }
                if (seriesHideList.contains("All")) {
                    binding.txtAll.setVisibility(View.GONE);
                }
                showSeriesCategory(Constant.seriesCategoryArrayList);
                showData(Constant.seriesArrayList, false);
                dismissDialogs();
            }
        } else {
            // When both cached lists are non-empty, the cached categories are reused and only the
            // series are fetched again. Otherwise the categories are fetched first, and
            // getSeriesCategory then fetches the series.
            if (Constant.seriesCategoryArrayList.size() != 0 && Constant.seriesCategoryArrayList != null && Constant.seriesArrayList.size() != 0 && Constant.seriesArrayList != null) {
                showLoadingDialog();
                for (String s : seriesHideList) {
                    for (int i = 0; i < Constant.seriesCategoryArrayList.size(); i++) {
                        // The comparison ignores case here, unlike the contains check on the
                        // general path.
                        if (s.equalsIgnoreCase(Constant.seriesCategoryArrayList.get(i).category_name)) {
                            Constant.seriesCategoryArrayList.remove(i);
                        }
                    }
                }
                showSeriesCategory(Constant.seriesCategoryArrayList);
                // The shared series list is emptied before the fetch, so it stays empty until the
                // response arrives.
                Constant.seriesArrayList = new ArrayList<>();
                // Requests category id "0", the same id the All button requests.
                getSeries("0", false);
            } else {


                showLoadingDialog();
                getSeriesCategory();
            }
        }

        binding.lyFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seriesArray.clear();
                // Loads the favourites saved for the current playListId. Setting isFilterApplied
                // afterwards lets the All button reload the full list.
                seriesArray = (ArrayList<MDSeries>) database.mainDao().getSeries(SharedPrefs.getInt(getApplicationContext(), "playListId"));
                showData(seriesArray, true);
                isFilterApplied = true;
                binding.lyFavourite.requestFocus();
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
                // In general mode All rebuilds the list locally from series_listCatChannel,
                // skipping hidden categories by exact name, with no network call.
                if (isGeneralTypeCall) {
                    showLoadingDialog();
                    if (null != Constant.series_listCatChannel && Constant.series_listCatChannel.size() != 0) {
                        ArrayList<MDSeries> seriesArr = new ArrayList<>();
                        for (CombineModel_Series data : Constant.series_listCatChannel) {
                            if (!seriesHideList.contains(data.getMdFilmCategory().getCategory_name())) {
                                seriesArr.addAll(data.getSeriesList());
                            }
                        }
                        showData(seriesArr, true);
                    }
                    dismissDialogs();
                } else {
                    // In non-general mode All does nothing while the grid already shows the
                    // unfiltered result. Otherwise it fetches id "0" again and resets the category
                    // label.
                    if (!isFilterApplied) {
                        return;
                    } else {
                        showLoadingDialog();
                        getSeries("0", true);
                        binding.txtCategory.setText("Select a Category");
                    }
                }
            }
        });

        binding.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                Log.i("TAG1", "onEditorAction: " + i);
                // On API 23 and above, PREVIOUS and NEXT hide the keyboard and consume the action.
                // Any other action, or an older API level, returns false so the default handling
                // runs.
                switch (i) {
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            return true;
                        }
                        return false;
                    case EditorInfo.IME_ACTION_NEXT:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }

            }
        });
        binding.edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the search box gains focus, the soft keyboard is forced open.
                if (b) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(
                            binding.edtSearch.getApplicationWindowToken(),
                            InputMethodManager.SHOW_FORCED, 0);

                }
            }
        });
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters whichever adapter showData created last. Each showData call makes a new
                // adapter, so the text applies to the list shown at the time of the edit.
                if (null != adapterSeries) {
                    adapterSeries.getFilter().filter(editable);
                }
            }
        });
    }

    void getSeriesCategory() {
        // The URL is the saved "url" plus Constant.seriesCategories. A seller login inserts
        // player_api.php with the stored user id and password between them.
        String url = SharedPrefs.getString(getApplicationContext(),"url")+ Constant.seriesCategories;
        if(isSellerLogin){
            url = SharedPrefs.getString(SeriesActivity.this, "url")+"/player_api.php?username="+SharedPrefs.getString(SeriesActivity.this, Constant.STR_DynamicBaseUrl_USER_ID)+"&password="+SharedPrefs.getString(SeriesActivity.this, Constant.STR_DynamicBaseUrl_PASSOWRD)+ Constant.seriesCategories;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            try {
                if(!TextUtils.isEmpty(response)){
                    // A non-empty body that does not end with "]" gets one appended before
                    // parsing; for example, "[{...}" becomes "[{...}]". An empty body shows a
                    // toast and removes the overlay.
                    if (!response.endsWith("]")) response += "]";
                }else {
                    Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                    dismissDialogs();
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<List<MDFilmCategory>>() {
                }.getType();
                // Replaces the shared category list with the parsed one.
                Constant.seriesCategoryArrayList = gson.fromJson(response, type);
                for (String s : seriesHideList) {
                    for (int i = 0; i < Constant.seriesCategoryArrayList.size(); i++) {
                        if (s.equalsIgnoreCase(Constant.seriesCategoryArrayList.get(i).category_name)) {
                            Constant.seriesCategoryArrayList.remove(i);
                        }
                    }
                }
                showSeriesCategory(Constant.seriesCategoryArrayList);
                // The overlay stays up here; getSeries removes it when its own response or error
                // arrives.
                getSeries("0", false);
            } catch (Exception e) {
                Log.d("TAG", "getSeriesCategory: " + e.getMessage());
                Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                dismissDialogs();
            }
        }, volleyError -> {
            Log.e("volleyError", "" + volleyError.getMessage());
            Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
            dismissDialogs();
        });
        // A new request queue is made for each call. The retry policy allows a 5000 ms timeout
        // with Volley's default retry count and backoff.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        stringRequest.setRetryPolicy(new DefaultRetryPolicy
                (5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    void showData(ArrayList<MDSeries> seriesArray, boolean isFocusHome) {
        // Each call builds a new adapter from the given list, the logo URL and the mode flag. The
        // previous adapter, and any search filter on it, is replaced.
        adapterSeries = new AdapterSeries(seriesArray, getApplicationContext(), app_logo, isGeneralTypeCall);
        binding.rvSeries.setAdapter(adapterSeries);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        binding.rvSeries.setLayoutManager(layoutManager);

        // Focus moves to the grid only when the caller asks for it; the first load after opening
        // the screen passes false.
        if (isFocusHome) {
            binding.rvSeries.requestFocus();
        }
    }

    void getSeries(String category_id, boolean isFocusHome) {

        try {
            // The URL is base plus Constant.seriesStream, Constant.liveStreamsCategoryId and the
            // category id, with the same seller-login variant as getSeriesCategory.
            String url = SharedPrefs.getString(getApplicationContext(),"url")+ Constant.seriesStream + Constant.liveStreamsCategoryId + category_id;
            if(isSellerLogin){
                url = SharedPrefs.getString(SeriesActivity.this, "url")+"/player_api.php?username="+SharedPrefs.getString(SeriesActivity.this, Constant.STR_DynamicBaseUrl_USER_ID)+"&password="+SharedPrefs.getString(SeriesActivity.this, Constant.STR_DynamicBaseUrl_PASSOWRD)+ Constant.seriesStream + Constant.liveStreamsCategoryId + category_id;
            }
            // The request URL carries account credentials, so only the category is logged
            Log.e("series", "" + category_id);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
                try {
                    if(!TextUtils.isEmpty(response)){
                        // Applies the same missing-"]" repair as getSeriesCategory before parsing.
                        if (!response.endsWith("]")) response += "]";
                    }else {
                        Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                        dismissDialogs();
                        return;
                    }

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<MDSeries>>() {
                    }.getType();
                    // Overwrites the shared series list, so a later visit in non-general mode can
                    // see it as cached.
                    Constant.seriesArrayList = gson.fromJson(response, type);
                    Log.e("moviesSize", "" + Constant.seriesArrayList.size());
                    showData(Constant.seriesArrayList, isFocusHome);
                    dismissDialogs();
                } catch (Exception e) {
                    Log.d("TAG", "getSeries: " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                    dismissDialogs();
                }
            }, volleyError -> {
                Log.e("volleyError", "" + volleyError.getMessage());
                Toast.makeText(getApplicationContext(), "No response from server", Toast.LENGTH_SHORT).show();
                dismissDialogs();
            }
            );
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            stringRequest.setRetryPolicy(new DefaultRetryPolicy
                    (5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            Log.e("error", "" + e);
        }

    }

    void showSeriesCategory(ArrayList<MDFilmCategory> filmCategoryArrayList) {
        // Binds Constant.seriesCategoryArrayList, which is the list every caller passes as the
        // argument.
        adapterSeriesCategory = new AdapterSeriesCategory(getApplicationContext(), Constant.seriesCategoryArrayList);
        binding.rvFilmsCategory.setAdapter(adapterSeriesCategory);
        binding.rvFilmsCategory.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapterSeriesCategory.setOnClickListener(new AdapterSeriesCategory.OnClickListener() {
            @Override
            public void onClick(int pos, MDFilmCategory model) {
                if (isGeneralTypeCall) {
                    // pos is checked against the size of series_listCatChannel. The matching pair
                    // is then found by object identity with the clicked category, because hidden
                    // categories shift positions. This works because general mode fills the
                    // category list with the same objects held in series_listCatChannel.
                    if (null != Constant.series_listCatChannel && Constant.series_listCatChannel.size() != 0 && Constant.series_listCatChannel.size() > pos) {
                        isFilterApplied = true;
                        CombineModel_Series combineListModel = Constant.series_listCatChannel.stream().filter(c -> c.getMdFilmCategory() == model).findFirst().get();
                        showData(combineListModel.getSeriesList(), true);
                    } else {
                        Toast.makeText(SeriesActivity.this, "No Data Found !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No overlay is shown for this fetch, so the dismissDialogs calls in getSeries
                    // find no fragment and do nothing.
                    isFilterApplied = true;
                    getSeries(model.category_id, true);
                }
            }
        });
    }

    public void showLoadingDialog() {
        // Focus is disabled first so D-pad keys cannot reach controls behind the overlay.
        disableFocusOFUI();
        fragment = LoadingFragment.newInstance("", "");
        // replace keeps only one loading fragment in the container even on repeated calls.
        // commitAllowingStateLoss lets the commit go through after the activity state is saved.
        getSupportFragmentManager().beginTransaction().replace(binding.frameContainer.getId(), fragment,
                "showLoadingDialog").commitAllowingStateLoss();

    }

    /**
     * Restores focusability of the controls disabled by disableFocusOFUI and returns focus to the
     * All button.
     */
    void enableFocusOFUI() {
        binding.txtAll.setFocusable(true);
        binding.lyFavourite.setFocusable(true);
        binding.edtSearch.setFocusable(true);
        binding.rvFilmsCategory.setFocusable(true);
        binding.rvSeries.setFocusable(true);
        binding.imgBack.setFocusable(true);
        binding.txtAll.requestFocus();
    }

    void disableFocusOFUI() {
        binding.txtAll.setFocusable(false);
        binding.lyFavourite.setFocusable(false);
        binding.edtSearch.setFocusable(false);
        binding.rvFilmsCategory.setFocusable(false);
        binding.rvSeries.setFocusable(false);
        binding.imgBack.setFocusable(false);
    }

    private void dismissDialogs() {
        // Does nothing when no overlay is shown, so calling it twice is harmless; focus is
        // restored only when an overlay was removed.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;
            enableFocusOFUI();
        }
    }

    @Override
    public void onClickYes(String blankStr) {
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
        // A first back press while loading removes the overlay and keeps the screen open; a back
        // press with no overlay closes the screen.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
            enableFocusOFUI();
        } else {
            finish();
        }
    }
}
