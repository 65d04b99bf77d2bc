/*
 * Turns the skill creation form inherited from CreateSkillFragment into an edit screen for an
 * existing skill. When the view is created it relabels the publish button and requests the skill's
 * details using the ID extra of the hosting activity's intent. mhandler copies that reply into the
 * form and into four fallback fields. Tapping the publish button runs modity, which posts the
 * edited form as JSON with the same ID, and handler reports the result and closes the screen on
 * success. Type IDs and names fall back to the loaded values unless the user picked new types.
 */
package xm.com.xiumi.module.near.mine;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.near.CreateSkillFragment;
import xm.com.xiumi.module.near.domain.SkillDetailInfo;
import xm.com.xiumi.module.near.request.CreateSkillRequest;
import xm.com.xiumi.module.near.request.SkillDetailRequest;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;

public class EditSkillFragment extends CreateSkillFragment {
    /**
     * Type IDs and names of the loaded skill; modity sends them only while bigTypeBean or
     * smallTypeBean is still null, so an untouched type is kept as it was.
     */
    private String bigClassID = "";
    private String smallClassID = "";
    private String bigClassName = "";
    private String smallClassName = "";
    //用于获取基本信息
    private Handler mhandler = new Handler() {
        // Handles the detail reply: what 10 carries a JSONObject to show, -10 means the load
        // failed, and any other code only re-enables the button.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            // The button is re-enabled on every reply; the -10 branch then disables it again, so a
            // failed load leaves no way to submit.
            btnPublish.setClickable(true);
            btnPublish.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
            switch (msg.what) {
                case 10:
                    JSONObject data = (JSONObject) msg.obj;
                    SkillDetailInfo detailInfo = JSON.parseObject(data.toString(), SkillDetailInfo.class);
                    skillName.setText(detailInfo.skillname);
                    // Builds the type label, for example classname "A" and smallclassname "B" give
                    // "A-B", only "B" gives "B", and only "A" gives "A-".
                    String typeLabel = (StringUtils.isEmpty(detailInfo.classname) ? "" : (detailInfo.classname + "-"))
                            + (StringUtils.isEmpty(detailInfo.smallclassname) ? "" : detailInfo.smallclassname);
                    tvSkillType.setText(typeLabel);
                    bigClassID = detailInfo.classid;
                    smallClassID = detailInfo.smallclassid;
                    bigClassName = detailInfo.classname;
                    smallClassName = detailInfo.smallclassname;
                    price.setText(detailInfo.price);
                    editUnit.setText(detailInfo.unit);
                    desc.setText(detailInfo.content);
                    if (StringUtils.isNotEmpty(detailInfo.pics)) {
                        // The raw pipe-joined string is kept in requirePics, and modity posts it
                        // back as pics.
                        requirePics = detailInfo.pics;
                        // picture paths are separated by a literal '|'
                        String[] urls = detailInfo.pics.split("\\|");
                        // Three paths give "3/5".
                        imageCount.setText(String.format("%d/5", urls.length));
                        for (String url : urls) {
                            // Inserting at size minus one keeps the list's last entry last and the
                            // new URLs in order: starting from [X], "a|b" gives [a, X] and then
                            // [a, b, X]. The list must already hold at least one entry, or index
                            // -1 throws.
                            images.add(images.size() - 1, Global.getProperty("YXT_SERVICE") + url);
                        }
                        gAdapter.notifyDataSetChanged();
                    }
                    break;
                case -10:
                    ToastUtil.toast("信息获取失败");
                    btnPublish.setClickable(false);
                    btnPublish.setBackgroundColor(getResources().getColor(R.color.graydark));
                    break;
                default:
                    break;
            }
        }

        ;
    };
    //改技能
    private Handler handler = new Handler() {
        // Handles the save reply: 10 confirms and closes the activity, -10 shows the message in
        // msg.obj or a generic failure text when that is empty. The progress dialog is dismissed
        // after every code.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    Toast.makeText(App.getAppContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
                case -10:
                    String msgbody = (String) msg.obj;
                    if (TextUtils.isEmpty(msgbody))
                        Toast.makeText(App.getAppContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(App.getAppContext(), msgbody, Toast.LENGTH_SHORT).show();
                    break;
            }
            if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        btnPublish.setText("确认修改");
        // Runs every time the view is created, so each recreation refetches the details and
        // appends their pictures again.
        sendRequest();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OnClick(R.id.btnpublish)
    public void modity(View view) {
        // A type label is required; it is empty when neither a type was picked nor a class name
        // was loaded.
        if (TextUtils.isEmpty(tvSkillType.getText().toString())) {
            Toast.makeText(App.getAppContext(), "请选择技能类型", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // Same intent extra that sendRequest used to load the skill.
            json.put("id", getActivity().getIntent().getStringExtra("ID"));
            json.put("skillname", skillName.getText().toString());
            // bigTypeBean and smallTypeBean are set by the inherited type picker; until then the
            // loaded values are sent, so each pair of ID and name always comes from the same
            // source.
            json.put("classid", bigTypeBean == null ? bigClassID : bigTypeBean.id);
            json.put("smallclassid", smallTypeBean == null ? smallClassID : smallTypeBean.id);
            json.put("classname", bigTypeBean == null ? bigClassName : bigTypeBean.classname);
            json.put("smallclassname", smallTypeBean == null ? smallClassName : smallTypeBean.classname);
            json.put("pics", requirePics);
            json.put("price", price.getText().toString());
            json.put("unit", editUnit.getText().toString());
            json.put("content", desc.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The creation request class is reused, and this payload differs from a new skill by its
        // id field; the reply goes to handler.
        CreateSkillRequest request = new CreateSkillRequest(json, handler);
        request.doPostWithJson(CreateSkillRequest.class.getSimpleName());
        // Shown after posting, so a very quick reply may reach handler before the dialog appears,
        // and then the dialog stays open.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void sendRequest() {
        String id = getActivity().getIntent().getStringExtra("ID");
        SkillDetailRequest request = new SkillDetailRequest(id, mhandler);
        request.doPostWithJson(SkillDetailRequest.class.getSimpleName());
    }

}
