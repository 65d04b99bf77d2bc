package xm.com.xiumi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.JMessageServer;
import stubserver.BackendServer;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;
import xm.com.xiumi.module.register.request.GetValCodeRequest;
import xm.com.xiumi.module.register.request.RegisterRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Base of the Robolectric tests: one backend stand-in for the JVM (the app reaches it through the
 * xiumi.service setting), fresh app singletons for each test, and a bounded wait for Volley's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    private static int lastMobile = 0;

    /** Runs before Robolectric creates the App of the class's first test, so that App reads the setting. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("xiumi.service", server.baseUrl());
        }
    }

    @Before
    public void resetSingletons() throws Exception {
        // The app's singletons, and state it keeps in statics for the life of its process, which a
        // test's JVM outlives.
        for (String name : new String[]{"xm.com.xiumi.global.NetModule.instance",
                "xm.com.xiumi.module.login.PrefModule.module", "xm.com.xiumi.module.login.AccountModule.module",
                "xm.com.xiumi.module.login.AccountModule.account", "xm.com.xiumi.http.HttpRequestController.mController",
                "xm.com.xiumi.nav.MenuModule.module", "xm.com.xiumi.share.ShareModule.module",
                "xm.com.xiumi.im.JpushModule.module", "xm.com.xiumi.im.tools.NativeImageLoader.instance",
                "xm.com.xiumi.module.home.HomeFragment.types",
                "xm.com.xiumi.module.home.HomeFragment.hotPeopleList", "xm.com.xiumi.module.home.adapter.IndexDynamicAdapter.beans",
                "xm.com.xiumi.module.near.SelectTypeFragmentNew.types", "xm.com.xiumi.module.home.HotAllTypeFragment.types",
                "xm.com.xiumi.module.userdetail.UserDetailActivity.isOpen", "xm.com.xiumi.module.near.NearListFragment.isOpened",
                "xm.com.xiumi.module.near.NearListFragment.isFav", "xm.com.xiumi.module.near.NearListFragment.FOURCE_REFREASH",
                "xm.com.xiumi.MainActivity.INSTANCE", "butterknife.internal.DebouncingOnClickListener.enabled"}) {
            int dot = name.lastIndexOf('.');
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            if (List.class.isAssignableFrom(field.getType()) && field.get(null) != null) {
                ((List<?>) field.get(null)).clear();
            } else if (field.getType() == boolean.class) {
                field.set(null, name.endsWith("enabled"));
            } else {
                field.set(null, null);
            }
        }
        JMessageServer.reset();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** A handler that keeps the messages a request sends it. */
    protected static class Replies extends Handler {
        public final List<Message> messages = new ArrayList<>();

        public Replies() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Message copy = new Message();
            copy.copyFrom(msg);
            messages.add(copy);
        }

        public Message await() throws Exception {
            waitFor("a reply", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !messages.isEmpty();
                }
            });
            return messages.remove(0);
        }
    }

    protected static String newMobile() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++lastMobile) % 100000000);
    }

    /** Registers a member through the app's own requests (SMS code, then reg), as RegisterActivity does, and to IM. */
    protected static String registerMember(String password) throws Exception {
        String mobile = newMobile();
        Replies replies = new Replies();
        new GetValCodeRequest(mobile, replies).doPostWithJson("code");
        replies.await();
        JSONObject params = new JSONObject();
        params.put("mobile", mobile);
        params.put("sms_code", server.smsCode(mobile));
        params.put("password", password);
        new RegisterRequest(params, replies).doPostWithJson("reg");
        if (replies.await().what != 10) {
            fail("registration refused");
        }
        JMessageClient.register(mobile, mobile, null);
        return mobile;
    }

    /** Registers a member and logs it in, as LoginActivity does. */
    protected static String loginNewMember() throws Exception {
        return loginAs(registerMember("123456"));
    }

    protected static String loginAs(String mobile) throws Exception {
        return loginAs(mobile, "118.815196", "32.055043");
    }

    /** Logs a member in at the given place through AccountModule, as LoginActivity does, and waits for his account and the skill classes. */
    protected static String loginAs(final String mobile, String longitude, String latitude) throws Exception {
        PrefModule.getModule().setLoginState(0);
        AccountModule.getModule().login(mobile, "123456", longitude, latitude);
        waitFor("the login of " + mobile, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PrefModule.getModule().getLoginState() == AccountModule.LOGIN_SUCCESS
                        && mobile.equals(AccountModule.getModule().getUserMobile())
                        && PrefModule.getModule().getSkillTypes() != null;
            }
        });
        return mobile;
    }

    /** Names the logged-in member, with further profile fields as name-value pairs, as the profile screens save them. */
    protected static void name(String name, String... profile) throws Exception {
        JSONObject params = new JSONObject().put("membername", name);
        for (int i = 0; i < profile.length; i += 2) {
            params.put(profile[i], profile[i + 1]);
        }
        Replies replies = new Replies();
        new UploadUserProfileRequest(replies, params).doPostWithJson("profile");
        assertEquals(10, replies.await().what);
    }

    /** Clicks and runs the main looper, so that ButterKnife's debouncing lets the next click through. */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The latest toast's text, made with makeText or with ToastUtil's own view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View custom = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content_tv);
        return custom != null ? ((TextView) custom).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor("the toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    protected static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor("\"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity).contains(text);
            }
        });
    }

    /** A real small PNG (40x30) in the app's files dir, as a picked picture. */
    protected static File png(String name) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** The texts of the visible TextViews under the given view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    protected static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            texts.add("[picture]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
