package com.obbero.rex;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obbero.rex.server.ExchangeServer;
import com.obbero.rex.ui.exchange.FragmentExchange;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.utils.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would, against the exchange server's stand-in, which starts once per JVM
 * before the application is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final ExchangeServer server = ExchangeServer.get();

    /**
     * Runs before the first application of the class is created, and with it the line above: the
     * app reads the server's addresses when it starts (WsManager keeps its URL for the process).
     */
    @BeforeClass
    public static void startServer() {
    }

    /** The app's activities, with the last lifecycle call each had. */
    private final Map<Activity, String> activities = new LinkedHashMap<>();

    @Before
    public void watchActivities() {
        // A new process has no trade-tab market yet; the field is static, so tests start it so.
        FragmentExchange.currentMarketBean = null;
        // Registered before the test builds any activity, so every activity is recorded.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.put(a, "created"); }
            public void onActivityStarted(Activity a) { activities.put(a, "started"); }
            public void onActivityResumed(Activity a) { activities.put(a, "resumed"); }
            // Pause and stop step back one state, so the stored state names the calls still owed
            // at teardown.
            public void onActivityPaused(Activity a) { activities.put(a, "started"); }
            public void onActivityStopped(Activity a) { activities.put(a, "created"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { activities.put(a, "destroyed"); }
        });
    }

    /**
     * Ends the test as the end of the app's process would: what was posted runs (ButterKnife
     * re-enables taps from the main looper), and the screens still open are destroyed and taken
     * off the window, so that their listeners leave the process-wide WsManager, EventBus and
     * AppManager and their views are laid out no more.
     */
    @After
    public void leaveApp() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Activity> open = new ArrayList<>(activities.keySet());
        // Newest first, so screens close in the reverse of their opening, as a back stack would.
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity a = open.get(i);
            String state = activities.get(a);
            Instrumentation host = InstrumentationRegistry.getInstrumentation();
            // Only the missing calls are made. Resumed needs pause, stop and destroy; started
            // needs stop and destroy; created needs destroy.
            if (state.equals("resumed")) {
                host.callActivityOnPause(a);
            }
            if (state.equals("resumed") || state.equals("started")) {
                host.callActivityOnStop(a);
            }
            if (!state.equals("destroyed")) {
                host.callActivityOnDestroy(a);
            }
            // Checked first, because removing a view that is not attached throws.
            if (a.getWindow().getDecorView().isAttachedToWindow()) {
                a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
            }
        }
        // Runs what the teardown calls posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Ten seconds of wall-clock time, since the replies come on real threads.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error, so the catch below does
                    // not wrap it.
                    fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                shadowOf(Looper.getMainLooper()).idle();
                // Gives the reply threads time between runs of the looper.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Anything the condition throws fails the test, with it as the cause.
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in by e-mail on LoginActivity's e-mail tab, as a user would; the account is opened on the
     * server first. Taps closer than the app's fast-click delay are dropped, hence the pause.
     */
    protected static void login(String email, String password) throws InterruptedException {
        server.account(email, password);
        // The wait below needs a new token, so a session left from an earlier login does not
        // count.
        String before = UserInfo.getInstance().getToken();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_email_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = login.getSupportFragmentManager().findFragmentByTag("appid1").getView();
        ((TextView) tab.findViewById(R.id.et_phone_or_email)).setText(email);
        ((TextView) tab.findViewById(R.id.et_password)).setText(password);
        // Longer than the 2 s the app needs between taps.
        Thread.sleep(2100);
        tab.findViewById(R.id.tv_login).performClick();
        waitFor(() -> UserInfo.getInstance().isLogin() && !UserInfo.getInstance().getToken().equals(before));
        // Drops the start requests made during the login, so the next call to next() sees only
        // later ones.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Starts the activity the app asked for last (once asked, e.g. on a server's reply), the way the host would. */
    protected static <T extends Activity> T next(Class<T> cls) {
        // Peeking leaves the request queued; getNextStartedActivity below takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        // Built with the intent, so the activity reads the extras it was started with.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Texts of the visible views under the root, in drawing order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view's whole subtree is skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
