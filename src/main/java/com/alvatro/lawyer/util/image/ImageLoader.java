package com.alvatro.lawyer.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local image files into ImageViews on a few worker threads. Waiting loads are taken in
 * the queue mode's order, so with LIFO the rows on screen now come before those scrolled past.
 * Each file is decoded downsampled to about the view's size and kept in a memory cache.
 */
public class ImageLoader {
    private static volatile ImageLoader instance;

    private final LoaderQueueMode mode;
    private final ExecutorService workers;
    private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    private final LruCache<String, Bitmap> cache;
    /** The path each view should show now; a recycled view drops its older loads. */
    private final Map<ImageView, String> viewPaths = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threads, LoaderQueueMode mode) {
        this.mode = mode;
        this.workers = Executors.newFixedThreadPool(threads);
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        this.cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * The shared loader; the first call's thread count and mode are kept.
     */
    public static ImageLoader getInstance(int threads, LoaderQueueMode mode) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(threads, mode);
                }
            }
        }
        return instance;
    }

    /**
     * Shows the image file at path in view. The flag is not used: every path is a local file.
     */
    public void loadImage(final String path, final ImageView view, boolean flag) {
        viewPaths.put(view, path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        final int[] size = targetSize(view);
        synchronized (tasks) {
            tasks.add(new Runnable() {
                @Override
                public void run() {
                    if (!path.equals(viewPaths.get(view))) {
                        return;
                    }
                    final Bitmap bitmap = decode(path, size[0], size[1]);
                    if (bitmap == null) {
                        return;
                    }
                    cache.put(path, bitmap);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (path.equals(viewPaths.get(view))) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (tasks) {
                    task = mode == LoaderQueueMode.LIFO ? tasks.pollLast() : tasks.pollFirst();
                }
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    /** The view's size, else its layout size, else the screen's. */
    private static int[] targetSize(ImageView view) {
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        int width = view.getWidth();
        int height = view.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width <= 0 && params != null) {
            width = params.width;
        }
        if (height <= 0 && params != null) {
            height = params.height;
        }
        if (width <= 0) {
            width = metrics.widthPixels;
        }
        if (height <= 0) {
            height = metrics.heightPixels;
        }
        return new int[]{width, height};
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
