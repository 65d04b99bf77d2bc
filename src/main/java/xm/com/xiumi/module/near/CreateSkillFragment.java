/*
 * Screen for publishing a new skill: name, price, unit, description and up to four uploaded
 * pictures. Category names and ids come from the host activity's intent. Each cropped picture is
 * uploaded, and mHandler inserts the returned name into two parallel lists that back the picture
 * grid. Publishing validates the fields, joins the picture names with "|" and posts one JSON
 * object; the response handler then finishes the activity or shows the error. EventBus
 * registration in onCreateView is paired with unregistration in onDestroyView.
 */
package xm.com.xiumi.module.near;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.pic.AbsPictureFragment;
import xm.com.xiumi.base.pic.ClipZoomImageView;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.near.domain.SkillTypeBean;
import xm.com.xiumi.module.near.domain.SmallTypeBean;
import xm.com.xiumi.module.near.event.BigTypeAndSmallTypeEvent;
import xm.com.xiumi.module.near.request.CreateSkillRequest;
import xm.com.xiumi.module.personal.request.UploadHeadPicRequest;
import xm.com.xiumi.module.require.adapter.GalleryAdapter;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;

public class CreateSkillFragment extends AbsPictureFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.skillName)
    protected EditText skillName;
    @Bind(R.id.tv_skillType)
    protected TextView tvSkillType;
    @Bind(R.id.price)
    protected EditText price;
    @Bind(R.id.desc)
    protected EditText desc;
    @Bind(R.id.edit_unit)
    protected TextView editUnit;
    @Bind(R.id.image_girde)
    protected GridView imageGride;
    @Bind(R.id.image_count)
    protected TextView imageCount;
    @Bind(R.id.btnpublish)
    protected Button btnPublish;
    /**
     * Adapter over images, so every change to images must be followed by notifyDataSetChanged.
     */
    protected GalleryAdapter gAdapter;
    private TypeAdapter typeAdapter = null;


    protected SkillTypeBean bigTypeBean = null;// 大类型
    protected SmallTypeBean smallTypeBean = null;// 小类型

    /**
     * Picture names joined with "|"; publish rebuilds it from pictures before each request.
     */
    protected String requirePics = "";
    /**
     * Grid entries: uploaded image URLs followed by the add-button placeholder while fewer than
     * four images exist.
     */
    protected List<String> images;
    /**
     * Uploaded picture names; index i names the same picture as images at index i.
     */
    protected List<String> pictures;
    protected ProgressDialog mProgressDialog;

    private AlertDialog dialog;
    // 类型名称
    private String classname;
    private String smallclassname;
    // 类型id
    private String classid;
    private String smallclassid;

    /**
     * Receives upload results: what 10 carries the uploaded picture name in obj, and what -10 is a
     * failure.
     */
    protected Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (progress != null && progress.isShowing()) progress.dismiss();
            switch (msg.what) {
                case 10:
                    requirePics += msg.obj + "|";
                    // The new picture goes just before the trailing placeholder. Example: images
                    // [add] gives p = 0, so images becomes [url, add] and pictures becomes [name].
                    int p = images.size() - 1;
                    images.add(p, Global.getProperty("YXT_SERVICE") + msg.obj);// 将上传后的图片地址与名称存入images，pictures
                    pictures.add(p, msg.obj + "");
                    imageCount.setText(String.format("%d/4", pictures.size()));
                    // With four pictures plus the placeholder, size - 1 is 4, so the placeholder
                    // is removed and no more pictures can be added.
                    if (images.size() - 1 >= 4) {// 只允许四张图片
                        images.remove(String.valueOf(R.drawable.ic_bt_add));
                    }
                    gAdapter.notifyDataSetChanged();
                    break;
                case -10:
                    Toast.makeText(getActivity(), "上传图片失败", Toast.LENGTH_SHORT).show();
                default:
                    break;
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated and bound before the listeners and intent values below touch
        // the bound fields.
        mView = inflater.inflate(R.layout.create_skill_layout, container, false);
        ButterKnife.bind(this, mView);
        skillName.setOnKeyListener(new MyKeyListener());
        desc.setOnKeyListener(new MyKeyListener());
        price.setOnKeyListener(new MyKeyListener());
        Intent intent = getActivity().getIntent();
        smallclassname = intent.getStringExtra("smallclassname");
        classname = intent.getStringExtra("classname");
        smallclassid = intent.getStringExtra("smallclassid");
        classid = intent.getStringExtra("classid");
        tvSkillType.setText(smallclassname);
        init();
        // Registration lets onEventMainThread receive type events; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        typeAdapter = new TypeAdapter(getActivity());
        typeAdapter.setList(PrefModule.getModule().getSkillTypes());
        initProgressDialog("技能发布中");
        initView();
        // Confirmation for abandoning the post: the positive button finishes the host activity,
        // the negative one only closes the dialog.
        dialog = new AlertDialog.Builder(getActivity()).setMessage("真的要放弃发表吗？")
                .setPositiveButton("忍痛放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton("不放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        return mView;
    }

    protected void initView() {


        images = new ArrayList<String>();
        pictures = new ArrayList<String>();
        // The drawable id, as a string, marks the add button; the rest of the class compares
        // entries against this same value.
        images.add(String.valueOf(R.drawable.ic_bt_add));// 添加按钮的占位名
        gAdapter = new GalleryAdapter(getActivity(), images);
        imageGride.setAdapter(gAdapter);
        imageGride.setOnItemClickListener(this);
        imageGride.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                final String image = images.get(position);
                // The placeholder cannot be deleted; long-pressing a real picture asks for
                // deletion.
                if (!image.equals(String.valueOf(R.drawable.ic_bt_add))) {
                    dialog(position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Deletes the picture at position from both lists after confirmation. Positions match in both
     * lists because the placeholder is always last.
     */
    public void dialog(final int position) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                images.remove(position);
                pictures.remove(position);// 同时删除图片名

                imageCount.setText(String.format("%d/4", pictures.size()));
                // After a delete from a full grid, the placeholder comes back at the end so
                // another picture can be added.
                if (!images.contains(String.valueOf(R.drawable.ic_bt_add))) {
                    images.add(images.size(), String.valueOf(R.drawable.ic_bt_add));
                }
                gAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The dialog is created only once; later calls only change its message.
     */
    public void initProgressDialog(String s) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity(), 0);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(s);

    }

    @OnClick(R.id.empty_view)
    public void dismissPicPop(View v) {
        picWindowVisvible();
    }

    @OnClick(R.id.edit_unit)
    public void editUnit(final TextView v) {
        // Not cancelable from outside, so the user must pick a unit or press cancel, which does
        // nothing and closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("请选择价格单位").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false).setItems(new String[]{"次", "天"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        editUnit.setText("次");
                        break;
                    case 1:
                        editUnit.setText("天");
                        break;
                }
            }
        }).create();
        dialog.show();

    }

    /**
     * Called by EventBus on the main thread; the stored types change only when the event carries
     * both a big type and a small type.
     */
    public void onEventMainThread(BigTypeAndSmallTypeEvent event) {
        if (event == null || event.bigType == null || event.smallType == null)
            return;
        this.bigTypeBean = event.bigType;
        this.smallTypeBean = event.smallType;
    }

    // gallery item被选中之后的处理 创建新技能页的gallery
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // When four pictures are shown, indexOf returns -1 while id is never -1 here, so no click
        // opens the picture window.
        if (id == -1) {
            return;
        }
        if (images.indexOf(String.valueOf(R.drawable.ic_bt_add)) != id) {// 点击已有图片不做什么
            return;
        } else {// 添加新图片弹出布局
            picWindowVisvible();
        }

    }

    @OnClick(R.id.btnpublish)
    public void publish(Button v) {
        if (!valiData()) {
            return;
        }
        requirePics = "";

        // Example: pictures [a, b, c] gives "a|b|c"; an empty list leaves "".
        if (pictures.size() > 0) {
            for (int i = 0; i < pictures.size() - 1; i++) {
                requirePics += pictures.get(i) + "|";
            }
            requirePics += pictures.get(pictures.size() - 1);

        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("skillname", skillName.getText().toString());
            obj.put("classid", classid);
            obj.put("smallclassid", smallclassid);
            obj.put("classname", classname);
            obj.put("smallclassname", smallclassname);
            obj.put("pics", requirePics);
            obj.put("price", price.getText().toString());
            obj.put("unit", editUnit.getText().toString());
            obj.put("content", desc.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply arrives on handler, not mHandler, so publish results and upload results are
        // handled separately.
        CreateSkillRequest request = new CreateSkillRequest(obj, handler);
        request.doPostWithJson(CreateSkillRequest.class.getSimpleName());
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Checks run in order and only the first failure is toasted; the name may have at most 8
     * characters.
     */
    protected boolean valiData() {
        if (StringUtils.isEmpty(skillName.getText().toString())) {
            Toast.makeText(getActivity(), "请输入技能名称", Toast.LENGTH_SHORT).show();
        } else if(skillName.getText().toString().length() > 8) {
            ToastUtil.toast("技能名称要在8个字以内");
        }else if (StringUtils.isEmpty(price.getText().toString())) {
            Toast.makeText(getActivity(), "请输入价格", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(desc.getText().toString())) {
            Toast.makeText(getActivity(), "请输入描述", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(editUnit.getText().toString())) {
            Toast.makeText(getActivity(), "请输入单位", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Publish result: 10 shows success and finishes the activity; -10 shows the server's message,
     * or a generic one when obj is empty.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    Toast.makeText(App.getAppContext(), "发布成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
                case -10:
                    // 提交失败
                    String err = (String) msg.obj;
                    if (TextUtils.isEmpty(err)) {
                        Toast.makeText(App.getAppContext(), "发布失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(App.getAppContext(), err, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Every reply dismisses the publish progress dialog, which initProgressDialog has
            // already created.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

    };


    /**
     * Rows show each skill type's classname, reusing convertView when the list provides one.
     */
    private class TypeAdapter extends AbsAdapter<SkillTypeBean> {

        public TypeAdapter(Context context) {
            super(context, null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SkillTypeBean item = mList.get(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.skill_type_item_layout, null);
            }
            TextView title = ViewHolder.get(convertView, R.id.title);
            title.setText(item.classname);
            return convertView;
        }
    }

    @Override
    public void clipsuccess(String path) {// 裁剪后执行
        ClipZoomImageView.scal(path);// 压缩图片
        UploadHeadPicRequest upload = new UploadHeadPicRequest(mHandler, path, "png");
        upload.doPostWithJson(UploadHeadPicRequest.class.getSimpleName());
        iniProgress();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding stops events from reaching the fragment after its views
        // are released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Shared by the three text fields: an Enter key, or a key code equal to the IME done or next
     * action, hides the keyboard.
     */
    public class MyKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == EditorInfo.IME_ACTION_DONE
                    || keyCode == EditorInfo.IME_ACTION_NEXT) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(skillName.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(price.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(desc.getWindowToken(), 0);
            }
            // Returning false lets the field handle the key as usual.
            return false;
        }

    }
}
