/*
 * Hosts the app's main screen: a toolbar, a content area that swaps in fragments, and a bottom
 * radio-group navigation with a plus button. onCreate sets up instant-messaging login with limited
 * retries, avatar upload, a push alias and tags, view binding, the navigation listeners, the entry
 * animation and a background service. onDestroy removes the listener, undoes the binding and stops
 * the service. On some days it asks for the latest version, and a handler that receives the answer
 * may offer a download. The downloaded package is installed only if its package name and
 * signatures match the running app. Back must be pressed twice within two seconds to finish the
 * screen.
 */
package xm.com.xiumi;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import xm.com.xiumi.app.App;
import xm.com.xiumi.base.BaseActionbarTabActivityNew;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.ckeckupdate.bean.UpdateInfo;
import xm.com.xiumi.ckeckupdate.request.GetVersionRequest;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.im.tools.NativeImageLoader;
import xm.com.xiumi.module.add.MoreWindow;
import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.near.CreateSkillActivity;
import xm.com.xiumi.module.require.PublishRequireActivity;
import xm.com.xiumi.nav.FragmentMenuItem;
import xm.com.xiumi.nav.MenuModule;
import xm.com.xiumi.service.OLService;
import xm.com.xiumi.util.FileUtil;
import xm.com.xiumi.util.ToastUtil;

public class MainActivity extends BaseActionbarTabActivityNew {
    /**
     * Static handle to the most recently created instance, assigned first thing in onCreate.
     */
    public static MainActivity INSTANCE = null;
    private static final int  menuitem_add = 1;
    /**
     * The fields below are filled by the generated view binder when ButterKnife.bind runs in
     * onCreate, and set to null by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarLayout)
    LinearLayout toolbarLayout;
    @Bind(R.id.layout_content)
    LinearLayout content;

    @Bind(R.id.menu_home)
    RadioButton menuHome;
    @Bind(R.id.menu_near)
    RadioButton menuNear;
    @Bind(R.id.menu_message)
    RadioButton menuMessage;
    @Bind(R.id.menu_setting)
    RadioButton menuSetting;
    @Bind(R.id.layout_nav)
    RadioGroup layoutNav;
    @Bind(R.id.menu_plus)
    ImageButton menuPlus;


    /**
     * Popup whose two buttons in popView dismiss it after starting their publish screens.
     */
    PopupWindow popupWindow;
    private View popView;

    /**
     * Created and initialised on the first plus-button tap and reused afterwards.
     */
    MoreWindow mMoreWindow;

    /**
     * Time of the last back press that showed the exit hint. It is 0 at start, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    /**
     * Counts failed IM logins since the last success; a status of 0 resets it.
     */
    private int mRetryCount = 0;
    /**
     * Kept so onDestroy can remove the same listener instance from JpushModule.
     */
    private JpushModule.IMListener imListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        INSTANCE = this;
        setContentView(R.layout.activity_main_new);

        // check for a new version on every third day of the month
        int sDays = Calendar.getInstance().get(Calendar.DATE);
        // Example: on the 9th, 9 % 3 == 0 and the request is posted; on the 31st, 31 % 3 == 1 and
        // nothing is sent. The request is given handler, whose handleMessage acts on what 10 and
        // -10.
        if (sDays % 3 == 0) {
            GetVersionRequest getVersionRequest = new GetVersionRequest(handler);
            getVersionRequest.doPostWithJson(GetVersionRequest.class.getSimpleName());
        }

        // The listener is added before the loginToIM call below, and is stored in imListener for
        // removal in onDestroy.
        JpushModule.getModule().addIMListener(imListener = new JpushModule.IMListenerAdapter() {

            @Override
            public void loginStatus(final int status) {

                // The status is handled on the UI thread, so mRetryCount and the image loader
                // calls run there whatever thread reports the status.
                MainActivity.this.runOnUiThread(new Runnable() {

                    public void run() {
                        // Status 0 is treated as success. The retry counter resets, and the
                        // nickname and avatar are sent from the stored account when one exists.
                        if (status == 0) {
                            Log.e("JPush", "登录成功.....");
                            mRetryCount = 0;
                            JMessageClient.getUserInfo(JMessageClient.getMyInfo().getUserName(), null);
                            Account account = AccountModule.getModule().getAccount();
                            if (account != null) {
                                JpushModule.getModule().updateNickName(account.membername);
                                DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_img_bg).showStubImage(R.drawable.default_img_bg).build();
                                // The avatar path is appended to the YXT_SERVICE property. The
                                // loaded bitmap is written to a file by saveFile, and that file
                                // goes to JpushModule as the IM head image.
                                ImageLoader.getInstance().loadImage(Global.getProperty("YXT_SERVICE") + account.avatar, mOptions, new ImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                                        if (loadedImage != null) {
                                            try {
                                                File file = saveFile(loadedImage);
                                                JpushModule.getModule().updateJpushHead(file);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });


                            }
                        } else {
                            // Any non-zero status counts as a failure. Failures 1, 2 and 3 each
                            // call loginToIM again; from the fourth on only the counter grows
                            // until a success resets it.
                            mRetryCount++;
                            if (mRetryCount <= 3) {
                                JpushModule.getModule().loginToIM();
                                Log.e("JPush", "登录重试， 第 " + mRetryCount + "次");
                            }
                        }

                    }
                });
            }
        });
        JpushModule.getModule().loginToIM();
        // Builds the avatar cache for the signed-in IM user at 50 dp converted to pixels; with
        // density 2.0 that is 100. Any exception is printed and startup continues.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            NativeImageLoader.getInstance().setAvatarCache(JMessageClient.getMyInfo().getUserName(), (int) (50 * dm.density), new NativeImageLoader.CacheAvatarCallBack() {
                @Override
                public void onCacheAvatarCallBack(int result) {
                    if (result == 0) {
                        System.out.println();
                    } else {
                        System.out.println();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must stay before the first use of toolbar, menuPlus, layoutNav or content below, since
        // those fields are null until bound.
        ButterKnife.bind(this);

        Account account = AccountModule.getModule().getAccount();
        // The account's mobile number serves both as the push alias and as the only tag.
        Set<String> tags = new CopyOnWriteArraySet<>();
        tags.add(account.mobile);
        JPushInterface.setAliasAndTags(App.getAppContext(), account.mobile, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                System.out.println();
            }
        });

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // Loads the home fragment directly, without going through layoutNav's listener.
        switchContent(R.id.menu_home);
        menuPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreWindow(view);
            }
        });

        // Checking a radio button passes its view id straight to switchContent, so each button id
        // must match a menu id known to MenuModule.
        layoutNav.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switchContent(i);
            }
        });

        // Runs after binding because it animates toolbarLayout and content.
        iniAnimation();

        // Header tab and message switches call switchContent directly, so the bottom radio group's
        // checked button does not change.
        setTabChangeListener(new TabChangeListener() {
            @Override
            public void select(int id) {
                switch (id) {
                    case R.id.tv_left:
                        switchContent(R.id.menu_near);
                        break;
                    case R.id.tv_right:
                        switchContent(R.id.menu_need);
                        break;
                }
            }
        });

        setMessageChangeListener(new MessageChangeListener() {
            @Override
            public void select(int id) {
                switch (id) {
                    case R.id.system_message:
                        switchContent(R.id.menu_system_message);
                        break;
                    case R.id.friend_message:
                        switchContent(R.id.menu_message);

                        break;
                }
            }
        });

        // Inflated without a parent. Each of its two buttons starts a publish screen and then
        // dismisses popupWindow.
        popView = LayoutInflater.from(this).inflate(R.layout.pop_add, null);
        popView.findViewById(R.id.tv_publishskill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CreateSkillActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.tv_publishrequire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PublishRequireActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        // The service started here is stopped again in onDestroy.
        Intent  timingIntent = new Intent(this, OLService.class);
        startService(timingIntent);
    }

    /**
     * Checking a new id fires layoutNav's listener and so calls switchContent. Checking the id
     * that is already checked fires nothing.
     */
    public void setNavItem(int id) {
        layoutNav.check(id);
    }

    /**
     * Looks up the menu entry for a view id. Only a FragmentMenuItem with a fragment class changes
     * the screen; any other entry, or null, leaves it as it is.
     */
    private void switchContent(int id) {
        MenuModule menuModule = MenuModule.getModule();
        xm.com.xiumi.nav.MenuItem item = menuModule.getMenu(id);
        if (item instanceof FragmentMenuItem) {
            FragmentMenuItem fragmentMenuItem = (FragmentMenuItem) item;

            if (fragmentMenuItem.fragmentClass != null) {
                try {
                    // The fragment instance comes from MenuModule, keyed by class name, and
                    // replaces whatever is in layout_content.
                    BaseFragment fr = menuModule.getFragment(fragmentMenuItem.fragmentClass.getName());
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fr).commit();

                    // The title resource picks the header mode: skill/need tabs, notice/message
                    // tabs, the home title, or a plain title. The edit action is shown for the
                    // first two, hidden for the plain title and left alone for home.
                    if (fragmentMenuItem.title == R.string.menu_near || fragmentMenuItem.title == R.string.menu_need) {
                        isShowTab("秀技能", "觅需求");
                        if (menuitem_edit!=null){
                            menuitem_edit.getActionView().setVisibility(View.VISIBLE);
                        }
                    } else if (fragmentMenuItem.title == R.string.menu_message || fragmentMenuItem.title == R.string.menu_system_message) {
                        isShowMessage("通知", "消息");
                        if (menuitem_edit!=null){
                            menuitem_edit.getActionView().setVisibility(View.VISIBLE);
                        }
                    } else if (fragmentMenuItem.title == R.string.menu_home) {
                        isHomeTitle();
                    } else {
                        showTitle();
                        if (menuitem_edit!=null){
                            menuitem_edit.getActionView().setVisibility(View.GONE);
                        }
                    }
                    // The title is set from the same resource after the header mode is chosen.
                    setTitle(getResources().getString(fragmentMenuItem.title));
                    // onResume is invoked by hand on every switch, in addition to any lifecycle
                    // call the fragment manager makes.
                    fr.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Anchors the window to the tapped view each time it is shown.
     */
    private void showMoreWindow(View view) {
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(this);
            mMoreWindow.init();
        }
        mMoreWindow.showMoreWindow(view, 30);
    }

    @Override
    protected void onResume() {
        int ls = PrefModule.getModule().getLoginState();
        // A stored login state of STATUS_LOGOUT closes this screen on resume; the remaining calls
        // below still run.
        if (ls == AccountModule.STATUS_LOGOUT) {
            finish();
        }
        // JPush is told about resume and pause so that it follows the activity lifecycle.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unbinding comes first and sets all bound views to null. Then the IM listener is removed,
        // both image caches are wiped and the service from onCreate is stopped.
        ButterKnife.unbind(this);
        JpushModule.getModule().removeIMListener(imListener);
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        Intent OLIntent = new Intent(this, OLService.class);
        stopService(OLIntent);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Entry animation: toolbarLayout starts one action-bar height above its place and slides down
     * in 100 ms. When that ends, content slides from twice its own height below to 0 over 400 ms,
     * after a 200 ms delay.
     */
    private void iniAnimation() {
        // content has no measured height until laid out, so its offset is set in the first global
        // layout pass. The listener removes itself so this happens only once.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // removeOnGlobalLayoutListener exists only from API 16.
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewHelper.setTranslationY(content, content.getMeasuredHeight() * 2);
            }
        });
        // Example: with an action bar size of 56 px, the toolbar starts at translationY -56 and
        // animates to 0.
        ViewHelper.setTranslationY(toolbarLayout, -1 * getResources().getDimension(R.dimen.actionbarSize));

        ObjectAnimator animator = ObjectAnimator.ofFloat(toolbarLayout, "translationY", 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Started from onAnimationEnd, so content moves only after the toolbar is in
                // place.
                ObjectAnimator oa = ObjectAnimator.ofFloat(content, "translationY", 0);
                oa.setDuration(400);
                oa.setInterpolator(new AccelerateDecelerateInterpolator());
                oa.setStartDelay(200);
                oa.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Returns the installed versionName, or a fixed fallback text when the package is not found.
     */
    private String getVersion() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();

            // GET_CONFIGURATIONS is passed as the flags value; only versionName is read from the result.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "版本号未知\u05aa";
        }
        return versionName;
    }

    private String version;
    private String url;
    private String fileName;
    /**
     * Created as a field while the activity is built on the main thread, so its messages and
     * posted runnables run there. The version check and down both use it.
     */
    @SuppressWarnings("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A message with what 10 carries an UpdateInfo in obj; its version, file name and url
            // are stored for the download. A message with what -10 shows a failure toast, and
            // other values are ignored.
            switch (msg.what) {
                case 10:
                    UpdateInfo mInfo = (UpdateInfo) msg.obj;
                    version = mInfo.android_version;
                    fileName = mInfo.android_filename;
                    url = mInfo.android_url;
                    if (isNeedUpdate()) {
                        showUpdateDialog();
                    }
                    break;
                case -10:
                    Toast.makeText(App.getAppContext(), "获取失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * Plain string inequality, so any difference from the installed versionName counts. Both 1.2
     * against 1.10 and 1.0 against 1.0.0 report an update.
     */
    private boolean isNeedUpdate() {
        if (!version.equals(getVersion())) {
            return true;
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. The positive button starts the
     * download; the negative one only closes the dialog.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("请升级APP至版本" + version);
        builder.setMessage("秀觅已有新版本咯...");
        builder.setCancelable(false);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dowmLoadFile();
            }
        });
        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Edit action item; switchContent checks it for null before showing or hiding its action view.
     */
    MenuItem menuitem_edit=null;

    private ProgressDialog pBar;
    private String path;

    /**
     * Shows a horizontal progress dialog and downloads YXT_SERVICE plus url into path. path is
     * built from the files root, the current Date text and the last segment of fileName, where
     * null becomes "null".
     */
    public void dowmLoadFile() {
        pBar = new ProgressDialog(this);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.show();
        path = FileUtil.getRootFilesDir() + "/" + new Date() + new File(String.valueOf(fileName)).getName();
        HttpUtils httpUtils = new HttpUtils();
        // The two true flags turn on resuming a partial file and auto-renaming.
        httpUtils.download(Global.getProperty("YXT_SERVICE") + url, path, true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // download finished (and maybe renamed by the server): close the dialog and install
                path = responseInfo.result.getAbsolutePath();
                down();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.toast(msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Byte counts are cast to int for the dialog; for example, 5,242,880 total bytes
                // gives a max of 5242880.
                pBar.setMax((int) total);
                pBar.setProgress((int) current);
            }
        });
    }

    /**
     * Posts to handler so that the dialog is cancelled and the install is started on the main
     * thread.
     */
    void down() {
        handler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                update();
            }
        });

    }

    /**
     * The install goes ahead only if the file at path passes hasSameSignature; otherwise a toast
     * reports the failed check.
     */
    void update() {
        if (!hasSameSignature(path)) {
            ToastUtil.toast("安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns false when the archive cannot be parsed, has no signatures, or declares another
     * package name. Otherwise the archive's signature array must equal the installed one element
     * by element, in the same order.
     */
    private boolean hasSameSignature(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms shows the hint. Another at 11,500 is within 2000 ms
            // and finishes the activity; one at 12,500 would show the hint again and restart the
            // window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes bm as JPEG at quality 80 into headimg/temp.png under the files root and returns that
     * file, replacing the previous one each time. mkdir creates only the last directory level, and
     * IOException from opening or writing reaches the caller.
     */
    public File saveFile(Bitmap bm) throws IOException {
        String fileName = "temp.png";
        String path = FileUtil.getRootFilesDir() + "/headimg/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }
}
