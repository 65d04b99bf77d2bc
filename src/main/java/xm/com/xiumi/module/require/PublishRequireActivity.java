package xm.com.xiumi.module.require;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * Desc：发布需求. PublishRequireFragment in its host; the fragment reads this activity's extras classid,
 * smallclassid, classname and smallclassname.
 */
public class PublishRequireActivity extends FragmentHostActivity {
    public PublishRequireActivity() {
        super("发布需求", new PublishRequireFragment());
    }
}
