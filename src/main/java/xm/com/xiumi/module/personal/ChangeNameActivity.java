package xm.com.xiumi.module.personal;

/**
 * 修改昵称: ChangeNameFragment in the PersonalActivity host.
 */
public class ChangeNameActivity extends PersonalActivity {
    public ChangeNameActivity() {
        super("修改昵称", new ChangeNameFragment());
    }
}
