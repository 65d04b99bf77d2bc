// Stand-in for xUtils 2, which no registry serves: HttpUtils.download, a real HTTP download on a thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each call starts its own thread and posts progress, success and failure back to the main thread.
 * xUtils 2's download returns an HttpHandler that can cancel the transfer; this download returns
 * nothing, so a download that has started here can't be stopped.
 */
public class HttpUtils {

    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into the file target on a background thread; callbacks run on the main thread.
     * autoResume: when target already holds part of the file, ask for the rest only (kept if the
     * server answers 206). autoRename: when the server names the file (Content-Disposition), the
     * result is renamed to that name in target's folder.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    File file = new File(target);
                    File dir = file.getAbsoluteFile().getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    long have = autoResume && file.isFile() ? file.length() : 0;
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (have > 0) {
                        connection.setRequestProperty("Range", "bytes=" + have + "-");
                    }
                    int status = connection.getResponseCode();
                    if (status == 416 && have > 0) {
                        // The file is already complete.
                        connection.disconnect();
                        connection = null;
                        progress(callBack, have, have);
                        success(callBack, status, file);
                        return;
                    }
                    if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                        failure(callBack, new HttpException(status, connection.getResponseMessage(), null),
                                status + " " + connection.getResponseMessage());
                        return;
                    }
                    boolean append = status == HttpURLConnection.HTTP_PARTIAL;
                    long done = append ? have : 0;
                    long length = connection.getContentLength();
                    long total = length < 0 ? -1 : length + done;

                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buffer = new byte[8192];
                        long last = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (now - last >= PROGRESS_INTERVAL_MS) {
                                last = now;
                                progress(callBack, total, done);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    progress(callBack, total < 0 ? done : total, done);

                    if (autoRename) {
                        String name = serverFileName(connection.getHeaderField("Content-Disposition"));
                        if (name != null) {
                            File renamed = new File(dir, name);
                            if (file.renameTo(renamed)) {
                                file = renamed;
                            }
                        }
                    }
                    success(callBack, status, file);
                } catch (IOException e) {
                    failure(callBack, new HttpException(0, e.getMessage(), e), String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String serverFileName(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher m = FILENAME.matcher(disposition);
        if (!m.find()) {
            return null;
        }
        String name = new File(m.group(1).trim()).getName();
        return name.length() == 0 ? null : name;
    }

    private void progress(final RequestCallBack<File> callBack, final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void success(final RequestCallBack<File> callBack, final int status, final File file) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<File>(status, file));
            }
        });
    }

    private void failure(final RequestCallBack<File> callBack, final HttpException error, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
