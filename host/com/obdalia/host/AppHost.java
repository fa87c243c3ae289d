/*
 * Runs the app under Robolectric as a JUnit test that main launches: main starts StubServer, runs
 * the single test start, and turns its failures into the exit code. start calls launch, which
 * drives the app from LoadingActivity until a deadline passes. On each pass it settles the main
 * looper, then grants a pending permission request, runs a started service or builds a started
 * activity. The activity reached last is drawn to a PNG, and writeText writes its visible texts
 * depth first.
 */
package com.obdalia.host;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdalia.activity.LoadingActivity;
import com.obdalia.server.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: Robolectric plays the device. It starts the server stand-in,
 * launches LoadingActivity, grants the permissions that it asks for one by one, runs the services
 * and activities that the app starts, and writes what the screen shows to target/screen.png and
 * target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) throws Exception {
        // The port comes from the system property server.port, 18080 when unset; the server starts
        // before the test so the app's first requests find it.
        StubServer.start(Integer.getInteger("server.port", 18080));
        int failures = 0;
        // Each failure's trace goes to stderr and is counted; the server is stopped only after the
        // tests have run.
        for (Failure f : JUnitCore.runClasses(AppHost.class).getFailures()) {
            System.err.println(f.getTrace());
            failures++;
        }
        StubServer.stop();
        // Any failure gives exit status 1.
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class), LoadingActivity.class);
        File out = new File(System.getProperty("host.out", "target"));
        out.mkdirs();
        View root = screen.getWindow().getDecorView();
        // The decor view may have no laid-out size, so each side is at least 1 pixel; a 0 by 0
        // view gives a 1 by 1 bitmap rather than an error from createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter text = new PrintWriter(new File(out, "screen.txt"), "UTF-8")) {
            text.println(screen.getClass().getName());
            writeText(root, text);
        }
        System.out.println("Screen: " + screen.getClass().getName() + " written to " + out.getAbsolutePath());
    }

    /** Starts the launcher and follows the activities that the app starts until it settles. */
    public static Activity launch(Intent intent, Class<? extends Activity> type) throws Exception {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ShadowActivity.PermissionsRequest handled = null;
        // The loop runs until this deadline and has no other exit: 15 seconds for the first
        // screen, and each newly built activity resets it to 4 seconds from then.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            settle();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // The shadow keeps returning the last request, so comparing by identity with the one
            // handled answers each request once only.
            if (request != null && request != handled) {
                handled = request;
                app.grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                continue;
            }
            Intent service = app.getNextStartedService();
            if (service != null && service.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> serviceType = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                // A started service with a component is created and given one start command (flags
                // 0, start id 1); one without a component is just taken off the queue.
                Robolectric.buildService(serviceType, service).create().startCommand(0, 1);
            }
            // Activities wait while services keep being started; one service is taken per pass.
            if (service != null) continue;
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The new activity replaces the tracked one, and later permission requests are
                // read from it.
                activity = Robolectric.buildActivity(nextType, next).setup().get();
                end = System.currentTimeMillis() + 4000;
            }
        }
        settle();
        return activity;
    }

    /** Runs what the main thread has queued, and waits a little for the server's replies. */
    public static void settle() throws InterruptedException {
        // Five rounds of idling with 50 ms pauses give at least 250 ms for background replies to
        // post their results to the main thread.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void writeText(View view, PrintWriter out) {
        // INVISIBLE and GONE both skip the whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) writeText(group.getChildAt(i), out);
        }
    }
}
