/*
 * Tests daily sign-in, joining the vote, voting and searching for candidates by driving the app's
 * screens. Users and votes are set up on the server with signedIn() and call(...). Each check then
 * reads the laid-out views, the latest toast or dialog, and the intents the screens started. The
 * static helpers are shared with other tests: fromPersonalCenter reaches a screen through the main
 * screen, and candidate() builds a list of vote entrants.
 */
package com.obdalia;

import android.app.Dialog;
import android.content.Intent;

import com.example.baseproject.view.RefreshRecyclerView;
import com.obdalia.activity.MainActivity;
import com.obdalia.activity.ParticipateActivities;
import com.obdalia.activity.SelectUpollsActivity;
import com.obdalia.activity.SharingActivity;
import com.obdalia.activity.SignInActivity;
import com.obdalia.activity.UserPollsActivity;
import com.obdalia.model.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.obdalia.CircleTest.root;
import static com.obdalia.CircleTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in, polls, taking part in the vote and sharing. */
public class SignInPollTest extends AppTestCase {

    /** The screen that the personal centre's entry opens. */
    static <T extends android.app.Activity> T fromPersonalCenter(int entry, Class<T> type) {
        // Opens the main screen, switches to the personal centre, then taps the entry and follows
        // the intent it starts into an opened screen of the expected class.
        MainActivity m = open(MainActivity.class);
        click(m, R.id.lilayout_Personal_Center);
        while (started() != null) ;
        click(m, entry);
        Intent go = started();
        assertEquals(type.getName(), go.getComponent().getClassName());
        return open(type, go);
    }

    static void share() {
        // Picks the first target in the latest alert dialog's list, then lets pending work run so
        // the share outcome toast appears.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
    }

    /**
     * Returns the vote count text of the i-th candidate row; that view is also the vote button
     * that later steps click.
     */
    static String votes(UserPollsActivity u, int i) {
        return text(row(u, R.id.rv_user_polls, i), R.id.iv_userpolls_vote);
    }

    static UserInfo candidate() {
        // Each call signs in a different user and enters them in vote 1, so two calls give two
        // entrants with the second one signed in.
        UserInfo u = signedIn();
        call(api -> api.insertUserVote(1));
        return u;
    }

    @Test
    public void signingInCountsTheDayAndSharesThePoster() {
        UserInfo me = signedIn();
        SignInActivity s = fromPersonalCenter(R.id.tv_Sign_in_personal, SignInActivity.class);
        // Before any sign-in, the month count is zero and the button offers signing in.
        assertEquals("本月已签到0天", text(root(s), R.id.tv_Monthly_sign_activity));
        assertEquals("签  到", text(root(s), R.id.tv_Sign_in_activity));
        click(s, R.id.tv_Sign_in_activity);
        assertEquals("签到成功", toast());
        // After one sign-in, both the month count and the run of days read one, and the button
        // switches to sharing the poster.
        assertEquals("本月已签到1天", text(root(s), R.id.tv_Monthly_sign_activity));
        assertEquals("已连续签到1天", text(root(s), R.id.tv_Continuous_sign_activity));
        assertEquals("分享签到海报", text(root(s), R.id.tv_Sign_in_activity));
        assertEquals("是否分享", dialogText());
        // The right button of the confirm dialog agrees to share, which opens the poster dialog
        // checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.bp_dialog_right).performClick();
        settle();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertEquals("连续签到1天", text(poster.getWindow().getDecorView(), R.id.tv_times_signin));
        // The poster greeting ends with the signed-in user's nickname after a full-width comma.
        assertTrue(text(poster.getWindow().getDecorView(), R.id.tv_headcontent_singnin).endsWith("，" + me.getNikename()));
        poster.findViewById(R.id.tv_endorsement_share).performClick();
        share();
        assertEquals(" 分享成功", toast());

        // A fresh sign-in screen tapped again on the same day shows a dialog giving the user's
        // place among today's sign-ins, here the first.
        SignInActivity again = open(SignInActivity.class);
        click(again, R.id.tv_Sign_in_activity);
        assertEquals("今日第1位签到", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_Occupation_ratio_singnin));
    }

    @Test
    public void aSecondSignInOnTheSameDayIsRefused() {
        signedIn();
        SignInActivity s = open(SignInActivity.class);
        // Signs in through the API first, so the tap below is the day's second sign-in.
        call(api -> api.insertSign());
        click(s, R.id.tv_Sign_in_activity);
        assertEquals("今天已经签到过了", toast());
    }

    @Test
    public void takingPartOpensTheSharingCardAndListsTheUserInThePoll() {
        UserInfo me = signedIn();
        ParticipateActivities p = fromPersonalCenter(R.id.tv_Participate_activities_personal, ParticipateActivities.class);
        // Joining the vote moves straight on to the sharing card, whose name and number lines come
        // from the signed-in user.
        click(p, R.id.tv_UserVote_participate);
        SharingActivity card = open(SharingActivity.class, started());
        assertEquals("我是公益志愿者:" + me.getNikename(), text(root(card), R.id.tv_name_sharing));
        assertEquals("编号:" + me.getId(), text(root(card), R.id.tv_name_serial_number));
        click(card, R.id.tv_endorsement_share);
        share();
        assertEquals(" 分享成功", toast());

        // After joining, the poll list shows this user as its first row.
        click(p, R.id.tv_Vote_participate);
        UserPollsActivity u = open(UserPollsActivity.class, started());
        assertEquals(me.getNikename(), text(row(u, R.id.rv_user_polls, 0), R.id.tv_name_userpolls));
    }

    @Test
    public void takingPartTwiceOrInNoOpenVoteShowsTheServersReason() {
        signedIn();
        call(api -> api.insertUserVote(1));
        // The voteid extra names vote 1, which the user already joined above.
        ParticipateActivities p = open(ParticipateActivities.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ParticipateActivities.class).putExtra("voteid", 1));
        click(p, R.id.tv_UserVote_participate);
        assertEquals("您已参与该投票活动", toast());
        // Even when the server refuses, the sharing card is still started.
        assertEquals(SharingActivity.class.getName(), started().getComponent().getClassName());
        // Opened with no voteid, the server answers that no open vote exists.
        ParticipateActivities none = open(ParticipateActivities.class);
        click(none, R.id.tv_UserVote_participate);
        assertEquals("投票活动不存在或已结束", toast());
    }

    @Test
    public void aVoteRaisesTheCountAndIsRefusedTwiceADayOrForOneself() {
        // Two entrants, with the second one left signed in as the voter.
        UserInfo other = candidate();
        candidate();
        UserPollsActivity u = open(UserPollsActivity.class);
        // The server's row order for two candidates at zero votes is not fixed, so the row holding
        // the other candidate is found by name.
        int i = text(row(u, R.id.rv_user_polls, 0), R.id.tv_name_userpolls).equals(other.getNikename()) ? 0 : 1;
        assertEquals("0", votes(u, i));
        row(u, R.id.rv_user_polls, i).findViewById(R.id.iv_userpolls_vote).performClick();
        settle();
        // Once it has a vote, the other candidate moves to the top row, so the list is ordered by
        // votes, most first.
        assertEquals(other.getNikename(), text(row(u, R.id.rv_user_polls, 0), R.id.tv_name_userpolls));
        assertEquals("1", votes(u, 0));
        row(u, R.id.rv_user_polls, 0).findViewById(R.id.iv_userpolls_vote).performClick();
        settle();
        assertEquals("今天已经为TA投过票了", toast());
        // Row 1 is now the signed-in voter's own entry, which the server refuses.
        row(u, R.id.rv_user_polls, 1).findViewById(R.id.iv_userpolls_vote).performClick();
        settle();
        assertEquals("不能给自己投票", toast());
        // Nine more entrants make eleven, and the last of them becomes the voter.
        for (int k = 0; k < 9; k++) candidate(); // eleven candidates: two pages
        u = open(UserPollsActivity.class);
        OrganisationTest.rows(u.findViewById(R.id.rv_user_polls), 600);
        ((RefreshRecyclerView) u.findViewById(R.id.rv_user_polls)).getRecyclerView().scrollBy(0, 100000);
        settle();
        assertEquals(11, CircleTest.rows(u, R.id.rv_user_polls));
        // The new voter has not voted today, so the vote for the top candidate counts and raises
        // it from 1 to 2.
        row(u, R.id.rv_user_polls, 0).findViewById(R.id.iv_userpolls_vote).performClick();
        settle();
        assertEquals(10, CircleTest.rows(u, R.id.rv_user_polls)); // the list starts again at page one
        assertEquals("2", votes(u, 0));
    }

    @Test
    public void aSearchByPhoneOrNumberFindsTheCandidateToVoteFor() {
        UserInfo other = candidate();
        signedIn();
        UserPollsActivity u = open(UserPollsActivity.class);
        // The search field takes the candidate's phone number first, then their id.
        type(u, R.id.et_userpolls_by_name, other.getPhone());
        click(u, R.id.tv_select_userpolls);
        SelectUpollsActivity byPhone = open(SelectUpollsActivity.class, started());
        assertEquals(other.getNikename(), text(row(byPhone, R.id.rv_select_user_polls, 0), R.id.tv_name_userpolls));
        row(byPhone, R.id.rv_select_user_polls, 0).findViewById(R.id.iv_userpolls_vote).performClick();
        settle();
        // A fresh poll list shows the vote cast from the search results, one vote on the top row.
        assertEquals("1", votes(open(UserPollsActivity.class), 0));

        // Concatenating with an empty string turns the numeric id into search text.
        type(u, R.id.et_userpolls_by_name, "" + other.getId());
        click(u, R.id.tv_select_userpolls);
        SelectUpollsActivity byId = open(SelectUpollsActivity.class, started());
        assertEquals(other.getNikename(), text(row(byId, R.id.rv_select_user_polls, 0), R.id.tv_name_userpolls));
        // A phone number that no entrant in this test holds gives an empty result list.
        type(u, R.id.et_userpolls_by_name, "13800000000");
        click(u, R.id.tv_select_userpolls);
        assertEquals(0, CircleTest.rows(open(SelectUpollsActivity.class, started()), R.id.rv_select_user_polls));
    }
}
