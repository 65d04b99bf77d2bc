/*
 * Finds the activity in the app's package that answers MAIN with LAUNCHER, and builds it with that
 * intent. It waits up to ten seconds until some visible ImageView under its window has a drawable.
 * It then prints the service address, the activity's class and everything visibleTexts collects.
 */
package xm.com.xiumi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The start: runs the backend stand-in, launches the manifest's LAUNCHER activity through the real
 * App, and prints what the screen shows. Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; if no activity in the package declares LAUNCHER, the list is
        // empty and get throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // Gives the intent the resolved component, so the activity receives an intent that names
        // it and still carries MAIN and LAUNCHER.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        final Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        waitFor("the launcher's pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "[picture]" is the entry that visibleTexts adds for a visible ImageView that has
                // a drawable.
                return visibleTexts(activity).contains("[picture]");
            }
        });
        System.out.println("Backend stand-in: " + xm.com.xiumi.global.Global.getProperty("YXT_SERVICE"));
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Shows: " + visibleTexts(activity));
    }
}
