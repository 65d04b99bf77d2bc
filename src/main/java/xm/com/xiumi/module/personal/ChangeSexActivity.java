package xm.com.xiumi.module.personal;

/**
 * 修改性别: ChangeSexFragment in the PersonalActivity host.
 */
public class ChangeSexActivity extends PersonalActivity {
    public ChangeSexActivity() {
        super("修改性别", new ChangeSexFragment());
    }
}
