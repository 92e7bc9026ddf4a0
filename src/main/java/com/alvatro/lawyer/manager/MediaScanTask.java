/*
 * Background scan that ImageManager starts on a new thread. It queries MediaStore for JPEG and PNG
 * images, newest first, and builds a list of existing image paths and a list of folders with their
 * image counts, putting camera folders at the front. Partial results are posted while the scan
 * runs; at the end it replaces the manager's folders and imagePaths and posts copies of them. It
 * also records the largest folder seen. ImageManager.startScanIfMounted starts a scan only while
 * scannedFolderPaths is null, and the finally block here sets it back to null so that another scan
 * can start.
 */
package com.alvatro.lawyer.manager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvatro.lawyer.bean.ImageFloderBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class MediaScanTask implements Runnable {
    final ImageManager owner;

    MediaScanTask(ImageManager owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        // Declared outside the try so the finally block can close it.
        Cursor mCursor = null;
        try {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = LawyerApplication.getContext().getContentResolver();
            // Newest-modified rows come first, so the first row seen in each folder gives that
            // folder's newest image as its first image path.
            mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // Equal counts are taken to mean nothing changed, and the scan stops. A null cursor
            // throws here and is caught below; in both cases the finally block still resets
            // scannedFolderPaths.
            if (mCursor.getCount() == owner.imagePaths.size()) {//如果媒体文件数量一样则不进行
                mCursor.close();
                return;
            }
            // Replaces the set made by startScanIfMounted; it tracks which folders this scan has
            // already handled.
            owner.scannedFolderPaths = new HashSet<String>();
            List<ImageFloderBean> tempfolders = new ArrayList<>();
            List<String> tempimagePaths = new ArrayList<>();
            String firstImage = null;

            while (mCursor.moveToNext()) {
                // 获取图片的路径
                String path = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));

                // 将图片路径保存至list中
                if (!tempimagePaths.contains(path) && new File(path).exists()) {
                    // Keeps only files that still exist and skips duplicate paths; the contains
                    // check is linear, so the cost grows with the square of the image count.
                    tempimagePaths.add(path);
                }

                // 获取第一张图片的路径
                if (firstImage == null) {
                    firstImage = path;
                }
                // 获取图片的父路径
                File parentFile = new File(path).getParentFile();
                // Skips rows whose parent directory is missing, cannot be listed, or is empty.
                if (parentFile == null || parentFile.list() == null || !parentFile.exists() || parentFile.list().length == 0) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                Logger.logWithTag(ImageManager.TAG, "dirPath:" + dirPath);
                if (dirPath == null) {
                    continue;
                }

                // 因为可能出现重复，不断更新list，每个文件夹的路径只会出现一次之前，就跳过
                if (!owner.scannedFolderPaths.contains(dirPath)) {
                    owner.scannedFolderPaths.add(dirPath);
                    // 初始化imageFolder
                    ImageFloderBean floder = new ImageFloderBean();
                    floder.setDir(dirPath);
                    floder.setFirstImagePath(path);
                    // Once more than one folder is found, each new folder posts the partial lists.
                    // These are copies of the lists still being filled.
                    if (tempfolders.size() > 1) {
                        owner.notifyImagesLoaded(new ArrayList<>(tempfolders), new ArrayList<>(tempimagePaths));
                    }

                    // 获取图片下的所有图片的长度（简单粗暴的筛选）
                    int picSize = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            return filename.endsWith(".jpg")
                                    || filename.endsWith(".png")
                                    || filename.endsWith(".jpeg");
                        }
                    }).length;
                    floder.setCount(picSize);
                    // 存储这个imageFolder
                    if (floder.getDir().contains("/DCIM/Camera")) {
                        // Any folder whose path contains the camera directory goes to index 0,
                        // pushing back a camera folder added earlier.
                        tempfolders.add(0, floder);//将相机照片写到首位
                    } else {
                        tempfolders.add(floder);
                    }

                    // 赛选出图片数最多的imageFolder
                    if (picSize > owner.maxFolderImageCount) {
                        owner.maxFolderImageCount = picSize;
                        owner.largestFolder = parentFile;
                    }
                }
            }
            // Closed before taking the manager's lock, so the lock is held only while the lists
            // are swapped.
            mCursor.close();
            // Cleared and refilled in place under the manager's lock, which notifyImageListeners
            // also holds, and posted as copies, so no reader sees the lists half refilled.
            synchronized (owner) {
                owner.imagePaths.clear();
                owner.folders.clear();
                owner.imagePaths.addAll(tempimagePaths);
                owner.folders.addAll(tempfolders);
                owner.notifyImagesLoaded(new ArrayList<>(owner.folders), new ArrayList<>(owner.imagePaths));
            }
        } catch (Exception e) {
            // Any failure abandons the scan: the manager's lists keep their previous contents, and
            // partial posts already sent still reach listeners.
            e.printStackTrace();
        } finally {
            // Also runs after the early return for an unchanged count.
            owner.scannedFolderPaths = null;
            // Closes the cursor when an exception left it open.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
    }
}
