/*
 * Collects statistics log lines in memory, writes them to a private file from a background loop
 * and uploads them periodically. addLog formats a line and queues it; every 30 seconds the run
 * loop appends queued lines to the log file, and once the flush interval has passed with a network
 * available it moves that file aside as the upload file and has FlushTask read it back. Lines
 * containing orderCode are sent through CallLogRequest and re-queued when that fails, while other
 * lines go through AccessLogRequest. The uploading flag, shared by the loop and the response
 * callbacks, keeps a second upload from starting while one is in progress.
 */
package com.alvatro.lawyer.service;

import android.content.Context;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.AccessLogRequest;
import com.alvatro.lawyer.request.CallLogRequest;
import com.alvatro.lawyer.request.ResponseCallback;
import com.alvatro.lawyer.util.ExecutorHolder;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.NetworkUtils;
import com.alvatro.lawyer.util.PreferenceHelper;
import com.alvatro.lawyer.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class StatLogger extends Thread implements ResponseCallback {
    /**
     * Checked and set at the start of run; a later StatLogger thread that finds it set returns at
     * once.
     */
    private static boolean started = false;
    private Context context;
    private ByteArrayOutputStream buffer;
    private DataOutputStream bufferWriter;
    private File logFile;
    private File indexFile;
    /**
     * Filled by enqueue from any thread and drained by writeBufferedLines on the logger thread.
     */
    private LinkedBlockingQueue<String> pendingLines;
    /**
     * Minimum gap in milliseconds between uploads, read from the key_state_time preference with
     * the send_stat_interval resource as default.
     */
    private int flushIntervalMs;
    /**
     * Zero until the first completed upload, which lets the first eligible loop pass upload right
     * away.
     */
    private long lastFlushTime;
    private RandomAccessFile logAccessFile;
    /**
     * Call-log lines found in the upload file, joined with ";"; sent only after the access logs
     * succeed or when there are none.
     */
    StringBuilder pendingOrderCodes = new StringBuilder();

    /**
     * While true the loop still writes queued lines but starts no upload.
     */
    private boolean uploading;
    private static volatile StatLogger instance;

    /**
     * Lazy double-checked singleton; the volatile field keeps other threads from seeing a
     * half-built instance. Constructing it also starts the thread.
     */
    public static StatLogger getInstance() {
        if (instance == null) {
            synchronized (StatLogger.class) {
                if (instance == null) {
                    instance = new StatLogger();
                }
            }
        }
        return instance;
    }

    public StatLogger() {
        context = LawyerApplication.getContext();
        buffer = new ByteArrayOutputStream();
        bufferWriter = new DataOutputStream(buffer);
        pendingLines = new LinkedBlockingQueue<String>();
        // logFile receives new lines and indexFile holds the snapshot being uploaded, so writes
        // continue while an upload reads the older data.
        logFile = new File(context.getFilesDir(), ".cm_stat5");
        indexFile = new File(context.getFilesDir(), ".cm_stat5.sdi");
        flushIntervalMs = PreferenceHelper.getInt(context ,"key_state_time",context.getResources().getInteger(R.integer.send_stat_interval));
        // The thread starts inside the constructor, so the loop runs as soon as the instance
        // exists.
        start();
    }

    /**
     * Renames the live log to the upload file and drops the open handle, so the next
     * writeBufferedLines opens logFile again and begins a new file.
     */
    private void rotateLogFiles() {
        FileUtils.moveFile(logFile.getAbsolutePath(), indexFile.getAbsolutePath());
        if (logAccessFile != null) {
            try {
                logAccessFile.close();
                logAccessFile = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadLogs() {
        // Stays true until a response arrives or sendStoredLogs clears it on a path that sends no
        // AccessLogRequest, which blocks overlapping uploads.
        uploading = true;
        // Reading the file and sending the request run on ExecutorHolder's executor, keeping this
        // loop thread free.
        ExecutorHolder.EXECUTOR.execute(new FlushTask(this));
    }

    /**
     * File layout: the first 4 bytes hold an int offset where the next batch goes; each batch is
     * an int byte count followed by writeUTF-encoded lines. For example, a 20-byte batch in an
     * empty file puts its length at bytes 4 to 7 and its data at 8 to 27, then the header becomes
     * 4 + 4 + 20 = 28, where the next batch starts.
     */
    private void writeBufferedLines() {
        try {
            if (logAccessFile == null) {
                logAccessFile = new RandomAccessFile(logFile, "rw");
            }
            int indexStart = 4;
            // A file of 4 bytes or less has no usable header, so writing starts right after the
            // header slot.
            if (logAccessFile.length() > 4) {
                logAccessFile.seek(0);
                indexStart = logAccessFile.readInt();
            }
            if (indexStart > 4) {
                logAccessFile.seek(indexStart);
            } else {
                logAccessFile.seek(4);
            }
            // The shared buffer is reset first so the previous batch's bytes are not written
            // again.
            buffer.reset();
            while (pendingLines.size() > 0) {
                bufferWriter.writeUTF(pendingLines.poll());
            }
            bufferWriter.flush();
            byte[] bytes = buffer.toByteArray();
            logAccessFile.writeInt(bytes.length);
            logAccessFile.write(bytes);
            // The header is updated only after the batch data is written, then getFD().sync()
            // forces both to the storage device.
            logAccessFile.seek(0);
            logAccessFile.writeInt(indexStart + 4 + bytes.length);
            logAccessFile.getFD().sync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the upload file back and splits its lines into call logs and other logs. The header
     * minus 4 is the byte count of all batches, and each batch uses its 4-byte length plus its
     * data, so with one 20-byte batch totalBytes goes from 24 to 0.
     */
    final void sendStoredLogs() {
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(new FileInputStream(indexFile));
            int totalBytes = dataInputStream.readInt() - 4;
            byte[] bytes;
            // A header of 4 or less means there are no batches, so the file is removed and the
            // upload counts as done.
            if (totalBytes <= 0) {
                indexFile.delete();
                lastFlushTime = System.currentTimeMillis();
                uploading = false;
                return;
            }
            StringBuilder lines = new StringBuilder();
            // Reset here so call logs held from an earlier upload are not sent again.
            pendingOrderCodes = new StringBuilder();
            while (totalBytes > 0) {
                bytes = FileUtils.readByteArray(dataInputStream);
                if (bytes == null) {
                    break;
                }
                DataInputStream ds2 = new DataInputStream(new ByteArrayInputStream(bytes));
                String line = null;
                while((line = FileUtils.readString(ds2)) != null){
                    if(line.contains("orderCode")){
                        // Identical call-log lines are kept once; the test is a substring check on
                        // the joined text.
                        if(!pendingOrderCodes.toString().contains(line)){
                            pendingOrderCodes.append(line).append(";");
                        }
                    }else {
                        lines.append(line).append(";");
                    }
                }
                totalBytes -= 4 + bytes.length;
            }
            // With access lines present, the file stays until AccessLogRequest succeeds, and
            // uploading stays true until its callback runs.
            if (lines.length() > 0) {
                String logLines = lines.toString();
                AccessLogRequest.create(context, logLines, this).enqueue();
            } else {
                // Only call logs: the file is deleted now and the call logs are sent on their own;
                // a failed send re-queues them through enqueueEach.
                indexFile.delete();
                lastFlushTime = System.currentTimeMillis();
                if (pendingOrderCodes.length() > 0) {
                    CallLogRequest.newCallLogRequest(pendingOrderCodes.toString(), this).enqueue();
                }
                uploading = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarning(e.toString());
            // A failed read clears uploading but keeps the file and lastFlushTime; since rotation
            // is skipped while indexFile exists, a later pass reads it again once logFile holds
            // data.
            uploading = false;
        } finally {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void enqueue(String line) {
        enqueue(line, false);
    }

    public void addLog(String key, String value) {
        addLog(key, value, null);
    }

    /**
     * Call logs skip the file: each is sent at once as comma-separated key=value pairs, and only a
     * failed send puts it in the queue.
     */
    public void logOrder(String orderCode,String talkTime,
                         String talkStartDate,String userPhone,String lawyerPhone){
        StringBuilder logValue = new StringBuilder();
        logValue.append("orderCode=" + orderCode).append(",");
        logValue.append("talkTime=" + talkTime).append(",");
        logValue.append("talkStartDate=" + talkStartDate).append(",");
        logValue.append("userPhone=" + userPhone).append(",");
        logValue.append("lawyerPhone=" + lawyerPhone);
        Logger.logWithTag("addLog:", logValue.toString());
        CallLogRequest.newCallLogRequest(logValue.toString(), StatLogger.this).enqueue();
    }

    /**
     * Builds a line such as "logtype=1002,f=1_1_0_0_0,time=..." with a blank type or f left out
     * and each map pair placed before time, in HashMap iteration order.
     */
    public void addLog(String logType, String f, HashMap<String,String> pairs) {
        StringBuilder logValue = new StringBuilder();
        if(!StringUtils.isBlank(logType)) {
            logValue.append("logtype=" + logType).append(",");
        }
        if(!StringUtils.isBlank(f)) {
            logValue.append("f=" + f).append(",");
        }
        if(pairs != null && pairs.size() > 0){
            Set<String> keys = pairs.keySet();
            for (String key : keys) {
                logValue.append(key + "=" + pairs.get(key)).append(",");
            }
        }
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        logValue.append("time=" + format.format(now));
        enqueue(logValue.toString());
        Logger.logWithTag("addLog:", logValue.toString());
    }


    protected void enqueue(String line, boolean interruptNow) {
        try {
            // put on this effectively unbounded LinkedBlockingQueue does not block; the interrupt
            // wakes the loop from its sleep so lines are written without waiting out the 30
            // seconds.
            pendingLines.put(line);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (interruptNow) {
            interrupt();
        }
    }

    public void reportActivation() {
        LawyerApplication.post(new ActiveTimeTask(this));
    }

    /**
     * Splits a ";"-joined string and queues each piece, which is how failed call logs return to
     * the file.
     */
    public void enqueueEach(String logLines) {
        try {
            String[] lines = logLines.split(";");
            for (int i = 0; i < lines.length; i++) {
                enqueue(lines[i]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        error.printStackTrace();
        // A failed access upload keeps the file for a later attempt, while a failed call-log
        // request is written back into the queue.
        if (request instanceof AccessLogRequest) {
            uploading = false;
        } else if (request instanceof CallLogRequest) {
            enqueueEach(((CallLogRequest) request).getCallLogs());
        }
    }

    @Override
    public void onResponseSuccess(Object responseObject, Object request, boolean isCache) {
        if (request instanceof AccessLogRequest) {
            // Only a 200 result deletes the upload file and sends the held call logs; any other
            // result just ends the upload, leaving the file to be read again.
            if (((Integer) responseObject).intValue() == 200) {
                if (pendingOrderCodes.length() > 0) {
                    CallLogRequest.newCallLogRequest(pendingOrderCodes.toString(), StatLogger.this).enqueue();
                }
                indexFile.delete();
                lastFlushTime = System.currentTimeMillis();
            }
            uploading = false;
        } else if (request instanceof CallLogRequest) {
            CallLogRequest callLogRequest = ((CallLogRequest) request);
            if (!callLogRequest.isSuccess()) {
                enqueueEach(callLogRequest.getCallLogs());
            }
        }
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        if (started)
            return;

        started = true;

        while (true) {
            try {
                // An interrupt from enqueue ends the sleep early; the exception is swallowed and
                // the pass continues.
                sleep(30 * 1000);
            } catch (InterruptedException e) {
            }
            if (pendingLines.size() > 0) {
                writeBufferedLines();
            }
            // Queued lines are written above even when no upload can start.
            if (uploading || !NetworkUtils.isNetworkAvailable(context))
                continue;
            // Uploads when nothing has been uploaded yet or more than flushIntervalMs has passed
            // since the last completed upload, and only if logFile has data.
            if (lastFlushTime == 0 || lastFlushTime + flushIntervalMs < System.currentTimeMillis()) {
                if (logFile.length() > 0) {
                    // An existing indexFile is a snapshot still waiting to be sent, so it is
                    // uploaded again rather than replaced by a new rotation.
                    if (!indexFile.exists()) {
                        rotateLogFiles();
                    }
                    uploadLogs();
                }
            }

        }
    }
}
