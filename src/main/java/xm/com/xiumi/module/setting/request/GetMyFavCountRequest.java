/*
 * Request to a URL the caller gives that sends no parameters, since buildParams returns null, and
 * does nothing with the reply.
 */
package xm.com.xiumi.module.setting.request;

import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class GetMyFavCountRequest extends AbsJsonObjectRequest {

    public GetMyFavCountRequest(String url) {
        super(url);
    }

    @Override
    public JSONObject buildParams() {
        return null;
    }

    @Override
    public void onReceive(JSONObject jsonObject) {

    }
}
