/*
 * Shows short toasts that use a custom layout inflated from the application context.
 */
package xm.com.xiumi.util;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;

/**
 * 统一使用的Toast
 */
public class ToastUtil {

    public static void toast(String msg) {

        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = new Toast(App.getAppContext());
            // The layout is inflated with no parent, so its root view becomes the toast's whole
            // view, with the text in its content TextView.
            View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.toast_default_style, null);
            TextView content = (TextView) view.findViewById(R.id.toast_content_tv);
            content.setText(msg);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
