/*
 * Robolectric tests of `InTheRescueActivity` as it follows one rescue request through its states,
 * using `RescueTest`'s statically imported helpers. Each test creates a request as the signed-in
 * user, switches to one or more volunteers, opens the screen on the request's id, and then drives
 * its buttons and dialogs. After each step the test checks the header, the masked or full contact
 * fields and the status number the server holds, which moves through 2, 3, 4 and 5 across these
 * tests.
 */
package com.obdalia;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.obdalia.activity.InTheRescueActivity;
import com.obdalia.activity.NavigationActivity;
import com.obdalia.model.RescueInformation;
import com.obdalia.model.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import static com.obdalia.RescueTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rescuing: the request's data, taking it, arriving, finishing with a photo or failing, the route and sharing. */
public class InTheRescueTest extends AppTestCase {
    /**
     * Set by each test from `request()` before `screen()` or `status()` is used.
     */
    private String id;

    private InTheRescueActivity screen() {
        return open(InTheRescueActivity.class, new Intent(RuntimeEnvironment.getApplication(), InTheRescueActivity.class).putExtra("id", id));
    }

    private int status() {
        // Read back from the server's first row for the request, so it reflects what the app
        // actually sent.
        return ((RescueInformation) call(api -> api.selectRescueByRescueId(id)).data.get(0)).getStatus();
    }

    @Test
    public void aVolunteerTakesArrivesFinishesWithAPhotoAndShares() throws Exception {
        // Granted up front, so picking a photo goes on without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        signedIn();
        id = request();
        volunteer("李志愿");
        InTheRescueActivity r = screen();
        View v = root(r);
        assertEquals("等待救援", text(v, R.id.bp_title));
        // Before the request is taken, the phone and plate are shown masked; after taking, the
        // full phone number appears.
        assertEquals("139****5678", text(v, R.id.tv_phone_intherescue));
        assertEquals("冀A***45", text(v, R.id.tv_License_plate_number_intherescue));
        // Two markers are on the map.
        assertEquals(2, ((MapView) r.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());

        click(r, R.id.btId_intherescue);
        assertEquals("您确认要接本次救援？", dialogText());
        // Two dialogs in a row: one to confirm taking the request, then an offer to navigate,
        // which starts `NavigationActivity`.
        dialogRight();
        assertEquals("接单成功，是否导航去救援地点", dialogText());
        dialogRight();
        Intent nav = startedOf(NavigationActivity.class);
        assertEquals("38.04", nav.getStringExtra("latitude"));
        assertEquals("正在救援", text(v, R.id.bp_title));
        assertEquals("13912345678", text(v, R.id.tv_phone_intherescue));
        assertEquals(View.VISIBLE, r.findViewById(R.id.iv_phone_intherescue).getVisibility());
        // Taking the request sets status 2, and arriving sets status 3.
        assertEquals(2, status());
        assertTrue(text(root(open(NavigationActivity.class, nav)), R.id.tv_route_navigation).length() > 0);

        click(r, R.id.btId_intherescue);
        assertEquals("目的地已到达, 请开始救援！", dialogText());
        dialogRight();
        assertEquals(View.VISIBLE, r.findViewById(R.id.linear_buttons_intherescue).getVisibility());
        assertEquals(3, status());

        click(r, R.id.bt_Complete_the_rescue_intherescue);
        dialogRight();
        // The photo button in the popup starts a picker. The result is answered with code -1,
        // which is `RESULT_OK`, and a file Uri.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(r).getNextStartedActivityForResult();
        shadowOf(r).receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(photo())));
        settle();
        assertEquals("是否分享", dialogText());
        // The status reaches 4 once the photo is received, before the user answers the share
        // question.
        assertEquals(4, status());
        dialogRight();
        Dialog cert = ShadowDialog.getLatestDialog();
        assertTrue(text(cert.getWindow().getDecorView(), R.id.tv_content_endorsement).contains("救援了:王五,救援原因:爆胎换胎,完成第1次救援"));
        cert.findViewById(R.id.tv_endorsement_share).performClick();
        // The first share target is chosen, and the share callback shows the success toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertEquals(" 分享成功", toast());
    }

    @Test
    public void takingIsRefusedForOnesOwnOrAnAlreadyTakenRequest() {
        signedIn();
        id = request();
        InTheRescueActivity own = screen();
        // The requester taps "take" on their own request and is refused.
        click(own, R.id.btId_intherescue);
        dialogRight();
        assertEquals("不能接自己发起的救援", toast());
        UserInfo first = volunteer("李志愿");
        UserInfo second = volunteer("周志愿");
        InTheRescueActivity r = screen();
        CDApplication.setUserInfo(first);
        // The first volunteer takes the request through the API while the second volunteer's
        // screen still shows it as open, so the second volunteer's tap finds it already taken.
        call(api -> api.updateRescue(id, "石家庄"));
        CDApplication.setUserInfo(second);
        click(r, R.id.btId_intherescue);
        dialogRight();
        assertEquals("该救援已被接单", toast());
    }

    @Test
    public void aVolunteerOnSiteWhoCannotHelpSaysWhy() {
        signedIn();
        id = request();
        volunteer("李志愿");
        // Taken and arrived through the API, so the screen opens in the arrived state with the
        // "take" button hidden.
        call(api -> api.updateRescue(id, "石家庄"));
        call(api -> api.updateArriveTime(id));
        InTheRescueActivity r = screen();
        assertEquals(View.GONE, r.findViewById(R.id.btId_intherescue).getVisibility());
        click(r, R.id.bt_Unable_to_rescue_intherescue);
        // Confirming with an empty reason is refused with a toast, and the screen stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_dialog_querys).performClick();
        settle();
        assertEquals("请填写无法救援的原因", toast());
        click(r, R.id.bt_Unable_to_rescue_intherescue);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.tv_content_dialog_query)).setText("车辆无法拖动");
        d.findViewById(R.id.tv_cancel_dialog_querys).performClick();
        settle();
        // With a reason given, the screen closes and the status becomes 5.
        assertTrue(r.isFinishing());
        assertEquals(5, status());
    }
}
