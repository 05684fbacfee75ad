/*
 * Callbacks that FileDownloader invokes on the main thread: first the total length, then progress
 * per chunk, then success with the file or an error.
 */
package cn.gov.draromex.trs.bmapp.update;

import java.io.File;

public interface DownloadListener2 {
    void onTotalLength(long len);
    void onProgress(long curLen, long totalLen);
    void onSuccess(File file);
    void onError(Exception ex);
}
