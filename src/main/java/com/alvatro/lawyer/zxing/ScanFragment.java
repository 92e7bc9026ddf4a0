/*
 * Reads QR codes from camera frames and signs in the sign-up id found in them. The camera is
 * opened in onResume and released in onPause, and it hands each frame to onPreviewFrame. That
 * method shows the frame, tries to decode it and, on the first text found, sets signing, shows the
 * loading view and posts the id to /activity/signIn with this fragment as the callback. The
 * server's answer comes back to onResponseSuccess, which finishes the activity with the result, or
 * to onResponseFailure, which clears signing so that decoding starts again.
 */
package com.alvatro.lawyer.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.BaseFragment;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.zxing.camera.CameraPreview;

import java.util.TreeMap;

/**
 * Scans a participant's sign-in QR code from the camera preview. The code holds the sign-up id;
 * once one is read, the participant is signed in, and the screen closes with RESULT_OK and the
 * server's answer under "result".
 */
public class ScanFragment extends BaseFragment implements CameraPreview.FrameCallback {
    ImageView previewView;
    CameraPreview camera;
    /**
     * Set while a read code is being signed in, so later frames are not decoded.
     */
    boolean signing;

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_scan_layout, null);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        previewView = (ImageView) view.findViewById(R.id.imgPreview);
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.scan_qr));
    }

    @Override
    protected void onRetry() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new preview is opened on every resume, with this fragment as its FrameCallback.
        camera = CameraPreview.open(this);
    }

    @Override
    public void onPause() {
        // The camera is freed on every pause and set to null, so a later pause with no resume in
        // between finds nothing to release.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onPreviewFrame(Bitmap frame) {
        // Frames that arrive while a sign-in is running, or after the fragment has left its
        // activity, are dropped before any decoding.
        if (signing || getActivity() == null) {
            return;
        }
        previewView.setImageBitmap(frame);
        String signUpId = decode(frame);
        if (signUpId != null) {
            // Set before the request goes out, so frames that keep arriving while it runs return
            // at the check above.
            signing = true;
            showLoading();
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("signUpId", signUpId);
            UrlRequest.newRequest("/activity/signIn", params, this).enqueue();
        }
    }

    /**
     * The QR code's text, or null when the frame holds none.
     */
    String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // There is one ARGB int per pixel, and the row stride equals the width, so a 640×480 frame
        // fills 307200 ints with no gaps.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            // A frame with no readable QR code makes the reader throw a ReaderException, which is
            // turned into null below.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);
        if (request instanceof UrlRequest && getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("result", ((UrlRequest) request).getMessage());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        // After the base handling runs, the flag is cleared.
        super.onResponseFailure(error, request);
        // The next frame tries again.
        signing = false;
    }
}
