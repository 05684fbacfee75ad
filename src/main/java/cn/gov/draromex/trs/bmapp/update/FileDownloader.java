/*
 * Downloads a URL to a local file on a new thread using HttpURLConnection. It reports back through
 * a Handler bound to the main looper, so DownloadListener2 callbacks run on the main thread. The
 * worker thread posts message codes that handleMessage maps to listener calls: 3 for the total
 * length, 0 for progress, 1 for success and 2 for an error. The listener is read when each message
 * is handled, so a null listener silently drops that message.
 */
package cn.gov.draromex.trs.bmapp.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BasicHttpEntity;

public class FileDownloader {

    private String url;
    private String localPath;
    private DownloadListener2 listener;

    public FileDownloader(String url, String localPath) {
        this.url = url;
        this.localPath = localPath;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /*
    回调listener
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Missing Bundle keys read as 0. A progress message with no data therefore reaches the
            // listener as (0, 0), which DownloadApkService ignores.
            switch (msg.what) {
                case 0: {
                    if (listener != null) {
                        Bundle data = msg.getData();
                        if (data != null) {
                            long current = data.getLong("progress", 0);
                            long total = data.getLong("total", 0);
                            listener.onProgress(current, total);
                        }
                    }
                    break;
                }
                case 1: {
                    if (listener != null) {
                        // For code 1, msg.obj is the absolute path of the finished file.
                        listener.onSuccess(new File((String) msg.obj));
                    }
                    break;
                }
                case 2: {
                    if (listener != null) {
                        // Every error text is wrapped in an IOException, so the listener sees the
                        // same exception type whatever the cause.
                        listener.onError(new IOException((String) msg.obj));
                    }
                    break;
                }
                case 3: {
                    if (listener != null) {
                        Bundle data = msg.getData();
                        if (data != null) {
                            long total = data.getLong("total", 0);
                            listener.onTotalLength(total);
                        }
                    }
                    break;
                }
            }
        }
    };
    /*
    子线程downloadFile
     */
    Runnable workerTask = new Runnable() {
        @Override
        public void run() {
            download();
        }
    };

    public void start() {
        // Each call starts a separate thread. Two calls would run two downloads into the same
        // localPath.
        new Thread(workerTask).start();
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Copies the class-wide default redirect setting onto this connection.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    private HttpURLConnection openConfiguredConnection(URL url) throws IOException {
        HttpURLConnection connection = openConnection(url);

        // Allows 20 seconds to connect and 20 seconds for each read.
        connection.setConnectTimeout(20 * 1000);
        connection.setReadTimeout(20 * 1000);

        connection.setUseCaches(false);
        connection.setDoInput(true);

        return connection;
    }

    /**
     * Falls back to the error stream when getInputStream throws. The content length is -1 when the
     * server sends none.
     */
    private static HttpEntity toHttpEntity(HttpURLConnection connection) {
        InputStream inputStream;
        try {
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            inputStream = connection.getErrorStream();
        }
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(inputStream);
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());
        return entity;
    }

    private void download() {
        try {
            HttpURLConnection connection = openConfiguredConnection(new URL(url));
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();
            // getResponseCode returns -1 when the reply is not valid HTTP.
            if (responseCode == -1) {
                handler.sendMessage(Message.obtain(handler, 2, "Could not retrieve response code from HttpUrlConnection"));
                return;
            }

            if (isSuccessCode(responseCode)) {
                HttpEntity entity = toHttpEntity(connection);
                File file = new File(localPath);
                // Deletes any earlier file so that the append-mode stream below writes into an
                // empty file.
                if (file.exists()) {
                    file.delete();
                }
                if (!file.exists()) {
                    file.createNewFile();
                    long length = 0;
                    // If the file cannot be written, length stays 0, nothing is streamed, and the
                    // check below reports success with an empty file.
                    if (file.isFile() && file.canWrite() && entity != null) {
                        length = entity.getContentLength();

                        // send length to main thread.
                        if (0 != length) {
                            Message msg = new Message();
                            msg.what = 3;
                            Bundle data = new Bundle();
                            data.putLong("total", length);
                            msg.setData(data);
                            handler.sendMessage(msg);

                            byte[] buffer = new byte[8192];
                            int len = 0;
                            InputStream ips = entity.getContent();
                            BufferedInputStream bis = new BufferedInputStream(ips);
                            FileOutputStream ops = new FileOutputStream(file, true);
                            while ((len = bis.read(buffer)) != -1) {
                                ops.write(buffer, 0, len);
                                Message progressMsg = new Message();
                                progressMsg.what = 0;
                                Bundle progressData = new Bundle();
                                // Progress is the file's size on disk after each write. Each read
                                // of up to 8192 bytes posts one message.
                                progressData.putLong("progress", file.length());
                                progressData.putLong("total", length);
                                progressMsg.setData(progressData);
                                handler.sendMessage(progressMsg);
                            }
                            ops.flush();
                            ops.close();
                        }
                    }
                    // A length of 0 or less accepts any size on disk. Otherwise the sizes must
                    // match; for example, 2047000 bytes written against 2048000 expected posts
                    // "file length error".
                    if (length <= 0 || file.length() == length) {
                        handler.sendMessage(Message.obtain(handler, 1, file.getAbsolutePath()));
                    } else {
                        handler.sendMessage(Message.obtain(handler, 2, "file length error"));
                    }
                }
            } else {
                // Any status outside isSuccessCode is reported as "no response body", whatever the
                // actual code.
                handler.sendMessage(Message.obtain(handler, 2, "no response body"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Every IOException, including a malformed URL or a connection timeout, is reported
            // with this same text.
            handler.sendMessage(Message.obtain(handler, 2, "FileOutputStream error"));
        }
    }

    /**
     * Accepts 200 through 299 except 204. For example, 206 passes, while 204 and 301 are rejected.
     */
    private static boolean isSuccessCode(int code) {
        return HttpURLConnection.HTTP_OK <= code && code < HttpURLConnection.HTTP_MULT_CHOICE && code != HttpURLConnection.HTTP_NO_CONTENT;
    }
}
