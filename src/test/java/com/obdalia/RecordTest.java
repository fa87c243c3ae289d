/*
 * Checks the rescue record screens against the stub server: the personal record tabs, a
 * volunteer's page with likes, follows and threaded comments, a rescue's own comment page, the
 * record list, and the praise, fan and browse counts these change. Most tests start from
 * doneRescue, which uses API calls and a shifted server clock to build one rescue asked by one new
 * user and taken, reached and finished by another, then signs the asker back in. Screens are
 * opened through AppTestCase, their lists read through RefreshRecyclerView helpers, and
 * server-side counts reread through rescuerOf so screen and store can be compared.
 */
package com.obdalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baseproject.model.LoginManager;
import com.example.baseproject.view.RefreshRecyclerView;
import com.obdalia.activity.RescueEventCommentActivity;
import com.obdalia.activity.RescueInformationActivity;
import com.obdalia.activity.RescueRecordActivity;
import com.obdalia.activity.RescueRecordPersonalActivity;
import com.obdalia.activity.RescueUserCommentActivity;
import com.obdalia.fragment.MyReceivedRescueRecordFragment;
import com.obdalia.fragment.MyRescueRecordFragment;
import com.obdalia.fragment.VolunteerRescueCommentFragment;
import com.obdalia.fragment.VolunteerRescueRecordFragment;
import com.obdalia.model.RescueInformation;
import com.obdalia.model.RescueRecordList;
import com.obdalia.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rescue records, a volunteer's page, a rescue's comments and the counts they change. */
public class RecordTest extends AppTestCase {
    /**
     * Set by doneRescue or by a test itself; JUnit makes a new instance per test, so no value
     * passes between tests.
     */
    private UserInfo asker, volunteer;
    private int rescueId;

    /**
     * An 8 by 8 black PNG in a temporary file, removed when the JVM exits; its path is what the
     * upload calls take.
     */
    private static String photo() throws Exception {
        File f = File.createTempFile("photo", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }

    /**
     * Sets the user both in memory and in LoginManager's saved object, so code reading either
     * place sees the same person.
     */
    private static void as(UserInfo user) {
        CDApplication.setUserInfo(user);
        LoginManager.saveObject(RuntimeEnvironment.getApplication(), user);
    }

    /** The signed-in user asks for help with two photos; returns the rescue's id. */
    private int ask() throws Exception {
        // Two separate files, so the rescue stores two photos; the information screen's grid later
        // shows 2.
        List<String> photos = Arrays.asList(photo(), photo());
        call(api -> api.addRescueData("王车主", "冀A12345,白色,轿车", CDApplication.getUserInfo().getPhone(), "石家庄市长安区",
                "爆胎换胎", "38.04", "114.51", photos, "中山东路1号", "右前轮扎了钉子", 1, null));
        // Reads the id from the first row of page 1 of the user's own records; this relies on that
        // list putting the newest rescue first, as the cancelled and refreshed lists later in this
        // class show.
        return ((RescueRecordList) call(api -> api.selectMyRescueRecord(1)).data.get(0)).getList().get(0).getId();
    }

    /** A rescue asked by a new user and taken, reached and finished by another; the asker is signed in after. */
    private void doneRescue() throws Exception {
        // Two signedIn calls create two users; the second, the volunteer, stays signed in for the
        // calls that take, reach and finish the rescue.
        asker = signedIn();
        rescueId = ask();
        volunteer = signedIn();
        String done = photo();
        // The taken time sits 5,100,000 ms back while arrival and finish use the present clock,
        // which is where the 1小时25分钟 duration asserted in later tests comes from.
        RescueTest.at(-5_100_000, () -> call(api -> api.updateRescue(rescueId + "", "石家庄市"))); // taken 85 minutes ago
        call(api -> api.updateArriveTime(rescueId + ""));
        // Asserting ok here stops a test at the failing step instead of at a confusing row check
        // later.
        assertTrue(call(api -> api.updateRescueSuccess(rescueId + "", done)).ok());
        // The asker is signed in on return, so tests see the rescue from the asker's side unless
        // they switch.
        as(asker);
    }

    private static List<View> rows(View list) {
        // Delegates to OrganisationTest.rows, which returns the list's row views.
        return OrganisationTest.rows(list, 6000);
    }

    private static String hint(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getHint().toString();
    }

    private static int count(View list) {
        return ((RefreshRecyclerView) list).getAdapter().getItemCount();
    }

    /** Scrolls the list to its end, as a user does to load the next page. */
    private static void scrollToEnd(View list) {
        // The rows call comes first so the list has rows on screen; scrolling by 100000 px goes
        // past any page so the list reaches its end, and settle lets the next page's reply arrive.
        OrganisationTest.rows(list, 600);
        ((RefreshRecyclerView) list).getRecyclerView().scrollBy(0, 100000);
        settle();
    }

    /**
     * Starts a refresh as a pull gesture would; settle lets the reload replace the list, which
     * then shows the first page again, as the refresh tests count.
     */
    private static void pull(View list) {
        ((RefreshRecyclerView) list).setRefreshing(true);
        settle();
    }

    private static View view(FragmentActivity a, Class<? extends Fragment> type) {
        // Matches by type among the activity's support fragments and returns that fragment's root
        // view; a missing fragment fails the test with its class name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int icon(Activity a, int id) {
        // Robolectric's shadow records which resource id a drawable was loaded from, so tests
        // compare it with R.mipmap ids instead of bitmaps.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String row(View row) {
        // Joins name, status, reason and time with a bar, for example 王车主|救援完成|爆胎换胎|1小时25分钟 for
        // the rescue doneRescue builds.
        return text(row, R.id.tv_rescue_record_name) + "|" + text(row, R.id.tv_rescue_record_status) + "|"
                + text(row, R.id.tv_reason_item) + "|" + text(row, R.id.tv_time_item);
    }

    private static RescueInformation.RescuerUserBean rescuerOf(int rescueId) {
        // Reads the rescuer from the server on every call, so fan and browse counts come from
        // storage rather than from a screen.
        return ((RescueInformation) call(api -> api.selectRescueByRescueId(rescueId + "")).data.get(0)).getRescuerUser();
    }

    private Intent volunteerPage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RescueUserCommentActivity.class);
        // The volunteer page is keyed by the volunteer's user id, not by a rescue id.
        return i.putExtra("id", volunteer.getId());
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void myRecordsShowBothTabsAndOpenARecordWithItsPhotosRescuerFollowAndShare() throws Exception {
        doneRescue();
        // The volunteer signs in to see the rescue from the rescuer's tabs.
        as(volunteer);
        // the rescuer follows one user; rescue 1 and asker 1 share an id, which the follow once mixed up
        call(api -> api.addOrDelFriends(asker.getId()));
        // The follow above exercises the case its comment names just while the two ids are equal,
        // so this is checked before the rest relies on it.
        assertEquals(rescueId, asker.getId());
        RescueRecordPersonalActivity a = open(RescueRecordPersonalActivity.class);
        // The finished rescue shows in the volunteer's received tab, while the tab of requests the
        // volunteer made stays empty.
        assertEquals("王车主|救援完成|爆胎换胎|1小时25分钟", row(rows(view(a, MyReceivedRescueRecordFragment.class)
                .findViewById(R.id.rv_frag_my_rescue_record)).get(0)));
        assertEquals(0, count(view(a, MyRescueRecordFragment.class).findViewById(R.id.rv_frag_my_rescue_record)));

        as(asker);
        // Reopened as the asker, the same rescue now appears under the asker's own requests.
        a = open(RescueRecordPersonalActivity.class);
        View mine = view(a, MyRescueRecordFragment.class).findViewById(R.id.rv_frag_my_rescue_record);
        assertEquals("王车主|救援完成|爆胎换胎|1小时25分钟", row(rows(mine).get(0)));
        rows(mine).get(0).performClick();
        // started() takes the intent the row click launched, so the information screen opens with
        // that rescue's extras.
        RescueInformationActivity info = open(RescueInformationActivity.class, started());
        assertEquals("王车主", text(info, R.id.tv_name_information));
        assertEquals("白色", text(info, R.id.tv_Vehicle_color_information));
        assertEquals(2, ((GridView) info.findViewById(R.id.mygridview_information1)).getAdapter().getCount());
        assertEquals(volunteer.getNikename(), text(info, R.id.tv_rescue_list_nikename));
        // The rescuer's count of rescues is 1 and shows with a unit suffix.
        assertEquals("1次", text(info, R.id.tv_rescue_list_rescueNum));

        // After the asker's follow, fans read 1 on screen and on the server and the follow icon
        // switches to the red mipmap; the rescuer's own earlier follow of the asker adds nothing
        // to this count.
        click(info, R.id.iv_rescue_list_is_follow);
        assertEquals("关注成功", toast());
        assertEquals("1", text(info, R.id.tv_rescue_list_fans));
        assertEquals(R.mipmap.guanzhured, icon(info, R.id.iv_rescue_list_is_follow));
        assertEquals(1, rescuerOf(rescueId).getFansNum());

        click(info, R.id.tv_login_login);
        // tv_login_login opens the certificate dialog, whose text names the rescuer.
        Dialog certificate = ShadowDialog.getLatestDialog();
        assertTrue(text(certificate.getWindow().getDecorView(), R.id.tv_content_endorsement).contains(volunteer.getNikename()));
        certificate.findViewById(R.id.tv_endorsement_share).performClick();
        settle();
        // Sharing opens a list dialog; its first item is chosen, and the toast text keeps its
        // leading space.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertEquals(" 分享成功", toast());

        // A new screen built with setup is handed with its two lists to refreshAndLeave, so
        // refreshing and leaving run on a controller the test owns.
        ActivityController<RescueRecordPersonalActivity> c = Robolectric.buildActivity(RescueRecordPersonalActivity.class).setup();
        settle();
        refreshAndLeave(c, view(c.get(), MyReceivedRescueRecordFragment.class).findViewById(R.id.rv_frag_my_rescue_record),
                view(c.get(), MyRescueRecordFragment.class).findViewById(R.id.rv_frag_my_rescue_record));
    }

    @Test
    public void volunteerPageShowsDetailsTakesLikesFollowsAndCommentsWithReplies() throws Exception {
        // The asker, signed in after doneRescue, opens the volunteer's page.
        doneRescue();
        RescueUserCommentActivity a = open(RescueUserCommentActivity.class, volunteerPage());
        assertEquals(volunteer.getNikename(), text(a, R.id.tv_rescue_user_comment_nikename));
        assertEquals("1", text(a, R.id.tv_rescue_user_comment_rescueNum));
        View records = view(a, VolunteerRescueRecordFragment.class).findViewById(R.id.rv_frag_my_rescue_record);
        assertEquals("王车主|救援完成|爆胎换胎|1小时25分钟", row(rows(records).get(0)));

        // A like and the follow toggle each answer with a toast and update their count in place:
        // follows go 0, 1, 0 across two taps.
        click(a, R.id.tv_rescue_user_comment_likesNum);
        assertEquals("点赞成功", toast());
        assertEquals("1", text(a, R.id.tv_rescue_user_comment_likesNum));
        click(a, R.id.linear);
        assertEquals("关注成功", toast());
        assertEquals("1", text(a, R.id.tv_rescue_user_comment_followNum));
        click(a, R.id.linear);
        assertEquals("取消关注", toast());
        assertEquals("0", text(a, R.id.tv_rescue_user_comment_followNum));

        // The evaluation tab brings up the comment fragment and its input; a new comment is dated
        // 刚刚, as just posted.
        click(a, R.id.tv_personal_evaluation);
        type(a, R.id.et_rescue_user_comment_content, "来得很快，谢谢");
        click(a, R.id.iv_rescue_user_comment_commit);
        View comments = view(a, VolunteerRescueCommentFragment.class).findViewById(R.id.rv_rescue_user_comment_info);
        View comment = rows(comments).get(0);
        assertEquals(asker.getNikename(), text(comment, R.id.tv_rescue_comment_name));
        assertEquals("来得很快，谢谢", text(comment, R.id.tv_rescue_comment_content));
        assertEquals("刚刚", text(comment, R.id.tv_rescue_comment_minute));

        // Switching to the volunteer while the page stays open makes the tap on the comment a
        // reply to it; the input's hint then names the person addressed.
        as(volunteer);
        comment.findViewById(R.id.tv_rescue_comment_content).performClick();
        assertEquals("回复" + asker.getNikename(), hint(a, R.id.et_rescue_user_comment_content));
        type(a, R.id.et_rescue_user_comment_content, "不客气");
        click(a, R.id.iv_rescue_user_comment_commit);
        ListView replies = rows(comments).get(0).findViewById(R.id.lv_rescue_comment);
        View reply = replies.getAdapter().getView(0, null, replies);
        // Reply rows label the writer, then 回复, then the addressee, ending in a colon.
        assertEquals(volunteer.getNikename() + "回复" + asker.getNikename() + ":", text(reply, R.id.tv_rescue_comment_comName));
        assertEquals("不客气", text(reply, R.id.tv_rescue_comment_content_reply));

        // Back as the asker, tapping the volunteer's reply answers it, adding a second row under
        // the same comment with the names reversed.
        as(asker);
        reply.findViewById(R.id.tv_rescue_comment_content_reply).performClick();
        type(a, R.id.et_rescue_user_comment_content, "下次请你喝茶");
        click(a, R.id.iv_rescue_user_comment_commit);
        replies = rows(comments).get(0).findViewById(R.id.lv_rescue_comment);
        assertEquals(2, replies.getAdapter().getCount());
        reply = replies.getAdapter().getView(1, null, replies);
        assertEquals(asker.getNikename() + "回复" + volunteer.getNikename() + ":", text(reply, R.id.tv_rescue_comment_comName));

        // The evaluation tab is selected on the new screen before its comment fragment's list is
        // passed to refreshAndLeave.
        ActivityController<RescueUserCommentActivity> c = Robolectric.buildActivity(RescueUserCommentActivity.class, volunteerPage()).setup();
        click(c.get(), R.id.tv_personal_evaluation);
        refreshAndLeave(c, view(c.get(), VolunteerRescueRecordFragment.class).findViewById(R.id.rv_frag_my_rescue_record),
                view(c.get(), VolunteerRescueCommentFragment.class).findViewById(R.id.rv_rescue_user_comment_info));
    }

    @Test
    public void aRescuesCommentsArePagedAndTakeCommentsAndReplies() throws Exception {
        doneRescue();
        // Ten comments made through the API before the page opens, from 第1条 to 第10条.
        for (int i = 1; i <= 10; i++) {
            String text = "第" + i + "条";
            call(api -> api.addRescueRecordComment(rescueId, text));
        }
        RescueUserCommentActivity page = open(RescueUserCommentActivity.class, volunteerPage());
        // The first record on the volunteer's page opens that rescue's comment page.
        rows(view(page, VolunteerRescueRecordFragment.class).findViewById(R.id.rv_frag_my_rescue_record)).get(0).performClick();
        RescueEventCommentActivity a = open(RescueEventCommentActivity.class, started());
        assertEquals("救援完成", text(a, R.id.tv_rescue_status_rescue_event));
        assertEquals("爆胎换胎", text(a, R.id.tv_reason_rescue_event));
        assertEquals("1小时25分钟", text(a, R.id.tv_time_rescue_event));

        type(a, R.id.et_rescue_event_comment_content, "志愿者辛苦了");
        click(a, R.id.iv_rescue_event_comment_commit);
        View list = a.findViewById(R.id.rv_rescue_event_comment_info);
        // Worked: ten API comments plus the typed one make 11, but the first page holds 10, with
        // the newest, the typed one, on top.
        assertEquals(10, count(list));
        View first = rows(list).get(0);
        assertEquals("志愿者辛苦了", text(first, R.id.tv_rescue_comment_content));

        as(volunteer);
        first.findViewById(R.id.tv_rescue_comment_content).performClick();
        type(a, R.id.et_rescue_event_comment_content, "应该的");
        click(a, R.id.iv_rescue_event_comment_commit);
        // A reply attaches under its comment, so the row count stays at 10.
        assertEquals(10, count(list));
        ListView replies = rows(list).get(0).findViewById(R.id.lv_rescue_comment);
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals(volunteer.getNikename() + "回复" + asker.getNikename() + ":", text(reply, R.id.tv_rescue_comment_comName));
        assertEquals("应该的", text(reply, R.id.tv_rescue_comment_content_reply));
        // After sending, the input returns to its default hint instead of keeping the reply
        // target's name.
        assertEquals("请输入评论内容", hint(a, R.id.et_rescue_event_comment_content));
        scrollToEnd(list);
        // Scrolling to the end loads page 2 with the one remaining comment, making 11.
        assertEquals(11, count(list));
    }

    @Test
    public void theRecordListOpensWithItsListAndCountsABrowse() throws Exception {
        doneRescue();
        // The record list opens for the volunteer's id.
        RescueRecordActivity a = open(RescueRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RescueRecordActivity.class).putExtra("id", volunteer.getId()));
        assertEquals("王车主|救援完成|爆胎换胎|1小时25分钟", row(rows(a.findViewById(R.id.rv_rescue_record)).get(0)));
        // Opening the list counts one browse on the rescuer; refreshing on the same screen adds
        // none, as the second read shows.
        assertEquals(1, rescuerOf(rescueId).getBrowseNum());
        pull(a.findViewById(R.id.rv_rescue_record));
        assertEquals(1, count(a.findViewById(R.id.rv_rescue_record)));
        assertEquals(1, rescuerOf(rescueId).getBrowseNum());
    }

    @Test
    public void likesFollowsBrowsesAndCommentsAreSeenWhenScreensOpenAgain() throws Exception {
        doneRescue();
        // Type 2 with a rescue id opens the information screen for that rescue.
        Intent record = new Intent(RuntimeEnvironment.getApplication(), RescueInformationActivity.class)
                .putExtra("type", 2).putExtra("id", rescueId);
        RescueInformationActivity info = open(RescueInformationActivity.class, record);
        // Praise, fans and browses start at 0 and are read in that order.
        assertEquals("0|0|0", text(info, R.id.tv_rescue_list_receive_praise) + "|"
                + text(info, R.id.tv_rescue_list_fans) + "|"
                + text(info, R.id.tv_rescue_list_browse));

        RescueUserCommentActivity page = open(RescueUserCommentActivity.class, volunteerPage());
        // One like, one follow and one comment from the asker, made on the volunteer's page.
        click(page, R.id.tv_rescue_user_comment_likesNum);
        click(page, R.id.linear);
        click(page, R.id.tv_personal_evaluation);
        type(page, R.id.et_rescue_user_comment_content, "很专业");
        click(page, R.id.iv_rescue_user_comment_commit);

        info = open(RescueInformationActivity.class, record);
        // Worked: the like, the follow and the single visit to the volunteer's page give 1|1|1 on
        // reopening; the information screen's own opens add no browse.
        assertEquals("1|1|1", text(info, R.id.tv_rescue_list_receive_praise) + "|"
                + text(info, R.id.tv_rescue_list_fans) + "|"
                + text(info, R.id.tv_rescue_list_browse));
        assertEquals(R.mipmap.guanzhured, icon(info, R.id.iv_rescue_list_is_follow));

        page = open(RescueUserCommentActivity.class, volunteerPage());
        assertEquals("1", text(page, R.id.tv_rescue_user_comment_likesNum));
        assertEquals("1", text(page, R.id.tv_rescue_user_comment_followNum));
        assertEquals(R.mipmap.guanzhured, icon(page, R.id.img_guanzhu));
        click(page, R.id.tv_personal_evaluation);
        View comments = view(page, VolunteerRescueCommentFragment.class).findViewById(R.id.rv_rescue_user_comment_info);
        assertEquals("很专业", text(rows(comments).get(0), R.id.tv_rescue_comment_content));
        // A second tap on the like takes it back.
        click(page, R.id.tv_rescue_user_comment_likesNum);
        assertEquals("取消点赞", toast());
        assertEquals("0", text(page, R.id.tv_rescue_user_comment_likesNum));
        // The second visit to the volunteer's page brings browses to 2.
        assertEquals(2, rescuerOf(rescueId).getBrowseNum());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void myRecordsPageRefreshAndOpenCancelledOnesWithoutTheRescuer() throws Exception {
        asker = signedIn();
        // Cancelling each request before the next keeps just one open at a time; eleven rows give
        // a first page of 10 and a second of 1.
        for (int i = 0; i < 11; i++) {
            int id = ask();
            call(api -> api.cancelRescue(id + ""));
        }
        RescueRecordPersonalActivity a = open(RescueRecordPersonalActivity.class);
        View mine = view(a, MyRescueRecordFragment.class).findViewById(R.id.rv_frag_my_rescue_record);
        assertEquals(10, count(mine));
        // Cancelled rows show the cancelled status in the time column as well, instead of a
        // duration.
        assertEquals("王车主|取消救援|爆胎换胎|取消救援", row(rows(mine).get(0)));
        scrollToEnd(mine);
        assertEquals(11, count(mine));

        // A new open request with no car, photos or details; the pull goes back to page 1, 10
        // rows, with it first.
        call(api -> api.addRescueData("李车主", "", asker.getPhone(), "石家庄市桥西区", "电瓶亏电", "38.04", "114.51",
                Collections.<String>emptyList(), "", "", 0, null));
        pull(mine);
        assertEquals(10, count(mine));
        assertEquals("李车主", text(rows(mine).get(0), R.id.tv_rescue_record_name));

        // Row 1 is the newest cancelled request; a rescue nobody took opens with the rescuer
        // section hidden.
        rows(mine).get(1).performClick();
        RescueInformationActivity info = open(RescueInformationActivity.class, started());
        assertEquals(View.GONE, info.findViewById(R.id.linear_informationl).getVisibility());
        assertEquals("爆胎换胎", text(info, R.id.tv_Reason_information));
    }

    @Test
    public void aFailedRescueAppearsOnRefreshOfTheReceivedTabAndOpensWithoutTheRescuer() throws Exception {
        asker = signedIn();
        rescueId = ask();
        volunteer = signedIn();
        // The volunteer's received tab starts empty; the take and the failure go through the API
        // while the screen stays open, and it shows them after the pull.
        RescueRecordPersonalActivity a = open(RescueRecordPersonalActivity.class);
        View received = view(a, MyReceivedRescueRecordFragment.class).findViewById(R.id.rv_frag_my_rescue_record);
        assertEquals(0, count(received));
        call(api -> api.updateRescue(rescueId + "", "石家庄市"));
        call(api -> api.rescueFail(rescueId + "", "车辆需要拖车"));
        pull(received);
        // A failed rescue shows the failed status in the time column instead of a duration.
        assertEquals("王车主|救援失败|爆胎换胎|救援失败", row(rows(received).get(0)));
        rows(received).get(0).performClick();
        RescueInformationActivity info = open(RescueInformationActivity.class, started());
        // With the rescue failed, the information screen hides the rescuer section but keeps the
        // asker's notes.
        assertEquals(View.GONE, info.findViewById(R.id.linear_informationl).getVisibility());
        assertEquals("右前轮扎了钉子", text(info, R.id.tv_Rescue_notes_information));
    }

    @Test
    public void aVolunteerPageRefusesFollowingYourselfAndAnUnknownVolunteer() throws Exception {
        doneRescue();
        // As the volunteer, the follow tap on their own page is refused with a toast and the count
        // stays 0.
        as(volunteer);
        RescueUserCommentActivity a = open(RescueUserCommentActivity.class, volunteerPage());
        click(a, R.id.linear);
        assertEquals("不能关注自己", toast());
        assertEquals("0", text(a, R.id.tv_rescue_user_comment_followNum));
        // Id 9999 has no user on the server, and the page shows the server's message as a toast.
        open(RescueUserCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RescueUserCommentActivity.class).putExtra("id", 9999));
        assertEquals("用户不存在", toast());
    }

    @Test
    public void aBlankCommentSendsNothingAndAnUnknownRescueShowsTheServersMessage() throws Exception {
        doneRescue();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RescueEventCommentActivity.class).putExtra("id", rescueId);
        RescueEventCommentActivity a = open(RescueEventCommentActivity.class, i);
        // Spaces alone count as blank: nothing is sent, no toast shows and the list stays empty.
        type(a, R.id.et_rescue_event_comment_content, "   ");
        click(a, R.id.iv_rescue_event_comment_commit);
        assertNull(toast());
        assertEquals(0, count(a.findViewById(R.id.rv_rescue_event_comment_info)));
        // putExtra changes the same intent, so the reopened page asks for rescue 9999 and shows
        // the server's message.
        open(RescueEventCommentActivity.class, i.putExtra("id", 9999));
        assertEquals("救援信息不存在", toast());
    }
}
