/*
 * Posts a delete call carrying one target member id and reports the outcome to the caller's
 * Handler. Message code 10 marks success and -10 marks failure, with the error text in obj.
 */
package xm.com.xiumi.module.hate.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.http.AbsJsonObjectRequest;

public class DeleteHateRequest extends AbsJsonObjectRequest
{

	private String memberID;

	public DeleteHateRequest(String memberID, Handler mhandler)
	{
		super("?n=api&a=member_black&c=member_black&m=del");
		this.mhandler = mhandler;
		this.memberID = memberID;

	}

	@Override
	public JSONObject buildParams()
	{
		JSONObject json = new JSONObject();
		try
		{
			// The id goes under the key "tomemberid", the same key Hate exposes as a field.
			json.put("tomemberid", memberID);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public void onReceive(JSONObject response)
	{
		Message msg = new Message();
		try
		{
			// Both keys are read before the switch, so a response without "Msg" falls into the
			// catch and reports failure even when Result is 1. A Result other than 0 or 1 sends no
			// message at all.
			int result = response.getInt("Result");
			String msgStr = response.getString("Msg");
			switch (result)
			{
				case 0:
					msg.what = -10;
					msg.obj = msgStr;
					mhandler.sendMessage(msg);
					break;
				case 1:
					msg.what = 10;
					mhandler.sendMessage(msg);
					break;
			}
		}
		catch (JSONException e)
		{
			msg.what = -10;
			msg.obj = "删除失败";
			mhandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
