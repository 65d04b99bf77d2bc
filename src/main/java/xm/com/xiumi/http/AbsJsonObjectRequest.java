/*
 * Base class for the app's JSON HTTP calls, built on Volley. The constructor fixes the full URL,
 * token included, once. doGet or doPostWithJson first checks connectivity, then queues a request
 * on the shared HttpRequestController. A success goes to the subclass's onReceive. A failure goes
 * to getErrorMessage, which picks a toast text and sends one code to mhandler: 30 for a timeout,
 * -19 for a server or unknown error, -18 for no network.
 */
package xm.com.xiumi.http;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.NetModule;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.util.StringUtils;

public abstract class AbsJsonObjectRequest {

    private String mUrl = null;

    //用于通知调用者请求的结果
    protected Handler mhandler = null;
    //用于生成token的密钥
    private static final String apipass = "YOUR_API_PASS";

    /**
     * doPostWithJson uses these as they are, while doGet replaces both listeners before each call.
     */
    private SuccessListener mSuccessListener = new SuccessListener();
    private MyErrorListener mErrorListener = new MyErrorListener();

    public AbsJsonObjectRequest(String action){

        // The token's timestamp is taken here, so one object reuses the same token for every call
        // it makes.
        this.mUrl = Global.getProperty("YXT_SERVICE") + action + buildTokenUrl();
    }

    /**
     * 需要返回请求的参数
     * @return
     */
    public abstract JSONObject buildParams();

    /**
     * 处理返回的消息
     * @param jsonObj
     */
    public abstract void onReceive(JSONObject jsonObj);

    /**
     * 处理错误
     * @param volleyError
     */
    public void onError(VolleyError volleyError){
        // Any other Volley error is reported as -19, the same code as a server error.
        if (mhandler != null){
            mhandler.obtainMessage(-19).sendToTarget();
        }
    }

    public void onError(int errorCode){
        // Only -19, -18 and 30 are forwarded. Other codes are dropped, and nothing is sent when no
        // handler is set.
        switch (errorCode){
            case -19:
                if (mhandler != null){
                    mhandler.obtainMessage(-19).sendToTarget();
                }
                break;
            case -18:
                if (mhandler != null){
                    mhandler.obtainMessage(-18).sendToTarget();
                }
                break;
            case 30:
                if (mhandler != null){
                    mhandler.obtainMessage(30).sendToTarget();
                }
                break;
        }
    }

    public void doGet(String tag){
        //检查网络环境
        if(!NetModule.getModule().isAvailable()){
            // -18 reaches the handler without a toast, and no request is queued.
            onError(-18);
            return ;
        }
        //处理请求的监听器
        mSuccessListener = new SuccessListener();
        mErrorListener = new MyErrorListener();
        // Cancels any pending request with this tag, so a repeated call replaces the older one.
        HttpRequestController.getController().cacelRequest(tag);

        //创建一个http的get请求
        JsonObjectRequest httpGetRequest = new JsonObjectRequest(Request.Method.GET, mUrl, (JSONObject) null, mSuccessListener, mErrorListener);
        httpGetRequest.setTag(tag);
        //不缓存请求结果
        httpGetRequest.setShouldCache(false);
        // Sets a 20 s timeout and one retry. Under Volley's backoff rule the retry's timeout grows
        // by 1.0 times, to 40 s.
        httpGetRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        HttpRequestController.getController().addRequest(httpGetRequest);
    }

    public void doPostWithJson(String tag){
        //检查网络环境
        if(!NetModule.getModule().isAvailable()){
            onError(-18);
            return;
        }

        //创建一个http的post请求
        JsonObjectRequest httpPostRequest = new JsonObjectRequest(Request.Method.POST, mUrl, (JSONObject) null, mSuccessListener, mErrorListener){
            @Override
            public byte[] getBody(){
                // Volley asks for the body only when it sends the request. If buildParams returns
                // null, no body is sent.
                JSONObject params = AbsJsonObjectRequest.this.buildParams();
                return params != null ? params.toString().getBytes() : null;
            }
        };

        httpPostRequest.setTag(tag);
        //不缓存请求结果
        httpPostRequest.setShouldCache(false);
        httpPostRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        HttpRequestController.getController().addRequest(httpPostRequest);
    }


    private class SuccessListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response){
            AbsJsonObjectRequest.this.onReceive(response);
        }
    }

    /**
     * 网络请求的失败监听器
     *
     */
    private class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // getErrorMessage also tells the handler, once, with the failure's code
            Toast.makeText(App.getAppContext(), getErrorMessage(error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取网络请求的失败原因
     *
     * @param error
     *            失败原因
     * @return 失败原因的中文输出
     */
    private String getErrorMessage(Object error) {
        String message = null;

        // Checks run in this order: timeout, server, network, then anything else. The first match
        // picks the code.
        if (error instanceof TimeoutError) {
            onError(30);
            message = App.getAppContext().getString(R.string.error_timeout);
        } else if (isServerProblem(error)) {
            onError(-19);
            message =  handleServerError(error);
        } else if (isNetworkProblem(error)) {
            onError(-18);
            message =  App.getAppContext().getString(R.string.error_no_network);
        } else {
            // The error comes from onErrorResponse as a VolleyError, so the cast holds.
            AbsJsonObjectRequest.this.onError((VolleyError) error);
            message = App.getAppContext().getString(R.string.error_server);
        }

        return message;
    }

    /**
     * 是否是网络问题导致的
     *
     * @param error
     *            失败原因
     * @return true是网络问题
     */
    private boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * 是否是服务器问题导致的
     *
     * @param error
     *            失败原因
     * @return true是服务器问题
     */
    private boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * 分析出哪里出问题
     *
     * @param err
     *            失败原因
     */
    private String handleServerError(Object err) {
        String message = null;
        VolleyError error = (VolleyError) err;
        // If there is no response, and so no HTTP status, the generic server text is used.
        NetworkResponse response = error.networkResponse;

        if (response != null) {
            // 404, 422, 401 and 408 all show the timeout text. Any other status, e.g. 500, shows
            // the server text.
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    message =  App.getAppContext().getString(R.string.error_timeout);
                    break;
                case 408:
                    message =  App.getAppContext().getString(R.string.error_timeout);
                    break;
                default:
                    message = App.getAppContext().getString(R.string.error_server);
                    break;
            }
        } else {
            message = App.getAppContext().getString(R.string.error_server);
        }

        return message;
    }

    /**
     * 生成带token的url
     *
     * @return
     */
    public static String buildTokenUrl() {
        // The token is the md5 of member id, key and Unix seconds joined as strings. For example,
        // id 12 at 1000 s hashes "12" + key + "1000".
        String memberid = AccountModule.getModule().getMemberID();
        Long timeStamp = System.currentTimeMillis() / 1000;
        String token = StringUtils.md5(memberid + apipass + timeStamp.toString());
        // URL_TOKEN is a format string that takes the token, the member id and the timestamp, in
        // that order.
        return String.format(Global.getProperty("URL_TOKEN"), token, memberid, timeStamp);
    }
}
