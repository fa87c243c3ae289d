/*
 * Robolectric tests of the main screen, its bottom tabs and the home page's entries, run against
 * the server that `call(...)` and `StubServer` reach. Most tests sign in, change the user on the
 * server with `api` calls, open a screen, click its views, and then check texts, dialogs, toasts
 * and the Intents the app starts. `opened`, `screen` and `tapEntry` reduce a click to the class
 * name of the next screen started. Statics and system properties that outlive a test are set in
 * `@Before` or cleared in `finally` blocks, so each test starts from the same state.
 */
package com.obdalia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.baseproject.view.RefreshRecyclerView;
import com.obdalia.activity.DetailsOfTheRescueActivity;
import com.obdalia.activity.FlexibleWebActivity;
import com.obdalia.activity.LaunchRescueActivity;
import com.obdalia.activity.LoadingActivity;
import com.obdalia.activity.LoginActivity;
import com.obdalia.activity.MainActivity;
import com.obdalia.activity.MapActivity;
import com.obdalia.activity.NewsDetailsActivity;
import com.obdalia.activity.OrganizationInfoActivity;
import com.obdalia.activity.OrganizeRescueActivity;
import com.obdalia.activity.RegisteredMerchantsActivity;
import com.obdalia.activity.RegisteredOrganizationActivity;
import com.obdalia.activity.RescueListActivity;
import com.obdalia.activity.SetUpActivity;
import com.obdalia.activity.SharingActivity;
import com.obdalia.activity.TodaysLimitActivity;
import com.obdalia.activity.UserInfoActivity;
import com.obdalia.activity.UserPollsActivity;
import com.obdalia.activity.VoiceAnnouncementsActivity;
import com.obdalia.activity.VolunteerActivity;
import com.obdalia.fragment.CircleOfFriendsFragment;
import com.obdalia.fragment.HomePageFragment;
import com.obdalia.fragment.InformationFragment;
import com.obdalia.fragment.PersonalCenterFragment;
import com.obdalia.fragment.ShoppingMallFragment;
import com.obdalia.host.AppHost;
import com.obdalia.model.HotInformation;
import com.obdalia.model.LimitLine;
import com.obdalia.model.UserInfo;
import com.obdalia.server.StubServer;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the main screen and its tabs, the home page with its entries, the plain screens. */
public class HomeTest extends AppTestCase {
    /**
     * The dialog text each guarded entry shows while the user's profile is unfinished; the test
     * for unfinished profiles compares against it.
     */
    private static final String INCOMPLETE = "您的个人资料未完善,请先完善个人资料";

    @Before
    public void freshProcess() {
        // Statics keep their values from one test to the next, so each test resets them here.
        HomePageFragment.voteQueryCount = 1; // the vote is asked once a process; the vote test sets it back
        // A non-empty id keeps `MainActivity` from sending the user to sign-in; the push client id
        // test sets it to empty to get that prompt.
        CDApplication.cid = "cid-of-this-install";
    }

    /** Signed in, with a name of its own (a new user is "Lg" + phone, an unfinished profile). */
    private static UserInfo named() {
        signedIn();
        // Only the name and a few fields are filled in; giving a name is enough for the entries to
        // stop asking the user to complete the profile.
        call(api -> api.updateUserInfo("王师傅", 1, "1990-01-01", "", "", "", "", "", "", "", "", null, "", 0));
        return fresh();
    }

    /** The user as the server holds it now, kept as the app keeps it. */
    static UserInfo fresh() {
        // Reads the first row the server returns for this install and stores it in
        // `CDApplication`, where the app's identity checks look. Tests call this again after any
        // server-side change to the user so that the app sees it.
        UserInfo u = (UserInfo) call(api -> api.FindUserByRegId()).data.get(0);
        CDApplication.setUserInfo(u);
        return u;
    }

    /** The next screen of the app that was started (permission requests skipped), or null. */
    static Intent opened() {
        // Each `started()` call removes the next started Intent. Intents without a component, such
        // as permission requests, are consumed and skipped. The method returns null once the queue
        // is empty, so a second call does not return the same screen again.
        for (Intent i; (i = started()) != null; ) if (i.getComponent() != null) return i;
        return null;
    }

    static String screen(Intent i) {
        // Null-safe, so `assertEquals` reports null instead of throwing when nothing was started.
        return i == null ? null : i.getComponent().getClassName();
    }

    private static String shownDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns text only while the latest dialog is still showing, so a dismissed dialog counts
        // as none. The cast expects the base dialog layout that has `bp_dialog_content`.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.bp_dialog_content)).getText().toString() : null;
    }

    private static Intent tapEntry(MainActivity a, int id, Class<?> expected) {
        click(a, id);
        Intent i = opened();
        // The entry's resource name is the failure message, so a failing loop names the entry that
        // opened the wrong screen.
        assertEquals(a.getResources().getResourceEntryName(id), expected.getName(), screen(i));
        return i;
    }

    private static Fragment shown(MainActivity a) {
        // The first fragment that is not hidden. This relies on the tabs staying in the manager
        // and being hidden when they are switched.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    @Test
    public void fromTheStartTheMainScreenShowsTheHomePageAndEachTabSwitches() throws Exception {
        signedIn();
        // With no stored user, the start from `LoadingActivity` has to end on `MainActivity`,
        // which the cast depends on.
        CDApplication.setUserInfo(null);
        MainActivity a = (MainActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class), LoadingActivity.class);
        assertTrue(shown(a) instanceof HomePageFragment);
        // Parallel arrays: index i is a tab, its label and the fragment it should show. Home comes
        // last, so the loop ends back on the home page.
        int[] tabs = {R.id.lilayout_Shopping_Mall, R.id.lilayout_information, R.id.lilayout_Circle_of_friends,
                R.id.lilayout_Personal_Center, R.id.lilayout_homepage};
        int[] labels = {R.id.tv_Shopping_Mall, R.id.tv_information, R.id.tv_Circle_of_friends, R.id.tv_Personal_Center, R.id.tv_homepage};
        Class<?>[] pages = {ShoppingMallFragment.class, InformationFragment.class, CircleOfFriendsFragment.class,
                PersonalCenterFragment.class, HomePageFragment.class};
        int orange = ContextCompat.getColor(a, R.color.orange);
        for (int i = 0; i < tabs.length; i++) {
            click(a, tabs[i]);
            assertEquals(pages[i], shown(a).getClass());
            for (int j = 0; j < labels.length; j++) {
                // Exactly one label is orange at a time, and it is the one whose tab was just
                // tapped.
                assertEquals(i == j, ((TextView) a.findViewById(labels[j])).getCurrentTextColor() == orange);
            }
        }
        // Goes back to the mall tab to check its placeholder text.
        click(a, R.id.lilayout_Shopping_Mall);
        assertEquals("商城正在建设中，敬请期待", text(a.findViewById(R.id.main_layout), R.id.tv_shopping_mall));
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        signedIn();
        open(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the server has the app's 1.0
        // Makes the server report a newer version. It is cleared in `finally`, so later tests see
        // 1.0 again even if this open fails.
        System.setProperty("server.androidVersion", "1.1");
        try {
            open(MainActivity.class);
        } finally {
            System.clearProperty("server.androidVersion");
        }
        // This is the dialog from the second open; the first open showed none.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("有新的版本可以使用，是否立即更新？", shadowOf(d).getMessage().toString());
    }

    @Test
    public void withoutAPushClientIdTheMainScreenSendsToSignIn() {
        signedIn();
        CDApplication.cid = "";
        MainActivity a = open(MainActivity.class);
        assertEquals("CID获取为空，请重新登录", shownDialogText());
        // The right button confirms the sign-in prompt, and `settle` lets the start of the sign-in
        // screen run.
        ShadowDialog.getLatestDialog().findViewById(R.id.bp_dialog_right).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), screen(opened()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSecondBackWithinTwoSecondsEndsTheApp() throws Exception {
        signedIn();
        MainActivity a = open(MainActivity.class);
        // The current manager is kept so it can be restored in `finally`.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // System.exit throws instead of ending the tests
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onBackPressed();
            assertEquals("再按一次退出程序", toast());
            // The extra 100 ms puts the second press past the two-second window.
            Thread.sleep(2100); // the app reads the wall clock
            a.onBackPressed(); // more than two seconds later: asks again
            assertFalse(a.isFinishing());
            try {
                // This press falls within two seconds of the previous one, so the app calls
                // `System.exit(0)`, which the manager turns into this exception.
                a.onBackPressed();
                fail("the app did not end");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            // Restored even when an assertion fails, so later tests can still exit normally.
            System.setSecurityManager(before);
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void theHomePageShowsWeatherLimitBannerRescuersAndHotNews() {
        signedIn();
        // `applyUser` changes this user on the server, and signing in again picks up the change
        // before the home page loads. After it, the six digit views below read 000001.
        call(api -> api.applyUser("", "2", "李志愿", 1, "", "", "", "", "", "", "", "", "", "", "", null));
        signedIn();
        MainActivity a = open(MainActivity.class);
        assertEquals("石家庄市", text(a, R.id.tv_location_homepage));
        // The expected values come from the same weather reply the app uses, so no forecast
        // numbers are written into the test.
        JSONObject weather = today("石家庄");
        assertEquals(weather.getString("temperature"), text(a, R.id.tv_temperature_homepage));
        assertEquals(weather.getString("night"), text(a, R.id.tv_weather_homepage));
        String limit = ((LimitLine) call(api -> api.limitLine("石家庄")).data.get(0)).getTodayLimit();
        // A limit that names tail numbers is shown with the today prefix; any other limit text is
        // shown as it is.
        assertEquals(limit.contains("尾号") ? "今日限行" + limit : limit, text(a, R.id.tv_Limit_line_homepage));
        assertEquals(3, ((Banner) a.findViewById(R.id.banner_homepage)).getPageCount());
        StringBuilder digits = new StringBuilder();
        for (int id : new int[]{R.id.tv_homepage_num1, R.id.tv_homepage_num2, R.id.tv_homepage_num3,
                R.id.tv_homepage_num4, R.id.tv_homepage_num5, R.id.tv_homepage_num6}) digits.append(text(a, id));
        assertEquals("000001", digits.toString());
        RecyclerView hot = ((RefreshRecyclerView) a.findViewById(R.id.recyclerView_homepage)).getRecyclerView();
        assertEquals(5, hot.getChildCount());
        assertEquals("道路救援志愿服务进入社区", text(hot.getChildAt(0), R.id.tv_title_itme_homepage));
        // The browse count before any click; the hot news test checks how it changes after a
        // click.
        assertEquals("60", text(hot.getChildAt(0), R.id.tv_browseTimes_item_homepage));
    }

    /** Today's forecast of the city, as the weather service (the stand-in) gives it. */
    private static JSONObject today(String city) {
        // The reply's message is itself JSON: `result[0].future[0]` is the first day of the
        // forecast.
        return JSON.parseObject(call(api -> api.WeatherQuery(city)).base.getResultMsg())
                .getJSONArray("result").getJSONObject(0).getJSONArray("future").getJSONObject(0);
    }

    @Test
    public void theHomePageFollowsTheLocatedCityAndShowsNothingWithoutAFix() {
        signedIn();
        // Sets the city the location lookup reports; the weather lookup below uses the same city
        // without the trailing 市.
        System.setProperty("amap.city", "上海市");
        try {
            MainActivity a = open(MainActivity.class);
            assertEquals("上海市", text(a, R.id.tv_location_homepage));
            assertEquals(today("上海").getString("temperature"), text(a, R.id.tv_temperature_homepage));
            assertEquals("不限行", text(a, R.id.tv_Limit_line_homepage));
            // A location error code makes the next open show an empty location, temperature and
            // limit.
            System.setProperty("amap.errorCode", "12");
            a = open(MainActivity.class);
            assertEquals("", text(a, R.id.tv_location_homepage) + text(a, R.id.tv_temperature_homepage)
                    + text(a, R.id.tv_Limit_line_homepage));
        } finally {
            // Both properties are cleared even on failure, so other tests get the default city and
            // no error.
            System.clearProperty("amap.city");
            System.clearProperty("amap.errorCode");
        }
    }

    /** The text of every TextView shown under the view, one per line. */
    static String texts(View v) {
        // A hidden subtree contributes nothing.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Any `TextView`, including its subclasses, returns its own text without looking inside.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        // Children are visited in order, so lines come out in layout order. The plain screens test
        // relies on that when it matches consecutive lines.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void aHotNewsItemOpensItsPageAndCountsTheView() {
        signedIn();
        MainActivity a = open(MainActivity.class);
        RecyclerView hot = ((RefreshRecyclerView) a.findViewById(R.id.recyclerView_homepage)).getRecyclerView();
        hot.getChildAt(0).findViewById(R.id.linear_new_fragment).performClick();
        settle();
        Intent page = opened();
        assertEquals(NewsDetailsActivity.class.getName(), screen(page));
        HotInformation first = (HotInformation) call(api -> api.selectHotInformation()).data.get(0);
        // One click raises the server's count from 60 to 61.
        assertEquals(61, first.getPageViews());
        assertEquals("63", text(hot.getChildAt(0), R.id.tv_browseTimes_item_homepage));
        NewsDetailsActivity news = open(NewsDetailsActivity.class, page);
        assertEquals("道路救援志愿服务进入社区", text(news, R.id.tv_title_news_content));
        // The details page shows the same count as the row.
        assertEquals("63人阅读", text(news, R.id.tv_read_news_content));
    }

    @Test
    public void theOpenVoteIsJoinedOnceAndItsPagesOpen() {
        signedIn();
        // Zero makes the next open query the open vote and show its dialog. The count is set back
        // to zero before every open, because each open moves it on.
        HomePageFragment.voteQueryCount = 0;
        open(MainActivity.class);
        Dialog vote = ShadowDialog.getLatestDialog();
        // The polls link opens the poll list without voting.
        vote.findViewById(R.id.tv_UserPolls).performClick();
        assertEquals(UserPollsActivity.class.getName(), screen(opened()));
        HomePageFragment.voteQueryCount = 0;
        open(MainActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_UserVote).performClick();
        settle();
        assertEquals(SharingActivity.class.getName(), screen(opened()));
        HomePageFragment.voteQueryCount = 0;
        open(MainActivity.class);
        // A second vote is refused with a toast but still opens the sharing screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_UserVote).performClick();
        settle();
        assertEquals("您已参与该投票活动", toast());
        assertEquals(SharingActivity.class.getName(), screen(opened()));

        // A vote row of type 1 with an image and a url; the dialog then hides its vote buttons and
        // opens the url when the image is tapped.
        StubServer.insert("votes", "{\"type\":1,\"isNo\":1,\"imgUrl\":\"seed/vote.png\",\"url\":\"127.0.0.1:18080/files/seed/vote.png\"}");
        HomePageFragment.voteQueryCount = 0;
        open(MainActivity.class);
        vote = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, vote.findViewById(R.id.linear_vote).getVisibility());
        vote.findViewById(R.id.img_bangroud).performClick();
        Intent page = opened();
        assertEquals(FlexibleWebActivity.class.getName(), screen(page));
        FlexibleWebActivity web = open(FlexibleWebActivity.class, page);
        assertEquals("http://127.0.0.1:18080/files/seed/vote.png", shadowOf((WebView) web.findViewById(R.id.web_vote)).getLastLoadedUrl());
        assertEquals("活动详情", text(web, R.id.bp_title));
        // An Intent without a url makes the page show an empty-address toast.
        open(FlexibleWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), FlexibleWebActivity.class));
        assertEquals("页面地址为空", toast());
    }

    @Test
    public void emergencyRescueOpensTheScreenThatTheUsersRescueStateNames() {
        UserInfo u = named();
        MainActivity a = open(MainActivity.class);
        click(a, R.id.img_rescue_homepage);
        Intent launch = opened();
        assertEquals(LaunchRescueActivity.class.getName(), screen(launch));
        // The rescue screen receives the user's phone and name as extras.
        assertEquals(u.getPhone(), launch.getStringExtra("phone"));
        assertEquals("王师傅", launch.getStringExtra("rescuerName"));
        // Once this user has a rescue request on the server, the same button opens the map
        // instead.
        assertTrue(call(api -> api.addRescueData("王师傅", "冀A12345", u.getPhone(), "石家庄市长安区", "爆胎换胎",
                "38.04", "114.51", new ArrayList<>(), "中山东路", "", 0, null)).ok());
        click(a, R.id.img_rescue_homepage);
        assertEquals(MapActivity.class.getName(), screen(opened()));
    }

    @Test
    public void signedOutEveryEntrySendsToSignIn() {
        signedIn();
        MainActivity a = open(MainActivity.class);
        click(open(SetUpActivity.class), R.id.tv_exit); // signs out and goes back to the main screen
        // Every guarded entry, including those that skip the profile check, sends a signed-out
        // user to sign-in.
        for (int id : new int[]{R.id.img_rescue_homepage, R.id.liner_Rescue_Key_the_rescue, R.id.liner_Rescue_the_rescue,
                R.id.liner_Rescue_List_the_rescue, R.id.liner_volunteer_homepage, R.id.join_Organization,
                R.id.registered_Organization, R.id.registered_Merchants}) {
            tapEntry(a, id, LoginActivity.class);
        }
    }

    @Test
    public void withAnUnfinishedProfileTheEntriesAskToCompleteIt() {
        signedIn();
        MainActivity a = open(MainActivity.class);
        // These four entries check the profile. Each one shows the prompt and starts nothing.
        for (int id : new int[]{R.id.img_rescue_homepage, R.id.join_Organization, R.id.registered_Organization, R.id.registered_Merchants}) {
            click(a, id);
            assertEquals(INCOMPLETE, shownDialogText());
            assertNull(opened());
        }
        // Confirming the last prompt opens the user info screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bp_dialog_right).performClick();
        settle();
        assertEquals(UserInfoActivity.class.getName(), screen(opened()));
    }

    @Test
    public void theEntriesOpenTheirScreensAsTheUsersIdentityAllows() {
        named();
        MainActivity a = open(MainActivity.class);
        // A named user without an organization can open these five screens directly.
        tapEntry(a, R.id.liner_Rescue_the_rescue, DetailsOfTheRescueActivity.class);
        tapEntry(a, R.id.liner_Rescue_List_the_rescue, RescueListActivity.class);
        tapEntry(a, R.id.join_Organization, OrganizationInfoActivity.class);
        tapEntry(a, R.id.registered_Organization, RegisteredOrganizationActivity.class);
        tapEntry(a, R.id.registered_Merchants, RegisteredMerchantsActivity.class);
        // The key rescue entry is refused with a toast until the user belongs to an organization.
        click(a, R.id.liner_Rescue_Key_the_rescue);
        assertEquals("您不是组织身份,该功能无法使用", toast());
        assertNull(opened());
        assertNull(tapEntry(a, R.id.liner_volunteer_homepage, VolunteerActivity.class).getStringExtra("type"));

        // Registers an organization and applies again on the server; `fresh()` is needed so that
        // the app sees the new identity before the next taps.
        call(api -> api.registeredOrganization("", "", "城南救援队", "", "王师傅", "", "13912345678", "", "", "", "", null, 1));
        call(api -> api.applyUser("", "2", "王师傅", 1, "", "", "", "", "", "", "", "", "", "", "", null));
        fresh();
        tapEntry(a, R.id.liner_Rescue_Key_the_rescue, OrganizeRescueActivity.class);
        // With the new identity, the volunteer screen is opened with type "1" instead of no type.
        assertEquals("1", tapEntry(a, R.id.liner_volunteer_homepage, VolunteerActivity.class).getStringExtra("type"));
        // After this application, the volunteer entry shows a toast and opens nothing.
        call(api -> api.applyUser("", "7", "王师傅", 1, "", "", "", "", "", "", "", "", "", "", "", null));
        fresh();
        click(a, R.id.liner_volunteer_homepage);
        assertEquals("您已完成所有的志愿者申请！", toast());
        assertNull(opened());
    }

    @Test
    public void thePlainScreensShowTheirLayouts() {
        // Each plain screen's title is followed directly by its body text in the window's text
        // lines.
        assertTrue(texts(open(TodaysLimitActivity.class).getWindow().getDecorView()).contains("今日限行\n今日限行尾号信息请在首页查看。\n"));
        assertTrue(texts(open(VoiceAnnouncementsActivity.class).getWindow().getDecorView()).contains("语音播报\n收到救援消息时播放提示音。\n"));
    }
}
