/*
 * About screen: it shows the app's version name and offers four menu rows plus a back button.
 * Binding happens in onCreate, and the handlers are reached through the generated binder. The FAQ
 * and user-agreement rows open the in-app web page with a server URL and a title, appraise opens
 * an external page, and feedback opens the feedback screen.
 */
package xm.com.xiumi.module.aboutxiumi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.feedback.FeedBackActivity;
import xm.com.xiumi.module.home.ADtoWebActivity;

public class AboutXiuMiActivity extends Activity {

    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.return_back)
    ImageView goBack;
    /**
     * The order of ids here fixes the order of menuViews.
     */
    @Bind({R.id.about_problem,R.id.about_appraise,R.id.about_userAgreement,R.id.about_feedBack})
    List<LinearLayout> menuViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_xiu_mi);
        ButterKnife.bind(this);
        // This has to run after bind, because version is null until then.
        version.setText(getVersion());
    }

    /**
     * intent is only configured and started in three of the branches, and the appraise branch
     * builds its own; an id not listed here falls through and does nothing.
     */
    @OnClick({R.id.about_problem, R.id.about_appraise, R.id.about_userAgreement, R.id.about_feedBack})
    public void menuClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.about_problem:
                intent.setClass(this, ADtoWebActivity.class);
                // The target page is built as the YXT_SERVICE base address plus a query selecting
                // the FAQ content; these extra keys are the ones the web activity reads.
                intent.putExtra("UrlFromAD"
                        , Global.getProperty("YXT_SERVICE") + "?n=home&a=qa&c=qa&m=loadqa");
                intent.putExtra("TitleFromAD", "常见问题");
                startActivity(intent);
                break;
            case R.id.about_appraise:
                // ACTION_VIEW with an http Uri lets the system choose an app, such as a browser,
                // to show the page.
                Uri uri = Uri.parse("http://apk.hiapk.com/appinfo/xm.com.xiumi/1");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case R.id.about_userAgreement:
                intent.setClass(this, ADtoWebActivity.class);
                intent.putExtra("UrlFromAD"
                        , Global.getProperty("YXT_SERVICE") + "?n=home&a=userpolicy&c=userpolicy&m=loaduserpolicy");
                intent.putExtra("TitleFromAD", "用户协议");
                startActivity(intent);
                break;
            case R.id.about_feedBack:
                intent.setClass(this, FeedBackActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Closing the activity returns to whatever screen launched it.
     */
    @OnClick(R.id.return_back)
    public void returnBack(ImageView view) {
        finish();
    }

    /**
     * Reads versionName from the manifest through PackageManager for this app's own package.
     */
    private String getVersion(){
        String version = "";
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            PackageManager pManager = getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(getPackageName(),0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the lookup throws NameNotFoundException, an empty string is returned.
        return version;
    }
}
