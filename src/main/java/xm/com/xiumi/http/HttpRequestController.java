/*
 * Owns the one Volley RequestQueue that every AbsJsonObjectRequest is sent through. getController
 * lazily builds the instance, and its constructor creates and starts the queue. addRequest and
 * cacelRequest forward to the queue. destroy stops the queue and clears the instance, after which
 * getController builds a fresh one.
 */
package xm.com.xiumi.http;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import xm.com.xiumi.app.App;
import xm.com.xiumi.base.Module;
import xm.com.xiumi.global.Constance;

public class HttpRequestController implements Module {

    private static HttpRequestController mController = null;

    // 队列
    private RequestQueue mRequestQueue;

    public HttpRequestController() {
        // The constructor registers itself as the shared instance, so calling the public
        // constructor directly also replaces the singleton.
        mController = this;
        mRequestQueue = Volley.newRequestQueue(App.getAppContext());
        mRequestQueue.start();
    }

    public static HttpRequestController getController() {
        synchronized (HttpRequestController.class) {
            if (mController == null) {
                mController = new HttpRequestController();
            }
        }
        return mController;
    }

    public void addRequest(Request request) {
        if (mRequestQueue != null) {
            mRequestQueue.add(request);
        } else {
            Log.e(Constance.APPTAG, HttpRequestController.class.getSimpleName()+"  RequestQueue is null!!!!");
        }
    }

    public void cacelRequest(String tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        } else {
            Log.e(Constance.APPTAG, HttpRequestController.class.getSimpleName()+"  RequestQueue is null!!!!");
        }
    }

    @Override
    public void init() {
        if (mController == null) {
            mController = new HttpRequestController();
        }
    }

    @Override
    public void destroy() {
        mController = null;
        // After this, addRequest or cacelRequest on this old instance only logs an error, since
        // its queue is null.
        mRequestQueue.stop();
        mRequestQueue = null;
    }
}
