package xm.com.xiumi.module.personal;

/**
 * 个人简介: ChangeIntroduceFragment in the PersonalActivity host.
 */
public class ChangeIntroduceActivity extends PersonalActivity {
    public ChangeIntroduceActivity() {
        super("个人简介", new ChangeIntroduceFragment());
    }
}
