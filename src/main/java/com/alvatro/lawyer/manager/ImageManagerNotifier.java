/*
 * Runnable that carries a folder list and an image path list and, when run, passes both to every
 * registered ImageFolderCallback. It is created by ImageManager.notifyImagesLoaded and handed to
 * LawyerApplication.post.
 */
package com.alvatro.lawyer.manager;

import com.alvatro.lawyer.callback.ImageFolderCallback;

import java.util.List;

class ImageManagerNotifier implements Runnable {
    final ImageManager owner;
    final List folders, imagePaths;

    ImageManagerNotifier(ImageManager owner, List folders, List imagePaths) {
        this.owner = owner;
        this.folders = folders;
        this.imagePaths = imagePaths;
    }


    @Override
    public void run() {
        // Takes only the observer list's lock, not the manager's; MediaScanTask passes copies, so
        // the lists here are not changed by later scanning.
        synchronized (owner.getObservers()) {
            for (ImageFolderCallback c : owner.getObservers()) {
                c.onImageFoldersLoaded(folders, imagePaths);
            }
        }
    }
}
