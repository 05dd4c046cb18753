/*
 * While the activity is resumed, it polls CameraFrameSource for a frame every SCAN_INTERVAL ms,
 * shows each frame in the ImageView and tries to decode it with ZXing. The scan task reposts
 * itself on the main-thread Handler until a decode succeeds. It then sets RESULT_OK with the text
 * in the extra "result" and finishes. onPause removes the pending post and onResume starts the
 * loop again. The back button finishes without setting a result.
 */
package com.weldano.sunmobile.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.zxing.camera.CameraFrameSource;

/**
 * Scans the camera picture for a QR (or bar) code and returns its text in the extra "result".
 */
public class CaptureActivity extends AppCompatActivity {

    /**
     * Milliseconds between scan attempts.
     */
    private static final long SCAN_INTERVAL = 500;

    private final Handler mHandler = new Handler();
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ImageView mIvFrame;

    private final Runnable mScanTask = new Runnable() {
        @Override
        public void run() {
            Bitmap frame = CameraFrameSource.nextFrame();
            // A missing frame only waits for the next round.
            if (frame != null) {
                mIvFrame.setImageBitmap(frame);
                String text = decode(frame);
                if (text != null) {
                    setResult(RESULT_OK, new Intent().putExtra("result", text));
                    finish();
                    return;
                }
            }
            // Reached when there was no frame or no code in it, so scanning goes on.
            mHandler.postDelayed(this, SCAN_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_act_capture);
        mIvFrame = (ImageView) findViewById(R.id.iv_capture_frame);
        findViewById(R.id.btn_capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting rather than running directly makes the first attempt happen after onResume
        // returns.
        mHandler.post(mScanTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this the task would keep reposting itself while the activity is paused.
        mHandler.removeCallbacks(mScanTask);
    }

    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, row by row, with a stride equal to the width.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the luminance into black and white; MultiFormatReader without
            // hints tries its default formats.
            return mReader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Clears the state the reader keeps between decodes, after a success and a failure
            // alike.
            mReader.reset();
        }
    }
}
