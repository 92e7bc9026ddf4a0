/*
 * Lazily creates one process-wide Volley RequestQueue, built on the application context, through
 * which requests are added and whose cache can be cleared.
 */
package com.alvatro.lawyer.common;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile RequestManager instance = null;
	private RequestQueue requestQueue;
	private Context context;
	
	private RequestManager() {
		this.context = LawyerApplication.getContext();
		this.requestQueue = getRequestQueue();
	}
	
	public static RequestManager getInstance() {
		if(instance == null) {
			synchronized (RequestManager.class) {
				if(instance == null) {
					instance = new RequestManager();
				}
			}
			
		}
		
		return instance;
	}
	
	public <T> void addRequest(Request<T> request) {
		getRequestQueue().add(request);
	}
	
	public RequestQueue getRequestQueue() {
		if(this.requestQueue == null) {
			// The queue is built from the application context taken from LawyerApplication, so
			// onCreate must have run first.
			this.requestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
		}
		
		return this.requestQueue;
	}
	
    public void clearCache(){
        getRequestQueue().getCache().clear();

    }
}
