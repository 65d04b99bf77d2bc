package xm.com.xiumi.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;
import xm.com.xiumi.AppTest;
import xm.com.xiumi.R;
import xm.com.xiumi.module.home.HomeFragment;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;

/** Helpers of the Mine page, settings, real-name and about tests. */
public abstract class MineJobs extends AppTest {

    /**
     * Static state that outlives a test as it outlives nothing in a fresh app process: ButterKnife's click
     * debouncing (a click left pending would swallow the next one) and HomeFragment's category cache (a new
     * HomeFragment, as each test's MainActivity makes, would draw it before its own "all" entry arrives).
     */
    @Before
    public void resetStatics() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field types = HomeFragment.class.getDeclaredField("types");
        types.setAccessible(true);
        ((List<?>) types.get(null)).clear();
    }

    /** Clicks as a user would: one click, then the main looper runs what it posted. */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the latest ToastUtil toast (a custom view). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_content_tv)).getText().toString();
    }

    /** A real small PNG (40x30) in the app's files dir, as a picked picture. */
    protected static File png(String name) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** Logs the member in again through AccountModule, as LoginActivity does, and waits for the fresh account. */
    protected static void logIn(final String mobile) throws Exception {
        PrefModule.getModule().setLoginState(0);
        AccountModule.getModule().login(mobile, "123456", "118.8", "32.05");
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PrefModule.getModule().getLoginState() == AccountModule.LOGIN_SUCCESS
                        && mobile.equals(AccountModule.getModule().getAccount().mobile);
            }
        });
    }
}
