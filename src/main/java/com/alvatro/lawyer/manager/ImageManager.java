package com.alvatro.lawyer.manager;

import android.database.Observable;
import android.os.Environment;

import com.alvatro.lawyer.bean.ImageFloderBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.callback.ImageFolderCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Singleton holding the image folders and paths scanned from MediaStore.
 */
public class ImageManager extends Observable<ImageFolderCallback> {
    public static String TAG = "ImageManager";
    private static volatile ImageManager instance = null;
    List<ImageFloderBean> folders = new ArrayList<>();
    List<String> imagePaths = new ArrayList<>();
    /**
     * Set when a scan starts and used by MediaScanTask during it; MediaScanTask resets it to null
     * in its finally block. A new scan starts only while it is null.
     */
    volatile HashSet<String> scannedFolderPaths;
    File largestFolder;
    int maxFolderImageCount;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }
        return instance;
    }

    private synchronized void startScanIfMounted() {

        // Scans only when external storage is mounted, on a new thread.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && scannedFolderPaths == null) {
            scannedFolderPaths = new HashSet<String>();
            new Thread(new MediaScanTask(this)).start();
        }
    }

    public void notifyImagesLoaded(List<ImageFloderBean> folders, List<String> imagePaths) {
        LawyerApplication.post(new ImageManagerNotifier(this, folders, imagePaths));
    }

    /**
     * Callbacks run on the caller's thread while this manager's lock and the observer lock are
     * held.
     */
    public synchronized void notifyImageListeners() {
        synchronized (mObservers) {
            for (ImageFolderCallback c : mObservers) {
                c.onImageFoldersLoaded(folders, imagePaths);
            }
        }
    }

    public void refreshImages() {
        // Cached results go out right away, and a rescan may post fresh ones afterwards.
        if (folders.size() > 0 && imagePaths.size() > 0) {
            notifyImageListeners();
        }
        startScanIfMounted();
    }

    /** The observer list, for the notifier tasks of this package. */
    java.util.List<ImageFolderCallback> getObservers() {
        return mObservers;
    }
}
