package com.solvalia.exam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.solvalia.exam.activities.LoginActivity;
import com.solvalia.exam.activities.MainActivity;
import com.solvalia.exam.utils.NetUitls;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's screens under Robolectric against the stand-in server, started in-process on a free
 * port unless -Dexam.host names one already running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    static {
        if (System.getProperty("exam.host") == null) {
            try {
                server = new ApiServer(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("exam.host", "http://127.0.0.1:" + server.getPort());
        }
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs steps with the stand-in server stopped, then starts it again on its port. */
    protected static void serverDown(Steps steps) throws Exception {
        int port = server.getPort();
        server.stop();
        try {
            steps.run();
        } finally {
            server = new ApiServer(port);
        }
    }

    /** Pulls the list down: as at the end of a drag, the spinner shows and the listener is called. */
    protected static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Runs the main looper, its clock going on 10 ms a turn, until done holds; at most ten seconds. */
    protected static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            later(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the screens' delayed steps (HUD, 1.5 s hand-overs) run. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text that the progress HUD shows over the activity, or null. */
    protected static String hud(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return content.getChildCount() > 1 && last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    /** Clicks once the HUD shown has gone by itself, and waits for the HUD that the server's answer brings. */
    protected static String request(Activity activity, int id) {
        later(1000);
        click(activity, id);
        waitFor(() -> hud(activity) != null && !hud(activity).equals(activity.getString(R.string.loading)));
        return hud(activity);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then idles: ButterKnife takes no second click until the main looper has run. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a tab of the main screen; returns the fragment it shows. */
    protected static Fragment tab(MainActivity main, int tab) {
        click(main, tab);
        later(0);
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The screen that activity started last, started in its turn. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity activity, Class<T> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("opened " + intent, intent != null && cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the list's row at position, as a finger would. */
    protected static void tapRow(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Logs in through the login screen. */
    protected static void login(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone_num, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        waitFor(() -> NetUitls.isLogin(RuntimeEnvironment.getApplication()));
    }
}
