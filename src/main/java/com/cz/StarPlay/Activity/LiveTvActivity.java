/*
 * Plays one live channel full screen from the MDLIveTv parcel passed as the "data" intent extra.
 * The stream URL is the channel's direct_source when it is set, or otherwise a panel URL built by
 * Utils.panelStreamUrl. The URL goes to the player view with an empty header map, and setupUI
 * loads the background from the cached config. The player is released by the back icon, the back
 * key and onDestroy.
 */
package com.cz.StarPlay.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cz.StarPlay.Model.MDLIveTv;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.HomepageIcon;
import com.cz.StarPlay.R;
import com.cz.StarPlay.Utlis.Constant;
import com.cz.StarPlay.Utlis.SharedPrefs;
import com.cz.StarPlay.Utlis.Utils;
import com.cz.StarPlay.databinding.ActivityLiveTvBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class LiveTvActivity extends AppCompatActivity {
    ActivityLiveTvBinding binding;
    MDLIveTv mdLiveTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLiveTvBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init runs before setupUI, so playback is set up before the background image request.
        init();
        setupUI();
    }

    private void setupUI() {
        String responseJson = SharedPrefs.getString(this, Constant.STR_DynamicBaseUrl_RESPONSE);
        Gson gson = new Gson();
        CustomBaseUrlResponse customBaseUrlResponse = gson.fromJson(responseJson, new TypeToken<CustomBaseUrlResponse>() {
        }.getType());

        if (customBaseUrlResponse != null && customBaseUrlResponse.getUserdetails() != null &&
                customBaseUrlResponse.getUserdetails().getHomepageIcons() != null &&
                customBaseUrlResponse.getUserdetails().getHomepageIcons().size() != 0 &&
                customBaseUrlResponse.getUserdetails().getHomepageIcons().get(0) != null) {
            HomepageIcon homepageIcon = customBaseUrlResponse.getUserdetails().getHomepageIcons().get(0);
            // Without a usable icon entry nothing is loaded and imgBg keeps what the layout sets.
            Glide.with(this).load(customBaseUrlResponse.getUserdetails().getBaseUrlForIconsAndImgs() + "/" + homepageIcon.getBgImg())
                    .placeholder(R.drawable.main_bg).error(R.drawable.main_bg).into(binding.imgBg);
        }
    }

    void init() {
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.andExoPlayerView.releasePlayer();
                finish();
            }
        });
        mdLiveTv = getIntent().getParcelableExtra("data");
        //here suffix .ts concat so that its direrctly plays
        String url = !TextUtils.isEmpty(mdLiveTv.direct_source) ? mdLiveTv.direct_source : Utils.panelStreamUrl(this, "live", mdLiveTv.stream_id + "", ".ts");
        // No extra request headers are sent to the player.
        HashMap<String, String> map = new HashMap<>();
        binding.andExoPlayerView.setSource(url, map);
    }

    @Override
    public void onBackPressed() {
        binding.andExoPlayerView.releasePlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releasing here as well stops playback when the screen ends by a route that skips the
        // back handlers.
        binding.andExoPlayerView.releasePlayer();
        super.onDestroy();
    }

    /**
     * Hides the navigation bar in sticky immersive mode.
     */
    public void fullScreenCall() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
