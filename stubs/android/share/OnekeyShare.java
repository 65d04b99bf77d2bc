// Stand-in for ShareSDK's OnekeyShare panel, which no registry serves: collects what to share and shows it in a share sheet.
package share;

import android.content.Context;
import android.content.Intent;

/**
 * show(Context) opens {@link ShareSheetActivity} (a new task, as it may be given the application
 * context) with the given fields as the extras {@link #EXTRA_TEXT},
 * {@link #EXTRA_URL}, {@link #EXTRA_TITLE_URL} and {@link #EXTRA_IMAGE_URL}; fields never set are
 * absent.
 */
public class OnekeyShare {

    public static final String EXTRA_TEXT = "share.text";
    public static final String EXTRA_URL = "share.url";
    public static final String EXTRA_TITLE_URL = "share.titleUrl";
    public static final String EXTRA_IMAGE_URL = "share.imageUrl";

    private final Intent intent = new Intent();

    public OnekeyShare() {
    }

    public void setText(String text) {
        intent.putExtra(EXTRA_TEXT, text);
    }

    public void setImageUrl(String imageUrl) {
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
    }

    public void setUrl(String url) {
        intent.putExtra(EXTRA_URL, url);
    }

    public void setTitleUrl(String titleUrl) {
        intent.putExtra(EXTRA_TITLE_URL, titleUrl);
    }

    public void show(Context context) {
        Intent sheet = new Intent(intent);
        sheet.setClass(context, ShareSheetActivity.class);
        sheet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sheet);
    }
}
