/*
 * Lets the user move, pinch-zoom and rotate a picture behind a fixed clip frame, then crops the
 * framed area out of a screenshot of the window. The image URI and the wanted output size arrive
 * in the intent. loadImage loads the picture through Picasso and overlays a ClipView sized to that
 * output. onTouch edits a shared Matrix that is applied to the ImageView after every event. On
 * "complete", the crop is stored in the static croppedBitmap and the activity returns RESULT_OK
 * with an empty intent, so the caller reads the result from that field.
 */
package com.alvatro.lawyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.util.ImageUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.widget.ClipView;

public class ClipPictureActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    ImageView sourceImageView;
    Uri imageUri;
    /**
     * The live transform shown on the image. It is rebuilt from savedMatrix on each move so that
     * gestures do not compound.
     */
    Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of imageMatrix taken when a drag or zoom starts. Every move is applied relative to
     * it.
     */
    private Matrix savedMatrix = new Matrix();

    private final static int NONE = 0;
    private final static int DRAG = 1;
    private final static int ZOOM = 2;
    /**
     * One of NONE, DRAG or ZOOM. It decides how ACTION_MOVE is interpreted.
     */
    private int touchMode = 0;

    private PointF lastPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger distance when the zoom started. It is used as the divisor for the scale factor.
     */
    private float oldDistance = 1f;
    /**
     * Static result slot shared with whoever started this activity. It outlives the activity until
     * recycleCroppedBitmap clears it.
     */
    public static Bitmap croppedBitmap;
    ClipView clipView;

    /**
     * Wanted crop size taken from the "outputX"/"outputY" extras, or -1 when absent. The clip
     * frame is drawn one pixel larger in each direction.
     */
    int outputX;
    int outputY;

    /**
     * Euclidean distance between pointers 0 and 1, for example (0,0) and (30,40) give 50. It needs
     * at least two pointers, which holds where it is called: on a second finger going down and in
     * ZOOM mode.
     */
    private float spacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        float distance = (float) Math.sqrt(x * x + y * y);
        return distance;
    }

    /**
     * Frees the shared crop's pixels and clears the field. After this, callers must not use a
     * reference they kept to the old bitmap.
     */
    public static void recycleCroppedBitmap() {
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
    }

    /**
     * Resolves a file path from imageUri: API 19 and later use getPathFromUri. Older versions
     * query the data column and fall back to the URI's raw path. That path is used only to compute
     * a target size bounded by the screen width. A width of 0 is replaced by the screen width.
     * Picasso then loads the URI without reading or writing its memory cache, in RGB_565. Any
     * failure here finishes the activity.
     */
    void loadImage(final int clipTopBarHeight) {
        try {
            String path;
            if (AppUtils.getSdkVersion() >= 19)
                path = FileUtils.getPathFromUri(this, imageUri);
            else {
                path = FileUtils.getDataColumn(this, imageUri, null, null);
                if (path == null) {
                    path = imageUri.getPath();
                }
                Logger.logDebugWithTag("ClipPictureActivity", path);
            }
            int[] targetSize = ImageUtils.computeTargetSize(path, DisplayUtils.getScreenWidth(this), 0);
            if (targetSize[0] == 0)
                targetSize[0] = DisplayUtils.getScreenWidth(this);
            Logger.logDebugWithTag("ClipPictureActivity", targetSize[0] + "__" + targetSize[1]);
            Picasso.with(this).load(imageUri).resize(targetSize[0], targetSize[1]).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).into(sourceImageView, new ClipPictureCallback(this, targetSize));

            // The clip overlay fills the whole content area, and its top-bar offset comes from the
            // clipTopBarHeight argument.
            clipView = new ClipView(this);
            clipView.setClipHeight(outputY + 1);
            clipView.setClipWidth(outputX + 1);
            clipView.setCustomTopBarHeight(clipTopBarHeight);
            clipView.setLayoutListener(new ClipViewLayoutListener(this, targetSize));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((RelativeLayout) findViewById(R.id.rlImageContent)).addView(clipView, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Masking removes the pointer index bits, so a second finger's down and up events match
        // the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // A first finger saves the current transform and its start point, and starts a
                // drag.
                savedMatrix.set(imageMatrix);
                lastPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    imageMatrix.set(savedMatrix);
                    // The offset is measured from the touch-down point and applied to the saved
                    // matrix. A finger moved from (100,200) to (130,180) shifts the image by
                    // (30,-20) relative to where the drag began.
                    imageMatrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                } else if (touchMode == ZOOM) {
                    float newDistance = spacing(event);
                    // A spread of 10 px or less is ignored, which keeps tiny finger distances from
                    // producing extreme scale factors.
                    if (newDistance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // The scale is relative to the start of the pinch: starting at 100 px
                        // apart and moving to 150 gives 1.5, applied around the saved midpoint.
                        float scale = newDistance / oldDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture. A finger still down will not drag until a new
            // touch-down starts a fresh gesture.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                oldDistance = spacing(event);
                // Zoom starts only when the two fingers are more than 10 px apart. Otherwise the
                // mode stays as it was.
                if (oldDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    updateMidPoint(midPoint, event);
                    touchMode = ZOOM;
                }
                break;
        }
        // The matrix is reapplied on every event, and returning true keeps this listener receiving
        // the rest of the gesture.
        view.setImageMatrix(imageMatrix);
        return true;
    }

    /**
     * Writes the average of the first two pointers into the given point, for example (0,0) and
     * (100,50) give (50,25).
     */
    private void updateMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    /**
     * Copies the clip rectangle out of the decor view's drawing cache. Clip margins are relative
     * to the content area, so the status bar height (the top of the visible display frame) is
     * added to the y offset. Returns null if anything throws, for example when the rectangle
     * extends past the cached bitmap.
     */
    private Bitmap captureClipBitmap() {
        Bitmap bitmap = null;
        try {
            View view = getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();

            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            Bitmap originBitmap = view.getDrawingCache();
            bitmap = Bitmap.createBitmap(originBitmap, clipView.getClipLeftMargin(), clipView.getClipTopMargin() + statusBarHeight, clipView.getClipWidth(), clipView.getClipHeight());
            // The cache is released once the crop has been copied out of it.
            view.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imgBack:
                    finish();
                    break;
                case R.id.tvRotate:
                    // Rotation is posted through LawyerApplication rather than run inside this
                    // click handler.
                    LawyerApplication.post(new ClipPictureRotator(this));
                    break;
                case R.id.tvComplete:
                    // The old reference is dropped before capturing, so a capture that fails
                    // leaves null rather than an earlier crop. RESULT_OK is still returned in that
                    // case.
                    croppedBitmap = null;
                    croppedBitmap = captureClipBitmap();
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_picture_layout);

        imageUri = getIntent().getData();
        // Absent extras give -1, which makes the clip frame 0 by 0.
        outputX = getIntent().getIntExtra("outputX", -1);
        outputY = getIntent().getIntExtra("outputY", -1);

        sourceImageView = (ImageView) findViewById(R.id.src_pic);
        sourceImageView.setOnTouchListener(this);
        // The image view gets a global-layout listener along with its touch listener, so later
        // setup can run once the view has been laid out.
        sourceImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ClipGlobalLayoutListener(this));

        findViewById(R.id.tvRotate).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.tvComplete).setOnClickListener(this);
    }
}
