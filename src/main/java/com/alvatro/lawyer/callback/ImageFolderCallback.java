/*
 * Single-method listener receiving a list of ImageFloderBean folders together with a list of image
 * strings.
 */
package com.alvatro.lawyer.callback;

import com.alvatro.lawyer.bean.ImageFloderBean;

import java.util.List;

public interface ImageFolderCallback {
    void onImageFoldersLoaded(List<ImageFloderBean> folders, List<String> images);
}
