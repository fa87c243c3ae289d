/*
 * Covers the garage list, the add and change forms, and the city picker used by the violation
 * inquiry. Vehicles are made and read back on the server through the API. The screens are driven
 * by clicks, touch events and key presses on the plate keyboard. Results from the camera, the
 * gallery, the model picker and the city picker are handed back by hand through receiveResult.
 * Lists are measured and laid out at a fixed size before their rows are read, because only
 * laid-out rows exist as child views. Uploaded photos are checked by fetching the file the server
 * stores and comparing bytes.
 */
package com.obdalia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baseproject.view.RefreshRecyclerView;
import com.lljjcoder.citylist.CityListSelectActivity;
import com.obdalia.activity.AddVehicleActivity;
import com.obdalia.activity.MainActivity;
import com.obdalia.activity.UpdateVehicleInformationActivity;
import com.obdalia.activity.VechileModeActivity;
import com.obdalia.activity.VehicleManagementActivity;
import com.obdalia.activity.ViolationInquiryActivity;
import com.obdalia.model.VehicleInformation;
import com.obdalia.net.API;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the garage, adding and changing a vehicle, the rescue form's vehicle choice, the violation inquiry's city. */
public class VehicleTest extends AppTestCase {

    private static void addCar(String plate, String model, String colour, String engine) {
        // Adds a vehicle for the signed-in user straight through the API and fails the test unless
        // the server reports success.
        assertTrue(call(api -> api.addCarManage(model, colour, plate, engine, null, 1)).ok());
    }

    /** The user's vehicles as the server holds them. */
    private static List<VehicleInformation> garage() {
        List<VehicleInformation> l = new ArrayList<>();
        // The API returns untyped list data, so each element is cast to VehicleInformation.
        for (Object o : call(api -> api.getVehiclemanagerByUserId()).data) l.add((VehicleInformation) o);
        return l;
    }

    /** The laid-out rows of a list view. */
    private static List<View> rows(ViewGroup list) {
        // Measures the list at exactly 1080 by 4000 pixels and lays it out, so the adapter creates
        // the rows that fit and getChildAt can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) l.add(list.getChildAt(i));
        return l;
    }

    private static List<View> cars(Activity garage) {
        // The garage list wraps a RecyclerView, whose rows are the ones laid out.
        return rows(((RefreshRecyclerView) garage.findViewById(R.id.rv_vehicleManagement)).getRecyclerView());
    }

    private static void dialogButton(int id) {
        // Clicks a button in the most recent dialog and lets the resulting work run before
        // returning.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** A view of the window shown last (a popup) that has the id. */
    private static View popup(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Searches the windows from the newest back, so a view in a popup is found before one with
        // the same id in the activity below it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no popup view " + id);
    }

    private static void touch(View v) {
        // A down then up event at (5, 5) inside the view, enough for touch listeners that react to
        // a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Presses the plate keyboard's keys by touch: characters, or -5 (delete) / -4 (done). */
    private static void keys(KeyboardView kb, Object... keys) {
        for (Object k : keys) {
            // An Integer is pressed as a single key code, and a String is pressed one character at
            // a time by the char's code.
            if (k instanceof Integer) press(kb, (Integer) k);
            else for (char c : ((String) k).toCharArray()) press(kb, c);
        }
    }

    private static void press(KeyboardView kb, int code) {
        for (Keyboard.Key key : kb.getKeyboard().getKeys()) {
            // Keys are matched by their first code only.
            if (key.codes[0] != code) continue;
            // Key coordinates are relative to the keyboard's content area, so the padding is added
            // to reach the key's centre in view coordinates.
            float x = key.x + key.width / 2f + kb.getPaddingLeft(), y = key.y + key.height / 2f + kb.getPaddingTop();
            long t = SystemClock.uptimeMillis();
            kb.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // The up event comes 50 ms after the down event at the same point, so the view takes
            // it as a tap on that key.
            kb.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        // Fails the test if the keyboard layout on screen has no key with that code, for example
        // digits while provinces are shown.
        throw new AssertionError("no key " + code + " on the keyboard shown");
    }

    private static byte[] png(int colour) {
        // A 4 by 4 bitmap filled with one colour and encoded as PNG, so any pixel read back shows
        // whether this image was used.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static byte[] served(String name) throws Exception {
        // Fetches the stored file from the server's file root plus the name the vehicle record
        // holds, and returns its bytes.
        try (InputStream in = new URL(API.API_FILES + name).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read returns no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** One frame: screens opened while frames are paused attach their views (and run what they posted). */

    private static <T extends Activity> T next(Class<T> type) {
        // Takes the next started intent, checks it targets the expected screen, and opens that
        // screen with it.
        Intent i = started();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return open(type, i);
    }

    @Test
    public void garageListsTheUsersVehiclesDeletesOneAndSavesAChange() {
        signedIn();
        addCar("冀A12345", "大众 朗逸", "白色", "EN0001");
        addCar("京B54321", "丰田 卡罗拉", "黑色", "EN0002");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.lilayout_Personal_Center);
        while (started() != null) ;
        click(main, R.id.tv_manager_personal);
        VehicleManagementActivity a = next(VehicleManagementActivity.class);
        List<View> rows = cars(a);
        assertEquals(2, rows.size());
        // Rows follow the order the vehicles were added: the first row shows the model, the second
        // the plate with its prefix.
        assertEquals("大众 朗逸", text(rows.get(0), R.id.tv_vehicleName_item));
        assertEquals("车牌号:京B54321", text(rows.get(1), R.id.tv_vehicleNumber_item));

        rows.get(1).findViewById(R.id.tv_deletes_item).performClick();
        assertEquals("是否删除此车辆信息？", dialogText());
        // Confirming the delete on the right button removes the second vehicle, leaving one row.
        dialogButton(R.id.bp_dialog_right);
        assertEquals("删除成功", toast());
        assertEquals(1, cars(a).size());

        // Tapping the remaining row opens the change form filled in from that vehicle.
        cars(a).get(0).performClick();
        settle();
        UpdateVehicleInformationActivity u = next(UpdateVehicleInformationActivity.class);
        assertEquals("冀A12345", text(u, R.id.ed_plate_update_vehicle));
        assertEquals("EN0001", text(u, R.id.ed_engine_update_vehicle));
        type(u, R.id.ed_color_update_vehicle, "红色");
        click(u, R.id.tv_save_update_vehicle);
        assertEquals("修改成功", toast());
        // After saving, the server record has the new colour while the engine number is unchanged.
        VehicleInformation v = garage().get(0);
        assertEquals("红色", v.getCarcolour());
        assertEquals("EN0001", v.getEnginenumber());
    }

    @Test
    public void addingAVehicleWithThePlateKeyboardACameraPhotoAndAPickedModelPutsItInTheGarage() throws Exception {
        signedIn();
        // Grants storage and camera permissions so the photo source popup and the camera intent
        // are not held back by permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Built through a controller so it can later be paused and resumed to show the new
        // vehicle.
        ActivityController<VehicleManagementActivity> g = Robolectric.buildActivity(VehicleManagementActivity.class).setup();
        settle();
        click(g.get(), R.id.bt_rv_vehicle_management);
        AddVehicleActivity a = next(AddVehicleActivity.class);

        KeyboardView kb = a.findViewById(R.id.keyboard_view);
        touch(a.findViewById(R.id.ed_add_plate_number_activity));
        assertEquals(View.VISIBLE, kb.getVisibility());
        // Typing the plate and then the done key (-4) fills the field and hides the keyboard.
        keys(kb, "冀A12345", -4);
        assertEquals(View.GONE, kb.getVisibility());
        assertEquals("冀A12345", text(a, R.id.ed_add_plate_number_activity));
        type(a, R.id.ed_Vehicle_color_activity, "白色");
        type(a, R.id.ed_Frame_number_activity, "LFV2A21K5");

        click(a, R.id.img_Vehicle_photo_activity);
        popup(R.id.btn_camera).performClick();
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent carries the output Uri where the form expects the photo to be written.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = png(0xff3366cc);
        // The camera writes to the FileProvider's file (its descriptor left open: closing it needs java.io opened on this JVM).
        new FileOutputStream(a.getContentResolver().openFileDescriptor(out, "w").getFileDescriptor()).write(photo);
        // Delivers the camera result to the form as if the camera app had returned.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);

        click(a, R.id.ed_Vehicle_model_activitys);
        Intent pick = started();
        VechileModeActivity m = open(VechileModeActivity.class, pick);
        ExpandableListView brands = m.findViewById(R.id.expan_vechile_mode);
        List<String> heads = new ArrayList<>();
        for (View r : rows(brands)) heads.add(text(r, R.id.tv_head));
        // The model picker's group rows are brands; the brand must be present before its group can
        // be expanded.
        int toyota = heads.indexOf("丰田");
        assertTrue(heads.toString(), toyota >= 0);
        brands.expandGroup(toyota);
        View child = null;
        // After expanding, the model row is the laid-out child whose body text is the wanted
        // model.
        for (View r : rows(brands)) if (r.findViewById(R.id.tv_body) != null && "卡罗拉".equals(text(r, R.id.tv_body))) child = r;
        brands.performItemClick(child, brands.getPositionForView(child), 0);
        assertTrue(m.isFinishing());
        // The finished picker's result code and data are handed back to the add form, which fills
        // the model field from them.
        shadowOf(a).receiveResult(pick, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("丰田 卡罗拉", text(a, R.id.ed_Vehicle_model_activity));

        click(a, R.id.bt_rv_addvehicle_activity);
        assertEquals("添加成功", toast());
        assertTrue(a.isFinishing());
        // Pausing and resuming the garage brings in the vehicle added by the form.
        g.pause().resume();
        settle();
        View row = cars(g.get()).get(0);
        assertEquals("丰田 卡罗拉", text(row, R.id.tv_vehicleName_item));
        assertEquals("车牌号:冀A12345", text(row, R.id.tv_vehicleNumber_item));
        VehicleInformation v = garage().get(0);
        assertEquals("白色", v.getCarcolour());
        assertEquals("LFV2A21K5", v.getEnginenumber());
        // The stored photo must have the same bytes as those written to the camera's output file.
        assertArrayEquals(photo, served(v.getCarimg()));
    }

    @Test
    public void aPhotoTakenWhileTheFormWasRecreatedStillShows() throws Exception {
        signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<AddVehicleActivity> c = Robolectric.buildActivity(AddVehicleActivity.class).setup();
        click(c.get(), R.id.img_Vehicle_photo_activity);
        popup(R.id.btn_camera).performClick();
        Intent camera = started();
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo where the camera would, before the form is recreated.
        new FileOutputStream(c.get().getContentResolver().openFileDescriptor(out, "w").getFileDescriptor()).write(png(0xff3366cc));
        // Recreating the form before the result arrives tests that the output Uri outlives the
        // activity instance.
        c.recreate(); // the system ends the form while the camera is in front
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView photo = c.get().findViewById(R.id.img_Vehicle_photo_activity);
        // The shown bitmap's first pixel has the written colour, so the recreated form loaded the
        // file from the earlier instance.
        assertEquals(0xff3366cc, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void thePlateKeyboardStartsWithProvincesAndOnlyThePlateFieldShowsIt() {
        signedIn();
        AddVehicleActivity a = open(AddVehicleActivity.class);
        KeyboardView kb = a.findViewById(R.id.keyboard_view);
        touch(a.findViewById(R.id.ed_add_plate_number_activity));
        // The plate keyboard opens on the province layout, whose first key is this province.
        assertEquals("京", String.valueOf(kb.getKeyboard().getKeys().get(0).label));
        keys(kb, "粤");
        // After one province key the layout changes to one whose first key is the digit 1;
        // deleting it (-5) brings the province layout back.
        assertEquals("1", String.valueOf(kb.getKeyboard().getKeys().get(0).label));
        keys(kb, -5);
        assertEquals("京", String.valueOf(kb.getKeyboard().getKeys().get(0).label));
        touch(a.findViewById(R.id.ed_Vehicle_color_activity));
        // Moving to another field hides the plate keyboard.
        assertEquals(View.GONE, kb.getVisibility());
    }

    @Test
    public void addingChecksPlateModelAndColourInTurnAndTheServerRefusesAPlateTwice() throws Exception {
        signedIn();
        addCar("冀A12345", "大众 朗逸", "白色", "");
        AddVehicleActivity a = open(AddVehicleActivity.class);
        click(a, R.id.bt_rv_addvehicle_activity);
        // Empty fields are reported in turn by dialog: the plate, then the model, then the colour,
        // each only after the one before is filled.
        assertEquals("请输入车牌号", dialogText());
        type(a, R.id.ed_add_plate_number_activity, "冀a12345");
        click(a, R.id.bt_rv_addvehicle_activity);
        assertEquals("请输入车辆型号", dialogText());
        type(a, R.id.ed_Vehicle_model_activity, "本田 飞度");
        click(a, R.id.bt_rv_addvehicle_activity);
        assertEquals("请输入车辆颜色", dialogText());
        type(a, R.id.ed_Vehicle_color_activity, "银色");
        click(a, R.id.bt_rv_addvehicle_activity);
        // The plate was typed with a lower-case letter, yet the server still refuses it as already
        // added, and the form stays open.
        assertEquals("该车牌号已添加", toast());
        assertFalse(a.isFinishing());
        // With no photo picked, the app's own picture goes as the vehicle's photo.
        type(a, R.id.ed_add_plate_number_activity, "冀A99999");
        click(a, R.id.bt_rv_addvehicle_activity);
        assertEquals("添加成功", toast());
        assertEquals(2, garage().size());
        // The second vehicle still gets a stored, non-empty photo although none was picked.
        assertTrue(served(garage().get(1).getCarimg()).length > 0);
    }

    @Test
    public void changingAVehicleChecksItsFieldsRefusesAnotherOwnPlateAndTakesAGalleryPhoto() throws Exception {
        signedIn();
        addCar("冀A12345", "大众 朗逸", "白色", "EN1");
        addCar("京B54321", "丰田 卡罗拉", "黑色", "EN2");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UpdateVehicleInformationActivity.class)
                .putExtra("info", garage().get(0));
        UpdateVehicleInformationActivity u = open(UpdateVehicleInformationActivity.class, edit);
        type(u, R.id.ed_plate_update_vehicle, "");
        click(u, R.id.tv_save_update_vehicle);
        assertEquals("请输入车牌号", dialogText());
        type(u, R.id.ed_plate_update_vehicle, "京B54321");
        click(u, R.id.tv_save_update_vehicle);
        // A plate the same user already holds on another vehicle is refused, and the form stays
        // open.
        assertEquals("该车牌号已添加", toast());
        assertFalse(u.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(u, R.id.iv_photo_update_vehicle);
        // With read permission granted, tapping the photo starts a picker intent, and the result
        // is sent back to it.
        Intent chooser = started();
        File f = new File(u.getCacheDir(), "car.png");
        byte[] photo = png(0xff00aa00);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(photo);
        }
        // The chosen image is handed back as a file Uri in the cache directory.
        shadowOf(u).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        type(u, R.id.ed_plate_update_vehicle, "冀A54321");
        click(u, R.id.tv_save_update_vehicle);
        assertEquals("修改成功", toast());
        VehicleInformation v = garage().get(0);
        assertEquals("冀A54321", v.getLicenseplate());
        // The saved record has the new plate and a photo whose stored bytes match the file.
        assertArrayEquals(photo, served(v.getCarimg()));
    }

    @Test
    public void cancellingTheDeleteKeepsTheVehicle() {
        signedIn();
        addCar("冀A12345", "大众 朗逸", "白色", "");
        VehicleManagementActivity a = open(VehicleManagementActivity.class);
        cars(a).get(0).findViewById(R.id.tv_deletes_item).performClick();
        // The left button of the delete dialog cancels, so both the server and the list still hold
        // the vehicle.
        dialogButton(R.id.bp_dialog_left);
        assertEquals(1, garage().size());
        assertEquals(1, cars(a).size());
    }

    @Test
    public void theViolationInquiryShowsTheCityPickedFromTheListAndKeepsItWhenThePickIsCancelled() {
        ViolationInquiryActivity a = open(ViolationInquiryActivity.class);
        String before = text(a, R.id.tv_Inquiries);
        click(a, R.id.tv_Inquiries);
        Intent pick = started();
        CityListSelectActivity back = open(CityListSelectActivity.class, pick);
        // Backing out of the city list returns its result unchanged to the inquiry screen, and the
        // shown city stays as it was.
        back.onBackPressed();
        shadowOf(a).receiveResult(pick, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals(before, text(a, R.id.tv_Inquiries));

        click(a, R.id.tv_Inquiries);
        pick = started();
        CityListSelectActivity c = open(CityListSelectActivity.class, pick);
        // Typing in the city list's search field filters the list, and the first row is then the
        // matching city.
        find(c.getWindow().getDecorView(), EditText.class).setText("shi");
        ListView list = find(c.getWindow().getDecorView(), ListView.class);
        // Each row of this list is itself a TextView.
        View row = rows(list).get(0);
        assertEquals("石家庄市", ((TextView) row).getText().toString());
        list.performItemClick(row, 0, 0);
        // The chosen city's result is handed back to the inquiry screen, which shows it.
        shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("石家庄市", text(a, R.id.tv_Inquiries));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that returns the root or the first descendant of the given type in
        // child order, or null if there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
