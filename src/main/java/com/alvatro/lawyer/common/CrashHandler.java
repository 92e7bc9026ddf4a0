/*
 * Records crashes to files and uploads them later. The constructor installs the instance as the
 * default uncaught-exception handler. On a crash it writes a ".stacktraces" file into the crash
 * directory, then kills the process. On a later run, sendPendingReports hands ReportSendTask to
 * the shared executor, which calls listReportFiles and reportFiles. reportFiles sorts the files by
 * name, uploads only the first through CrashLogRequest, and deletes every listed file. Upload
 * results come back through the two ResponseCallback methods.
 */
package com.alvatro.lawyer.common;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.request.CrashLogRequest;
import com.alvatro.lawyer.request.ResponseCallback;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.ChannelUtils;
import com.alvatro.lawyer.util.ExecutorHolder;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.NetworkUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class CrashHandler implements ResponseCallback, Thread.UncaughtExceptionHandler {
	
	Context context;
	
	public CrashHandler(Context context) {
		super();
		this.context = context;
		// Because registration happens in the constructor, creating an instance replaces the
		// default handler for every thread.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
	 * Writes the message of e, then each frame of e, then the frames of its direct cause only,
	 * each followed by "<br/>". The cause's message and any deeper causes are not included.
	 */
	private String buildStackTrace(Throwable e) {
		StringBuilder stackTraceBuilder = new StringBuilder();
		stackTraceBuilder.append("error=").append(e.getMessage()).append("<br/>");
		
		StackTraceElement[] stackEles = e.getStackTrace();
		if(stackEles != null && stackEles.length > 0) {
			for(int i = 0; i < stackEles.length; i++) {
				stackTraceBuilder.append(stackEles[i].toString()).append("<br/>");
			}
		}
		
		Throwable cause = e.getCause();
		if(cause != null) {
			stackEles = cause.getStackTrace();
			if(stackEles != null && stackEles.length > 0) {
				for(int i = 0; i < stackEles.length; i++) {
					stackTraceBuilder.append(stackEles[i].toString()).append("<br/>");
				}
			}
		}
		return stackTraceBuilder.toString();
	}
	
	/**
	 * A blank string is not sent. Otherwise the request reports back to this object's
	 * onResponseSuccess or onResponseFailure.
	 */
	private void uploadLog(String content) {
		if(!StringUtils.isBlank(content)) {
			Logger.logWithTag("UploadErrorLogsRequest", content);
       		CrashLogRequest request = CrashLogRequest.create(this.context, content, this);
       		request.enqueue();
		}
	}
	
    private void deleteFiles(File[] files) {
    	for (File file : files) {
            file.delete();
        }
    }
    
    /**
     * Does nothing on a null array (returned by listFiles when the directory can't be listed) or
     * an empty one. The files are deleted right after the request is enqueued, before any response
     * arrives.
     */
    final void reportFiles(File[] files, boolean clearDeviceInfo) {
    	if(files != null && files.length > 0) {
    		sendReports(files, clearDeviceInfo);
    		deleteFiles(files);
    	}
    	
    }
    
    File[] listReportFiles(File directory) {
    	final File[] files = directory.listFiles(new StackTraceFilter(this));
    	return files;
    }
    
    /**
     * Builds comma-separated key=value pairs with a trailing comma, such as
     * "model=X|1080x1920,rom=...,". The result is placed between the time and the "error="
     * section.
     */
    private String buildDeviceInfo() {
    	StringBuilder deviceInfoBuilder = new StringBuilder();
  	
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		deviceInfoBuilder.append("model=").append(Build.MODEL).append("|").append(display.getWidth()).append('x').append(display.getHeight()).append(',');
		deviceInfoBuilder.append("rom=").append(Build.VERSION.RELEASE).append(',');
		deviceInfoBuilder.append("net=").append(NetworkUtils.getNetworkType(context)).append(',');
		deviceInfoBuilder.append("app=").append(ChannelUtils.getChannel()).append(',');
		deviceInfoBuilder.append("version=").append(AppUtils.getVersionName(context)).append(',');
		deviceInfoBuilder.append("imei=").append(AppUtils.getDeviceId(context)).append(',');
		deviceInfoBuilder.append("debug=").append("2").append(',');
		
		return deviceInfoBuilder.toString();
    }

	/**
	 * Writes a file named after the current milliseconds, such as "12345.stacktraces", containing
	 * "time=...,", the device info and the stack trace. Any exception is swallowed so that
	 * uncaughtException still reaches the process kill.
	 */
	private void writeStackTrace(Throwable t) {
		FileOutputStream outputStream = null;
		try {
			Date now = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			StringBuilder stackTraceBuilder = new StringBuilder();
			stackTraceBuilder.append("time=").append(simpleDateFormat.format(now)).append(",");

			//设置手机基本信息
			stackTraceBuilder.append(buildDeviceInfo());

			//设置异常信息
			stackTraceBuilder.append(buildStackTrace(t));

			//设置输出文件
			String fileName = System.currentTimeMillis() + ".stacktraces";
			File file = new File(AppUtils.getCrashDir(context), fileName);
			outputStream = new FileOutputStream(file);
			outputStream.write(stackTraceBuilder.toString().getBytes("utf-8"));
		} catch (Exception e) {

		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception e) {

			}
		}
	}
    
    
    /**
     * Sorts the caller's array in place, newest name first, and sends only files[0]. With
     * clearDeviceInfo, the raw file text gets a header with the current time and device info, and
     * its "\n at " separators become "<br/>". The time in that header is the upload time, not the
     * crash time.
     */
    private void sendReports(final File[] files, boolean clearDeviceInfo) {
    	// Sort files by name
        Arrays.sort(files, new ReverseNameComparator(this));
        final File file = files[0];
        
        String result = FileUtils.readFileToString(file);
        if(clearDeviceInfo) {
	        Date now = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			StringBuilder stackTraceBuilder = new StringBuilder();
			stackTraceBuilder.append("time=").append(simpleDateFormat.format(now)).append(",");
	  	
			//设置手机基本信息
			stackTraceBuilder.append(buildDeviceInfo());
			String stacktrace = result.toString().replace("\n at ", "<br/>");
			stackTraceBuilder.append("error=").append(stacktrace);
		    result = stackTraceBuilder.toString();
		
        }
        
        uploadLog(result);
    }
    
    public void sendPendingReports() {
    	ReportSendTask task = new ReportSendTask(this);
    	ExecutorHolder.EXECUTOR.execute(task);
    }

	@Override
	public void onResponseFailure(VolleyError error, Object tag) {
		error.printStackTrace();
	}

	@Override
	public void onResponseSuccess(Object result, Object tag, boolean isCache) {
		// Only responses whose tag is a CrashLogRequest are logged, and a status of 200 is the
		// only one reported.
		if(tag instanceof CrashLogRequest) {
			Integer status = (Integer)result;
			if(status == 200) {
				Logger.logInfo("Upload error reporter success!!!");
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The file is written synchronously before the process ends. killProcess followed by
		// System.exit means no later handler runs, so the report waits for the next launch's
		// upload.
		ex.printStackTrace(System.err);
		// 写文件
		writeStackTrace(ex);
		
		android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(0);
    }
}
