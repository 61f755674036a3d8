package com.cz.StarPlay.Activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.cz.StarPlay.Utlis.Utils;
import com.cz.StarPlay.databinding.ActivityVideoPlayBinding;

import java.util.HashMap;

/**
 * Plays one film full screen: its "direct_source" when there is one, else the panel's movie
 * stream for "stream_id" and "extension".
 */
public class VideoPlayActivity extends AppCompatActivity {
    ActivityVideoPlayBinding binding;
    Utils utils = new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A null direct_source can arrive as the text "null".
        String url = utils.nullChecker(getIntent().getStringExtra("direct_source")).trim();
        if (TextUtils.isEmpty(url)) {
            // stream_id is a String extra from the direct branch and an int extra otherwise.
            String streamId = String.valueOf(getIntent().getExtras().get("stream_id"));
            url = Utils.panelStreamUrl(this, "movie", streamId, getIntent().getStringExtra("extension"));
        }
        binding.andExoPlayerView.setSource(url, new HashMap<>());
    }

    @Override
    public void onBackPressed() {
        binding.andExoPlayerView.releasePlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        binding.andExoPlayerView.releasePlayer();
        super.onDestroy();
    }
}
