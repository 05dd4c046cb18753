/*
 * Plays one video in a VideoView. configPlayer returns a PlayerConfig that collects the title, the
 * overlay text and the full-screen flag as extras of an Intent aimed at this activity; play adds
 * the url and starts it. onCreate reads those extras, fills the title and overlay TextViews, shows
 * a loading view until the player is prepared or fails, and hands the url to the VideoView.
 * mPosition carries the playback position from onPause to onResume, so the video continues where
 * it stopped when the screen comes back.
 */
package com.weldano.sunmobile.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.weldano.sunmobile.R;

/**
 * Plays a video from a url or a local path, with its title and the viewer's account as a watermark.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LOGO_TEXT = "logoText";
    private static final String EXTRA_FULL_SCREEN_ONLY = "fullScreenOnly";

    private VideoView mVideoView;
    /**
     * Milliseconds saved in onPause and sought to in onResume. It starts at 0, so the first resume
     * plays from the beginning.
     */
    private int mPosition;

    public static PlayerConfig configPlayer(Context context) {
        return new PlayerConfig(context);
    }

    public static class PlayerConfig {

        private final Context mContext;
        private final Intent mIntent;

        PlayerConfig(Context context) {
            mContext = context;
            mIntent = new Intent(context, VideoPlayerActivity.class);
        }

        /**
         * "fitParent": the video fits the screen keeping its aspect ratio, which is how VideoView shows it.
         */
        public PlayerConfig setScaleType(String scaleType) {
            return this;
        }

        /**
         * Plays in landscape on the full screen.
         */
        public PlayerConfig setFullScreenOnly(boolean fullScreenOnly) {
            mIntent.putExtra(EXTRA_FULL_SCREEN_ONLY, fullScreenOnly);
            return this;
        }

        public PlayerConfig setTitle(String title) {
            mIntent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        /**
         * Text shown over the video.
         */
        public PlayerConfig setLogoText(String logoText) {
            mIntent.putExtra(EXTRA_LOGO_TEXT, logoText);
            return this;
        }

        public void play(String url) {
            mIntent.putExtra(EXTRA_URL, url);
            // A context that is not an Activity has no task to start into, so startActivity needs
            // FLAG_ACTIVITY_NEW_TASK there. From an Activity, the player joins the caller's task.
            if (!(mContext instanceof Activity)) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(mIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag and the orientation are both set before setContentView. Sensor landscape
        // lets the device turn between the two landscape sides. Without the extra, the default
        // false keeps the normal window and orientation.
        if (getIntent().getBooleanExtra(EXTRA_FULL_SCREEN_ONLY, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.player_act_video);
        ((TextView) findViewById(R.id.tv_player_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.tv_player_logo)).setText(getIntent().getStringExtra(EXTRA_LOGO_TEXT));
        findViewById(R.id.btn_player_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final so the listeners below can hide it. It stays visible from here until the
        // player is prepared or reports an error.
        final View loading = findViewById(R.id.pb_player_loading);
        mVideoView = (VideoView) findViewById(R.id.vv_player_video);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loading.setVisibility(View.GONE);
                Toast.makeText(VideoPlayerActivity.this, R.string.player_error, Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows.
                return true;
            }
        });
        mVideoView.setVideoPath(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first start happens here rather than in
        // onCreate. Seeking to the saved position before start resumes playback where onPause
        // stopped it.
        mVideoView.seekTo(mPosition);
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing so the saved value matches the frame on screen.
        mPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }
}
