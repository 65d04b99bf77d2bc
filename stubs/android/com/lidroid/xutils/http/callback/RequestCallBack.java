// Stand-in for xUtils 2, which no registry serves: the main-thread callback of an HTTP call.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /**
     * Progress: total is the length the server announced (-1 if none), current the bytes so far.
     * The last call, just before onSuccess, has current == total.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
