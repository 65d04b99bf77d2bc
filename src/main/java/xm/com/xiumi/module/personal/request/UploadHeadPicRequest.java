/*
 * Uploads a local image as a Base64 string together with its file suffix and reports the stored
 * picture value to a Handler. A successful result sends what 10 with the "pic" field of Data; a
 * failure sends -10 with the server or fallback text.
 */
package xm.com.xiumi.module.personal.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;
import xm.com.xiumi.util.FileUtil;

/**
 * 上传头像
 */
public class UploadHeadPicRequest extends AbsJsonObjectRequest {
    private String picPath, postfix;

    /**
     * picPath is read only later, when buildParams runs, so the file must still exist then.
     */
    public UploadHeadPicRequest(Handler mhandler, String picPath, String postfix) {
        super("?n=api&a=upload&c=upload");
        this.picPath = picPath;
        this.postfix = postfix;
        this.mhandler = mhandler;
    }


    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            // Any exception while reading or encoding is caught below, so the request can go out
            // without "pic" or "postfix".
            String base64Pic = FileUtil.encodeBase64File(picPath);
            params.put("pic", base64Pic);
            params.put("postfix", postfix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onReceive(JSONObject response) {
        Message msg = new Message();
        try {
            int result = response.getInt("Result");
            String msgStr = response.getString("Msg");
            // Data must be a JSON object even on Result 0, or the upload-failed text replaces the
            // server's Msg.
            JSONObject data = response.getJSONObject("Data");
            switch (result) {
                case 0:
                    msg.what = -10;
                    msg.obj = msgStr;
                    mhandler.sendMessage(msg);
                    break;
                case 1:
                    msg.what = 10;
                    // The handler gets the server's "pic" string as msg.obj.
                    msg.obj = data.getString("pic");
                    mhandler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            msg.what = -10;
            msg.obj = "上传图片失败";
            mhandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
