/*
 * Signs the caller's form fields, adds the common request fields and starts an UploadTask on its
 * own thread.
 */
package com.alvatro.lawyer.upload;

import com.alvatro.lawyer.request.BaseRequest;

import java.util.List;
import java.util.TreeMap;

public class UploadRequest
{
    UploadListener listener;
    TreeMap<String, String> params;
    List<String> filePaths;
    String url;

    public UploadRequest(TreeMap<String, String> params, List<String> paramList, String strUrl, UploadListener listener)
    {
        this.filePaths = paramList;
        this.listener = listener;
        this.params = params;
        this.url = strUrl;
    }

    public void execute()
    {
        // sign(params) runs before signx and the common fields are added, so the signature covers
        // only the caller's fields. params is changed in place, and as a TreeMap it makes
        // HttpUploader write the fields in key order.
        params.put("signx", BaseRequest.sign(params));
        params.putAll(BaseRequest.commonParams());
        UploadTask uploadTask = new UploadTask(params, filePaths, listener, url);
        // The upload runs on a new thread, so listener callbacks arrive off the caller's thread.
        new Thread(uploadTask).start();
    }

}
