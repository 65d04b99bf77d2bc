/*
 * Screen that shows a web page and can share it. The URL, title and picture path come from Intent
 * extras: the title goes in the toolbar, the URL is loaded into a WebView with JavaScript on, and
 * the share label passes the title text, URL and full picture address to the shared ShareModule.
 */
package xm.com.xiumi.module.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.share.ShareModule;

public class WebActivity extends BaseActivity {

    private ShareModule shareModule;
    @Bind(R.id.user_toolbar)
    Toolbar toolbar;
    @Bind(R.id.return_btn)
    ImageButton returnBtn;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.share)
    TextView share;

    @Bind(R.id.ad_webview)
    WebView mWebView;

    /**
     * The module is fetched at construction, before onCreate, so the share listener can rely on it
     * being set.
     */
    public WebActivity(){
        super();
        shareModule = ShareModule.getModule();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // The toolbar becomes the action bar only when the bound view is present.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // getStringExtra returns null for any extra the launcher did not set, so these values can
        // be null.
        final String Url = getIntent().getStringExtra("UrlFromAD");
        final String Title = getIntent().getStringExtra("TitleFromAD");
        final String Picture = getIntent().getStringExtra("Picture");
        title.setText(Title);

        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating a null Title yields the text "null" rather than an exception.
                final String info = Title + "\n\n众里寻它千百度,不问砖家出何处,我在秀觅等你哟！";
                // The picture is a path relative to the YXT_SERVICE base, so its full address is
                // built by appending it.
                shareModule.share(info, Url, Global.getProperty("YXT_SERVICE")+Picture);
            }
        });

        // JavaScript is enabled before loadUrl, so the page's scripts run on first load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(Url);

    }

}
