/*
 * Stand-in for the phone's camera, the device the QR scan screen (zxing.ScanFragment) reads its
 * preview frames from. There is no camera here: a frame is a picture handed in with setFrame (a
 * test hands in a real QR code image), and every open preview receives it on the main thread, as
 * a camera delivers its preview frames. A preview opened after setFrame receives the current frame
 * at once.
 */
package com.alvatro.lawyer.zxing.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CameraPreview {

    public interface FrameCallback {
        void onPreviewFrame(Bitmap frame);
    }

    private static Bitmap frame;
    private static final List<CameraPreview> opened = new ArrayList<CameraPreview>();

    private final FrameCallback callback;

    private CameraPreview(FrameCallback callback) {
        this.callback = callback;
    }

    /** Starts a preview whose frames go to callback until release. */
    public static synchronized CameraPreview open(FrameCallback callback) {
        CameraPreview preview = new CameraPreview(callback);
        opened.add(preview);
        if (frame != null) {
            preview.deliver(frame);
        }
        return preview;
    }

    public void release() {
        synchronized (CameraPreview.class) {
            opened.remove(this);
        }
    }

    /** What the lens sees from now on; each open preview receives it. */
    public static synchronized void setFrame(Bitmap bitmap) {
        frame = bitmap;
        if (bitmap != null) {
            for (CameraPreview preview : opened) {
                preview.deliver(bitmap);
            }
        }
    }

    private void deliver(final Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean open;
                synchronized (CameraPreview.class) {
                    open = opened.contains(CameraPreview.this);
                }
                if (open) {
                    callback.onPreviewFrame(bitmap);
                }
            }
        });
    }
}
