/*
 * Drives the volunteer screens under Robolectric against the app's API: it creates signed-in
 * users, opens activities, fills and submits forms, and checks toasts, dialogs and list rows.
 * Shared list, row and region helpers come from OrganisationTest, and regions() is called before
 * any form that picks an address. The nearby test first places two users at known coordinates,
 * then signs in a third user who opens the nearby lists and checks their order, masked phone
 * numbers and distances.
 */
package com.obdalia;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdalia.activity.AlreadyJoinedOrganizationActivity;
import com.obdalia.activity.NearbyActivity;
import com.obdalia.activity.SelectOrganizationActivity;
import com.obdalia.activity.VolunteerActivity;
import com.obdalia.model.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.obdalia.OrganisationTest.clickRow;
import static com.obdalia.OrganisationTest.column;
import static com.obdalia.OrganisationTest.pickRegion;
import static com.obdalia.OrganisationTest.regions;
import static com.obdalia.OrganisationTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Becoming a volunteer; people, volunteers and merchants nearby. */
public class VolunteerTest extends AppTestCase {

    /** A new user at the given place, named as a volunteer (applyUser) or in the profile. */
    private static UserInfo person(String name, String lat, String lng, boolean volunteer) {
        // Each call gives a fresh signed-in user; its position is stored before its name, which
        // goes either through a volunteer application or a plain profile update.
        UserInfo u = signedIn();
        assertTrue(call(api -> api.updatelng(lat, lng)).ok());
        // The sex argument differs by branch: applyUser gets 1 and updateUserInfo 2, which the
        // nearby rows read back as 男 and 女.
        assertTrue((volunteer ? call(api -> api.applyUser("", "2", name, 1, "", "", "", "", "", "", "", "", "", "", "", null))
                : call(api -> api.updateUserInfo(name, 2, "", "", "", "", "", "", "", "", "", null, "", 0))).ok());
        return u;
    }

    @Test
    public void becomeAVolunteerOfAChosenOrganisation() {
        signedIn();
        regions();
        VolunteerActivity a = open(VolunteerActivity.class);
        assertEquals("汽车救援志愿队", text(a, R.id.tv_addorganization_volunteer));
        click(a, R.id.tv_addorganization_volunteer);
        Intent asked = started();
        SelectOrganizationActivity orgs = open(SelectOrganizationActivity.class, asked);
        clickRow(orgs.findViewById(R.id.rv_detailsoftheOrganization), R.id.tv_Organization_Name, "爱心公益联盟",
                R.id.ll_of_the_organization);
        // Robolectric does not pass results between the two activities, so the picker's result
        // code and intent are handed to the form by hand; without this the organisation field
        // keeps its default text.
        shadowOf(a).receiveResult(asked, shadowOf(orgs).getResultCode(), shadowOf(orgs).getResultIntent());
        assertEquals("爱心公益联盟", text(a, R.id.tv_addorganization_volunteer));

        ((CheckBox) a.findViewById(R.id.cb_AutoRescue_volunteer)).setChecked(true);
        type(a, R.id.ed_nike_volunteer, "王小明");
        ((RadioGroup) a.findViewById(R.id.radioGroup_sex_volunteer)).check(R.id.rb_female_volunteer);
        click(a, R.id.tv_age_volunteer);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the reopened form shows 1990-5-6.
        date.updateDate(1990, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(a, R.id.tv_Present_address_volunteer);
        pickRegion(2);
        assertEquals("河北省石家庄市长安区", text(a, R.id.tv_Present_address_volunteer));
        type(a, R.id.ed_Detailed_address_volunteer, "中山路1号");
        type(a, R.id.ed_hobby_volunteer, "修车");
        click(a, R.id.tv_exit_volunteer);
        assertEquals("恭喜您已申请完成,请等待审核!", toast());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content).endsWith("成为公益救援志愿者，愿你在成为志愿者的日子里，能够帮助他人的同时快乐自己。"));

        // A newly opened form must show every submitted value, so they have to outlive the first
        // screen's views.
        VolunteerActivity again = open(VolunteerActivity.class);
        assertEquals("王小明|1990-5-6|河北省石家庄市长安区|中山路1号|修车", text(again, R.id.ed_nike_volunteer) + "|"
                + text(again, R.id.tv_age_volunteer) + "|" + text(again, R.id.tv_Present_address_volunteer) + "|"
                + text(again, R.id.ed_Detailed_address_volunteer) + "|" + text(again, R.id.ed_hobby_volunteer));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_female_volunteer)).isChecked());
        // The chosen organisation must also be the only row in the joined-organisations list.
        View joined = open(AlreadyJoinedOrganizationActivity.class).findViewById(R.id.rv_Already_joined_organization);
        assertEquals(Arrays.asList("组织名称:爱心公益联盟"), column(joined, R.id.tv_title_itme_organization));
    }

    @Test
    public void theFormChecksItsFieldsInTurnAndTheServerRefusesASecondApplication() {
        signedIn();
        regions();
        VolunteerActivity a = open(VolunteerActivity.class);
        // Each submit reports only the first unmet rule, in this order: a volunteer type, a name,
        // a present address, a detailed address. Sex, age and hobby are never filled here, so the
        // form does not require them.
        click(a, R.id.tv_exit_volunteer);
        assertEquals("请至少选择一个志愿者", dialogText());
        ((CheckBox) a.findViewById(R.id.cb_Public_welfare_rescue_volunteer)).setChecked(true);
        click(a, R.id.tv_exit_volunteer);
        assertEquals("请输入您的姓名", dialogText());
        type(a, R.id.ed_nike_volunteer, "赵六");
        click(a, R.id.tv_exit_volunteer);
        assertEquals("请重新选择您的现居住地址", dialogText());
        click(a, R.id.tv_Present_address_volunteer);
        pickRegion(0);
        click(a, R.id.tv_exit_volunteer);
        assertEquals("请输入您的详细地址", dialogText());
        type(a, R.id.ed_Detailed_address_volunteer, "长安街2号");
        click(a, R.id.tv_exit_volunteer);
        assertEquals("恭喜您已申请完成,请等待审核!", toast());
        // Submitting the same form again after success draws a refusal instead of a second
        // application.
        click(a, R.id.tv_exit_volunteer);
        assertEquals("您已是志愿者，无需重复申请", toast());
    }

    private static String masked(UserInfo u) {
        // Keeps the first three and last four characters of an 11-digit number; a phone shorter
        // than 7 characters would throw.
        return u.getPhone().substring(0, 3) + "****" + u.getPhone().substring(7);
    }

    private static String nearbyRow(View row) {
        return text(row, R.id.tv_name_itme_nearby) + "|" + text(row, R.id.tv_sex_itme_nearby) + "|"
                + text(row, R.id.tv_phone_item_nearby) + "|" + text(row, R.id.tv_distance_itme_nearby) + "|"
                + (row.findViewById(R.id.tv_Rescue_times_itme_nearby).getVisibility() == View.VISIBLE
                ? text(row, R.id.tv_Rescue_times_itme_nearby) : "");
    }

    @Test
    public void peopleAndVolunteersNearbyAreListedNearestFirst() {
        // The far volunteer is created first, so a nearest-first list proves the order comes from
        // distance rather than creation.
        String far = masked(person("远志愿者", "38.142307", "114.514860", true));
        String near = masked(person("近路人", "38.051307", "114.514860", false));
        // The viewer is a third user, who sets no position of their own.
        signedIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NearbyActivity.class);
        NearbyActivity people = open(NearbyActivity.class, i.putExtra("type", 1));
        assertEquals("附近的人", text(people, R.id.bp_title));
        View list = people.findViewById(R.id.rv_Nearby);
        // The distances fit a viewer at 38.042307, 114.514860, the default fix AMapLocationClient
        // reports: 0.009° of latitude is about 1.00 km and 0.1° about 11.12 km.
        assertEquals("姓名:近路人|性别:女|手机号:" + near + "|距离:1.00公里|", nearbyRow(rows(list, 8000).get(0)));
        assertEquals("姓名:远志愿者|性别:男|手机号:" + far + "|距离:11.12公里|", nearbyRow(rows(list, 8000).get(1)));

        // The same intent is reused; putExtra replaces type 1 with 2.
        NearbyActivity volunteers = open(NearbyActivity.class, i.putExtra("type", 2));
        assertEquals("附近的志愿者", text(volunteers, R.id.bp_title));
        list = volunteers.findViewById(R.id.rv_Nearby);
        // The non-volunteer is left out of the volunteer list, which also shows a rescue count.
        assertEquals(1, rows(list, 8000).size());
        assertEquals("姓名:远志愿者|性别:男|手机号:" + far + "|距离:11.12公里|救援次数:0次", nearbyRow(rows(list, 8000).get(0)));
    }

}
