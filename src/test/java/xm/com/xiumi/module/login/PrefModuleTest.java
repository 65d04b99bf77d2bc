/*
 * Checks that PrefModule gives back the account and password it stored. It also checks that the
 * raw ACCOUNT_PWD value in the account_shared preferences differs from the password.
 */
package xm.com.xiumi.module.login;

import org.junit.Test;

import xm.com.xiumi.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class PrefModuleTest extends AppTest {

    @Test
    public void storedCredentialsComeBackAndAreNotKeptInPlainText() {
        PrefModule.getModule().setAccountPreferences("13900001111", "secret1");

        assertEquals("13900001111", PrefModule.getModule().getAccountID());
        assertEquals("secret1", PrefModule.getModule().getAccountPassword());
        // Reads the preferences file directly, past PrefModule, to see the value as it is kept.
        String stored = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("account_shared", 0).getString(PrefModule.ACCOUNT_PWD, "");
        assertNotEquals("secret1", stored);
    }
}
