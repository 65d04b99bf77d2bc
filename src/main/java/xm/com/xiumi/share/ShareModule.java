/*
 * Shares content through ShareSDK's one-key share dialog from a lazily created singleton. The
 * first getModule call builds the instance, and its constructor initialises the SDK with the
 * application context. share then fills the dialog with text, an optional image and an optional
 * link before showing it. The no-argument share passes empty strings, so only the default text is
 * shared.
 */
package xm.com.xiumi.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import share.OnekeyShare;

import xm.com.xiumi.app.App;
import xm.com.xiumi.base.Module;
import xm.com.xiumi.util.StringUtils;

public class ShareModule implements Module {

    private static ShareModule module = null;
    private static final String DEFAULT_INFO = "秀觅分享";

    public static ShareModule getModule() {
        synchronized (ShareModule.class){
            if(module == null){
                module = new ShareModule();
            }
        }
        return module;
    }

    private ShareModule() {
        ShareSDK.initSDK(App.getAppContext());
    }

    public void share() {
        share("", "", "");
    }

    public void share(String info, String url, String pic) {
        Context context = App.getAppContext();
        OnekeyShare oks = new OnekeyShare();
        //分享文本
        String text = DEFAULT_INFO;
        if (StringUtils.isNotEmpty(info)) {
            text = info;
        }
        oks.setText(text);
        if (StringUtils.isNotEmpty(pic)) {
            oks.setImageUrl(pic);
        }
        // The same url becomes both the shared link and the title's link.
        if (StringUtils.isNotEmpty(url)) {
            oks.setUrl(url);
            oks.setTitleUrl(url);
        }
        oks.show(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }
}
