/*
 * Reuses the publish form to edit an existing entry whose id arrives as the activity's "ID" extra.
 * On view creation the fragment relabels the button and requests the entry's detail. mhandler then
 * fills the form and remembers the loaded class ids and names. modity validates the form and posts
 * the edited fields with the same id. handler reports the result and closes the activity on
 * success. The four class fields connect the two requests, standing in for the type beans when the
 * user does not pick a new type.
 */
package xm.com.xiumi.module.home.mine;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.home.bean.RequireDetailBean;
import xm.com.xiumi.module.home.request.GetRequireDetailRequest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.require.PublishRequireFragment;
import xm.com.xiumi.module.require.request.PublishRequireRequest;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;

public class EditRequireFragment extends PublishRequireFragment {
    /**
     * These four fallbacks start empty and are filled only by mhandler. If modity runs before the
     * detail arrives and no type was picked, the request sends empty class ids and names.
     */
    private String bigClassID = "";
    private String smallClassID = "";
    private String bigClassName = "";
    private String smallClassName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        btnPublish.setText("确认修改");
        // This is called after super.onCreateView so that the widgets mhandler writes into already
        // exist.
        sendRequest();
        return view;
    }

    @OnClick(R.id.btnpublish)
    public void modity(View view) {
        // valiData, inherited from the parent, gates the whole submission; when it returns false,
        // nothing is sent and no dialog appears.
        if (valiData()) {
            String memberID = AccountModule.getModule().getMemberID();
            JSONObject obj = new JSONObject();
            // If a put throws, the exception is only printed, and the request below still goes out
            // with whatever fields were added before the failure.
            try {
                obj.put("id", getActivity().getIntent().getStringExtra("ID"));
                obj.put("memberid", memberID);
                obj.put("requestname", requireName.getText().toString());
                // Example: the user edits only the price, so bigTypeBean stays null and the
                // classid loaded from the detail is sent unchanged.
                obj.put("classid", bigTypeBean == null ? bigClassID : bigTypeBean.id);
                obj.put("classname", bigTypeBean == null ? bigClassName : bigTypeBean.classname);
                obj.put("smallclassid", smallTypeBean == null ? smallClassID : smallTypeBean.id);
                obj.put("smallclassname", smallTypeBean == null ? smallClassName : smallTypeBean.classname);
                // requirePics holds the '|'-joined path string copied from the detail in mhandler,
                // unless parent code has replaced it since.
                obj.put("pics", requirePics);
                obj.put("price", price.getText().toString());
                obj.put("unit", editUnit.getText().toString());
                obj.put("content", desc.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            PublishRequireRequest request = new PublishRequireRequest(handler, obj);
            request.doPostWithJson(PublishRequireRequest.class.getSimpleName());
            // The dialog is shown after dispatch and closed in handler once a reply message
            // arrives.
            if (mProgressDialog != null && !mProgressDialog.isShowing())
                mProgressDialog.show();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // -10 means failure and 10 means success; any other code only leads to the dialog
            // being dismissed below.
            switch (msg.what) {
                case -10:
                    Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    Toast.makeText(getActivity(), "需求已修改~", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
            }
            // This sits outside the switch, so the dialog closes for every reply code.
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    };

    private void sendRequest() {
        // This is the same "ID" extra that modity sends back as id, so the edit applies to the
        // entry that was loaded here.
        String id = getActivity().getIntent().getStringExtra("ID");
        String url = GetRequireDetailRequest.URL + id;
        GetRequireDetailRequest request = new GetRequireDetailRequest(url, mhandler);
        request.doPostWithJson(GetRequireDetailRequest.class.getSimpleName());
    }


    private Handler mhandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            // The button is re-enabled and restyled first; the failure branch then disables and
            // greys it, so the form cannot be submitted without loaded data.
            btnPublish.setClickable(true);
            btnPublish.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
            switch (msg.what) {
                case -10:
                    ToastUtil.toast("信息获取失败");
                    btnPublish.setClickable(false);
                    btnPublish.setBackgroundColor(getResources().getColor(R.color.graydark));
                    break;
                case 10:
                    RequireDetailBean info = (RequireDetailBean) msg.obj;
                    requireName.setText(info.requestname);
                    // The type shows as "classname-smallclassname", for example "A-B".
                    tvRequireType.setText(info.classname + "-" + info.smallclassname);
                    bigClassID = info.classid;
                    smallClassID = info.smallclassid;
                    bigClassName = info.classname;
                    smallClassName = info.smallclassname;
                    price.setText(info.price);
                    editUnit.setText(info.unit);
                    desc.setText(info.content);
                    if (StringUtils.isNotEmpty(info.pics)) {
                        requirePics = info.pics;
                        // The pipe is escaped because split takes a regex. Example: "x.jpg|y.jpg"
                        // gives two images and a counter of "2/5".
                        String[] imgs = info.pics.split("\\|");
                        imageCount.setText(String.format("%d/5", imgs.length));
                        for (String img : imgs) {
                            // Each image is inserted at size-1, so whatever item sits last in
                            // images stays last; the URL is the YXT_SERVICE property followed by
                            // the relative path.
                            images.add(images.size() - 1, Global.getProperty("YXT_SERVICE") + img);
                        }
                        gAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    };
}
