/*
 * Holds the process-wide state: the application instance, a main-thread Handler, the server URL
 * taken from manifest metadata, the fetched ConfigBean and a SerialExecutor. onCreate stores the
 * instance first, because the static getters and RequestManager use getContext. It then requests
 * the config and posts CrashHandlerInitTask with a delay. That task later calls
 * scheduleCrashUpload, which posts UploadTask; UploadTask reads the crashHandler field set by the
 * init task.
 */
package com.alvatro.lawyer.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.alvatro.lawyer.bean.ConfigBean;
import com.alvatro.lawyer.manager.PublishManager;
import com.alvatro.lawyer.request.ConfigRequest;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.PreferenceHelper;
import com.alvatro.lawyer.util.SerialExecutor;
import com.alvatro.lawyer.util.StringUtils;

public class LawyerApplication extends Application{

     /**
      * Set in onCreate; getContext and getInstance return null before that runs.
      */
     protected static LawyerApplication instance;
	 protected static Handler handler = new Handler();
	 static String serverUrl = null;
	 static ConfigBean config;
	 static SerialExecutor executor = new SerialExecutor();
	 static boolean firstTime;
	 CrashHandler crashHandler;
	 
	 public static Context getContext() {
	        return instance;
	 }
	 
	
  
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            instance = this;
            
            ApplicationInfo appInfo = getPackageManager()
            		.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            serverUrl = "http://" + appInfo.metaData.getString("LVDD_SERVER");
	
    		Logger.logDebug("YUNBA_APPKEY:" + appInfo.metaData.getString("YUNBA_APPKEY") + "\n mServerUrl:" + serverUrl);
        	
        	requestConfig();
        	
        	PublishManager.getInstance();
        	
        	firstTime = PreferenceHelper.getBoolean(this, "key_first_time", true);
        	
        	// The crash handler is installed two seconds later, so crashes in that window are not
        	// written to a file by CrashHandler.
        	handler.postDelayed(new CrashHandlerInitTask(this), 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
     }
    
    public static String getServerUrl() {
    	return serverUrl;
    }
    
    /**
     * Returns an empty string while no config has arrived, and only starts a new request. Callers
     * get the real URL on a later call.
     */
    public static String getConfigServerUrl() {
    	String serverUrl = "";
    	if(config == null) {
    		LawyerApplication.getInstance().requestConfig();
    	}else {
    		serverUrl = config.getCServerUrl();
    	}
    	
    	return serverUrl;
    }
    
    public static LawyerApplication getInstance() {
        return instance;
    }
    
    public static boolean isFirstTime() {
    	return firstTime;
    }

    public static void post(Runnable r) {
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
    
    public void setConfig(ConfigBean bean) {
    	// Writes the shared static field, so every instance and static reader sees the new bean.
    	this.config = bean;
    }
    
    public static SerialExecutor getExecutor() {
    	return executor;
    }
    
    public void recordFirstLaunch() {
	    getExecutor().execute(new FirstLaunchTask(this));
    }
    
    public void requestConfig() {
    	ConfigCallback callback = new ConfigCallback(this);
    	ConfigRequest request = ConfigRequest.create(true, callback);
    	request.enqueue();
    }
    
    /**
     * A missing config, or one with a blank app version, triggers a new request and is replaced
     * with an empty ConfigBean. Callers therefore never get null here, but may get empty fields
     * until ConfigCallback stores the response.
     */
    public ConfigBean getConfig() {
		if(config == null || StringUtils.isBlank(config.getAppVersion())) {
			this.requestConfig();
			config = new ConfigBean();
		}
   		return config;
	}
    
    /**
     * UploadTask runs on the main handler 10 s after this call.
     */
    public void scheduleCrashUpload() {
        postDelayed(new UploadTask(this), 10000);
    }
    
    
}
