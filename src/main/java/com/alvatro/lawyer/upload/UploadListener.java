/*
 * Callback for an upload: progress per chunk sent, then a final success or failure.
 */
package com.alvatro.lawyer.upload;

import android.os.Message;

public interface UploadListener
{
    public void onFailure(Object task);

    public void onProgress(int index, int total, int rawTotalSize, int sentSize);

    public void onSuccess(Object task, Message msg);
}
