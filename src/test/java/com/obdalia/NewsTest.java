/*
 * Robolectric tests of the information tab inside `MainActivity`: its strip of type tabs, the
 * pager of lists, paging and refreshing, and a news item's page. `@Before` resets the same statics
 * as `HomeTest` and signs in. `openTab` opens the main screen and switches to the tab; `tab()` and
 * `list(type)` then find the tab fragment and the list of one type among its child fragments.
 * `addNews` adds rows to the server's news table so that list contents can be checked.
 */
package com.obdalia;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baseproject.view.HorizontalListView;
import com.example.baseproject.view.RefreshRecyclerView;
import com.obdalia.activity.MainActivity;
import com.obdalia.activity.NewsDetailsActivity;
import com.obdalia.fragment.HomePageFragment;
import com.obdalia.fragment.InformationFragment;
import com.obdalia.model.Information;
import com.obdalia.model.InformationByType;
import com.obdalia.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the information tab, its lists and a news item's page. */
public class NewsTest extends AppTestCase {
    /**
     * Set by `openTab` or directly by a test; the lookups below read it.
     */
    private MainActivity main;

    @Before
    public void informationTab() {
        HomePageFragment.voteQueryCount = 1;
        CDApplication.cid = "cid-of-this-install";
        signedIn();
    }

    private void openTab() {
        main = open(MainActivity.class);
        click(main, R.id.lilayout_information);
    }

    private InformationFragment tab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof InformationFragment) return (InformationFragment) f;
        return null;
    }

    /** The list of the type named. */
    private RecyclerView list(String type) {
        for (Fragment f : tab().getChildFragmentManager().getFragments()) {
            // Matches the child fragment by the name inside its `info` argument, so the lookup
            // does not depend on page order; it returns null if no type matches.
            if (((Information) f.getArguments().getSerializable("info")).getName().equals(type)) {
                return ((RefreshRecyclerView) f.getView().findViewById(R.id.rv_new_fragment)).getRecyclerView();
            }
        }
        return null;
    }

    private static String title(RecyclerView list, int row) {
        return HomeTest.text(list.getChildAt(row), R.id.tv_title_new_frg);
    }

    private static void addNews(int type, String title) {
        // The title is used both as the title and as the paragraph content; `pageViews` starts at
        // 0.
        StubServer.insert("news", "{\"type\":" + type + ",\"title\":\"" + title + "\",\"content\":\"<p>" + title
                + "</p>\",\"image\":\"\",\"createTime\":\"2024-05-01 08:00:00\",\"shareUrl\":\"news/x.html\",\"pageViews\":0}");
    }

    @Test
    public void repliesThatComeAfterTheMainScreenClosedAreDropped() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main = c.get();
        // Visiting both tabs first makes their list views exist so they can be refreshed.
        click(main, R.id.lilayout_information);
        click(main, R.id.lilayout_Circle_of_friends);
        List<View> lists = new ArrayList<>();
        for (Fragment f : tab().getChildFragmentManager().getFragments()) lists.add(f.getView().findViewById(R.id.rv_new_fragment));
        lists.add(main.findViewById(R.id.rv_circle_of_friend));
        lists.add(main.findViewById(R.id.recyclerView_homepage));
        // Every list is refreshed and the activity is closed, so replies arrive after it is gone;
        // the test has no assertions and passes as long as nothing throws.
        refreshAndLeave(c, lists.toArray(new View[0]));

        c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.lilayout_information).performClick();
        c.get().getSupportFragmentManager().executePendingTransactions();
        refreshAndLeave(c); // the information types come after the tab's views are gone
    }

    @Test
    public void theTypesAreTabsAndTheTabsAndPagesFollowEachOther() {
        openTab();
        // The strip of type tabs is the first child of the horizontal list.
        ViewGroup strip = (ViewGroup) ((HorizontalListView) main.findViewById(R.id.hlv_information)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("公益活动", ((TextView) strip.getChildAt(1)).getText().toString());
        ViewPager pager = main.findViewById(R.id.vp_information);
        // Following is checked in both directions: a strip tap moves the pager, and moving the
        // pager moves the strip's selection.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, ((HorizontalListView) main.findViewById(R.id.hlv_information)).getSelected());
        assertEquals("周末公益活动招募志愿者", title(list("公益活动"), 0));
        assertEquals("电瓶亏电怎么搭电", title(list("用车知识"), 0));
    }

    @Test
    public void aListPagesOnScrollAndAPullRefreshesItFromPageOne() throws Exception {
        // Adds 11 rows of type 3, which is the list at pager index 2.
        for (int i = 1; i <= 11; i++) addNews(3, "用车常识第" + i + "篇");
        openTab();
        ((ViewPager) main.findViewById(R.id.vp_information)).setCurrentItem(2);
        RecyclerView cars = list("用车知识");
        assertEquals("用车常识第11篇", title(cars, 0));
        // The first page holds 10 rows, newest first, so the last one added is at the top.
        assertEquals(10, cars.getAdapter().getItemCount());
        cars.scrollBy(0, 100000);
        settle();
        // 13 rows in all: the 11 added plus the 2 already on the server, so page 2 holds 3.
        assertEquals(13, cars.getAdapter().getItemCount()); // page 2 of 2
        cars.scrollBy(0, 100000);
        settle();
        assertEquals(13, cars.getAdapter().getItemCount()); // no page 3
        addNews(3, "雨天行车注意事项");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) cars.getParent();
        // No swipe gesture is simulated, so the listener is read from the private field and called
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        settle();
        cars.scrollToPosition(0);
        settle();
        // Refreshing reloads from page one: 10 rows again, with the row just added at the top.
        assertEquals(10, cars.getAdapter().getItemCount());
        assertEquals("雨天行车注意事项", title(cars, 0));
    }

    @Test
    public void aNewsItemOpensItsPageCountsTheViewAndShares() {
        openTab();
        RecyclerView news = list("行业资讯");
        news.getChildAt(0).findViewById(R.id.linear_recy_new_fragment).performClick();
        settle();
        Intent page = HomeTest.opened();
        assertEquals(NewsDetailsActivity.class.getName(), HomeTest.screen(page));
        // One tap raises the count to 51, both in the row and on the server.
        assertEquals("51", HomeTest.text(news.getChildAt(0), R.id.tv_browseTimes_new_frg));
        InformationByType.ListBean first = ((InformationByType) call(api -> api.selectInformationByType(1, 1)).data.get(0)).getList().get(0);
        assertEquals(51, first.getPageViews());
        NewsDetailsActivity details = open(NewsDetailsActivity.class, page);
        assertEquals("冬季用车安全提示", HomeTest.text(details, R.id.tv_title_news_content));
        assertEquals("51人阅读", HomeTest.text(details, R.id.tv_read_news_content));
        // One header: the title shows in the layout's own row, between 返回 and 分享.
        assertEquals("资讯详情", HomeTest.text(details, R.id.bp_title));
        assertSame(details.findViewById(R.id.tv_right_include_header).getParent(), details.findViewById(R.id.bp_title).getParent());
        // Each share through item 1 adds one to the row's `shares`, so the count is 1 after the
        // first pass and 2 after the second.
        for (int share = 1; share <= 2; share++) {
            click(details, R.id.tv_right_include_header);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            settle();
            assertEquals("WEIXIN_CIRCLE 分享成功", toast());
            assertEquals(share, StubServer.row("news", first.getId()).getIntValue("shares"));
        }
    }
}
