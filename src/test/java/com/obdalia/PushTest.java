/*
 * Runs the app's push handling under Robolectric against the stub server. A test binds the
 * install's client id to a user and makes the server record a push through ordinary API calls such
 * as request or updateRescue. It then hands the newest recorded push to DemoIntentService as a
 * notification-arrived intent and checks the dialog, stream volume, started screens or stored rows
 * that result. One process plays both asker and volunteer by swapping the user held in
 * CDApplication. The message manager's static fields are cleared before every test, so no dialog
 * or count carries over.
 */
package com.obdalia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;

import com.donkingliang.labels.LabelsView;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTNotificationMessage;
import com.obdalia.activity.*;
import com.obdalia.message.MassageManager;
import com.obdalia.model.*;
import com.obdalia.server.StubServer;
import com.obdalia.service.DemoIntentService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static com.obdalia.RescueTest.*;
import static org.junit.Assert.*;

/** Push messages as the push service delivers them, the screens they lead to, rating, and the states in order. */
public class PushTest extends AppTestCase {
    /** Each test is a new start of the app: its message manager starts with no dialog and no count. */
    @Before
    public void freshManager() throws Exception {
        // Both fields are static, so without this reset a dialog reference or message count left
        // by an earlier test in the same class loader would change what the next push shows;
        // manager goes back to null and msgnumber to 0.
        for (String name : new String[]{"manager", "msgnumber"}) {
            Field f = MassageManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("manager") ? null : 0);
        }
    }

    /** Binds this install's push client id to the signed-in user, as the app does at start and login. */
    private static void bind() {
        ((CDApplication) RuntimeEnvironment.getApplication()).init();
        // The binding goes to whichever user is signed in when this runs, so tests order bind
        // against signedIn and setUserInfo to decide who receives later pushes; init runs first so
        // CDApplication.cid is read after the application has set itself up.
        call(api -> api.bindingCid(CDApplication.cid));
    }

    /** Delivers the server's last push as the push service would. */
    private static void deliver(String cid) {
        // Takes the newest entry of the server's push log; the log must hold at least one push, or
        // get(size - 1) fails with an index of -1. Element 0 is the target client id, and elements
        // 1 and 2 go into the notification message unchanged.
        List<String[]> l = StubServer.pushes();
        String[] p = l.get(l.size() - 1);
        // A non-null cid replaces the push's own target, which lets a test deliver a push
        // addressed to another install. startCommand(0, 1) hands the built intent to the service
        // with flags 0 and start id 1, as a delivery would.
        Robolectric.buildService(DemoIntentService.class, GTIntentService.notificationArrived(RuntimeEnvironment.getApplication(),
                DemoIntentService.class, new GTNotificationMessage(cid == null ? p[0] : cid, p[1], p[2]))).create().startCommand(0, 1);
        // Lets the dialog, volume change and any replies posted by the service run before the
        // caller asserts.
        settle();
    }

    /**
     * Signs u in for one API call and then restores the previous user, so a test can act as the
     * volunteer while the screens under test keep the other user.
     */
    private static void as(UserInfo u, AppTestCase.Call c) {
        UserInfo was = CDApplication.getUserInfo();
        CDApplication.setUserInfo(u);
        call(c);
        CDApplication.setUserInfo(was);
    }

    @Test
    public void aRequestNearbyRingsAndAsksTheVolunteerToHelpASignInElsewhereSignsOutOverItAndATapOpensTheApp() {
        UserInfo vol = volunteer("李志愿");
        // vol is signed in when bind runs, so pushes for nearby requests go to this install;
        // signedIn then switches to a new asker, who makes the request.
        bind();
        signedIn();
        String id = request();
        CDApplication.setUserInfo(vol);
        open(DetailsOfTheRescueActivity.class);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The music stream starts at 1 so the assertion below shows the push itself raised it to
        // the maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        deliver(null);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(ADDRESS + "有人需要救援:爆胎换胎", dialogText());
        // Pressing the dialog's right button accepts the request and starts InTheRescueActivity
        // with the request's id.
        dialogRight();
        assertEquals(id, startedOf(InTheRescueActivity.class).getStringExtra("id"));
        deliver(null); // the same request again: its prompt shows
        // Binding the signed-in volunteer to a different client id makes the server record a push
        // for this install; delivering it clears the user, as the null check shows.
        call(api -> api.bindingCid("another-install"));
        deliver(null);
        assertNull(CDApplication.getUserInfo());
        DemoIntentService service = Robolectric.buildService(DemoIntentService.class).create().get();
        // The click is handled with a null message on a bare service; a service context has no
        // task, hence the NEW_TASK flag on the MainActivity intent.
        service.onNotificationMessageClicked(service, null);
        assertTrue((startedOf(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aPushForAnotherInstallOrForAVolunteerWithAnOpenRequestShowsNothing() {
        // vol binds and then opens a request of their own before a new user asks, so the second
        // request's push targets a volunteer who already has an open request.
        UserInfo vol = volunteer("李志愿");
        bind();
        request();
        signedIn();
        request();
        CDApplication.setUserInfo(vol);
        open(OrganizeRescueActivity.class);
        deliver("another-install");
        deliver(null);
        // Neither the push addressed to another install nor the one for the busy volunteer leaves
        // a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theMakerSeesTheRequestTakenArrivedAndDoneThenRatesTheRescuer() throws Exception {
        UserInfo maker = signedIn();
        bind();
        String id = request();
        UserInfo vol = volunteer("李志愿");
        CDApplication.setUserInfo(maker);
        as(vol, api -> api.updatelng("38.080115", "114.514860")); // 4.2 km north of the maker
        as(vol, api -> api.updateRescue(id, "石家庄"));
        open(OrganizeRescueActivity.class);
        deliver(null);
        MapActivity m = open(MapActivity.class, startedOf(MapActivity.class));
        assertEquals("李志愿", text(root(m), R.id.tv_name_tobesaved));
        assertEquals("志愿者已经接单，预计到达用时:", text(root(m), R.id.tv_arrive_InTheRescue));
        // Worked: 4200 m divided by 8 m/s is 525 s, which the screen writes as minutes and
        // seconds, 08:45.
        assertEquals("08:45", text(root(m), R.id.tv_time_InTheRescue_tobesaved_fragment)); // 4.2 km at 8 m/s

        as(vol, api -> api.updateArriveTime(id));
        deliver(null);
        assertEquals("志愿者已到达，正在救援", text(root(m), R.id.tv_arrive_InTheRescue));

        String pic = photo().getPath();
        as(vol, api -> api.updateRescueSuccess(id, pic));
        deliver(null);
        assertEquals("李志愿已完成救援", dialogText());
        dialogRight();
        // The dialog shown after the right button is closed with its cancel control; the latest
        // dialog after that is the rating one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_dialog_querys).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        LabelsView labels = (LabelsView) rate.findViewById(R.id.labels);
        for (int i : new int[]{0, 1, 1}) labels.getChildAt(i).performClick(); // 准时到达 chosen, then taken back
        ((EditText) rate.findViewById(R.id.ed_evaluate_dialog)).setText("来得很快");
        rate.findViewById(R.id.bt_complete_dialog).performClick();
        // The certificate appears after replies run on the main looper, so the loop settles up to
        // 100 times and stops as soon as it is there.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_endorsement) == null; i++) settle();
        assertNotNull("The endorsement certificate did not show within 100 waits", ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_endorsement));
        View cert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(cert, R.id.tv_content_endorsement).contains("志愿者:李志愿,前来救援我"));
        assertEquals("来得很快", ((RescueRecordList) call(api -> api.selectMyRescueRecord(1)).data.get(0)).getList().get(0).getRemarks());
        // Label 0 is the one left chosen by the clicks above, and the server stores it with a
        // trailing comma.
        assertEquals("热心,", StubServer.row("rescues", Integer.parseInt(id)).getString("label"));
        CDApplication.setUserInfo(vol);
        // Seen by the volunteer, the finished rescue reports status 4.
        assertEquals(4, ((RescueList) call(api -> api.selectRescueData(3, 1, "")).data.get(0)).getList().get(0).getStatus());
    }
}
