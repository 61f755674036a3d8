/*
 * Shows one film's details, adds it to or removes it from favourites kept in the Room database,
 * and starts VideoPlayActivity to play it. onCreate runs setupUI, which derives the logo and
 * background URLs from a cached custom-base-URL response, and then init, which reads the film from
 * the intent, marks the favourite button and loads the poster. When the intent's playerListType
 * flag is false, init posts a Volley request for full film info and shows a loading fragment that
 * takes focus off the three buttons. Only the reply wires the play button, and either callback
 * removes the loader. The fragment field is shared by the show, dismiss and back handling.
 */
package com.cz.StarPlay.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cz.StarPlay.Dailog.LoadingFragment;
import com.cz.StarPlay.Model.MDMovieDetails;
import com.cz.StarPlay.Model.MDMovies;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.HomepageIcon;
import com.cz.StarPlay.R;
import com.cz.StarPlay.RoomDatabse.RoomDB;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.Utils;
import com.cz.StarPlay.databinding.ActivityFilmDetailBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilmDetailActivity extends AppCompatActivity {

    ActivityFilmDetailBinding binding;

    String responseString = "";
    int currentApiVersion;
    Utils utils = new Utils();
    JSONObject info = new JSONObject();
    JSONObject movie_data = new JSONObject();
    JSONObject jsonObject = new JSONObject();
    RoomDB database;
    MDMovieDetails mdMovieDetails;
    List<MDMovies> mdMoviesList;
    MDMovies movies;
    /**
     * Whether this film is in the favourites list. The favourite button flips it, so it must stay
     * in step with the database rows for this stream_id.
     */
    boolean isAdded = false;

    /**
     * The loading fragment while one is shown, else null. dismissDialogs and onBackPressed use
     * null to tell whether a loader is up.
     */
    private Fragment fragment;

    private String app_logo="";
    private boolean isSellerLogin = false;

    /**
     * Stays null unless setupUI finds a homepage icon, and is then passed as the default for the
     * theme lookup in onCreate.
     */
    private String defaultURL = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFilmDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // setupUI must run before init, whose poster falls back to app_logo, and before the theme
        // lookup below, because it fills defaultURL, the fallback used when no theme is stored.
        setupUI();

        init();

        // Placeholder and error both use main_bg, so the background shows it while loading and
        // also when the URL is null or fails to load.
        String backgroundUrl = SharedPrefs.getString(FilmDetailActivity.this, "CURRENT_THEME", defaultURL);

        Glide.with(FilmDetailActivity.this)
                .load(backgroundUrl)
                .placeholder(R.drawable.main_bg)
                .error(R.drawable.main_bg)
                .into(binding.imgBg);


    }

    /**
     * Parses the cached response and uses only the first homepage icon: its logo and background
     * names are joined to the icon base URL with a slash, so base "B" and logo "a.png" give
     * "B/a.png". A null stored string makes Gson return null. Any null or empty level leaves
     * app_logo and defaultURL unchanged.
     */
    private void setupUI() {
        String json_data = SharedPrefs.getString(FilmDetailActivity.this, Constant.STR_DynamicBaseUrl_RESPONSE);

        Gson gson = new Gson();

        CustomBaseUrlResponse customBaseUrlResponse = gson.fromJson(json_data, new TypeToken<CustomBaseUrlResponse>() {
        }.getType());


        if (customBaseUrlResponse != null)
        {
            if (customBaseUrlResponse.getUserdetails() != null)
            {
                if (customBaseUrlResponse.getUserdetails().getHomepageIcons() != null && customBaseUrlResponse.getUserdetails().getHomepageIcons().size() != 0)
                {

                    HomepageIcon homepageIcon = customBaseUrlResponse.getUserdetails()
                            .getHomepageIcons()
                            .get(0);

                    if (homepageIcon != null)
                    {
                        app_logo = customBaseUrlResponse.getUserdetails()
                                .getBaseUrlForIconsAndImgs() + "/" + homepageIcon.getLogo();


                        defaultURL = customBaseUrlResponse.getUserdetails()
                                .getBaseUrlForIconsAndImgs() + "/" + homepageIcon.getBgImg();

                    }

                    binding.txtPlay.requestFocus();


                }
            }
        }


    }

    /**
     * Reads the film and the current playlist id, marks the favourite state by matching stream_id
     * against that playlist's stored rows, loads the poster, and then branches on playerListType.
     */
    void init() {

        isSellerLogin = SharedPrefs.getBoolean(FilmDetailActivity.this, Constant.STR_DynamicBaseUrl_SELLER_ID_LOGIN,false);

        database = RoomDB.getInstance(this);

        binding.txtPlay.requestFocus();

        mdMovieDetails = new MDMovieDetails();
        // The intent must carry a parcelable under "data", or the next line throws.
        movies = getIntent().getParcelableExtra("data");
        boolean isGeneralTypeCall = getIntent().getBooleanExtra("playerListType", false);
        // The film takes the current playlist id before any insert, so a saved favourite carries
        // the same id that getList is queried with.
        movies.setPlayListId(SharedPrefs.getInt(this, "playListId"));
        int playListId = SharedPrefs.getInt(this, "playListId");
        mdMoviesList = database.mainDao().getList(playListId);

        // The button starts unselected, and the loop below selects it when a stored row has the
        // same stream_id.
        binding.txtFavourite.setPressed(false);
        binding.txtFavourite.setSelected(false);
        binding.txtFavourite.setBackgroundResource(R.drawable.focus_button_yellow1);


        for (MDMovies mdMovies : mdMoviesList)
        {
            if (mdMovies.stream_id == movies.stream_id)
            {
                binding.txtFavourite.setBackgroundResource(R.drawable.focus_button_yellow1_selected);
                binding.txtFavourite.setPressed(true);
                binding.txtFavourite.setSelected(true);

                isAdded = true;
            }

        }


        binding.txtFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mdMoviesList = database.mainDao().getList(SharedPrefs.getInt(FilmDetailActivity.this, "playListId"));


                // isAdded alone decides insert versus delete. The delete is keyed only by
                // stream_id, not by playlist.
                if (!isAdded) {
                    database.mainDao().insert(movies);
                    binding.txtFavourite.setBackgroundResource(R.drawable.focus_button_yellow1_selected);
                    binding.txtFavourite.setPressed(true);
                    binding.txtFavourite.setSelected(true);
                    isAdded = true;
                } else {
                    binding.txtFavourite.setBackgroundResource(R.drawable.focus_button_yellow1);
                    binding.txtFavourite.setPressed(false);
                    binding.txtFavourite.setSelected(false);

                    database.mainDao().delete(movies.stream_id);
                    isAdded = false;
                }

            }
        });


        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // Concatenating with "" shows the text "null" instead of failing when the name is null.
        binding.txtName.setText("" + movies.getName());


        RequestBuilder<Drawable> thumbnail = Glide.with(this)
                .load(app_logo)

                .diskCacheStrategy(DiskCacheStrategy.ALL);


        RequestBuilder<Drawable> requestBuilder = Glide.with(binding.imgMovie.getContext())
                .load(movies.stream_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        // Poster load order: the film's stream_icon first; if that fails, app_logo with its own
        // thumbnail; if that fails too, the app_banner drawable. Both network loads cache on disk.
        requestBuilder
                .error(
                        Glide.with(binding.imgMovie.getContext())
                                .load(app_logo)
                                .thumbnail(thumbnail)
                                .error(R.drawable.app_banner))
                .into(binding.imgMovie);


        // General-type calls skip the info request and hide the playlist-type layout. Play then
        // passes direct_source and stream_id as text, with no extension extra.
        if (isGeneralTypeCall) {

            binding.layPlayListType.setVisibility(View.GONE);

            binding.txtPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(FilmDetailActivity.this, VideoPlayActivity.class);
                        intent.putExtra("direct_source", movies.direct_source + "");
                        intent.putExtra("stream_id", movies.stream_id + "");
                        intent.putExtra("videoType", "movie");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            binding.layPlayListType.setVisibility(View.VISIBLE);


         // Shown before the request, so the buttons cannot take focus until dismissDialogs runs on
         // either callback.
         showLoadingDialog();
            String url = SharedPrefs.getString(this, "url") + Constant.filmInfo + Constant.filmId + movies.stream_id;

            // For seller logins, player_api.php with the stored user id and password as query
            // parameters is inserted between the base URL and the film-info path.
            if (isSellerLogin)
            {
                url = SharedPrefs.getString(this, "url")+"/player_api.php?username="+SharedPrefs.getString(this,Constant.STR_DynamicBaseUrl_USER_ID)+"&password="+SharedPrefs.getString(this,Constant.STR_DynamicBaseUrl_PASSOWRD)+ Constant.filmInfo + Constant.filmId + movies.stream_id;

            }
            // The response must contain "info" and "movie_data" objects. The first missing key or
            // non-numeric rating throws and leaves the remaining fields unfilled. The play listener
            // and dismiss below still run.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
                responseString = response;
                try {
                    jsonObject = new JSONObject(responseString);
                    info = jsonObject.getJSONObject("info");
                    movie_data = jsonObject.getJSONObject("movie_data");

                    Log.e("image", "" + info.getString("movie_image"));

                    binding.txtName.setText(utils.nullChecker(movie_data.getString("name")));
                    binding.txtCast.setText(utils.nullChecker(info.getString("cast")));
                    binding.txtDirector.setText(utils.nullChecker(info.getString("director")));
                    binding.txtDuration.setText(utils.nullChecker(info.getString("duration")));
                    binding.txtReleaseDate.setText(utils.nullChecker(info.getString("releasedate")));
                    binding.txtPlot.setText(info.getString("plot"));
                    // The rating is parsed only when non-empty. A non-numeric one, such as "N/A",
                    // stops the parse as a missing key does.
                    if (info.getString("rating").equalsIgnoreCase(null) || info.getString("rating").equalsIgnoreCase("")) {

                    } else {
                        binding.ratingBar.setRating(Float.parseFloat(info.getString("rating")));

                    }
                    Log.e("rating", "" + info.getString("rating"));
                    binding.txtRating.setText(info.getString("rating"));
                    binding.txtAge.setText(utils.nullChecker(info.getString("mpaa")));
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.e("Expection", "" + e);
                }

                // Wired after parsing, so a tap reads whatever movie_data holds then. If parsing
                // failed before movie_data was assigned, it is still the empty initial object, and
                // each tap ends in a logged JSONException.
                binding.txtPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FilmDetailActivity.this, VideoPlayActivity.class);
                        try {
                            // A leading dot is added, so "mp4" becomes ".mp4".
                            intent.putExtra("extension", "." + utils.nullChecker(movie_data.getString("container_extension")));
                            // A direct_source that is blank after trimming is sent as an empty
                            // string; otherwise the untrimmed value goes through nullChecker.
                            if (!movie_data.getString("direct_source").trim().equalsIgnoreCase("")) {
                                intent.putExtra("direct_source", "" + utils.nullChecker(movie_data.getString("direct_source")));
                            } else {
                                intent.putExtra("direct_source", "");
                            }
                            // Sent as an int here, unlike the general path, which sends it as
                            // text.
                            intent.putExtra("stream_id", movie_data.getInt("stream_id"));
                            intent.putExtra("videoType", "movie");
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });




                // Runs whether or not parsing threw, removing the loader and restoring focus.
                dismissDialogs();

            }, volleyError -> {

                Log.e("volleyError", "" + volleyError.getMessage());
                Toast.makeText(FilmDetailActivity.this, "No response from server", Toast.LENGTH_SHORT).show();
                // On error only the toast is shown and the loader is removed; the play button gets
                // no listener on this path.
                dismissDialogs();

            });
            RequestQueue queue = Volley.newRequestQueue(this);
            // 5000 ms timeout, default retry count, and a backoff multiplier of 1.0, so the one
            // retry waits 10000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }
    }


    private void hideSystemBars() {
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);
        // Re-apply the flags whenever the system bars become visible again
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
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


    /**
     * replace swaps out whatever fragment sits in frameContainer. commitAllowingStateLoss lets the
     * transaction commit even after state is saved, but it is lost if the activity is then
     * restored.
     */
    public void showLoadingDialog() {

        disableFocusOFUI();

        fragment = LoadingFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction().replace(binding.frameContainer.getId(), fragment, "showLoadingDialog").commitAllowingStateLoss();


    }

    /**
     * Counterpart of disableFocusOFUI: it makes the three buttons focusable again and puts focus
     * on play.
     */
    void enableFocusOFUI() {
        binding.txtFavourite.setFocusable(true);
        binding.txtPlay.setFocusable(true);
        binding.imgBack.setFocusable(true);

        binding.txtPlay.requestFocus();

    }

    void disableFocusOFUI() {
        binding.txtFavourite.setFocusable(false);
        binding.txtPlay.setFocusable(false);
        binding.imgBack.setFocusable(false);
    }


    /**
     * Does nothing when no loader is shown, so a late callback after back has already removed the
     * loader does not touch focus.
     */
    private void dismissDialogs() {
        if (fragment != null) {

            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();

            fragment = null;

            enableFocusOFUI();

        }
    }

    /**
     * Back first closes a showing loader and keeps the activity open, and a second back finishes
     * it. A reply that arrives after that still fills the views but dismissDialogs finds no
     * fragment. commit here, unlike the other paths, throws IllegalStateException if state was
     * already saved.
     */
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
