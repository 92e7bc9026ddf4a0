/*
 * Starts the cached-upload service whenever this receiver gets a broadcast while a network
 * connection is available. Broadcasts that arrive without connectivity are ignored.
 */
package com.alvatro.lawyer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvatro.lawyer.service.UploadCacheDateService;
import com.alvatro.lawyer.util.NetworkUtils;

/**
 * 网络联接状态事件接收器
 *
 * 当网络状态变更为联网时自动启动缓存数据上传服务
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only connectivity is checked, not the intent's action, so any broadcast delivered here
        // starts the service when online.
        if(NetworkUtils.isNetworkAvailable(context)){
            UploadCacheDateService.startUploadService();
        }
    }
}
