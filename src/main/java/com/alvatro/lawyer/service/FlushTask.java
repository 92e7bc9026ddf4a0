/*
 * Runs StatLogger.sendStoredLogs on whatever executor it is handed to, off the logger's own loop
 * thread.
 */
package com.alvatro.lawyer.service;

class FlushTask implements Runnable {
    final StatLogger statLogger;

    FlushTask(StatLogger statLogger) {
        this.statLogger = statLogger;
    }

    @Override
    public void run() {
        statLogger.sendStoredLogs();
    }

}
