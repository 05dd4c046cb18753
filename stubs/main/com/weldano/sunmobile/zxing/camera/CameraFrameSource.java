// Stand-in for the device camera of the QR scanner.
package com.weldano.sunmobile.zxing.camera;

import android.graphics.Bitmap;

/**
 * stand-in for the device camera: the capture screen asks it for the picture the camera sees. Here that
 * is the picture handed in with setFrame (for example a photo of a sign-in code), or none.
 */
public final class CameraFrameSource {

    private static Bitmap sFrame;

    private CameraFrameSource() {
    }

    public static void setFrame(Bitmap frame) {
        sFrame = frame;
    }

    public static Bitmap nextFrame() {
        return sFrame;
    }
}
