/*
 * Hosts the app's five tab fragments inside main_layout and switches between them from the bottom
 * navigation bar. initView builds the fragments and shows the home tab. Each tab click first greys
 * every tab, then highlights the chosen one, then calls changeFgt. changeFgt hides the previous
 * fragment and shows or adds the new one, tracking the visible index in prePosition. On create it
 * also requests the user record and the server version, checks the Bluetooth permission, and binds
 * the push client id. When that id is missing it asks for a new login instead. When notifications
 * are off it offers the app's settings page. Replies arrive in onCompleteData. Back must be
 * pressed twice within two seconds to quit.
 */
package com.obdalia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.fragment.CircleOfFriendsFragment;
import com.obdalia.fragment.HomePageFragment;
import com.obdalia.fragment.InformationFragment;
import com.obdalia.fragment.PersonalCenterFragment;
import com.obdalia.fragment.ShoppingMallFragment;
import com.obdalia.model.UserInfo;
import com.obdalia.model.VersionInfo;
import com.obdalia.net.API;
import com.obdalia.view.VersionUpdate;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.DialogStringInfo;
import com.example.baseproject.util.PermissionManager;

import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.img_Shopping_Mall)
    ImageView imgShoppingMall;
    @BindView(R.id.tv_Shopping_Mall)
    TextView tvShoppingMall;
    @BindView(R.id.lilayout_Shopping_Mall)
    LinearLayout llShoppingMall;
    @BindView(R.id.img_information)
    ImageView imgInformation;
    @BindView(R.id.tv_information)
    TextView tvInformation;
    @BindView(R.id.lilayout_information)
    LinearLayout llInformation;
    @BindView(R.id.img_homepage)
    ImageView imgHomepage;
    @BindView(R.id.tv_homepage)
    TextView tvHomepage;
    @BindView(R.id.lilayout_homepage)
    LinearLayout llHomepage;
    @BindView(R.id.img_Circle_of_friends)
    ImageView imgCircleOfFriends;
    @BindView(R.id.tv_Circle_of_friends)
    TextView tvCircleOfFriends;
    @BindView(R.id.lilayout_Circle_of_friends)
    LinearLayout llCircleOfFriends;
    @BindView(R.id.img_Personal_Center)
    ImageView imgPersonalCenter;
    @BindView(R.id.tv_Personal_Center)
    TextView tvPersonalCenter;
    @BindView(R.id.lilayout_Personal_Center)
    LinearLayout llPersonalCenter;
    @BindView(R.id.main_layout)
    FrameLayout mainLayout;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    /**
     * Indexes: 0 shopping mall, 1 information, 2 home, 3 friends circle, 4 personal center. The
     * click handler and initView use the same numbers.
     */
    private Fragment[] fgtArr;//定义碎片的数组
    /**
     * -1 means no fragment has been shown yet, so changeFgt has nothing to hide on its first call.
     */
    private int prePosition = -1;//隐藏的fragment的数字
    CircleOfFriendsFragment friends;//圈子
    HomePageFragment homepage;//首页
    InformationFragment information;//资讯
    PersonalCenterFragment personalCenter;//我的
    ShoppingMallFragment shoppingMall;//商城
    Context context;
    VersionUpdate versionUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // context must be set before initView, which uses it to resolve the highlight colour.
        context = this;
        initView();
        // Created before the version request is sent, so the selectVersion reply can compare
        // against it and show its dialog.
        versionUpdate = new VersionUpdate(this);
        new API(this).FindUserByRegId();
        new API(this).selectVersion();
        PermissionManager.Query(this, PermissionManager.BLUE);
        NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
        // Only consulted when a client id exists; with no id the re-login dialog is shown instead.
        boolean isOpened = manager.areNotificationsEnabled();
        // TextUtils.isEmpty covers both a null and an empty id.
        if (TextUtils.isEmpty(CDApplication.cid)) {
            initReturnBack("提示", "CID获取为空，请重新登录", new DialogStringInfo() {
                @Override
                public void LeftBtnClick(View v) {
                }

                @Override
                public void RightBtnClick(View v, String string) {
                    goActivity(LoginActivity.class);
                    finishAnim();
                }
            });
        } else {
            // Binds the id again from this screen. The reply is handled under the bindingCid case,
            // which reports only failures.
            new API(this).bindingCid(CDApplication.cid);//绑定cid=======================
            if (!isOpened) {
                initReturnBack("温馨提示", "通知权限已关闭，是否开启通知栏权限", new DialogStringInfo() {
                    @Override
                    public void LeftBtnClick(View v) {
                        dialogMessage.dismiss();
                    }

                    @Override
                    public void RightBtnClick(View v, String string) {
                        dialogMessage.dismiss();
                        Intent intent = new Intent();
                        // Opens the system details page for this app's own package, where the user
                        // can enable notifications.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getApplication().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }, 2);
            }
        }
    }

    /**
     * Time of the last Back press. It starts at 0, so the first press is always more than 2000 ms
     * later and only shows the hint.
     */
    long time = 0;

    @Override
    protected void onBackKey() {
        long cur = System.currentTimeMillis();
        // For example, a press at 5000 ms after a hint at 4000 ms gives a gap of 1000, which is
        // within the window, so the app closes. A press at 7000 ms gives 3000, so the hint shows
        // again and the window restarts.
        if ((cur - time) > 2000) {
            showToast("再按一次退出程序");
            time = cur;
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // All five fragments are created once and reused, so each tab keeps its state while
        // hidden.
        fgtArr = new Fragment[5];//定义碎片的数组
        shoppingMall = new ShoppingMallFragment();
        information = new InformationFragment();
        homepage = new HomePageFragment();
        friends = new CircleOfFriendsFragment();
        personalCenter = new PersonalCenterFragment();
        fgtArr[0] = shoppingMall;
        fgtArr[1] = information;
        fgtArr[2] = homepage;
        fgtArr[3] = friends;
        fgtArr[4] = personalCenter;
        // Home, index 2, is the first tab shown, and its label is coloured to mark it.
        changeFgt(2);//默认进来显示的碎片
        tvHomepage.setTextColor(ContextCompat.getColor(context, R.color.orange));
    }

    /**
     * 更新碎片切换
     *
     * @param curPosition 切换是的那个碎片，为fgtArr数组的索引位置
     */
    public void changeFgt(int curPosition) {
        // Tapping the tab already shown does nothing, so no empty transaction is committed.
        // curPosition must be 0 to 4.
        if (curPosition != prePosition) {//碎片不相同
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (prePosition != -1)//初始时没有隐藏的碎片
                transaction.hide(fgtArr[prePosition]);//隐藏操作中的碎片
            // The first visit adds the fragment to main_layout; later visits only show it again.
            // For example, starting on 2 and tapping 3 hides 2 and adds 3. Tapping 2 again then
            // hides 3 and shows the already-added 2.
            if (fgtArr[curPosition].isAdded()) //如果已经在fragmentManager栈中则使用show()显示
                transaction.show(fgtArr[curPosition]);//显示操作中的碎片
            else //如果没有存在于fragmentManager栈中，则使用add()显示并添加入栈
                transaction.add(R.id.main_layout, fgtArr[curPosition]).show(fgtArr[curPosition]);
            transaction.commit();
            // Recorded after the commit so the next switch knows which fragment to hide.
            prePosition = curPosition;//将当前操作碎片的索引给prePosition，方便下一次查找是上一次操作的碎片
        }
    }

    private void setView() {
        // Resets all five tabs to the plain text colour and grey icons before one is highlighted.
        tvShoppingMall.setTextColor(ContextCompat.getColor(context, R.color.text));
        tvInformation.setTextColor(ContextCompat.getColor(context, R.color.text));
        tvHomepage.setTextColor(ContextCompat.getColor(context, R.color.text));
        tvCircleOfFriends.setTextColor(ContextCompat.getColor(context, R.color.text));
        tvPersonalCenter.setTextColor(ContextCompat.getColor(context, R.color.text));
        imgShoppingMall.setImageResource(R.mipmap.sc_hui);
        imgInformation.setImageResource(R.mipmap.zx_hui);
        imgHomepage.setImageResource(R.mipmap.sy_hui);
        imgCircleOfFriends.setImageResource(R.mipmap.hy_hui);
        imgPersonalCenter.setImageResource(R.mipmap.gr_hui);
    }

    /**
     * Callers pass the tab's image and label views with its highlighted icon and colour. All tabs
     * are cleared first, so exactly one stays highlighted.
     */
    public void setNavigationChange(ImageView img1, int icon_home_pre, TextView tv1, int themeColor) {
        //改变了Tab的图标和文字颜色等
        setView();
        img1.setImageResource(icon_home_pre);
        tv1.setTextColor(ContextCompat.getColor(context, themeColor));
    }

    @OnClick({R.id.lilayout_Circle_of_friends, R.id.lilayout_Personal_Center, R.id.lilayout_Shopping_Mall,
            R.id.lilayout_homepage, R.id.lilayout_information})
    public void onViewClicked(View view) {
        // Each case highlights its own tab and then shows the fragment at the matching fgtArr
        // index.
        switch (view.getId()) {
            case R.id.lilayout_Circle_of_friends:
                setNavigationChange(imgCircleOfFriends, R.mipmap.hy_huang, tvCircleOfFriends, R.color.orange);
                changeFgt(3);
                break;
            case R.id.lilayout_Personal_Center:
                setNavigationChange(imgPersonalCenter, R.mipmap.gr_huang, tvPersonalCenter, R.color.orange);
                changeFgt(4);
                break;
            case R.id.lilayout_Shopping_Mall:
                setNavigationChange(imgShoppingMall, R.mipmap.sc_huang, tvShoppingMall, R.color.orange);
                changeFgt(0);
                break;
            case R.id.lilayout_homepage:
                setNavigationChange(imgHomepage, R.mipmap.sy_huang, tvHomepage, R.color.orange);
                changeFgt(2);
                break;
            case R.id.lilayout_information:
                setNavigationChange(imgInformation, R.mipmap.zx_huang, tvInformation, R.color.orange);
                changeFgt(1);
                break;
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.FindUserByRegId://获取后台用户====================================
                if (base.getCode().equals("10000")) {//获取用户成功
                    UserInfo userInfo = (UserInfo) listData.get(0);
                    if (userInfo.getStatus() == 1) {
                    }
                }
                break;
            case API.whichAPI.selectVersion://获取服务器app版本====================================
                if (base.getCode().equals("10000")) {//获取服务器app版本成功
                    VersionInfo versionInfo = (VersionInfo) listData.get(0);
                    // Any difference between the local version name and the server's string shows
                    // the update dialog, not only a higher server version.
                    if (!versionUpdate.getVersionName().equals(versionInfo.getAndroidversion())) {//判断版本号是否一致
                        versionUpdate.showDialogUpdate();//如果发现新版本则弹出更新对话框
                    }
                } else {//获取服务器app版本失败
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.bindingCid://绑定cid==================
                // Only a failed bind is reported; a success is handled silently.
                if (!base.getCode().equals("10000")) {//CID绑定失败
                    showToast(base.getMsg());
                }
                break;
        }
    }
}
