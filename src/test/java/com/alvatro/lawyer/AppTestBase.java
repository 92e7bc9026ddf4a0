package com.alvatro.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.bean.CommonLogin;
import com.alvatro.lawyer.callback.AccountCallback;
import com.alvatro.lawyer.common.RequestManager;
import com.alvatro.lawyer.request.LoginRequest;
import com.alvatro.lawyer.request.ResponseCallback;
import com.alvatro.lawyer.util.Codec;
import com.android.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import stubdevice.MediaProvider;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against a fresh stand-in server on the port the manifest names.
 * Each test gets a new server (seed data) and new app singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** LVDD_SERVER in the manifest. */
    public static final int PORT = 18080;
    public static final String LAWYER_PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    protected StubServer server;
    private MediaProvider mediaStore;

    /** Singletons of the app that would otherwise outlive the test's Application. */
    private static final String[] SINGLETONS = {
            "com.alvatro.lawyer.account.AccountManager",
            "com.alvatro.lawyer.database.AccountDao",
            "com.alvatro.lawyer.database.LawyerDbHelper",
            "com.alvatro.lawyer.common.RequestManager",
            "com.alvatro.lawyer.manager.OrderCountManager",
            "com.alvatro.lawyer.manager.ChatMessageManager",
            "com.alvatro.lawyer.manager.ImageManager",
            "com.alvatro.lawyer.manager.UploadCacheManager",
            "com.alvatro.lawyer.manager.PublishManager",
            "com.alvatro.lawyer.manager.StatusManager",
            "com.alvatro.lawyer.service.StatLogger",
    };

    /** "Reload when shown again" flags the screens share through statics; a new process starts with them off. */
    private static final Class<?>[] REFRESH_FLAGS = {
            com.alvatro.lawyer.js.CaseControl.class,
            com.alvatro.lawyer.fragment.NoteListFragment.class,
            com.alvatro.lawyer.fragment.NoteCommentFragment.class,
            com.alvatro.lawyer.fragment.OnlineConsultationFragment.class,
            com.alvatro.lawyer.fragment.PhoneConsultationFragment.class,
            com.alvatro.lawyer.fragment.OrderInfoTenderFragment.class,
            com.alvatro.lawyer.fragment.OrderProductFragment.class,
            com.alvatro.lawyer.fragment.LegalProductListFragment.class,
            com.alvatro.lawyer.fragment.OrderInfoFragment.class,
            com.alvatro.lawyer.fragment.PhoneOrderInfoFragment.class,
    };

    /** System.exit (CrashHandler, MainTabActivity's double BACK) must not end the test JVM. */
    public static class ExitAttempt extends SecurityException {
        public final int status;

        ExitAttempt(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (blockExit) {
                    throw new ExitAttempt(status);
                }
            }
        });
    }

    /** Set while a test runs: the app's System.exit throws instead of ending the JVM. */
    static volatile boolean blockExit;

    @Before
    public final void startServer() {
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
        blockExit = true;
        server = StubServer.start(PORT);
        // The device's media store, which the camera and album screens use.
        mediaStore = Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @After
    public final void stopServerAndReset() throws Exception {
        try {
            // Answers still on their way are dropped, not delivered into the next test.
            RequestManager.getInstance().getRequestQueue().cancelAll(request -> true);
            RequestManager.getInstance().getRequestQueue().stop();
        } catch (Exception ignored) {
        }
        server.stop();
        idleStatLogger();
        mediaStore.shutdown();
        for (String name : SINGLETONS) {
            try {
                Class<?> c = Class.forName(name);
                for (Field f : c.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        for (Class<?> c : REFRESH_FLAGS) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == boolean.class
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.setBoolean(null, false);
                }
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
        blockExit = false;
    }

    /**
     * StatLogger's thread loops for the life of the process and lets only the first logger loop
     * (static "started"). The finished test's logger is left idle, as if uploading, so it never posts
     * its lines to a later test's server, and the next test's logger runs its own loop.
     */
    private static void idleStatLogger() throws Exception {
        Class<?> c = Class.forName("com.alvatro.lawyer.service.StatLogger");
        Field instance = c.getDeclaredField("instance");
        instance.setAccessible(true);
        Object logger = instance.get(null);
        if (logger != null) {
            Field uploading = c.getDeclaredField("uploading");
            uploading.setAccessible(true);
            uploading.set(logger, true);
        }
        Field started = c.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
    }

    /** Runs the main looper's due tasks, letting real time pass for the network threads. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Idles the main looper until the condition holds (Volley answers arrive there), or fails after 10 s. */
    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (Exception ignored) {
            }
            if (System.currentTimeMillis() > end) {
                assertTrue("timed out waiting for " + what, false);
            }
            sleep(20);
        }
    }

    /**
     * Waits until the app's serial executor (the account and cache writes) has run what it holds:
     * a task queued now runs after them. The database is read only then, not while it is written.
     */
    public static void flushExecutor() {
        final boolean[] ran = {false};
        com.alvatro.lawyer.common.LawyerApplication.getExecutor().execute(() -> ran[0] = true);
        waitFor("the app's serial executor", () -> ran[0]);
    }

    /** Moves the fake clock, so that postDelayed work comes due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Builds and shows the activity that {@code from} started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        assertTrue("started " + intent.getComponent() + ", not " + type.getName(),
                type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the latest alert dialog (DialogHelper.showMessageDialog), or null before any. */
    static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** Waits for the shown dialog with this message. */
    static AlertDialog dialog(String message) {
        waitFor("dialog " + message, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.contentEquals(shadowOf(d).getMessage());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Whether the server's config has arrived. The app's start asked before the test's server ran,
     * and the main screen asks again; read as it is, since getConfig() asks once more while it has not.
     */
    static boolean configArrived() throws Exception {
        Field f = com.alvatro.lawyer.common.LawyerApplication.class.getDeclaredField("config");
        f.setAccessible(true);
        com.alvatro.lawyer.bean.ConfigBean config = (com.alvatro.lawyer.bean.ConfigBean) f.get(null);
        return config != null && config.getAppVersion() != null && !config.getAppVersion().isEmpty();
    }

    /**
     * Logs in through the app's own login request and account manager, as LoginFragment does, and
     * waits for the account refresh that the login sends (observers hear it as onAccountCleared).
     */
    public void loginAs(String phone, String password) {
        final boolean[] done = {false};
        final boolean[] refreshed = {false};
        AccountManager.getInstance().registerObserver(new AccountCallback() {
            public void onAccountLoaded(AccountBean account) { }
            public void onAccountSaved(AccountBean account) { }
            public void onAccountCleared(AccountBean account) { refreshed[0] = true; }
        });
        LoginRequest.login(phone, password, new ResponseCallback<CommonLogin>() {
            @Override
            public void onResponseSuccess(CommonLogin data, Object request, boolean fromCache) {
                AccountManager.getInstance().onLoginSuccess(data.getAccount(), data.getServiceTicket());
                done[0] = true;
            }

            @Override
            public void onResponseFailure(VolleyError error, Object request) {
            }
        }).enqueue();
        waitFor("login of " + phone, () -> done[0] && AccountManager.getInstance().isLoggedIn());
        waitFor("the login's account refresh", () -> refreshed[0]);
    }

    /** Base64 of the UTF-8 bytes, as the server stores a password that the app sent. */
    public static String encoded(String password) {
        return Codec.encode(password.getBytes());
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
