/*
 * Tests for MainActivity's personal centre tab, the settings and About us screens, and the
 * user-data screen; each checks what is shown, which screens are started, and what the server
 * stores. personalCentre() keeps one controller in main. away() pauses it and opens the screen it
 * started, and back() resumes it so the tab shows changes made elsewhere. ENTRIES lists the tab's
 * clickable views in the order the tests pair them with expected screens.
 */
package com.obdalia;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.example.baseproject.model.LoginManager;
import com.obdalia.activity.AboutUsActivity;
import com.obdalia.activity.AlreadyJoinedOrganizationActivity;
import com.obdalia.activity.LoginActivity;
import com.obdalia.activity.MainActivity;
import com.obdalia.activity.MyOrganizationsActivity;
import com.obdalia.activity.NearbyActivity;
import com.obdalia.activity.ParticipateActivities;
import com.obdalia.activity.RescueRecordPersonalActivity;
import com.obdalia.activity.SetUpActivity;
import com.obdalia.activity.SignInActivity;
import com.obdalia.activity.UserInfoActivity;
import com.obdalia.activity.VehicleManagementActivity;
import com.obdalia.model.UserInfo;
import com.obdalia.model.Vote;
import com.obdalia.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre tab, the settings and About us, and the user's data. */
public class PersonalCenterTest extends AppTestCase {
    /**
     * The order matters: the screen test matches its first eleven entries by index.
     * tv_login_personal comes last, and only the sign-out test clicks it.
     */
    private static final int[] ENTRIES = {R.id.layout_user_info_personal, R.id.tv_Participate_activities_personal,
            R.id.tv_Rescue_record_personal, R.id.tv_Sign_in_personal, R.id.tv_notice_voice_personal,
            R.id.tv_Nearby_people_personal, R.id.tv_Nearby_Volunteer_personal, R.id.tv_organization_personal,
            R.id.img_setting_personal, R.id.tv_notice_personal, R.id.tv_manager_personal, R.id.tv_login_personal};
    /**
     * Held across calls so away(), back() and shown() all act on the same main screen.
     */
    private ActivityController<MainActivity> main;

    /** The main screen, started as the app starts it, on its personal centre tab. */
    private MainActivity personalCentre() {
        ((CDApplication) RuntimeEnvironment.getApplication()).init();
        // setup() runs create, start and resume, as a launch would.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(main.get(), R.id.lilayout_Personal_Center);
        // Each call takes one started intent, so this empties what the other tabs queued and
        // leaves the next started() to the test's own click.
        while (started() != null) {
            // drops what the other tabs opened
        }
        return main.get();
    }

    /** Leaves the main screen for the screen it has just opened. */
    private <T extends Activity> T away(Class<T> type) {
        // The main screen is paused as when another screen comes to the front; AccountTest.next
        // checks the started screen and opens it.
        main.pause();
        return AccountTest.next(type);
    }

    private void back() {
        // Resuming then settling lets the tab reload data edited on the other screen, as the
        // asserts after back() expect.
        main.resume();
        settle();
    }

    private String shown(int id) {
        return text(main.get().getWindow().getDecorView(), id);
    }

    @Test
    public void personalCentreShowsTheUserAndSwitchesDoNotDisturb() {
        UserInfo user = signedIn();
        personalCentre();
        assertEquals(user.getPhone(), shown(R.id.tv_phone_personal));
        // A new user's default nickname is "Lg" followed by the phone.
        assertEquals("Lg" + user.getPhone(), shown(R.id.tv_nike_name_personal));
        Switch status = main.get().findViewById(R.id.switch_status);
        assertFalse(status.isChecked());
        status.performClick();
        settle();
        assertEquals("免打扰已开启", toast());
        assertTrue(status.isChecked());
        // The server must record status 1 while do-not-disturb is on.
        assertEquals(1, ((UserInfo) call(api -> api.FindUserByRegId()).data.get(0)).getStatus());
        status.performClick();
        settle();
        assertEquals("免打扰已关闭", toast());
        assertFalse(status.isChecked());
    }

    @Test
    public void personalCentreOpensEachScreenThatItNames() {
        signedIn();
        personalCentre();
        // The null at index 4 stands for the notification-voice entry, which must start the system
        // notification settings instead of a screen here.
        Class<?>[] screens = {UserInfoActivity.class, ParticipateActivities.class, RescueRecordPersonalActivity.class,
                SignInActivity.class, null, NearbyActivity.class, NearbyActivity.class,
                AlreadyJoinedOrganizationActivity.class, SetUpActivity.class, MyOrganizationsActivity.class,
                VehicleManagementActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(main.get(), ENTRIES[i]);
            Intent intent = started();
            if (screens[i] == null) {
                assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
            } else {
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            }
            // The activities entry must pass the id of the first vote from selectVote as "voteid".
            if (screens[i] == ParticipateActivities.class) {
                Vote open = (Vote) call(api -> api.selectVote()).data.get(0);
                assertEquals(open.getId(), intent.getIntExtra("voteid", -1));
            }
            // Entries 5 and 6 both open NearbyActivity and differ only by the "type" extra, 1 and
            // 2.
            if (i == 5 || i == 6) {
                assertEquals(i == 5 ? 1 : 2, intent.getIntExtra("type", 0));
            }
        }
    }

    @Test
    public void settingsShowTheVersionCheckItAndOpenAboutUs() {
        signedIn();
        SetUpActivity settings = open(SetUpActivity.class);
        assertEquals("当前版本1.0", text(settings.getWindow().getDecorView(), R.id.tv_current_version));
        click(settings, R.id.linear_update);
        assertEquals("当前已是最新版本", toast());
        // The property raises the server version to 1.1 for one click only and is cleared in
        // finally.
        System.setProperty("server.androidVersion", "1.1");
        try {
            click(settings, R.id.linear_update);
        } finally {
            System.clearProperty("server.androidVersion");
        }
        assertEquals("有新的版本可以使用，是否立即更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(settings, R.id.tv_explain);
        AboutUsActivity about = AccountTest.next(AboutUsActivity.class);
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_about_our).contains("道路互助平台"));
    }

    @Test
    public void signingOutInSettingsSendsEveryPersonalCentreEntryToSignIn() {
        UserInfo user = signedIn();
        personalCentre();
        click(main.get(), R.id.img_setting_personal);
        SetUpActivity settings = away(SetUpActivity.class);
        click(settings, R.id.tv_exit);
        assertTrue(settings.isFinishing());
        assertNull(CDApplication.getUserInfo());
        assertNull(LoginManager.readObject(RuntimeEnvironment.getApplication()));
        // The signed-out user is made current only to bind another install id; that must send no
        // push, and the user is cleared again.
        CDApplication.setUserInfo(user);
        call(api -> api.bindingCid("another-install"));
        assertTrue(StubServer.pushes().isEmpty());
        CDApplication.setUserInfo(null);
        back();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_login_personal).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.linear_login_personal).getVisibility());
        // Every entry, including tv_login_personal, must now start LoginActivity.
        for (int entry : ENTRIES) {
            click(main.get(), entry);
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void editedUserDataIsSavedAndShownInThePersonalCentre() {
        UserInfo user = signedIn();
        personalCentre();
        click(main.get(), R.id.layout_user_info_personal);
        UserInfoActivity screen = away(UserInfoActivity.class);
        assertEquals(user.getPhone(), text(screen.getWindow().getDecorView(), R.id.tv_phone_user_info));
        type(screen, R.id.ed_nike_user_info, "老王");
        type(screen, R.id.ed_signature_user_info, "路上见");
        ((RadioGroup) screen.findViewById(R.id.rg_sex_user_info)).check(R.id.rb_male_user_info);
        click(screen, R.id.tv_save_user_info);
        assertEquals("保存成功", toast());
        assertTrue(screen.isFinishing());
        back();
        assertEquals("老王", shown(R.id.tv_nike_name_personal));
        assertEquals("路上见", shown(R.id.tv_autograph_personal));
        assertEquals("1", ((UserInfo) call(api -> api.FindUserByRegId()).data.get(0)).getSex());
    }

    @Test
    public void userDataNeedsANickname() {
        signedIn();
        UserInfoActivity screen = open(UserInfoActivity.class);
        // Saving with the nickname field as the screen opens for a new user is refused before any
        // request.
        click(screen, R.id.tv_save_user_info);
        assertEquals("请输入昵称", dialogText());
    }
}
