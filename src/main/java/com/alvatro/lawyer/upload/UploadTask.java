/*
 * Turns file paths into UploadFile objects, posts them with the form fields through HttpUploader,
 * parses the returned line as JSON and reports the outcome to the listener. run() sends only when
 * the network is available. No network, a blank result or any exception leads to onFailure, while
 * a parsed reply leads to onSuccess with its msg and code in a Message.
 */
package com.alvatro.lawyer.upload;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.NetworkUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadTask implements Runnable
{
    Map<String, String> params;
    private UploadFile[] files;
    UploadListener listener;
    private String redirectUrl;
    private String url;

    public UploadTask(Map<String, String> param, List<String> filePaths, UploadListener listener, String strUrl)
    {
        List<UploadFile> fileList = new ArrayList<UploadFile>();
        if (filePaths != null)
        {
            for (int i = 0; i < filePaths.size(); i++)
            {
                File file = new File(filePaths.get(i));
                // The full path is used as the part's form name and the file's base name as its
                // filename; every file is sent as application/octet-stream.
                fileList.add(new UploadFile(file.getName(), file, filePaths.get(i), "application/octet-stream"));
            }
        }
        // A null path list gives an empty array, so only the form fields are posted.
        files = fileList.toArray(new UploadFile[fileList.size()]);
        this.listener = listener;
        this.params = param;
        this.url = strUrl;
    }

    public String getEffectiveUrl()
    {
        // A non-blank redirect URL takes precedence over the original one.
        return StringUtils.isBlank(this.redirectUrl) ? this.url : this.redirectUrl;
    }

    /**
     * 发送文件
     * @return String
     */
    public String postFiles(UploadFile[] files)
    {
        return HttpUploader.upload(url, params, files, listener);
    }

    public void setRedirectUrl(String redirectUrl)
    {
        this.redirectUrl = redirectUrl;
    }

    public String getUrl()
    {
        return url;
    }

    @Override
    public void run()
    {
        boolean succeeded = false;
        try
        {
            if (NetworkUtils.isNetworkAvailable(LawyerApplication.getContext()))
            {
                String result = postFiles(files);
                Logger.logDebug(result);
                // The result must be a JSON object with a string msg and an integer code; anything
                // else throws and ends in onFailure.
                if (!StringUtils.isBlank(result))
                {
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(result);
                    Message msg = new Message();
                    msg.obj = element.getAsJsonObject().get("msg").getAsString();
                    msg.arg1 = element.getAsJsonObject().get("code").getAsInt();
                    // succeeded is set before onSuccess, so an exception thrown by the listener
                    // itself is not also reported as a failure.
                    succeeded = true;
                    if (listener != null)
                        listener.onSuccess(this, msg);
                }
                else
                {
                    if (listener != null)
                        listener.onFailure(this);
                }
            }
            else
            {
                if (listener != null)
                    listener.onFailure(this);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (listener != null && !succeeded)
                listener.onFailure(this);
        }
    }
}
