/*
 * Colors the status and navigation bars of one activity's window. The enable flags are read when
 * setTintColor runs, so set them first; a flag changed later has no effect until the next call.
 */
package xm.com.xiumi.app;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

/**
 * 状态栏、导航栏染色：平台支持时（5.0及以上）通过Window设置栏的颜色
 */
public class SystemBarTintManager {

    private final Window mWindow;
    private boolean mStatusBarTintEnabled;
    private boolean mNavBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        mNavBarTintEnabled = enabled;
    }

    public void setTintColor(int color) {
        // setStatusBarColor and setNavigationBarColor exist only from API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (mStatusBarTintEnabled) {
            mWindow.setStatusBarColor(color);
        }
        if (mNavBarTintEnabled) {
            mWindow.setNavigationBarColor(color);
        }
    }
}
