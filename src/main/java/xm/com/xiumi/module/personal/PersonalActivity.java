package xm.com.xiumi.module.personal;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 个人资料: PersonalFragment in its host; each row opens the editor of one field.
 */
public class PersonalActivity extends FragmentHostActivity {
    public PersonalActivity() {
        super("个人资料", new PersonalFragment());
    }
}
