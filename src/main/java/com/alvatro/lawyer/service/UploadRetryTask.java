/*
 * Posted with a delay by the upload service to run another uploadPendingCache pass.
 */
package com.alvatro.lawyer.service;

class UploadRetryTask implements Runnable {
    final UploadCacheDateService service;

    UploadRetryTask(UploadCacheDateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.uploadPendingCache();
    }
}
