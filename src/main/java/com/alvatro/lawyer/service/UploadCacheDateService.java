/*
 * Uploads cached notes and cases held by UploadCacheManager, then stops itself once nothing is
 * pending. uploadPendingCache reads all caches, builds a signed parameter map and an UploadTask
 * for each entry not already in pendingUploads, and hands the tasks to uploadQueue. The
 * UploadListener callbacks remove finished entries, delete or mark the cache, and, once
 * pendingUploads is empty, either run another pass or schedule an UploadRetryTask after 30
 * seconds. Without a network it retries every 30 seconds while caches remain, and cache changes
 * reported to the registered observer also start a pass.
 */
package com.alvatro.lawyer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.UpLoadCacheBean;
import com.alvatro.lawyer.bean.UpLoadCacheBean.CacheType;
import com.alvatro.lawyer.callback.CacheTypeCallback;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.request.BaseRequest;
import com.alvatro.lawyer.upload.UploadListener;
import com.alvatro.lawyer.upload.UploadTask;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.NamedThreadFactory;
import com.alvatro.lawyer.util.NetworkUtils;
import com.alvatro.lawyer.util.SerialExecutor;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 缓存案例或笔记发布
 *
 * 上传缓存的案例和笔记信息,网络不可用时稍候重试.
 */
public class UploadCacheDateService extends Service implements CacheTypeCallback, UploadListener {
    /**
     * 线程数上限
     */
    private final int maxUploadThreads = 4;
    /**
     * 线程数下限
     */
    private final int minUploadThreads = 2;
    /**
     * CPU数
     */
    private final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * CPU数+1
     */
    private final int cpuCountPlusOne = cpuCount + 1;
    /**
     * 线程池最大线程数
     */
    private final int maxPoolSize = 4;
    /**
     * 空闲线程保持存活时长
     */
    private final int keepAliveSeconds = 1;
    /**
     * 线程工厂
     */
    private final ThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * 线程池核心线程数
     */
    private int corePoolSize = maxUploadThreads > cpuCount && minUploadThreads < cpuCount
            ? cpuCountPlusOne : cpuCount + 1 > maxUploadThreads
            ? maxUploadThreads : cpuCount + 1;
    /**
     * 上传线程池
     */
    public final ThreadPoolExecutor uploadExecutor = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, keepAliveSeconds,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
    /**
     * Used by uploadPendingCache to parse each cache's JSON content and decode its image list.
     */
    protected final Gson gson = new Gson();
    protected final JsonParser jsonParser = new JsonParser();

    /**
     * 启动上传服务
     */
    public static void startUploadService() {
        // Uses the application context, so it can be called from a receiver; each call reaches
        // onStartCommand, which runs another upload pass.
        Intent intent = new Intent(LawyerApplication.getContext(), UploadCacheDateService.class);
        LawyerApplication.getContext().startService(intent);
    }

    @Override
    public void onProgress(int progress, int upFileTotal, int dataLength, int lenTotal) {
        // Progress is only logged.
        Logger.logWithTag("uploadCacheDateService", "upFileTotal=" + upFileTotal
                + " dataLength=" + dataLength + " lenTotal=" + lenTotal);
    }

    @Override
    public void onCacheTypeChanged(CacheType cacheType) {
        // Reached through the observer registered in onCreate; each change runs a full pass, and
        // entries already in pendingUploads are skipped.
        uploadPendingCache();
    }

    @Override
    public void onSuccess(Object task, Message msg) {

        if (task instanceof UploadTask) {
            UploadTask uploadTask = ((UploadTask) task);
            // The task's effective URL serves as the cache id key; Integer.parseInt below needs it
            // to be the numeric id set with setRedirectUrl.
            pendingUploads.remove(uploadTask.getEffectiveUrl());
            // A 200 deletes the cache, a -1 marks a case cache through deleteCacheByKeys with -1
            // and leaves a note cache in place, and any other code leaves the cache for a later
            // pass.
            if (msg.arg1 == 200 || msg.arg1 == -1) {
                int status = 0;
                // Defaults to note when the task URL matches neither type's URL.
                CacheType cacheType = CacheType.LawyerNote;
                // 根据上传地址判断缓存类型
                if (uploadTask.getUrl().equalsIgnoreCase(CacheType.LawyerNote.getUrl())) {
                    cacheType = CacheType.LawyerNote;
                } else if (uploadTask.getUrl().equalsIgnoreCase(CacheType.Case.getUrl())) {
                    cacheType = CacheType.Case;
                }
                if (msg.arg1 == 200) {
                    status = UploadCacheManager.getInstance().deleteCacheById(Integer.parseInt(uploadTask.getEffectiveUrl()), cacheType);
                } else if (cacheType == CacheType.Case) {  //当异常时,若为案例,按失败状态处理缓存
                    status = UploadCacheManager.getInstance().deleteCacheByKeys(Integer.parseInt(uploadTask.getEffectiveUrl()), -1, cacheType);
                }
                Logger.logWithTag("uploadCacheDateService", "onResponse:" + status);
            }
            Logger.logWithTag("uploadCacheDateService", "onResponse:" + msg.obj);

            // 上传任务完成,将继续检查上传数据队列
            if (pendingUploads.size() == 0) {
                // 在上一个任务完成之后,继续执行上传任务
                if (msg.arg1 == 200) {
                    uploadPendingCache();
                } else {
                    LawyerApplication.postDelayed(new UploadRetryTask(this), 30000);
                }
            }
        }
    }

    @Override
    public void onFailure(Object task) {
        // 从当前运行的上传任务中移除
        pendingUploads.remove(((UploadTask) task).getEffectiveUrl());
        // A failed task leaves its cache untouched; the last one to finish schedules a retry in 30
        // seconds.
        if (pendingUploads.size() == 0) {
            // 在上一个任务完成之后,继续执行上传任务
            LawyerApplication.postDelayed(new UploadRetryTask(this), 30000);
        }
    }

    /**
     * Built over uploadExecutor, whose core size works out to min(CPU count + 1, 4): 1 CPU gives
     * 2, 2 give 3, 3 or more give 4. Its work queue is an effectively unbounded
     * LinkedBlockingQueue, so the pool does not grow past its core size whatever maxPoolSize says.
     */
    SerialExecutor uploadQueue = new SerialExecutor(uploadExecutor);
    /**
     * Keys are cache ids as strings, one per upload in progress; values are always empty strings.
     */
    Map<String, String> pendingUploads = new HashMap<String, String>();

    /**
     * 执行上传任务
     */
    public synchronized void uploadPendingCache() {
        // Synchronized, so two passes cannot both find an id missing and queue it twice.
        try {
            List<UpLoadCacheBean> upLoadCache = UploadCacheManager.getInstance().getAllCaches();

            // Offline: retries every 30 seconds while caches exist, otherwise stops the service.
            if (!NetworkUtils.isNetworkAvailable(UploadCacheDateService.this)) {
                if (upLoadCache.size() > 0) {
                    // 未完成任务,稍候重试
                    LawyerApplication.postDelayed(new UploadRetryTask(this), 30000);
                } else {
                    //终止服务
                    stopSelf();
                }
            } else {
                Logger.logWithTag("uploadCacheDateService", "upload");
                if (upLoadCache != null && upLoadCache.size() > 0) {
                    for (int l = 0; l < upLoadCache.size(); l++) {
                        int bId = upLoadCache.get(l).get_id();
                        // Entries already uploading are skipped, so repeated passes do not queue
                        // duplicate tasks.
                        if (!pendingUploads.containsKey("" + bId)) {
                            pendingUploads.put("" + bId, "");

                            TreeMap<String, String> params = new TreeMap<String, String>();
                            List<String> imgPaths = null;
                            String content = upLoadCache.get(l).getCacheContent();
                            // Each cache holds JSON with "content" and "images" elements; only an
                            // images array is decoded into paths, and anything else leaves
                            // imgPaths null.
                            JsonElement jsonElement = jsonParser.parse(content);
                            JsonElement contentElement = jsonElement.getAsJsonObject().get("content");
                            JsonElement imageElement = jsonElement.getAsJsonObject().get("images");
                            if (imageElement.isJsonArray()) {
                                JsonArray imageArray = imageElement.getAsJsonArray();
                                Type listType = new StringListTypeToken(this).getType();
                                imgPaths = gson.fromJson(imageArray, listType);
                            }
                            // Notes send their content under noteContent, and cases and any other
                            // type use content; the element is sent as JSON text, so a string
                            // value keeps its quotes.
                            if (upLoadCache.get(l).getCacheType().equals(CacheType.LawyerNote.getUrl())) {
                                params.put("noteContent", contentElement.toString());
                            } else if (upLoadCache.get(l).getCacheType().equals(CacheType.Case.getUrl())) {
                                params.put("content", contentElement.toString());
                            } else {
                                params.put("content", contentElement.toString());
                            }
                            // The signature covers only the content entry because it is computed
                            // before the common parameters are merged in; reordering these two
                            // lines changes what is signed.
                            params.put("signx", BaseRequest.sign(params));
                            params.putAll(BaseRequest.commonParams());

                            UploadTask task = new UploadTask(params, imgPaths, this, upLoadCache.get(l).getCacheType());
                            // The cache id rides on the task as its redirect URL, which the
                            // callbacks read to find and delete the cache.
                            task.setRedirectUrl("" + bId);
                            uploadQueue.execute(task);
                        }
                    }
                }
                Logger.logWithTag("uploadCacheDateService", "upload:size=" + pendingUploads.size());
                // Stops only when nothing is in progress after this pass.
                if (pendingUploads.size() == 0) {
                    stopSelf();
                }
            }
        } catch (Exception e) {
            // Any failure, such as malformed cache JSON, ends the pass without scheduling a retry.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logWithTag("uploadCacheDateService", "onCreate");
        // Registering here lets onCacheTypeChanged start passes while the service lives; onDestroy
        // unregisters and shuts the pool down, which still lets already submitted tasks run.
        UploadCacheManager.getInstance().registerObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadCacheManager.getInstance().unregisterObserver(this);
        uploadExecutor.shutdown();
        Logger.logWithTag("uploadCacheDateService", "onDestroy");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logWithTag("uploadCacheDateService", "onStartCommand");
        // Every start command runs a pass; the return value is the superclass default.
        uploadPendingCache();
        return super.onStartCommand(intent, flags, startId);
    }
}
