package xm.com.xiumi.module.personal;

/**
 * 修改职业: ChangeOccupationFragment in the PersonalActivity host.
 */
public class ChangeOccupationActivity extends PersonalActivity {
    public ChangeOccupationActivity() {
        super("修改职业", new ChangeOccupationFragment());
    }
}
