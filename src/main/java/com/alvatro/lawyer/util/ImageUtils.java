/*
 * Gathers stateless bitmap helpers: sizing an image file to fit bounds, downloading, scaling with
 * a centre crop, decoding a Uri with power-of-two downsampling, drawing a drawable to a bitmap,
 * rotating, and JPEG compression. The two decode helpers first read only the image bounds, then
 * decide the size. Failures yield {0, 0}, null, or the input unchanged, as each method states,
 * instead of an exception reaching the caller.
 */
package com.alvatro.lawyer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {

    /**
     * The size {width, height} the image at path takes when fitted to maxWidth x maxHeight (a 0
     * leaves that side free), keeping its aspect ratio. {0, 0} when the file cannot be decoded.
     */
    public static int[] computeTargetSize(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return new int[]{0, 0};
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header into outWidth and outHeight, without allocating pixels; an
        // unreadable file leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return new int[]{0, 0};
        }
        float scale;
        if (maxWidth > 0 && maxHeight > 0) {
            // The smaller ratio makes both sides fit. Example: 4000x3000 into 1000x1000 uses
            // min(0.25, 0.333) = 0.25, giving 1000x750.
            scale = Math.min(1f * maxWidth / width, 1f * maxHeight / height);
        } else if (maxWidth > 0) {
            scale = 1f * maxWidth / width;
        } else if (maxHeight > 0) {
            scale = 1f * maxHeight / height;
        } else {
            scale = 1f;
        }
        // The scale can exceed 1, so a small image is enlarged to the bounds. Example: 500x500
        // into 1000x1000 gives 1000x1000.
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }

    /** Downloads and decodes an image; null on any failure. */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both the connect and the read time out after 15 seconds, and the failure is returned
            // as null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Scales the bitmap to cover width x height and crops the centre to exactly that size. Null
     * stays null.
     */
    public static Bitmap scaleAndCrop(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        // The larger ratio makes both sides cover the target, and Math.max guards against rounding
        // just below it. Example: 400x300 to 100x100 scales by 0.333 to 133x100, then crops from x
        // = 16.
        float scale = Math.max(1f * width / source.getWidth(), 1f * height / source.getHeight());
        int scaledWidth = Math.max(width, Math.round(source.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }

    /**
     * Decodes the image behind uri, downsampled by a power of two while it stays at least
     * width x height. Null when it cannot be read.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass consumes this stream, so the pixel decode below opens the Uri a
            // second time.
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            int sampleSize = 1;
            if (width > 0 && height > 0) {
                // Doubles the sample size while halving once more still covers both sides.
                // Example: 4000x3000 for 1000x700 stops at 4, giving 1000x750, since 8 would drop
                // the width to 500.
                while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                    sampleSize *= 2;
                }
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sampleSize;
            in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in, null, decode);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Returns the drawable's own bitmap rather than a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so each side is raised to at least 1 pixel.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels; for angles other than multiples of 90 the result
        // grows to hold the rotated corners.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 on the 0-100 JPEG scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
