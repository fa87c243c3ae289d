/*
 * Robolectric tests drive the organisation and merchant screens through their views, then check
 * both what the screen shows and what the server returns through direct API calls. The static
 * helpers lay out RefreshRecyclerView rows at a fixed width, then read or click those rows by a
 * text column. Other helpers find the newest popup window or dialog, or follow the intent a screen
 * started into the next activity. Tests that pick an area call regions() first so the region
 * wheels have data. signedIn() and orgOf() create the users and organisations before any screen
 * opens.
 */
package com.obdalia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.example.baseproject.view.RefreshRecyclerView;
import com.obdalia.activity.AlreadyJoinedOrganizationActivity;
import com.obdalia.activity.JoinOrganizationActivity;
import com.obdalia.activity.MerchantsSelectAddressActivity;
import com.obdalia.activity.MyOrganizationActivity;
import com.obdalia.activity.MyOrganizationsActivity;
import com.obdalia.activity.OrganizationInfoActivity;
import com.obdalia.activity.RegisteredMerchantsActivity;
import com.obdalia.activity.RegisteredOrganizationActivity;
import com.obdalia.activity.SelectOrganizationActivity;
import com.obdalia.fragment.AutoRescueFragment;
import com.obdalia.fragment.CarFragment;
import com.obdalia.fragment.PublicWelfareFragment;
import com.obdalia.model.OrganizationInfoByOrgName;
import com.obdalia.model.SelectNearby;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.obdalia.service.LoadService;
import com.obdalia.view.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering, finding, joining, listing and leaving organisations; registering a merchant. */
public class OrganisationTest extends AppTestCase {
    /**
     * One identity number is shared by both forms and by orgOf; the field checks accept it, while
     * a value differing only in its last digit is refused.
     */
    static final String ID_CARD = "130102199003071233";

    /** Stores the regions as the app's start does (LoadService into DBManager), and waits until the service has stopped itself. */
    static void regions() {
        // Runs create and one start command (startId 1). The loop then calls settle() up to 100
        // times and stops early once the shadow reports stopSelf, so the assertion fails only if
        // the service never stopped itself in those rounds.
        LoadService service = Robolectric.buildService(LoadService.class).create().startCommand(0, 1).get();
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) settle();
        assertTrue("LoadService did not store the regions within 100 waits", shadowOf(service).isStoppedBySelf());
    }

    /** Turns the CityDialog's province wheel to the row and confirms. */
    static void pickRegion(int province) {
        // Relies on the CityDialog being the latest dialog shown. Only the province wheel is
        // turned, and the other wheels keep what the dialog sets for them: province row 2 yields
        // the full area string asserted in the first test.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.id_province_address_dialog)).setCurrentItem(province);
        d.findViewById(R.id.set_address_dialog).performClick();
        settle();
    }

    /** The rows of a RefreshRecyclerView laid out at the height. */
    static List<View> rows(View list, int height) {
        // The inner RecyclerView is measured and laid out by hand, 1080 wide and exactly 'height'
        // tall, so rows are bound as children at a known size. Only rows fitting that height come
        // back: 8000 covers the short lists here, while 600 leaves fewer visible.
        RecyclerView rv = ((RefreshRecyclerView) list).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        List<View> l = new ArrayList<>();
        // Children are returned in child order, which the tests compare as list order.
        for (int i = 0; i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        return l;
    }

    /** The text 'id' of each row. */
    static List<String> column(View list, int id) {
        List<String> l = new ArrayList<>();
        // Uses the same 8000 height as clickRow, so both see the same set of rows.
        for (View row : rows(list, 8000)) l.add(text(row, id));
        return l;
    }

    /** The list 'list' of the activity's fragment of the type. */
    static View fragment(FragmentActivity a, Class<? extends Fragment> type, int list) {
        // Returns the list from the first fragment of that type; it returns null when none is
        // attached. Each matching fragment must already have created its view, or getView() fails.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView().findViewById(list);
        return null;
    }

    /** Clicks the view 'target' of the row whose text 'id' is 'value'. */
    static void clickRow(View list, int id, String value, int target) {
        for (View row : rows(list, 8000)) {
            if (text(row, id).equals(value)) {
                row.findViewById(target).performClick();
                settle();
                return;
            }
        }
        // Failing with the wanted value names the missing row instead of leaving a null to fail
        // later.
        throw new AssertionError("no row " + value);
    }

    /** The first view of the type in the last window (a popup). */
    static <T extends View> T popup(Class<T> type) {
        // The last window view is the most recently added one, taken to be the popup just opened.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return find(windows.get(windows.size() - 1), type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, pre-order search that tests the view itself first, so popup(View.class)
        // returns the window's root view.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** Opens the activity that the screen started, with its intent. */
    static <T extends Activity> T next(Class<T> type) {
        // started() yields the intent the current screen started. Checking its component first
        // catches a wrong target, and opening with that same intent passes its extras on.
        Intent i = started();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return open(type, i);
    }

    static byte[] served(String name) throws Exception {
        // Fetches the uploaded file by name from the server's file path, so a test can compare it
        // byte for byte with what was picked.
        try (InputStream in = new URL(API.API_FILES + name).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A new user registers an organisation through the app's API. */
    static void orgOf(String name, int type) {
        // Makes a fresh user current, then registers through the API with fixed area codes, a
        // one-byte image and the given kind; the call must report ok.
        signedIn();
        assertTrue(call(api -> api.registeredOrganization("r", "", name, name + "简介", "张三", ID_CARD,
                "13812345678", "a@b.cn", "3", "301", "30101", new byte[]{1}, type)).ok());
    }

    private RegisteredOrganizationActivity orgForm(String name) {
        // Every text field is filled, but type and area are left unset so each test chooses them
        // through the UI.
        RegisteredOrganizationActivity a = open(RegisteredOrganizationActivity.class);
        type(a, R.id.et_Organization_Name, name);
        type(a, R.id.et_Organization_Suggest, "夜间道路救援");
        type(a, R.id.et_Organization_Person_Name, "李四");
        type(a, R.id.et_Organization_Id_Card, ID_CARD);
        type(a, R.id.et_Organization_Phone, "13712345678");
        type(a, R.id.et_Organization_Email, "lansky@rescue.cn");
        type(a, R.id.et_Organization_Reason, "服务本地车主");
        return a;
    }

    @Test
    public void registerAnOrganisationThenFindItByName() throws Exception {
        signedIn();
        regions();
        RegisteredOrganizationActivity a = orgForm("蓝天救援队");
        // Opening the type popup and clicking position 1 must set the type text asserted next.
        click(a, R.id.tv_Organization_type);
        ListView types = popup(ListView.class);
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("公益活动组织", text(a.getWindow().getDecorView(), R.id.tv_Organization_type));
        click(a, R.id.ll_Select_Area);
        pickRegion(2);
        assertEquals("河北省石家庄市长安区", text(a.getWindow().getDecorView(), R.id.tv_Organization_Area));
        click(a, R.id.tv_Organization_Submit);
        assertEquals("申请成功！等待管理员审核", toast());
        assertTrue(a.isFinishing());

        // A search on part of the name, "蓝天", must open SelectOrganizationActivity with exactly
        // the new organisation.
        OrganizationInfoActivity info = open(OrganizationInfoActivity.class);
        type(info, R.id.et_organization_by_name, "蓝天");
        click(info, R.id.tv_organization_information_to);
        View found = next(SelectOrganizationActivity.class).findViewById(R.id.rv_detailsoftheOrganization);
        assertEquals(1, rows(found, 8000).size());
        View row = rows(found, 8000).get(0);
        // Name, type, area, member count and prefixed introduction are joined with '|', so one
        // assertion reports every mismatch at once.
        assertEquals("蓝天救援队|公益活动组织|河北省石家庄市长安区|1|组织简介:夜间道路救援", text(row, R.id.tv_Organization_Name) + "|"
                + text(row, R.id.tv_Organization_type) + "|" + text(row, R.id.tv_Organization_Address) + "|"
                + text(row, R.id.tv_Organization_Num) + "|" + text(row, R.id.tv_Organization_Suggest));
        // No photo was picked on the form, so the served head image must equal the app's raw
        // icon_dog resource.
        OrganizationInfoByOrgName.ListBean org = ((OrganizationInfoByOrgName) call(api -> api.selectOrganizedByOrgName(1, "蓝天")).data.get(0)).getList().get(0);
        assertArrayEquals(a.getResources().openRawResource(R.raw.icon_dog).readAllBytes(), served(org.getOrganizaheadimg()));
    }

    @Test
    public void registrationChecksEachFieldInTurnAndTheServerRefusesATakenName() {
        signedIn();
        regions();
        // The name starts empty, which the first case below relies on.
        RegisteredOrganizationActivity a = orgForm("");
        int[] fields = {R.id.et_Organization_Name, R.id.et_Organization_Id_Card, R.id.et_Organization_Phone, R.id.et_Organization_Email};
        // Each case holds a bad value, its correction and the expected message. Fixing each field
        // before the next submit lets the next check run, proving the order: name, ID card, phone,
        // email.
        String[][] cases = {{"", "汽车救援志愿队", "组织名称不能为空"}, {"130102199003071234", ID_CARD, "身份证号码格式错误"},
                {"12712345678", "13712345678", "手机号格式错误"}, {"lansky@", "lansky@rescue.cn", "邮箱格式错误"}};
        for (int i = 0; i < fields.length; i++) {
            type(a, fields[i], cases[i][0]);
            click(a, R.id.tv_Organization_Submit);
            assertEquals(cases[i][2], dialogText());
            type(a, fields[i], cases[i][1]);
        }
        // The area is checked only after every text field passes.
        click(a, R.id.tv_Organization_Submit);
        assertEquals("所在地区不能为空", dialogText());
        click(a, R.id.ll_Select_Area);
        pickRegion(0);
        // Now the request reaches the server, which refuses the name "汽车救援志愿队" (listed as an
        // existing organisation in organisationsAreListedByKind), so the form stays open.
        click(a, R.id.tv_Organization_Submit);
        assertEquals("该组织名称已存在", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void organisationsAreListedByKind() {
        // Kinds 1 and 2 each gain one organisation. Each of those tabs must list the existing
        // organisation first and the new one second, while the third kind keeps only its own.
        orgOf("蓝天救援队", 1);
        orgOf("绿荫公益社", 2);
        OrganizationInfoActivity a = open(OrganizationInfoActivity.class);
        ((ViewPager) a.findViewById(R.id.viewpager_main)).setCurrentItem(2);
        settle();
        assertEquals(Arrays.asList("汽车救援志愿队", "蓝天救援队"), column(fragment(a, AutoRescueFragment.class, R.id.rv_fagment), R.id.tv_Organization_Name));
        assertEquals(Arrays.asList("爱心公益联盟", "绿荫公益社"), column(fragment(a, PublicWelfareFragment.class, R.id.rv_fagment), R.id.tv_Organization_Name));
        View cars = fragment(a, CarFragment.class, R.id.rv_fagment);
        assertEquals(Arrays.asList("车友俱乐部"), column(cars, R.id.tv_Organization_Name));
        assertEquals(Arrays.asList("车友活动组织"), column(cars, R.id.tv_Organization_type));

        // A second screen is built through a controller because refreshAndLeave takes the
        // controller along with the three lists.
        ActivityController<OrganizationInfoActivity> c = Robolectric.buildActivity(OrganizationInfoActivity.class).setup();
        ((ViewPager) c.get().findViewById(R.id.viewpager_main)).setCurrentItem(2);
        settle();
        refreshAndLeave(c, fragment(c.get(), AutoRescueFragment.class, R.id.rv_fagment),
                fragment(c.get(), PublicWelfareFragment.class, R.id.rv_fagment), fragment(c.get(), CarFragment.class, R.id.rv_fagment));
    }

    @Test
    public void joinAnOrganisationOfAKindThenLeaveIt() {
        signedIn();
        OrganizationInfoActivity a = open(OrganizationInfoActivity.class);
        // Clicking the row's ll_of_the_organization area must start JoinOrganizationActivity for
        // that organisation.
        clickRow(fragment(a, AutoRescueFragment.class, R.id.rv_fagment), R.id.tv_Organization_Name, "汽车救援志愿队", R.id.ll_of_the_organization);
        JoinOrganizationActivity join = next(JoinOrganizationActivity.class);
        type(join, R.id.et_reason_join_organization, "我有拖车");
        click(join, R.id.confirm);
        assertEquals("申请成功！等待管理员审核", toast());
        assertTrue(join.isFinishing());

        View list = open(AlreadyJoinedOrganizationActivity.class).findViewById(R.id.rv_Already_joined_organization);
        assertEquals(Arrays.asList("组织名称:汽车救援志愿队"), column(list, R.id.tv_title_itme_organization));
        assertEquals(Arrays.asList("组织类型:汽车救援组织"), column(list, R.id.tv_type_item_organization));
        // Leaving goes through a confirm dialog; its right button confirms.
        clickRow(list, R.id.tv_title_itme_organization, "组织名称:汽车救援志愿队", R.id.tv_tuichu_organization);
        assertEquals("您是否要退出组织!", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.bp_dialog_right).performClick();
        settle();
        assertEquals("退出成功", toast());
        // After leaving, no dialog may still be showing, and the same list view must already be
        // empty without reopening the screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        assertEquals(0, rows(list, 8000).size());
    }

    @Test
    public void joiningNeedsAReasonAndTwiceIsRefused() {
        signedIn();
        // The same intent, with id "2", opens the join screen twice, so both tries target one
        // organisation.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JoinOrganizationActivity.class).putExtra("id", "2");
        JoinOrganizationActivity join = open(JoinOrganizationActivity.class, i);
        click(join, R.id.confirm);
        assertEquals("申请理由不能为空", dialogText());
        type(join, R.id.et_reason_join_organization, "想参加");
        // This submit succeeds; the screen is then reopened to apply again.
        click(join, R.id.confirm);
        join = open(JoinOrganizationActivity.class, i);
        type(join, R.id.et_reason_join_organization, "再来一次");
        click(join, R.id.confirm);
        assertEquals("您已加入该组织", toast());
        // A refused second join keeps the screen open.
        assertFalse(join.isFinishing());
    }

    @Test
    public void allOrganisationsComeInPagesOfTen() {
        // The kind cycles with 1 + i % 3: i=1 gives 2, i=2 gives 3, i=3 gives 1, and so on for
        // nine organisations.
        for (int i = 1; i <= 9; i++) orgOf("队" + i, 1 + i % 3);
        View list = open(SelectOrganizationActivity.class).findViewById(R.id.rv_detailsoftheOrganization);
        assertEquals(10, rows(list, 8000).size());
        // Laid out only 600 tall so the list can scroll; scrolling far past its end must load the
        // next page.
        rows(list, 600);
        ((RefreshRecyclerView) list).getRecyclerView().scrollBy(0, 100000);
        settle();
        // Rows at index 10 and 11 show that the second page was appended after the ten of the
        // first.
        assertEquals(Arrays.asList("队8", "队9"), column(list, R.id.tv_Organization_Name).subList(10, 12));
    }

    @Test
    public void myOrganisationListsItsMembers() {
        orgOf("蓝天救援队", 1);
        // The owner is kept so it can be made current again after the member joins.
        UserInfo owner = CDApplication.getUserInfo();
        UserInfo member = signedIn();
        // The member applies to organisation id "4", the one just registered, through the API.
        assertTrue(call(api -> api.joinOrganization("想参加", "4", new byte[]{1})).ok());
        CDApplication.setUserInfo(owner);
        MyOrganizationsActivity mine = open(MyOrganizationsActivity.class);
        View row = rows(mine.findViewById(R.id.rv_myOrganization), 8000).get(0);
        assertEquals("组织介绍:蓝天救援队简介 组织类型:汽车救援组织", text(row, R.id.tv_introduce_itme_organization) + " " + text(row, R.id.tv_type_itme_organization));
        clickRow(mine.findViewById(R.id.rv_myOrganization), R.id.tv_title_itme_organization, "组织名称:蓝天救援队", R.id.linear_myorganizations);
        View members = next(MyOrganizationActivity.class).findViewById(R.id.rv_myOrganization);
        // Members are listed owner first, then the member.
        assertEquals(Arrays.asList("ID:" + owner.getId(), "ID:" + member.getId()), column(members, R.id.tv_id_myorganization));
        assertEquals("姓名:" + member.getNikename(), column(members, R.id.tv_name_myorganization).get(1));
    }

    private RegisteredMerchantsActivity merchantForm() {
        // Text fields are filled; area, address and door photo are left for each test.
        RegisteredMerchantsActivity a = open(RegisteredMerchantsActivity.class);
        type(a, R.id.et_company_Name, "老王汽修");
        type(a, R.id.et_company_person_name, "王五");
        type(a, R.id.et_company_phone, "15812345678");
        type(a, R.id.et_company_id_card, ID_CARD);
        type(a, R.id.et_company_reason, "提供拖车");
        return a;
    }

    /** Picks the first place of the address screen's POI list; returns its address. */
    private static String pickPlace(RegisteredMerchantsActivity a) {
        click(a, R.id.et_company_select_address);
        // The intent the address click started is opened as the map screen and later handed back
        // with its result, as a returned startActivityForResult would be.
        Intent asked = started();
        MerchantsSelectAddressActivity map = open(MerchantsSelectAddressActivity.class, asked);
        View first = rows(map.findViewById(R.id.rv_map_selection), 8000).get(0);
        first.findViewById(R.id.ll_map_select).performClick();
        settle();
        shadowOf(a).receiveResult(asked, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // Only the part before the first line break of the row's address is returned, as the form
        // shows it.
        return text(first, R.id.tv_map_address).split("\n")[0];
    }

    /** Picks a door photo through the photo popup's album button. */
    private static File pickPhoto(RegisteredMerchantsActivity a) throws Exception {
        // Storage read permission is granted beforehand so the album path runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.iv_doorhead_photo);
        popup(View.class).findViewById(R.id.btn_photo).performClick();
        // An 8×8 PNG stands in as the picked image; its file URI is returned as data to the album
        // intent.
        File photo = File.createTempFile("door", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    @Test
    public void registerAMerchantAtAPlaceFoundOnTheMapWithADoorPhoto() throws Exception {
        signedIn();
        regions();
        RegisteredMerchantsActivity a = merchantForm();
        click(a, R.id.tv_company_area);
        pickRegion(2);
        // Province row 2 is set first, then the first map place; the form must show that place's
        // address.
        String place = pickPlace(a);
        assertEquals(place, text(a.getWindow().getDecorView(), R.id.et_company_select_address));
        File photo = pickPhoto(a);
        click(a, R.id.tv_submit_registered_merchants);
        assertEquals("申请成功！等待管理员审核", toast());
        assertTrue(a.isFinishing());
        // The merchant must come back first from selectNearby(2), with the name and phone entered
        // on the form.
        SelectNearby unit = (SelectNearby) call(api -> api.selectNearby(2)).data.get(0);
        assertEquals("老王汽修|15812345678", unit.getNikename() + "|" + unit.getPhone());
        // The served door photo must equal the exact bytes of the picked PNG.
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), served(unit.getHeadimg()));

        // Second part: the camera path, which needs storage write permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<RegisteredMerchantsActivity> form = Robolectric.buildActivity(RegisteredMerchantsActivity.class).setup();
        click(form.get(), R.id.iv_doorhead_photo);
        popup(View.class).findViewById(R.id.btn_camera).performClick();
        Intent camera = started();
        Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The picked PNG is copied to CAMERA_IMG_PATH under the output URI's last segment, as if
        // the camera had written it there.
        java.nio.file.Files.copy(photo.toPath(), new File(com.example.baseproject.config.BPConfig.CAMERA_IMG_PATH, out.getLastPathSegment()).toPath());
        form.recreate(); // the system ends the form while the camera is in front
        // The result carries no data, so the recreated form must load the photo from the known
        // path alone.
        shadowOf(form.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // A width of 8 shows the 8×8 photo reached the image view.
        assertEquals(8, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) form.get().findViewById(R.id.iv_doorhead_photo))
                .getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void merchantFormChecksItsFieldsAndOneMerchantPerUser() throws Exception {
        signedIn();
        regions();
        RegisteredMerchantsActivity a = merchantForm();
        // A 10-digit phone number is refused first; the later submits show the order: phone,
        // detailed address, door photo.
        type(a, R.id.et_company_phone, "1581234567");
        click(a, R.id.tv_submit_registered_merchants);
        assertEquals("请输入正确的手机号", dialogText());
        type(a, R.id.et_company_phone, "15812345678");
        click(a, R.id.tv_submit_registered_merchants);
        assertEquals("请输入您的详细地址", dialogText());
        pickPlace(a);
        click(a, R.id.tv_submit_registered_merchants);
        assertEquals("请上传门头照", dialogText());
        // The same user registers a merchant directly, so the form's later submit is refused by
        // the server with "您已注册商户".
        assertTrue(call(api -> api.registeredMerchants("r", "王五", ID_CARD, "15812345678", "老王汽修", "中山路9号",
                "3", "301", "30101", null, "38.04", "114.51")).ok());
        pickPhoto(a);
        click(a, R.id.tv_submit_registered_merchants);
        assertEquals("您已注册商户", toast());
        // The property stays set only inside the try and is cleared in finally, so no later test
        // sees it; with it set, a refresh of the place list must leave it empty.
        System.setProperty("amap.errorCode", "12");
        try {
            View places = open(MerchantsSelectAddressActivity.class).findViewById(R.id.rv_map_selection);
            ((RefreshRecyclerView) places).setRefreshing(true); // pulled before any fix
            settle();
            assertEquals(0, rows(places, 8000).size());
        } finally {
            System.clearProperty("amap.errorCode");
        }
    }
}
