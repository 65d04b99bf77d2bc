// Stand-in for ShareSDK, which no registry serves: its start-up call.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * The real SDK reads its platform keys here; the stand-in's share sheet (share.OnekeyShare)
     * needs no set-up.
     */
    public static void initSDK(Context context) {
    }
}
