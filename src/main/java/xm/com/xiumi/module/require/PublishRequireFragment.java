/*
 * Form for publishing a requirement. The category names and ids come from the host activity's
 * intent. The user picks a price unit, adds up to four cropped pictures, each uploaded at once,
 * and posts the form as JSON. images feeds the grid and ends with an add-button placeholder while
 * fewer than four pictures exist. pictures holds the uploaded paths at the same indexes. mHandler
 * handles upload replies and publishHandler handles the publish reply, finishing the activity on
 * success.
 */
package xm.com.xiumi.module.require;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.base.pic.AbsPictureFragment;
import xm.com.xiumi.base.pic.ClipZoomImageView;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.domain.SkillTypeBean;
import xm.com.xiumi.module.near.domain.SmallTypeBean;
import xm.com.xiumi.module.near.event.BigTypeAndSmallTypeEvent;
import xm.com.xiumi.module.personal.request.UploadHeadPicRequest;
import xm.com.xiumi.module.require.adapter.GalleryAdapter;
import xm.com.xiumi.module.require.request.PublishRequireRequest;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;

/**
 * 发布需求
 */
public class PublishRequireFragment extends AbsPictureFragment implements AdapterView.OnItemClickListener{

    @Bind(R.id.edit_unit)
    protected TextView editUnit;
    @Bind(R.id.image_girde)
    protected GridView imageGride;
    @Bind(R.id.image_count)
    protected TextView imageCount;
    @Bind(R.id.tv_requireType)
    protected TextView tvRequireType;
    @Bind(R.id.requireName)
    protected EditText requireName;
    @Bind(R.id.price)
    protected EditText price;
    @Bind(R.id.desc)
    protected EditText desc;
    @Bind(R.id.btnpublish)
    protected Button btnPublish;
    /**
     * Created once in onCreateView and reused; publishRequire shows it and publishHandler closes
     * it.
     */
    protected ProgressDialog mProgressDialog; //发布需求进度条


    /**
     * 所选大类
     */
    protected SkillTypeBean bigTypeBean;
    /**
     * 所选小类
     */
    protected SmallTypeBean smallTypeBean;
    protected GalleryAdapter gAdapter;
    /**
     * The placeholder entry is the drawable id written as a string, and every check below compares
     * against that same string.
     */
    protected List<String> images;
    /**
     * Index-aligned with images, so a position taken from the grid is valid for both lists as long
     * as it is not the placeholder.
     */
    protected List<String> pictures;
    /**
     * Appended to on each upload, but buildParams rebuilds it from pictures, so only that rebuilt
     * value is sent.
     */
    protected String requirePics= "";

    /**
     * These four intent extras are sent unchanged in buildParams; an extra that is absent comes
     * through as null.
     */
    private String smallclassname;
    private String classname;
    private String smallclassid;
    private String classid;


    private Handler mHandler = new Handler () {
        public void handleMessage(Message msg){
            if (getView() == null) return; // the form was left: its views are unbound
            // progress is shown by iniProgress when an upload starts and closed on any reply to
            // the shown form.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            switch (msg.what){
                case -10:
                    Toast.makeText (getActivity (),"上传图片失败",Toast.LENGTH_SHORT).show ();
                    break;
                case 10:
                    requirePics+=msg.obj+"|";
                    // Inserting at the placeholder's index keeps it last: images [A, add] gives
                    // index 1, so B lands at 1 and images becomes [A, B, add], while pictures [a]
                    // gets b at 1.
                    int index=images.size ()-1;
                    images.add (index, Global.getProperty ("YXT_SERVICE")+msg.obj);
                    pictures.add (index,msg.obj+"");
                    imageCount.setText (String.format ("%d/4", pictures.size ()));
                    // After a fourth upload images has 5 entries and 5-1 is 4, so the placeholder
                    // is removed by value and the grid stops offering more pictures.
                    if (images.size ()-1>=4){
                        images.remove (R.drawable.ic_bt_add+"");
                    }
                    gAdapter.notifyDataSetChanged ();
                    break;
            }
        }
    };

    private Handler publishHandler = new Handler () {
        public void handleMessage(Message msg){
            if (getView() == null) return; // the form was left: its views are unbound
            // Relies on mProgressDialog having been created in onCreateView before any publish can
            // start.
            if(mProgressDialog.isShowing ()){
                mProgressDialog.dismiss ();
            }
            switch (msg.what){
                case -10://失败
                    Toast.makeText (getActivity (),"发布失败",Toast.LENGTH_SHORT).show ();
                    break;
                case 10://发布成功
                    Toast.makeText (getActivity (),"需求已发布~",Toast.LENGTH_SHORT).show ();
                    getActivity ().finish ();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.publish_require_layout, container, false);
        ButterKnife.bind(this, mView);
        requireName.setOnKeyListener (new MyKeyListener ());
        desc.setOnKeyListener (new MyKeyListener ());
        price.setOnKeyListener (new MyKeyListener ());
        Intent intent = getActivity().getIntent();
        smallclassname = intent.getStringExtra("smallclassname");//获取二级按钮名称
        classname = intent.getStringExtra("classname");//获取一级按钮名称
        smallclassid = intent.getStringExtra("smallclassid");//获取二级按钮ID
        classid = intent.getStringExtra("classid");//获取一级按钮ID

        //显示小类标题
        tvRequireType.setText(smallclassname);
        // Paired with the unregister in onDestroyView, so each new view registers again without a
        // duplicate registration.
        EventBus.getDefault().register(this);
        init();
        initView();
        initProgressDialog ("需求发布中");
        return mView;
    }

    @OnClick(R.id.empty_view)
    public void dismissPicPop(View vi) {
        picWindowVisvible();
    }

    private void initView() {
        images = new ArrayList<String> ();
        pictures = new ArrayList<String> ();
        // The list starts with only the placeholder, so the grid first shows just the add button
        // and the count stays at zero.
        images.add (R.drawable.ic_bt_add+"");
        gAdapter = new GalleryAdapter (getActivity(), images);
        imageGride.setAdapter (gAdapter);
        imageGride.setOnItemClickListener (this);
        imageGride.setOnItemLongClickListener (new AdapterView.OnItemLongClickListener () {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int index, long id) {
                String item = images.get(index);
                // A long press on the add button does nothing; any other cell asks whether to
                // delete that picture.
                if(item.equals (R.drawable.ic_bt_add+"")){
                    return false;
                }else{
                    dialog(index);
                }
                return false;
            }
        });
    }
    public void dialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the same index from both lists. The long-press check keeps index off the
                // placeholder, so the two lists stay aligned.
                images.remove (index);
                pictures.remove (index);
                imageCount.setText (String.format ("%d/4", pictures.size ()));
                // Deleting from a full set brings back the add button: [A,B,C,D] minus B gives
                // [A,C,D], and the placeholder is then appended as [A,C,D,add].
                if (!images.contains (R.drawable.ic_bt_add+"")) {
                    images.add (images.size (),R.drawable.ic_bt_add+"");
                }
                gAdapter.notifyDataSetChanged ();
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
     * 初始化进度条
     */
    public void initProgressDialog(String message){
        if (mProgressDialog == null ){
            mProgressDialog = new ProgressDialog (getActivity (),0);
            mProgressDialog.setCanceledOnTouchOutside (false);
        }
        mProgressDialog.setMessage (message);
    }
    @OnClick(R.id.btnpublish)
    public void publishRequire(View view){
        if(valiData ()){
            // The request is sent only after every check passes; the dialog shown next is closed
            // by publishHandler when the reply arrives.
            PublishRequireRequest request = new PublishRequireRequest (publishHandler,buildParams ());
            request.doPostWithJson (PublishRequireRequest.class.getSimpleName ());
            if (mProgressDialog!=null && !mProgressDialog.isShowing ()) {
                mProgressDialog.show ();
            }
        }
    }

    @OnClick(R.id.edit_unit)
    public void editUnit(final TextView unit) {
        final String[] items = {"次", "天"};
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle("请选择价格单位")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)//返回键失效
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items, so 0 sets 次 and 1 sets 天.
                        switch (which) {
                            case 0:
                                editUnit.setText("次");
                                break;
                            case 1:
                                editUnit.setText ("天");
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 验证表单
     */
    protected boolean valiData(){
        // Checks run in order and only the first failure is reported; success stays false unless
        // every field is filled.
        boolean success = false;
        if(StringUtils.isEmpty(requireName.getText().toString())){
            Toast.makeText(getActivity(),"请输入需求名称",Toast.LENGTH_SHORT).show();
        } else if(requireName.getText().toString().length()>8){
            ToastUtil.toast("需求名称要在8个字以内");
        }
        else if(StringUtils.isEmpty(price.getText().toString())){
            Toast.makeText(getActivity(),"请输入价格",Toast.LENGTH_SHORT).show();
        } else if(StringUtils.isEmpty(desc.getText().toString())){
            Toast.makeText(getActivity(),"请输入描述",Toast.LENGTH_SHORT).show();
        } else if(StringUtils.isEmpty(editUnit.getText ().toString())){
            Toast.makeText(getActivity(),"请输入单位",Toast.LENGTH_SHORT).show();
        }else{
            success = true;
        }
        return success;
    }

    /**
     * 组织上送数据
     */
    public JSONObject buildParams(){
        String memberID= AccountModule.getModule().getMemberID();
        String Name=requireName.getText().toString();
        String priceStr=price.getText().toString();
        String unitStr=editUnit.getText ().toString();
        String contentStr=desc.getText().toString();
        //图片地址
        requirePics="";
        if (pictures.size()>0) {
            for (int i= 0;i<pictures.size ()-1;i++) {
                requirePics+=pictures.get (i)+"|";
            }
            requirePics+=pictures.get (pictures.size ()-1);
        }
        JSONObject params=new JSONObject ();
        try {
            params.put ("memberid", memberID);
            params.put ("requestname", Name);
            params.put ("classid", classid);
            params.put ("classname", classname);
            params.put ("smallclassid", smallclassid);
            params.put ("smallclassname", smallclassname);
            params.put ("pics", requirePics);
            params.put ("price", priceStr);
            params.put ("unit", unitStr);
            params.put ("content", contentStr);

        }catch (JSONException e) {
            e.printStackTrace ();
        }
        return params;
    }


    /**********************系统消息************************/

    /**
     * EventBus 事件接收
     */
    public void onEventMainThread(BigTypeAndSmallTypeEvent event) {
        // Only a complete pair is stored; an event with either type null leaves the previous
        // selection unchanged.
        if(event != null && event.bigType!=null && event.smallType !=null) {
            bigTypeBean = event.bigType;
            smallTypeBean = event.smallType;
        }
    }

    /**
     * 监听器
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 点击添加按钮时弹出选图窗口
        if (l!=-1 && images.indexOf (R.drawable.ic_bt_add+"")==l) {
            // The picker opens only when the row id matches the placeholder's position. With four
            // pictures the placeholder is gone, indexOf returns -1, and the l != -1 check stops
            // any match.
            picWindowVisvible();
        }
    }

    /**
     * 图片裁剪完成后调用此方法
     */
    @Override
    public void clipsuccess(String picPath){
        // The cropped file is scaled and then uploaded as png. The reply goes to mHandler, which
        // closes the progress shown by iniProgress and adds the picture.
        ClipZoomImageView.scal(picPath);
        UploadHeadPicRequest upload = new UploadHeadPicRequest (mHandler,picPath,"png");
        upload.doPostWithJson (UploadHeadPicRequest.class.getSimpleName ());
        iniProgress ();
    }

    /**
     * 键盘回车事件的监听
     *
     */
    public class MyKeyListener implements View.OnKeyListener{
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Hides the keyboard for all three fields whichever one got the key. Returning false
            // lets the key event carry on to normal handling.
            if( (keyCode== KeyEvent.KEYCODE_ENTER)||keyCode==5 ||keyCode==6){
                //隐藏输入
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService (Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow (requireName.getWindowToken(), 0);// 软键盘消失
                imm.hideSoftInputFromWindow (price.getWindowToken(), 0);// 软键盘消失
                imm.hideSoftInputFromWindow (desc.getWindowToken(), 0);// 软键盘消失
            }
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding here nulls the views; the handlers drop replies arriving after this.
        EventBus.getDefault().unregister(this);
        // After this the bound views are null; replies still in flight reach handlers that return
        // early because getView is null.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
