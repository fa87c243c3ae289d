package com.obdalia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.baseproject.model.Base;
import com.example.baseproject.model.LoginManager;
import com.example.baseproject.net.SNRequestDataListener;
import com.example.baseproject.view.RefreshRecyclerView;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.obdalia.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the server stand-in runs in-process on the port that the app's
 * config.xml names, and is emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static int phones = 0;

    @Before
    public void startServer() throws Exception {
        StubServer.start(Integer.getInteger("server.port", 18080));
        StubServer.reset();
        CDApplication.setUserInfo(null);
        LoginManager.clear(RuntimeEnvironment.getApplication());
        // As in a fresh process: ButterKnife's click debounce is on again (a re-enable posted in an
        // earlier test is dropped with that test's main looper).
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // and FileProvider reads its paths again: they name this test's folders.
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /** Runs the main thread's queue until the server's replies have come back. */
    protected static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Pulls each list to refresh and closes the screen before the replies come, so they find its views gone. */
    protected static void refreshAndLeave(ActivityController<?> screen, View... lists) {
        for (View list : lists) ((RefreshRecyclerView) list).setRefreshing(true);
        screen.pause().stop().destroy();
        settle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the message dialog shown last (initReturnBack). */
    protected static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bp_dialog_content);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity that the app started, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A reply to one call of the app's API. */
    protected static class Reply implements SNRequestDataListener {
        public List<Object> data;
        public Base base;
        public Exception error;
        private boolean done;

        @Override
        public void onCompleteData(List<Object> objects, Base base, int whichAPI) {
            this.data = objects;
            this.base = base;
            done = true;
        }

        @Override
        public void onError(Exception e, int whichAPI) {
            error = e;
            done = true;
        }

        public boolean ok() {
            return base != null && "10000".equals(base.getCode());
        }
    }

    protected interface Call {
        void on(API api);
    }

    /** Makes one call through the app's API and waits for its reply. */
    protected static Reply call(Call call) {
        Reply reply = new Reply();
        call.on(new API(reply));
        for (int i = 0; i < 100 && !reply.done; i++) settle();
        return reply;
    }

    protected static String newPhone() {
        return String.format("1390000%04d", ++phones);
    }

    /** Signs a new user up and in through the app's API, and keeps the user as the app does. */
    protected static UserInfo signedIn(String phone, String password) {
        call(api -> api.sendSMS(phone, "1"));
        call(api -> api.register(phone, password, StubServer.lastCode(phone), "114.5", "38.0"));
        UserInfo user = (UserInfo) call(api -> api.login(phone, password)).data.get(0);
        CDApplication.setUserInfo(user);
        LoginManager.saveObject(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    protected static UserInfo signedIn() {
        return signedIn(newPhone(), "secret1");
    }
}
