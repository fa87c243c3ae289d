/*
 * Robolectric tests of the friends circle tab, posting with photos, photo picking and cropping,
 * and a few screens that show little data, run against the stub server that AppTestCase empties
 * before each test. Most tests first set up server state through the app's API (sign a user up,
 * post), then sign in a second user so the viewer differs from the author. Then they open
 * MainActivity on the circle tab and check both the laid-out rows and, through page(), what the
 * server stored. Activity results are delivered by hand with answer(), and pictures are written as
 * real PNG files under BPConfig.CAMERA_IMG_PATH so the album and the upload read actual bytes.
 */
package com.obdalia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baseproject.activity.AddPhotoActivity;
import com.example.baseproject.activity.ImageCropActivity;
import com.example.baseproject.activity.SelectImgActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.galleryview.ui.ImagePagerActivity;
import com.example.baseproject.view.RefreshRecyclerView;
import com.obdalia.activity.AddNewAddressActivity;
import com.obdalia.activity.AmountDisplayActivity;
import com.obdalia.activity.ClipImageActivity;
import com.obdalia.activity.DetailsOfTheRescueActivity;
import com.obdalia.activity.LoginActivity;
import com.obdalia.activity.MainActivity;
import com.obdalia.activity.MessageActivity;
import com.obdalia.activity.ReceivingAddressActivity;
import com.obdalia.activity.RedEnvelopesActivity;
import com.obdalia.activity.ReleaseMessageActivity;
import com.obdalia.model.FriendsCircleInfo;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.obdalia.view.CityDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends circle tab, posting with photos, photo picking and cropping, and the plain screens. */
public class CircleTest extends AppTestCase {

    // ---------------------------------------------------------------- helpers

    static View root(Activity a) {
        // The window's decor view, so text() searches the whole screen and not one fragment.
        return a.getWindow().getDecorView();
    }

    /** The list, laid out on a 1080 x 1920 screen. */
    static RecyclerView list(Activity a, int id) {
        // Measuring and laying out on each call is what makes the RecyclerView create view holders
        // for the current adapter data; without a layout pass findViewHolderForAdapterPosition
        // finds nothing.
        RecyclerView r = ((RefreshRecyclerView) a.findViewById(id)).getRecyclerView();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    static View row(Activity a, int id, int i) {
        // Only positions that fit in the 1920 px layout get a holder, so a position further down
        // yields null and this throws.
        return list(a, id).findViewHolderForAdapterPosition(i).itemView;
    }

    static View row(Activity a, int i) {
        return row(a, R.id.rv_circle_of_friend, i);
    }

    static int rows(Activity a, int id) {
        // Counts adapter items, so posts loaded but not laid out are included.
        return list(a, id).getAdapter().getItemCount();
    }

    static String line(View row, int i) {
        // The i-th child of the row's comment container; the tests expect each child to read
        // "name: text" or "nameеply回复other: text".
        return ((TextView) ((ViewGroup) row.findViewById(R.id.commentView)).getChildAt(i)).getText().toString();
    }

    static void post(String content) {
        // Posts as whichever user was signed in last, with fixed coordinates, the place that the
        // release screen also shows, a one-byte stream and an empty list.
        call(api -> api.releaseDynamic("38.04", "114.51", content, "河北省·石家庄市", 1, new ByteArrayInputStream(new byte[]{1}), new ArrayList<>()));
    }

    static FriendsCircleInfo page() {
        // Reads page 1 of the circle straight from the server, so tests can check stored state
        // apart from what the screen shows.
        return (FriendsCircleInfo) call(api -> api.selectFriendsCircle(1, "")).data.get(0);
    }

    /** A picture of the given size on the device, where the album finds it. */
    static File picture(int w, int h) throws Exception {
        // The nanoTime name keeps every picture a distinct file, so the duplicate-photo check
        // fires only when the same file is picked twice.
        File f = new File(BPConfig.CAMERA_IMG_PATH, System.nanoTime() + ".png");
        // The camera folder may not exist yet in a fresh test directory.
        f.getParentFile().mkdirs();
        // The size matters to the crop test: a 300 x 200 picture is expected back as 200 x 200.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** The album's answer, as PickPhoto's caller receives it. */
    static Intent album(File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        // The paths go in the order given, as absolute paths, under the "paths" key next to the
        // "code" extra the caller reads.
        return new Intent().putExtra("code", 4356).putStringArrayListExtra("paths", paths);
    }

    static ShadowActivity.IntentForResult asked(Activity a) {
        // Takes the request off the activity's queue, so a second call returns the next request or
        // null.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    static void answer(Activity asker, Intent asked, int code, Intent data) {
        // Acts as if the started activity had finished with this result; settle() lets any upload
        // or reload it triggers finish.
        shadowOf(asker).receiveResult(asked, code, data);
        settle();
    }

    static void pickInPopup(int position) {
        // Position 0 in this bottom list opens the album and position 1 the camera, as the tests
        // below use them.
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) v.findViewById(R.id.popup_common_bottom_listivew)).performItemClick(null, position, 0);
        settle();
    }

    static MainActivity circle(ActivityController<MainActivity> c) {
        // Lets the home screen's startup requests finish before switching tabs, so their replies
        // cannot land after the tab click.
        settle();
        click(c.get(), R.id.lilayout_Circle_of_friends);
        return c.get();
    }

    static MainActivity circle() {
        return circle(Robolectric.buildActivity(MainActivity.class).setup());
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void theCircleListsPostsNewestFirstAndLoadsTheNextPage() {
        signedIn();
        // A first user writes 11 posts, one more than fit on the first page.
        for (int i = 1; i <= 11; i++) post("第" + i + "条");
        // A second user views the circle, with a new phone from newPhone() so sign-up does not
        // collide.
        UserInfo me = signedIn();
        MainActivity m = circle();
        assertEquals(me.getNikename(), text(root(m), R.id.tv_circle_name));
        assertEquals(10, rows(m, R.id.rv_circle_of_friend));
        // Newest first: the 11th post is at position 0.
        assertEquals("第11条", text(row(m, 0), R.id.tv_content_friend));
        assertEquals("刚刚", text(row(m, 0), R.id.tv_date_friend));
        RecyclerView r = list(m, R.id.rv_circle_of_friend);
        // Shrinking the list to 300 px and scrolling far past its end reaches the bottom, which is
        // what asks for page 2; the later rows() call lays it out at full size again.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 300);
        r.scrollBy(0, 100000);
        settle();
        assertEquals(11, rows(m, R.id.rv_circle_of_friend));
    }

    @Test
    public void likeAndCommentGoToTheTappedPost() {
        signedIn();
        post("旧的一条");
        post("新的一条");
        UserInfo me = signedIn();
        MainActivity m = circle();
        // Row 0 is "新的一条", the newer of the two posts.
        row(m, 0).findViewById(R.id.iv_give_friend).performClick();
        settle();
        assertEquals("点赞成功", toast());
        assertEquals("\u2665 " + me.getNikename(), text(row(m, 0), R.id.lv_give_people_friend));
        assertEquals(View.GONE, row(m, 1).findViewById(R.id.lv_give_people_friend).getVisibility());
        // The server marks only the tapped post as liked.
        assertEquals(1, page().getList().get(0).getIsLike());
        assertEquals(0, page().getList().get(1).getIsLike());

        row(m, 0).findViewById(R.id.iv_comment_friend).performClick();
        type(m, R.id.et_content_friend, "路上注意安全");
        click(m, R.id.iv_commit_friend);
        // Sending closes the comment input line.
        assertEquals(View.GONE, m.findViewById(R.id.line_friend_circle).getVisibility());
        assertEquals(me.getNikename() + ": 路上注意安全", line(row(m, 0), 0));
        // The older post at index 1 got no comment, so the reply went to the tapped post.
        assertEquals(0, page().getList().get(1).getReply().size());
    }

    @Test
    public void tappingACommentRepliesToItsAuthor() {
        UserInfo author = signedIn();
        post("电瓶没电了");
        // The newest post is at index 0, so this is the id of the post just made.
        int id = page().getList().get(0).getId();
        // The author comments on their own post before another user signs in.
        call(api -> api.saveFriendsCircleReply("", id, "", "有人能帮忙吗", "1"));
        UserInfo me = signedIn();
        MainActivity m = circle();
        assertEquals(author.getNikename() + ": 有人能帮忙吗", line(row(m, 0), 0));
        ((ViewGroup) row(m, 0).findViewById(R.id.commentView)).getChildAt(0).performClick();
        EditText input = m.findViewById(R.id.et_content_friend);
        assertEquals("回复" + author.getNikename(), input.getHint().toString());
        type(m, R.id.et_content_friend, "我带了搭电线");
        click(m, R.id.iv_commit_friend);
        // The reply is the second line, after the author's comment, in the form "me回复author:
        // text".
        assertEquals(me.getNikename() + "回复" + author.getNikename() + ": 我带了搭电线", line(row(m, 0), 1));
        // After sending, the input falls back to the plain comment hint.
        assertEquals("请输入评论内容", input.getHint().toString());
    }

    @Test
    public void aSecondTapTakesTheLikeBackAndAnEmptyCommentSendsNothing() {
        signedIn();
        post("求助");
        signedIn();
        MainActivity m = circle();
        row(m, 0).findViewById(R.id.iv_give_friend).performClick();
        settle();
        // A second tap on the same heart undoes the like.
        row(m, 0).findViewById(R.id.iv_give_friend).performClick();
        settle();
        assertEquals("取消点赞", toast());
        assertEquals(View.GONE, row(m, 0).findViewById(R.id.lv_give_people_friend).getVisibility());
        assertEquals(0, page().getList().get(0).getIsLike());

        row(m, 0).findViewById(R.id.iv_comment_friend).performClick();
        // Whitespace only counts as empty: nothing is sent, yet the input still closes.
        type(m, R.id.et_content_friend, "   ");
        click(m, R.id.iv_commit_friend);
        assertEquals(View.GONE, m.findViewById(R.id.line_friend_circle).getVisibility());
        assertEquals(0, page().getList().get(0).getReply().size());
    }

    @Test
    public void aPostsAgeShowsInMinutesHoursOrDays() {
        signedIn();
        long minute = 60 * 1000L;
        // Posts are made oldest first, so the 5-minute post ends up at row 0.
        for (long ago : new long[]{3000, 90, 5}) {
            // The server's clock is moved back by that many minutes only for this post; finally
            // clears the property so later posts and tests see the normal clock.
            System.setProperty("server.clockOffsetMs", "" + (-ago * minute));
            try {
                post(ago + "分钟前发的");
            } finally {
                System.clearProperty("server.clockOffsetMs");
            }
        }
        MainActivity m = circle();
        assertEquals("5分钟前", text(row(m, 0), R.id.tv_date_friend));
        // 90 minutes is 1.5 hours and shows as "1小时前", so partial hours are dropped.
        assertEquals("1小时前", text(row(m, 1), R.id.tv_date_friend));
        // 3000 minutes is about 50 hours, 2.08 days, shown as "2天前".
        assertEquals("2天前", text(row(m, 2), R.id.tv_date_friend));
    }

    @Test
    public void signedOutTheCircleSendsToSignIn() {
        signedIn();
        MainActivity m = circle();
        while (started() != null) ;
        // Only the in-memory user is cleared, and that is enough for the publish button to send to
        // sign-in.
        CDApplication.setUserInfo(null);
        click(m, R.id.iv_publish_dynamics);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void theMessageScreenShowsTheMessageAndOpensTheRescueHall() {
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("msg", "附近有人需要救援")).setup();
        MessageActivity a = c.get();
        // The message extra is shown after a fixed prefix.
        assertEquals("公益救援消息提示:附近有人需要救援", text(root(a), R.id.tv_message));
        // A new intent to the running screen replaces the text in the same instance.
        c.newIntent(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("msg", "又有人需要救援"));
        assertEquals("公益救援消息提示:又有人需要救援", text(root(a), R.id.tv_message));
        click(a, R.id.tv_message);
        assertEquals(DetailsOfTheRescueActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aPostWithAPhotoAndThePlaceIsListedInTheCircle() throws Exception {
        signedIn();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = circle(c);
        while (started() != null) ;
        click(m, R.id.iv_publish_dynamics);
        Intent go = started();
        // Pausing the home screen before the form opens lets the later resume() make it reload the
        // list.
        c.pause();
        ReleaseMessageActivity r = open(ReleaseMessageActivity.class, go);
        assertEquals("河北省·石家庄市", text(root(r), R.id.tv_address_release_message));

        File pic = picture(300, 200);
        AdapterView<?> grid = r.findViewById(R.id.mygridview_release_message);
        // Position 0 is the add slot while no photo is picked.
        grid.performItemClick(null, 0, 0);
        pickInPopup(0);
        ShadowActivity.IntentForResult pick = asked(r);
        assertEquals(AddPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        answer(r, pick.intent, Activity.RESULT_OK, album(pic));
        // Two items for one photo: the picked photo plus the add slot.
        assertEquals(2, grid.getCount());
        // After a pick, position 0 is the photo, and tapping it opens the full-size gallery.
        grid.performItemClick(null, 0, 0);
        ImagePagerActivity gallery = open(ImagePagerActivity.class, started());
        assertEquals("1/1", text(root(gallery), R.id.bp_pager_indicator));

        type(r, R.id.et_content, "今天帮人搭电");
        click(r, R.id.tv_release_message);
        assertEquals("发布成功", toast());
        assertTrue(r.isFinishing());
        // Coming back to the home screen reloads the circle, so the new post shows at the top.
        c.resume();
        settle();
        assertEquals("今天帮人搭电", text(row(m, 0), R.id.tv_content_friend));
        String image = page().getList().get(0).getImage();
        // The stored image is fetched from the server's file URL and must equal the local file
        // byte for byte.
        try (InputStream in = new URL(API.API_FILES + image).openStream()) {
            assertArrayEquals(Files.readAllBytes(pic.toPath()), readAll(in));
        }

        ActivityController<ReleaseMessageActivity> form = Robolectric.buildActivity(ReleaseMessageActivity.class).setup();
        settle();
        ((AdapterView<?>) form.get().findViewById(R.id.mygridview_release_message)).performItemClick(null, 0, 0);
        pickInPopup(1); // the camera
        Intent camera = asked(form.get()).intent;
        // The camera was told where to write; the test puts the picture there as a camera app
        // would.
        File shot = new File(BPConfig.CAMERA_IMG_PATH, ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        Files.copy(pic.toPath(), shot.toPath());
        form.recreate(); // the system ends the form while the camera is in front
        answer(form.get(), camera, Activity.RESULT_OK, null);
        grid = form.get().findViewById(R.id.mygridview_release_message);
        // Either grid position is accepted, as the test does not fix where the camera photo lands.
        assertTrue(Arrays.asList(grid.getItemAtPosition(0), grid.getItemAtPosition(1)).contains(shot.getAbsolutePath()));
    }

    @Test
    public void postingChecksTextPhotoCountAndRepeats() throws Exception {
        signedIn();
        ReleaseMessageActivity r = open(ReleaseMessageActivity.class);
        click(r, R.id.tv_release_message);
        // With no text, posting stops at a message dialog before anything is sent.
        assertEquals("请输入发布内容", dialogText());

        AdapterView<?> grid = r.findViewById(R.id.mygridview_release_message);
        File first = picture(40, 40);
        grid.performItemClick(null, 0, 0);
        pickInPopup(0);
        answer(r, asked(r).intent, Activity.RESULT_OK, album(first));
        // Position 1 is the add slot once one photo is in.
        grid.performItemClick(null, 1, 0);
        pickInPopup(0);
        answer(r, asked(r).intent, Activity.RESULT_OK, album(first));
        assertEquals("请勿添加重复照片", toast());
        // The duplicate is refused and the grid stays at one photo plus the add slot.
        assertEquals(2, grid.getCount());

        File[] more = new File[9];
        // Nine new files on top of the one already picked is one more than the cap of nine.
        for (int i = 0; i < 9; i++) more[i] = picture(40, 40);
        grid.performItemClick(null, 1, 0);
        pickInPopup(0);
        answer(r, asked(r).intent, Activity.RESULT_OK, album(more));
        assertEquals("最多选择9张", toast());
        // The grid ends at 10 items after the cap is hit.
        assertEquals(10, grid.getCount());
    }

    @Test
    public void aPickedImageComesBackCroppedToTheScreenThatAsked() throws Exception {
        File pic = picture(300, 200);
        SelectImgActivity select = open(SelectImgActivity.class);
        click(select, R.id.select_img_album);
        ShadowActivity.IntentForResult toCrop = asked(select);
        // Each screen of the chain is opened from the intent its caller asked for, since nothing
        // launches them by itself here.
        ImageCropActivity crop = open(ImageCropActivity.class, toCrop.intent);
        ShadowActivity.IntentForResult toAlbum = asked(crop);
        AddPhotoActivity album = open(AddPhotoActivity.class, toAlbum.intent);
        AdapterView<?> g = album.findViewById(R.id.bp_add_photo_grid);
        // Finds the test's picture by its path among everything the album lists.
        for (int i = 0; i < g.getCount(); i++) if (pic.getAbsolutePath().equals(g.getItemAtPosition(i))) g.performItemClick(null, i, 0);
        click(album, R.id.bp_add_photo_done);
        // The album's result is passed back to the crop screen by hand.
        answer(crop, toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ImageView preview = crop.findViewById(R.id.bp_crop_image);
        // The 300 x 200 picture comes back as a 200 x 200 crop.
        assertEquals(200, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        assertEquals(200, ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight());
        click(crop, R.id.bp_crop_ok);
        answer(select, toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The chain ends with the path of a non-empty file handed to the screen that asked.
        assertTrue(new File(shadowOf(select).getResultIntent().getStringExtra("imgpath")).length() > 0);

        ClipImageActivity clip = open(ClipImageActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class)
                .putExtra("type", 1).setData(Uri.fromFile(pic)));
        // The clip screen hands back the URI of a non-empty file.
        click(clip, R.id.tv_ok_clip_image);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        assertTrue(new File(shadowOf(clip).getResultIntent().getData().getPath()).length() > 0);

        signedIn();
        MainActivity m = circle();
        java.lang.reflect.Field asking = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
        asking.setAccessible(true);
        asking.setBoolean(m, false); // the user has answered the home page's requests
        click(m, R.id.iv_dynamic);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(m).getLastRequestedPermission(); // the album needs the storage first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission answer is delivered by hand, after the grant, so the album is asked for
        // next.
        m.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        answer(m, asked(m).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        // Here the picture is shown at its full 300 px width, with no crop step.
        assertEquals(300, ((BitmapDrawable) ((ImageView) m.findViewById(R.id.iv_dynamic)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theScreensWithoutDataShowTheirLayout() {
        RedEnvelopesActivity red = open(RedEnvelopesActivity.class);
        assertEquals("红包详情", text(root(red), R.id.bp_title));
        assertEquals(0, rows(red, R.id.recyclerView_redbao));
        AmountDisplayActivity amount = open(AmountDisplayActivity.class);
        assertEquals("金额", text(root(amount), R.id.bp_title));
        assertEquals("提现", text(root(amount), R.id.tv_put_forward_amount_display));
        ReceivingAddressActivity address = open(ReceivingAddressActivity.class);
        assertEquals("收货地址", text(root(address), R.id.bp_title));
        // Needed before the address form's city dialog opens.
        OrganisationTest.regions();
        click(address, R.id.tv_new_address);
        AddNewAddressActivity add = open(AddNewAddressActivity.class, started());
        assertEquals("添加新地址", text(root(add), R.id.bp_title));
        click(add, R.id.tv_please_select_address);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CityDialog);
        OrganisationTest.pickRegion(0);
        // Picking the first region fills in the chosen address.
        assertFalse(text(add, R.id.tv_new_select_address).isEmpty());
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Reads in 8 KiB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
