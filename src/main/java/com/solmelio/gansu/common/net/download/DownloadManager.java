/*
 * Declares the progress callback that `HttpRequest.execute` calls while it streams a download to
 * disk.
 */
package com.solmelio.gansu.common.net.download;

public class DownloadManager {
    public static class Task {
        public interface ProgressListener {
            void onProgress(long current, long total, boolean done);
        }
    }
}
