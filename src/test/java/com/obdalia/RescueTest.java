/*
 * Tests asking for rescue under Robolectric against the stub server, and holds static helpers that
 * InTheRescueTest and PushTest import. The rescue forms keep asking for layout passes, so form
 * pauses Robolectric's choreographer and frame steps the main looper ten frames at a time, parking
 * between frames so background replies can land; ask polls those frames for an API reply. request,
 * volunteer and organisation create server state through the API, at shifts the server's clock
 * through a system property to make data look older, and answer carries a start-for-result round
 * trip from the asking screen to its target and back.
 */
package com.obdalia;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.*;
import android.widget.*;

import com.amap.api.maps.MapView;
import com.example.baseproject.activity.AddPhotoActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.view.RefreshRecyclerView;
import com.obdalia.activity.*;
import com.obdalia.model.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Asking for rescue: the kinds, the form, one-key and quick rescue, the user's own request, the hall, the volunteer list. */
public class RescueTest extends AppTestCase {
    /**
     * Used by request and checked in PushTest's dialog text; the hall's copy text drops its
     * province and city prefix.
     */
    static final String ADDRESS = "河北省石家庄市长安区中山东路39号";

    // ---- helpers, also used by InTheRescueTest and PushTest

    static InputStream raw() {
        // A new stream per call, since an upload reads it through; used as the image for
        // applications, registrations and requests.
        return RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.login_dog);
    }

    /** A new user who applied as a volunteer through the app's API, signed in. */
    static UserInfo volunteer(String name) {
        // signedIn comes first, so the application is made for a new user; reread then loads that
        // user's record from the server so the returned info reflects it.
        signedIn();
        call(api -> api.applyUser("乐于助人", "2", name, 1, "1990-01-01", "随叫随到", "3", "301", "", "长安区", "", "", "", "", "", raw()));
        return reread();
    }

    /** One call through the app's API; its reply gets through also while a form holds the frames. */
    static Reply ask(Call c) {
        // The Reply is the API's listener; its base or error field is set when the answer comes.
        Reply r = new Reply();
        c.on(new com.obdalia.net.API(r));
        // Polls up to 30 rounds of frame until either field is set; worked: 30 rounds of 10 frames
        // with a 30 ms park each is at most about 9 s of parking. If nothing arrives, the Reply
        // comes back with neither field set.
        for (int i = 0; i < 30 && r.base == null && r.error == null; i++) frame();
        return r;
    }

    static UserInfo reread() {
        // Stores the server's copy of the signed-in user, so later calls and screens see roles
        // gained through applyUser or registeredOrganization.
        UserInfo u = (UserInfo) ask(api -> api.FindUserByRegId()).data.get(0);
        CDApplication.setUserInfo(u);
        return u;
    }

    /** An open request of the signed-in user, sent as LaunchRescueActivity sends one; its id. */
    static String request() {
        // The same car, phone, address and notes the form tests type, with the raw resource as the
        // image.
        ask(api -> api.addRescueData("王五", "冀A12345,白色,轩逸", "13912345678", ADDRESS, "爆胎换胎", "38.04", "114.51",
                new ArrayList<>(), "中山东路口", "请带千斤顶", 1, raw()));
        // The open request's id comes back from the state query, not from the add call.
        return ((RescueState) ask(api -> api.selectRescueDataByType()).data.get(0)).getId();
    }

    static void organisation() {
        // Registers an organisation for the signed-in user; without it one-key rescue is refused,
        // as the one-key test shows.
        ask(api -> api.registeredOrganization("互助", "", "爱心车队", "", "赵六", "", "13911112222", "", "3", "301", "", raw(), 1));
        reread();
    }

    /** Runs r with the server's clock set off by the given milliseconds. */
    static void at(long offset, Runnable r) {
        // The stub server reads this property, so a negative offset dates what r records in the
        // past; worked: -200_000 ms puts a request 3 minutes 20 seconds back.
        System.setProperty("server.clockOffsetMs", "" + offset);
        try {
            r.run();
        } finally {
            // Cleared in finally so later calls use the real clock even when r throws.
            System.clearProperty("server.clockOffsetMs");
        }
    }

    static File photo() throws IOException {
        // Named by nanoTime so repeated calls do not hit an existing file, which Files.copy would
        // refuse; the file sits where AddPhotoActivity's grid finds it by path.
        File f = new File(BPConfig.CAMERA_IMG_PATH, System.nanoTime() + ".png");
        // Creates the camera folder on first use.
        f.getParentFile().mkdirs();
        java.nio.file.Files.copy(raw(), f.toPath());
        return f;
    }

    static Intent startedOf(Class<?> c) {
        // Drains started() until an intent names class c; intents for other screens before it are
        // used up, and null comes back when none matches.
        for (Intent i; (i = started()) != null; ) if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) return i;
        return null;
    }

    static View root(Activity a) {
        // The decor view, so text() searches the activity's whole window.
        return a.getWindow().getDecorView();
    }

    static void dialogRight() {
        // Presses the latest dialog's right button and runs frames so its action takes effect.
        ShadowDialog.getLatestDialog().findViewById(R.id.bp_dialog_right).performClick();
        frame();
    }

    static View row(Activity a, int list, int i) {
        // Throws NullPointerException when position i has no view holder laid out yet.
        return ((RefreshRecyclerView) a.findViewById(list)).getRecyclerView().findViewHolderForAdapterPosition(i).itemView;
    }

    static int rows(Activity a, int list) {
        return ((RefreshRecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** The rescue forms ask for another layout pass after each one, without end: their frames run one at a time. */
    static <T extends Activity> T form(Class<T> type, Intent intent) {
        // open builds the screen while frames are held; the one frame call after it lays the
        // screen out.
        ShadowChoreographer.setPaused(true);
        T a = open(type, intent);
        frame();
        return a;
    }

    /** Runs ten frames and what they let through (replies, re-enabled clicks). */
    static void frame() {
        for (int i = 0; i < 10; i++) {
            // Advances the looper by one frame delay so a frame callback runs, parks 30 ms so
            // background threads can post their results, then idles to run what they posted.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            LockSupport.parkNanos(30_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        frame();
    }

    static void pick(int list, int position) {
        // List id 0 means the popup's content view is itself the ListView; otherwise the list is
        // found inside it, and the item click passes a null view.
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) (list == 0 ? v : v.findViewById(list))).performItemClick(null, position, 0);
        frame();
    }

    /** Opens the screen the asker started for a result, lets by act on it, and hands its result back. */
    static <T extends Activity> void answer(Activity asker, Class<T> type, Consumer<T> by) {
        // Takes the next start-for-result from the asker, so this must follow the tap that started
        // it; with none pending, asked is null.
        ShadowActivity.IntentForResult asked = shadowOf(asker).getNextStartedActivityForResult();
        T a = open(type, asked.intent);
        frame();
        by.accept(a);
        // The result code and intent the target set are fed back to the asker, and the trailing
        // frame lets it update.
        shadowOf(asker).receiveResult(asked.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        frame();
    }

    /** The form as the home page opens it for a user with no open request. */
    static LaunchRescueActivity launch() {
        // Reads the user's current rescue state and passes its vehicle info, phone and rescuer
        // name as the extras the form prefills from.
        RescueState s = (RescueState) call(api -> api.selectRescueDataByType()).data.get(0);
        return form(LaunchRescueActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchRescueActivity.class)
                .putExtra("vehicleinfo", s.getVehicleinfo()).putExtra("phone", s.getPhone()).putExtra("rescuerName", s.getRescuerName()));
    }

    // ---- jobs

    @Test
    public void askForRescueWithAPhotoAReasonAndACarFromTheGarage() throws Exception {
        // The volunteer's reported place is the one marker the form's map shows, at latitude
        // 38.080115.
        volunteer("李志愿");
        call(api -> api.updatelng("38.080115", "114.514860")); // the volunteer's last reported place
        signedIn();
        // Two cars in the garage; the first, 冀A12345, prefills the plate.
        call(api -> api.addCarManage("轩逸", "白色", "冀A12345", "", raw(), 1));
        call(api -> api.addCarManage("朗逸", "黑色", "冀B67890", "", raw(), 1));
        File pic = photo();
        LaunchRescueActivity a = launch();
        assertEquals("冀A12345", text(root(a), R.id.ed_License_plate_number));
        assertTrue(text(root(a), R.id.ed_position_launch_rescue).contains("石家庄市长安区"));
        assertEquals(1, ((MapView) a.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
        assertEquals(38.080115, ((MapView) a.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);

        tap(a, R.id.iv_License_plate_number);
        // In the garage list, the row whose plate holds 冀B67890 is clicked; the result refills
        // plate, colour and model.
        answer(a, VehicleManagementActivity.class, g -> {
            for (int i = 0; i < 2; i++) {
                View r = row(g, R.id.rv_vehicleManagement, i);
                if (text(r, R.id.tv_vehicleNumber_item).contains("冀B67890")) r.findViewById(R.id.layout_vehiclemanagement).performClick();
            }
        });
        assertEquals("冀B67890", text(root(a), R.id.ed_License_plate_number));
        assertEquals("黑色", text(root(a), R.id.ed_Vehicle_color));
        assertEquals("朗逸", text(root(a), R.id.ed_Vehicle_model));
        tap(a, R.id.ed_Cause_of_relief_launch_rescue);
        // Position 1 of the reasons popup is 爆胎换胎.
        pick(0, 1);
        assertEquals("爆胎换胎", text(root(a), R.id.ed_Cause_of_relief_launch_rescue));
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.mygridview_launch);
        // Cell 0 of the photo grid opens a source popup; item 0 leads to AddPhotoActivity, where
        // the file made by photo is picked by its path.
        grid.performItemClick(null, 0, 0);
        pick(R.id.popup_common_bottom_listivew, 0);
        answer(a, AddPhotoActivity.class, p -> {
            AdapterView<?> g = (AdapterView<?>) p.findViewById(R.id.bp_add_photo_grid);
            for (int i = 0; i < g.getCount(); i++) if (pic.getAbsolutePath().equals(g.getItemAtPosition(i))) g.performItemClick(null, i, 0);
            tap(p, R.id.bp_add_photo_done);
        });
        // The grid holds 2 entries after one photo is added.
        assertEquals(2, grid.getCount());
        type(a, R.id.ed_name_launch_rescue, "王五");
        type(a, R.id.ed_phone_launch_rescue, "13912345678");
        type(a, R.id.ed_Detailed_position_launch_rescue, "中山东路口");
        type(a, R.id.ed_Rescue_requirements_launch_rescue, "请带千斤顶");
        // Submitting starts MapActivity; the stored request carries the second car and an image
        // path under upload/.
        tap(a, R.id.btId_laynchrescue);
        assertTrue(startedOf(MapActivity.class) != null);
        RescueList.ListBean mine = ((RescueList) ask(api -> api.selectRescueData(1, 1, "")).data.get(0)).getList().get(0);
        assertEquals("冀B67890,黑色,朗逸 爆胎换胎", mine.getVehicleinfo() + " " + mine.getContent());
        assertTrue(mine.getImage().startsWith("upload/"));
        MapActivity m = open(MapActivity.class);
        frame();
        // The waiting panel is visible on the map screen for the new request.
        assertEquals(View.VISIBLE, m.findViewById(R.id.llid).getVisibility());
    }

    @Test
    public void thePlateKeyboardTheFormsChecksAndTheServersRefusalOfASecondRequest() throws Exception {
        signedIn();
        LaunchRescueActivity a = launch();
        // The form reports the first missing or wrong field in a dialog: plate, then plate format,
        // then reason, then phone.
        type(a, R.id.ed_name_launch_rescue, "王五");
        tap(a, R.id.btId_laynchrescue);
        assertEquals("请输入车牌号", dialogText());
        EditText plate = (EditText) a.findViewById(R.id.ed_License_plate_number);
        // A touch on the plate field brings up the custom keyboard view.
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        KeyboardView kv = (KeyboardView) a.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, kv.getVisibility());
        // The keyboard's listener is reached by reflection so keys can be sent directly.
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) m.invoke(kv);
        for (char c : "冀A12340".toCharArray()) keys.onKey(c, null);
        // -5 is Keyboard.KEYCODE_DELETE; worked: 冀A12340 loses its last digit to 冀A1234, six
        // characters, which the form rejects as a plate.
        keys.onKey(-5, null);
        tap(a, R.id.btId_laynchrescue);
        assertEquals("请输入正确的车牌号", dialogText());
        keys.onKey('5', null);
        // Adding 5 makes 冀A12345; -4 is Keyboard.KEYCODE_DONE and hides the keyboard.
        keys.onKey(-4, null);
        assertEquals("冀A12345", plate.getText().toString());
        assertEquals(View.GONE, kv.getVisibility());
        type(a, R.id.ed_Vehicle_model, "轩逸");
        type(a, R.id.ed_Vehicle_color, "白色");
        tap(a, R.id.btId_laynchrescue);
        assertEquals("请输选择救助原因", dialogText());
        tap(a, R.id.ed_Cause_of_relief_launch_rescue);
        pick(0, 0);
        type(a, R.id.ed_Detailed_position_launch_rescue, "路口");
        type(a, R.id.ed_phone_launch_rescue, "12345");
        tap(a, R.id.btId_laynchrescue);
        assertEquals("请输入正确的手机号", dialogText());
        // request opens a request through the API behind the form, so the now valid form is
        // refused by the server as a second open request.
        request();
        type(a, R.id.ed_phone_launch_rescue, "13912345678");
        tap(a, R.id.btId_laynchrescue);
        assertEquals("您有正在进行的救援，请勿重复发起", toast());
    }

    @Test
    public void organizeRescueOffersOneKeyRescueForOrganisationsAtAPlacePickedOnTheMap() {
        signedIn();
        // The detailed-rescue entry starts AKeyRescueActivity, opened here as a form.
        click(open(OrganizeRescueActivity.class), R.id.tv_Detailed_rescue);
        AKeyRescueActivity a = form(AKeyRescueActivity.class, startedOf(AKeyRescueActivity.class));
        tap(a, R.id.btn_a_key_rescue);
        assertEquals("请输入姓名", dialogText());
        // Six text fields get a placeholder; the phone gets a valid number.
        for (int id : new int[]{R.id.et_name_key_rescue, R.id.et_License_plate_number_key_rescue, R.id.et_vehicle_model_key_rescue,
                R.id.et_vehicle_color_key_rescue, R.id.et_Detailed_position_key_rescue, R.id.et_Rescue_requirements_key_rescue}) type(a, id, "某");
        type(a, R.id.et_phone_key_rescue, "13911112222");
        tap(a, R.id.tv_cause_of_relief_key_rescue);
        // Reason position 4 is stored as 陷车拖车.
        pick(0, 4);
        tap(a, R.id.tv_position_key_rescue);
        String[] place = new String[1];
        // The first row of the position picker is chosen and its name kept to compare with the
        // form and the stored address.
        answer(a, AKeyRescuePositionActivity.class, p -> {
            place[0] = text(row(p, R.id.rv_position, 0), R.id.tv_map_name);
            row(p, R.id.rv_position, 0).findViewById(R.id.ll_map_select).performClick();
        });
        assertTrue(text(root(a), R.id.tv_position_key_rescue).endsWith(place[0]));
        tap(a, R.id.btn_a_key_rescue);
        // A user who is not an organisation is refused; after organisation the same tap succeeds
        // and the request appears in list type 2.
        assertEquals("您不是组织身份,该功能无法使用", toast());
        organisation();
        tap(a, R.id.btn_a_key_rescue);
        assertEquals("添加成功", dialogText());
        RescueList.ListBean r = ((RescueList) ask(api -> api.selectRescueData(2, 1, "")).data.get(0)).getList().get(0);
        assertEquals("陷车拖车", r.getContent());
        assertTrue(r.getAddress().endsWith(place[0]));
    }

    @Test
    public void organizeRescueOffersQuickRescueWithADescriptionNamingTheCity() {
        signedIn();
        click(open(OrganizeRescueActivity.class), R.id.tv_Quick_rescue);
        QuickRescueActivity q = open(QuickRescueActivity.class, startedOf(QuickRescueActivity.class));
        click(q, R.id.tv_send_rescue);
        // Empty text is refused, then text without a city; text starting 石家庄市 is accepted, stored
        // with 石家庄市 as address and the whole text as description, and found by filtering on 石家庄.
        assertEquals("救援内容不能为空", dialogText());
        type(q, R.id.et_reason_join_organization, "长安区中山东路爆胎");
        click(q, R.id.tv_send_rescue);
        assertEquals("必须填入市级名称", dialogText());
        type(q, R.id.et_reason_join_organization, "石家庄市长安区中山东路爆胎");
        click(q, R.id.tv_send_rescue);
        assertEquals("发布救援成功！", toast());
        RescueList.ListBean r = ((RescueList) call(api -> api.selectRescueData(2, 1, "石家庄")).data.get(0)).getList().get(0);
        assertEquals("石家庄市 石家庄市长安区中山东路爆胎", r.getAddress() + " " + r.getDescribes());
    }

    @Test
    public void myWaitingRequestCountsItsTimeAndListsVolunteersAndCompaniesToCall() throws Exception {
        volunteer("李志愿");
        signedIn();
        // A repair company at the request's coordinates, listed on the third tab.
        call(api -> api.registeredMerchants("开店", "钱七", "", "13933334444", "钱七汽修", "中山路1号", "3", "301", "", null, "38.04", "114.51"));
        request();
        // setup runs the screen's start; the sleep lets the elapsed-time counter tick before
        // checking it reads under 10 s.
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity m = screen.get();
        settle();
        Thread.sleep(1200);
        settle();
        assertTrue(text(root(m), R.id.tv_time_tobesaved_fragment).matches("00:0\\d"));
        // Before 3 minutes the cancel button is hidden and both dial buttons answer with a wait
        // toast.
        assertEquals(View.GONE, m.findViewById(R.id.bt_cancel_tobesaved_fragment).getVisibility());
        TabLayout tabs = (TabLayout) m.findViewById(R.id.tab_map);
        tabs.getTabAt(1).select();
        settle();
        View v = row(m, R.id.rv_fragment_volunteer, 0);
        assertEquals("李志愿", text(v, R.id.tv_name_item_loveunit));
        v.findViewById(R.id.iv_dial_loveunit).performClick();
        assertEquals("您发起的救援还不够3分钟,请耐心等待三分钟后再拨打电话！", toast());
        tabs.getTabAt(2).select();
        settle();
        v = row(m, R.id.rv_fragment_loveunit, 0);
        assertEquals("钱七汽修", text(v, R.id.tv_name_item_loveunit));
        assertEquals("13933334444", text(v, R.id.tv_phone_loveunit));
        v.findViewById(R.id.iv_dial_loveunit).performClick();
        assertEquals("您发起的救援还不够3分钟,请三分钟后再拨打电话！", toast());
        // refreshAndLeave takes the controller and both lists.
        refreshAndLeave(screen, m.findViewById(R.id.rv_fragment_volunteer), m.findViewById(R.id.rv_fragment_loveunit));
    }

    @Test
    public void afterThreeMinutesTheMakerMayCallOrCancelAndTheRequestLeavesTheHall() throws Exception {
        UserInfo vol = volunteer("李志愿");
        signedIn();
        // Worked: the request is dated 200 s back, so after the 1.2 s sleep the timer reads 03:20
        // or 03:21, hence the 03:2 prefix.
        at(-200_000, RescueTest::request);
        MapActivity m = open(MapActivity.class);
        Thread.sleep(1200);
        settle();
        assertTrue(text(root(m), R.id.tv_time_tobesaved_fragment).startsWith("03:2"));
        TabLayout tabs = (TabLayout) m.findViewById(R.id.tab_map);
        tabs.getTabAt(1).select();
        settle();
        // Past 3 minutes, dialling starts a tel: intent with the volunteer's phone.
        row(m, R.id.rv_fragment_volunteer, 0).findViewById(R.id.iv_dial_loveunit).performClick();
        assertEquals("tel:" + vol.getPhone(), started().getData().toString());
        tabs.getTabAt(0).select();
        settle();
        // Cancelling finishes the screen and the state query then reports status 0; the
        // volunteer's hall finds nothing open.
        click(m, R.id.bt_cancel_tobesaved_fragment);
        assertTrue(m.isFinishing());
        assertEquals(0, ((RescueState) call(api -> api.selectRescueDataByType()).data.get(0)).getStatus());
        CDApplication.setUserInfo(vol);
        open(DetailsOfTheRescueActivity.class);
        assertEquals("当前无需要救援信息", toast());
    }

    @Test
    public void withNoVolunteerAnywhereTheMakerIsToldToSeekOtherHelp() {
        // No volunteer exists, so opening the map screen over the open request brings up the
        // seek-other-help dialog.
        signedIn();
        request();
        open(MapActivity.class);
        assertEquals("附近暂无志愿者，请联系其他方式求救！", dialogText());
    }

    @Test
    public void withNoOpenRequestTheFirstTabStartsOne() {
        // Without a request the first tab offers to start one, and the form opens without prefill
        // extras, so the plate is empty.
        signedIn();
        MapActivity m = open(MapActivity.class);
        assertEquals("发起救援", ((TabLayout) m.findViewById(R.id.tab_map)).getTabAt(0).getText().toString());
        click(m, R.id.btn_myrescue);
        LaunchRescueActivity a = form(LaunchRescueActivity.class, startedOf(LaunchRescueActivity.class));
        assertEquals("", text(root(a), R.id.ed_License_plate_number));
    }

    @Test
    public void theHallListsTheCitysOpenRequestsMaskedPagesCopiesOpensOneToTakeAndStartsAgainOnReturn() {
        signedIn();
        organisation();
        UserInfo owner = CDApplication.getUserInfo();
        // Eleven one-key requests from an organisation, dated 240 s back, which the hall shows as
        // 4分钟前.
        at(-240_000, () -> {
            for (int i = 0; i < 11; i++) call(api -> api.aKeyRescueData("王五", "冀A12345,白色,轩逸", "13912345678", ADDRESS, "爆胎换胎",
                    "38.04", "114.51", new ArrayList<>(), "中山东路口", "请带千斤顶", 1, raw()));
        });
        volunteer("李志愿");
        ActivityController<DetailsOfTheRescueActivity> hall =
                Robolectric.buildActivity(DetailsOfTheRescueActivity.class).setup();
        settle();
        DetailsOfTheRescueActivity h = hall.get();
        // The hall's first page holds 10; the phone is masked to its first three and last four
        // digits.
        assertEquals(10, rows(h, R.id.rv_detailsoftheresue));
        View r = row(h, R.id.rv_detailsoftheresue, 0);
        assertEquals("139****5678 待救援 发布时间: 4分钟前", text(r, R.id.tv_phone_item_rescue_the_rescue) + " "
                + text(r, R.id.tv_state_item_rescue_the_rescue) + " " + text(r, R.id.tv_time_rescue_the_rescue));
        r.findViewById(R.id.tv_copy_rescue_the_rescue).performClick();
        assertEquals("复制成功", toast());
        // The copy text drops 河北省石家庄市 from ADDRESS and adds the detail in brackets, then colour,
        // model, plate and phone.
        assertEquals("【爆胎换胎求助】王五,位置在:长安区中山东路39号(中山东路口）,白色  轩逸,冀A12345,电话:13912345678",
                ((ClipboardManager) h.getSystemService(Activity.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping the row opens InTheRescueActivity for the newest type-2 request.
        r.findViewById(R.id.linear_loveunit).performClick();
        assertEquals(((RescueList) call(api -> api.selectRescueData(2, 1, "")).data.get(0)).getList().get(0).getId() + "",
                startedOf(InTheRescueActivity.class).getStringExtra("id"));
        ((RefreshRecyclerView) h.findViewById(R.id.rv_detailsoftheresue)).getRecyclerView().scrollBy(0, 100000);
        settle();
        assertEquals(11, rows(h, R.id.rv_detailsoftheresue));

        UserInfo vol = CDApplication.getUserInfo();
        CDApplication.setUserInfo(owner);
        // A twelfth request whose address is just 河北省石家庄市; pause and resume reload the hall from
        // page 1, 10 rows, with it first, and its copy text has an empty place before the bracket.
        at(-240_000, () -> call(api -> api.aKeyRescueData("王五", "冀A12345,白色,轩逸", "13912345678", "河北省石家庄市", "爆胎换胎",
                "38.04", "114.51", new ArrayList<>(), "中山东路口", "请带千斤顶", 1, raw())));
        CDApplication.setUserInfo(vol);
        hall.pause().resume();
        settle();
        assertEquals(10, rows(h, R.id.rv_detailsoftheresue));
        OrganisationTest.rows(h.findViewById(R.id.rv_detailsoftheresue), 8000).get(0).findViewById(R.id.tv_copy_rescue_the_rescue).performClick();
        assertEquals("【爆胎换胎求助】王五,位置在:(中山东路口）,白色  轩逸,冀A12345,电话:13912345678",
                ((ClipboardManager) h.getSystemService(Activity.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theVolunteerListPagesFollowsAndOpensAVolunteersPage() {
        // Eleven volunteers made one after another; the list shows 志愿者0 first and 10 per page.
        for (int i = 0; i < 11; i++) volunteer("志愿者" + i);
        signedIn();
        RescueListActivity l = open(RescueListActivity.class);
        RefreshRecyclerView rv = (RefreshRecyclerView) l.findViewById(R.id.rv_details_of_rescue_list);
        assertEquals(10, rows(l, R.id.rv_details_of_rescue_list));
        View r = row(l, R.id.rv_details_of_rescue_list, 0);
        assertEquals("志愿者0", text(r, R.id.tv_rescue_list_nikename));
        // Following from the row is stored, as the server's isFollow of 1 for the first entry
        // shows; the head image opens that volunteer's page by id.
        r.findViewById(R.id.iv_rescue_list_is_follow).performClick();
        settle();
        VolunteerList list = (VolunteerList) call(api -> api.selectVolunteerList(1)).data.get(0);
        assertEquals("1", list.getListMap().get(0).getIsFollow());
        r.findViewById(R.id.iv_rescue_list_headimg).performClick();
        assertEquals(list.getListMap().get(0).getId(), startedOf(RescueUserCommentActivity.class).getIntExtra("id", 0));
        // Scrolling past the end loads the eleventh.
        rv.getRecyclerView().scrollBy(0, 100000);
        settle();
        assertEquals(11, rows(l, R.id.rv_details_of_rescue_list));
    }
}
