package xm.com.xiumi.module.personal;

/**
 * 修改地址: ChangeAddressFragment in the PersonalActivity host.
 */
public class ChangeAddressActivity extends PersonalActivity {
    public ChangeAddressActivity() {
        super("修改地址", new ChangeAddressFragment());
    }
}
