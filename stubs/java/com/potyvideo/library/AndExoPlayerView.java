/*
 * A stand-in for the video view library the layouts bind as andExoPlayerView (that library is
 * not served by any registry here): a FrameLayout holding a platform VideoView, with only the
 * members the app calls.
 */
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.HashMap;

public class AndExoPlayerView extends FrameLayout {

    private final VideoView videoView;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSource(String source, HashMap<String, String> extraHeaders) {
        videoView.setVideoURI(Uri.parse(source), extraHeaders);
        videoView.start();
    }

    public void releasePlayer() {
        videoView.stopPlayback();
    }
}
