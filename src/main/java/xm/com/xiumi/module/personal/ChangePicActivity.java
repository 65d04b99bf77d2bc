package xm.com.xiumi.module.personal;

/**
 * 修改头像: ChangePicFragment in the PersonalActivity host.
 */
public class ChangePicActivity extends PersonalActivity {
    public ChangePicActivity() {
        super("修改头像", new ChangePicFragment());
    }
}
