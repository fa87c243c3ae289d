/*
 * Drives the home tab: it binds the layout, starts a high-accuracy location request, and sends
 * several API requests whose replies all come back through onCompleteData, told apart by whichAPI.
 * These are the rescuer count, a one-time vote query, hot news and banner images. The first
 * successful location fix stops location updates and, unless weather is already shown, asks for
 * weather and driving-restriction data for the city. Taps in onViewClicked send users with no
 * stored user info to login, and otherwise route them by identity codes or profile state. The
 * callbacks share weatherShowing, which resume and hide reset, and the static voteQueryCount,
 * which lets only the first created view query the vote.
 */
package com.obdalia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.activity.DetailsOfTheRescueActivity;
import com.obdalia.activity.FlexibleWebActivity;
import com.obdalia.activity.LaunchRescueActivity;
import com.obdalia.activity.LoginActivity;
import com.obdalia.activity.MapActivity;
import com.obdalia.activity.NewsDetailsActivity;
import com.obdalia.activity.OrganizationInfoActivity;
import com.obdalia.activity.OrganizeRescueActivity;
import com.obdalia.activity.RegisteredMerchantsActivity;
import com.obdalia.activity.RegisteredOrganizationActivity;
import com.obdalia.activity.RescueListActivity;
import com.obdalia.activity.SharingActivity;
import com.obdalia.activity.UserInfoActivity;
import com.obdalia.activity.UserPollsActivity;
import com.obdalia.activity.VolunteerActivity;
import com.obdalia.constat.Config;
import com.obdalia.constat.Constant;
import com.obdalia.model.HotInformation;
import com.obdalia.model.LimitLine;
import com.obdalia.model.RescueState;
import com.obdalia.model.SowingMap;
import com.obdalia.model.UserInfo;
import com.obdalia.model.UserNum;
import com.obdalia.model.Vote;
import com.obdalia.model.Weather;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.DialogStringInfo;
import com.example.baseproject.util.GlideImageLoader;
import com.example.baseproject.util.PermissionManager;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment implements AMapLocationListener {

    /**
     * Root view inflated in onCreateView and returned from it; it is also the source for the views
     * looked up by id rather than bound.
     */
    private View view;
    /**
     * ButterKnife fills the bound fields in onCreateView and clears them in onDestroyView, so they
     * are null before creation and after destruction; onCompleteData relies on that.
     */
    @BindView(R.id.recyclerView_homepage)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.tv_location_homepage)
    TextView tvLocation;
    @BindView(R.id.tv_Limit_line_homepage)
    TextView tvLimit;
    /**
     * Each of the six boxes shows one character of the rescuer count string, in order.
     */
    @BindView(R.id.tv_homepage_num1)
    TextView tvNum1;
    @BindView(R.id.tv_homepage_num2)
    TextView tvNum2;
    @BindView(R.id.tv_homepage_num3)
    TextView tvNum3;
    @BindView(R.id.tv_homepage_num4)
    TextView tvNum4;
    @BindView(R.id.tv_homepage_num5)
    TextView tvNum5;
    @BindView(R.id.tv_homepage_num6)
    TextView tvNum6;
    @BindView(R.id.sv_fragment_homepage)
    ScrollView sv_fragment_homepage;
    /**
     * A TextView despite its name; its id is also one of the click targets handled in
     * onViewClicked.
     */
    @BindView(R.id.img_rescue_homepage)
    TextView imgRescue;
    Unbinder unbinder;
    /**
     * City from the last successful fix with 市 removed; the shown code only writes it.
     */
    private String cityName;

    //声明mlocationClient对象
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Banner widget and its image list; initBann recreates both per view, so the focus-map reply
     * appends to a fresh list.
     */
    Banner bannerView;
    private List<String> bannerList;
    public LinearLayout title_layout;
    /**
     * True once a weather reply has filled the temperature fields; while true, location fixes skip
     * the weather and restriction requests.
     */
    private boolean weatherShowing=false;
    /**
     * Vote dialog built anew for each qualifying selectVote reply; its own click listeners dismiss
     * it through this field.
     */
    private Dialog dialog;
    TextView tvTemperature;
    TextView tvWeather;
    /**
     * Reset to 1 on pull-to-refresh.
     */
    private int page =1;
    /**
     * Static, so shared by every instance of this fragment; 0 means the vote has not been queried
     * yet.
     */
    public  static int voteQueryCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0及以上修改状态栏
            isImmersion = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind here before init() runs, because init() uses recyclerView straight
        // away.
        view = BindView(inflater.inflate(R.layout.fragment_homepage, container, false));
        unbinder = ButterKnife.bind(this, view);
        tvTemperature = view.findViewById(R.id.tv_temperature_homepage);
        tvWeather = view.findViewById(R.id.tv_weather_homepage);

        // Permission requests come before the location client starts; location permission is
        // requested again once the client is running.
        PermissionManager.Granted(getActivity(), PermissionManager.LOCATION);
        PermissionManager.Granted(getActivity(), PermissionManager.STORAGE);
        PermissionManager.Granted(getActivity(), PermissionManager.CALENDAR);
        init();
        // The 2000 ms interval matters only while fixes fail, because onLocationChanged stops the
        // client after the first success.
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //开始定位，定位成功后在回调中停止
        mlocationClient.startLocation();
        PermissionManager.Granted(getActivity(), PermissionManager.LOCATION);

        // The rescuer count is fetched for every new view, but the vote query is guarded by the
        // static counter, so only the first view shows the vote dialog.
        new API(this).countRescuerUserNum();   //豆柴人次查询
        if (HomePageFragment.voteQueryCount == 0 ){
        HomePageFragment.voteQueryCount ++;
        new API(this).selectVote();         //查询用户投票信息
        }
        // Runs after init(), so the banner request goes out after the news list is set up; its
        // reply fills bannerList.
        initBann(view);
        return view;
    }


    /**
     * Sets up the news list: each row is a HotInformation, pull-to-refresh re-requests hot
     * information, load-more does nothing, and the spinner started here is cleared by the next
     * reply reaching onCompleteData.
     */
    public void init() {
        recyclerView.setAdapter(R.layout.item_recyclerview_homepage, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(final BaseViewHolder holder, Object object) {
                // Rows must hold HotInformation objects, as the selectHotInformation reply
                // supplies them.
                final  HotInformation listBean = (HotInformation )object;

                holder.setText(R.id.tv_title_itme_homepage, listBean.getTitle());//标题
                holder.setText(R.id.tv_time_item_homepage, listBean.getCreateTime());//时间
                holder.setText(R.id.tv_browseTimes_item_homepage, "" + listBean.getPageViews());//浏览次数
                holder.setOnClickListener(R.id.linear_new_fragment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.show();
                    // Adds 3 to the view count locally before the server update, e.g. 10 becomes
                    // 13; the same value is written back to the bean and to the row text so both
                    // stay in step.
                    int browseTimes = Integer.parseInt(listBean.getPageViews()+"")+3;
                    listBean.setPageViews(browseTimes);
                        Intent intent = new Intent(getActivity(),NewsDetailsActivity.class);
                        intent.putExtra("type","1");
                        intent.putExtra("listBeans", listBean);
                        goActivity(intent);
                        // Tells the server about the view, with the same type "1" passed to the
                        // details screen.
                        new API(HomePageFragment.this).updatePageViewsAndShares(listBean.getId(),"1");
                        holder.setText(R.id.tv_browseTimes_item_homepage, "" + browseTimes);//浏览次数
                    }
                });
                ImageView iv = holder.getView(R.id.iv_item_homepage);
                // An empty image name shows the default picture; otherwise the image is loaded
                // from API_FILES at 20% of screen width with a 4:3 ratio, e.g. a 1080-wide screen
                // gives 216×162, center-cropped.
                if (listBean.getImage().equals("")) {
                    iv.setImageResource(R.mipmap.sy_25);
                } else {
                    int size = (int) (Config.SCREEN_WIDTH * 0.2);
                    Picasso.with(getActivity()).load(API.API_FILES + listBean.getImage()).error(R.mipmap.sy_25).placeholder(R.mipmap.sy_25).resize(size, (int) (size * 0.75)).centerCrop().into(iv);
                }
            }
        });
        recyclerView.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from the first page, then reloads hot information;
                // onCompleteData replaces the list contents.
                page =1;
                new API(HomePageFragment.this).selectHotInformation();
            }

            @Override
            public void onLoadMore() {
            }
        });
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, 80));
        // Shows the refresh spinner at once; any reply handled in onCompleteData turns it off.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is how late replies are detected; destroying the
        // client ends location callbacks for this view.
        unbinder.unbind();
        mlocationClient.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the loading dialog that taps show before navigating, clears weatherShowing so the
        // next fix asks for weather again, and reloads hot news on every resume.
        closeLoadingDialog();
        weatherShowing = false;
        new API(this).selectHotInformation();           //首页-热门咨询
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab clears weatherShowing, so a later successful fix requests weather and
        // restriction data again.
        if (hidden){
            weatherShowing = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeLoadingDialog();
    }

    private void initBann(View view){
        bannerList = new ArrayList<>();
        bannerView = view.findViewById(R.id.banner_homepage);
        // Applies banner style 1, then requests page 1 of focus images; the reply fills bannerList
        // and starts the banner.
        bannerView.updateBannerStyle(1);
        new API(this).selectHomePageFocusmap(1); //获取首页焦点图地址
    }

    @OnClick({R.id.img_rescue_homepage, R.id.liner_Rescue_Key_the_rescue, R.id.liner_Rescue_the_rescue, R.id.liner_Rescue_List_the_rescue, R.id.liner_volunteer_homepage, R.id.join_Organization, R.id.registered_Organization, R.id.registered_Merchants})
    public void onViewClicked(View view) {
        // The loading dialog opens for every tap; branches that do not navigate close it
        // themselves, and onPause or onResume closes it otherwise.
        loadingDialog.show();
        switch (view.getId()) {
            case R.id.img_rescue_homepage:
                //紧急救助
                if (CDApplication.getUserInfo() != null){
                    new API(this).FindUserByRegId();
                }else {
                    // With no stored user info, every branch opens login for a result with
                    // Constant.LOGIN_REQUEST.
                    goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                }
                break;
            case R.id.liner_Rescue_Key_the_rescue:
                //用户点击重点救助按钮的事件处理
                if (CDApplication.getUserInfo() != null) {
                    // Identity is matched by substring, so any identity text containing "4", such
                    // as "1,4", counts as an organization.
                    if (CDApplication.getUserInfo().getIdentity().contains("4")){
                        goActivity(OrganizeRescueActivity.class);
                    }else {
                        closeLoadingDialog();
                        showToast("您不是组织身份,该功能无法使用");
                    }
                }else {
                    goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                }
                break;
            case R.id.liner_Rescue_the_rescue:
                //救助详情action
                  if (CDApplication.getUserInfo() != null){
                    goActivity(DetailsOfTheRescueActivity.class);
                  }else {
                    goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                   }
                break;
            case R.id.liner_Rescue_List_the_rescue:
                //救助列表
                   if (CDApplication.getUserInfo() != null){
                        goActivity(RescueListActivity.class);
                    }else {
                        goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                  }
                break;
            case R.id.liner_volunteer_homepage:
                //志愿者申请
                if (CDApplication.getUserInfo() != null) {
                    closeLoadingDialog();
                    String identity = CDApplication.getUserInfo().getIdentity();
                    // Both "2" and "7" present gives the toast; only "2" opens the volunteer
                    // screen with type "1"; only "7" with type "2"; neither opens it with no type
                    // extra.
                    if (identity.contains("2") && identity.contains("7")) {
                        showToast("您已完成所有的志愿者申请！");
                    } else if (identity.contains("2")){
                        Intent intent = new Intent(getActivity(), VolunteerActivity.class);
                        intent.putExtra("type", "1");
                        goActivity(intent);
                    }else if (identity.contains("7")){
                        Intent intent = new Intent(getActivity(), VolunteerActivity.class);
                        intent.putExtra("type", "2");
                        goActivity(intent);
                    }
                     else {
                        goActivity(VolunteerActivity.class);
                    }
                }  else {
                     goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                }
                break;
            case R.id.join_Organization:
                //加入组织
                if (CDApplication.getUserInfo() != null) {
                    // The profile counts as incomplete when the nickname still equals "Lg"
                    // followed by the phone number; the dialog then offers to go to
                    // UserInfoActivity instead of the organization screen.
                    if (CDApplication.getUserInfo().getNikename().equals("Lg" + CDApplication.getUserInfo().getPhone())) {
                        initReturnBack("温馨提示", "您的个人资料未完善,请先完善个人资料", new DialogStringInfo() {
                            @Override
                            public void LeftBtnClick(View view) {
                                // The left button closes both the prompt and the loading dialog,
                                // because no screen change follows to close it.
                                dialogMessage.dismiss();
                                closeLoadingDialog();
                            }

                            @Override
                            public void RightBtnClick(View v, String versionInfo) {
                                goActivity(UserInfoActivity.class);
                                dialogMessage.dismiss();
                            }
                        }, 2);
                    } else {
                        goActivity(OrganizationInfoActivity.class);
                    }
                } else {
                    goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                }
                break;
            // Java matches case labels by value, so the cases after default are still reached for
            // their ids.
            default:
                break;
            case R.id.registered_Organization:
                //注册组织
                if (CDApplication.getUserInfo() != null) {
                    // Same incomplete-profile check as joining an organization, leading to
                    // organization registration when the profile is complete.
                    if (CDApplication.getUserInfo().getNikename().equals("Lg" + CDApplication.getUserInfo().getPhone())) {
                        initReturnBack("温馨提示", "您的个人资料未完善,请先完善个人资料", new DialogStringInfo() {
                            @Override
                            public void LeftBtnClick(View view) {
                                dialogMessage.dismiss();
                                closeLoadingDialog();
                            }

                            @Override
                            public void RightBtnClick(View v, String versionInfo) {
                                goActivity(UserInfoActivity.class);
                                dialogMessage.dismiss();
                            }
                        }, 2);
                    } else {
                        goActivity(RegisteredOrganizationActivity.class);
                    }
                } else {
                    goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                }
                break;
            case R.id.registered_Merchants:
                //注册商户
                if (CDApplication.getUserInfo() != null) {
                    // Same incomplete-profile check again, leading to merchant registration when
                    // the profile is complete.
                    if (CDApplication.getUserInfo().getNikename().equals("Lg" + CDApplication.getUserInfo().getPhone())) {
                        initReturnBack("温馨提示", "您的个人资料未完善,请先完善个人资料", new DialogStringInfo() {
                            @Override
                            public void LeftBtnClick(View view) {
                                dialogMessage.dismiss();
                                closeLoadingDialog();
                            }

                            @Override
                            public void RightBtnClick(View v, String versionInfo) {
                                goActivity(UserInfoActivity.class);
                                dialogMessage.dismiss();
                            }
                        }, 2);
                    } else {
                        goActivity(RegisteredMerchantsActivity.class);
                    }
                } else {
                    goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                }
                break;
        }
    }

    /**
     * 定位回调，当定位到位置时回调
     * @param amapLocation 定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored; error code 0 means success, and any other code is only logged,
        // so the client keeps trying at the set interval.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getCity();
                // The label shows the full city name, while the stored name and both requests drop
                // 市, e.g. 北京市 becomes 北京.
                tvLocation.setText(amapLocation.getCity());
                cityName = amapLocation.getCity().replace("市","");
                // Weather and restriction are requested only when no weather is shown; the client
                // is then stopped, so one successful fix ends updates until a new view starts a
                // new client.
                if (!weatherShowing){
                    new API(this).WeatherQuery(amapLocation.getCity().replace("市",""));

                    new API(this).limitLine(amapLocation.getCity().replace("市",""));
                }
                //已经成功定位，停止定位
                mlocationClient.stopLocation();
            } else {
                //定位失败
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 实现调取API后数据的回调处理
     * @param listData API返回的数据集合
     * @param base API返回的数据基类对象
     * @param whichAPI 当前调用的API的标识
     */
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The base class handles the reply first, before the view checks here.
        super.onCompleteData(listData, base, whichAPI);
        // ButterKnife's unbind in onDestroyView clears bound views, so a reply arriving after that
        // finds this null and is dropped: every reply below is shown in them.
        if (recyclerView == null) {
            return;
        }
        // Every reply, whatever its API, turns off the list's refresh spinner.
        recyclerView.setRefreshing(false);
        switch (whichAPI) {
            case API.whichAPI.FindUserByRegId:
                // "10000" is the success code checked by every case here that checks one.
                if (base.getCode().equals("10000")) {
                    UserInfo userInfo = ((UserInfo) listData.get(0));
                    // The same incomplete-profile rule as the button handlers, applied to fresh
                    // server data; a complete profile leads on to the rescue-state query.
                    if (userInfo.getNikename().equals("Lg" + userInfo.getPhone())){
                        initReturnBack("温馨提示", "您的个人资料未完善,请先完善个人资料", new DialogStringInfo() {
                            @Override
                            public void LeftBtnClick(View view) {
                                dialogMessage.dismiss();
                                closeLoadingDialog();
                            }

                            @Override
                            public void RightBtnClick(View v, String versionInfo) {
                                goActivity(UserInfoActivity.class);
                                dialogMessage.dismiss();
                            }
                        }, 2);
                    }else{
                        new API(this).selectRescueDataByType();
                    }
                }
                break;
                case API.whichAPI.selectHotInformation:  //获取热门资讯
                if (base.getCode().equals("10000")) {
                    // A fresh list receives every reply item as a HotInformation, so the adapter's
                    // previous rows are replaced rather than added to.
                    List<Object> list = new ArrayList<>();
                    list.clear();  //刷新加载之前清空
                    for (int i = 0; i < listData.size(); i++) {
                        HotInformation hotInformation = (HotInformation) listData.get(i);
                        list.add(hotInformation);
                    }
                    if (recyclerView != null) {
                        recyclerView.setData(list);
                    }
                    // Scrolls the outer ScrollView back to the top after each news reload.
                    sv_fragment_homepage.setScrollY(0);
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.selectVote:  //获取用户投票状态
                if (base.getCode().equals("10000")) {
                    final  Vote vote = (Vote)listData.get(0);
                  // The dialog appears only when isNo equals 1; other values show nothing.
                  if (vote.getIsNo() == 1){
                      // The back key can cancel the dialog but touching outside cannot; its width
                      // is set to the full screen width from BPConfig.
                      dialog = new Dialog(getActivity(), R.style.dialog03);
                      dialog.setContentView(R.layout.dialog_vote_homepage);
                      dialog.setCancelable(true);
                      //点击外部dialog不消失
                      dialog.setCanceledOnTouchOutside(false);
                      TextView UserPolls = dialog.findViewById(R.id.tv_UserPolls);
                      TextView UserVote = dialog.findViewById(R.id.tv_UserVote);
                      LinearLayout linear = dialog.findViewById(R.id.linear_vote);
                      RelativeLayout relative = dialog.findViewById(R.id.relative_vote);
                      //关闭按钮
                      ImageView imgcolse = dialog.findViewById(R.id.img_close_vote);
                      //中间的如果是图片样式就显示图片
                      ImageView imgbangroud = dialog.findViewById(R.id.img_bangroud);
                      //设置dialog宽度为屏幕宽度
                      android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                      lp.width = BPConfig.SCREEN_WIDTH;
                      dialog.getWindow().setAttributes(lp);
                      //如果是图片样式
                      if (vote.getType() == 1){
                          // 隐藏linear布局
                          linear.setVisibility(View.GONE);
                          // Picture style: the vote rows are hidden and tapping the picture opens
                          // vote.getUrl() in FlexibleWebActivity, then dismisses the dialog.
                          imgbangroud.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  //跳转对应的url网页,并关闭dialog

                                  Intent intent = new Intent(getActivity(),FlexibleWebActivity.class);
                                  intent.putExtra("url",vote.getUrl());
                                  startActivity(intent);
                                  dialog.dismiss();
                              }
                          });
                      }else{
                          // Any type other than 1 shows two choices: view polls, or vote, which
                          // posts insertUserVote; that reply opens SharingActivity.
                          linear.setVisibility(View.VISIBLE);
                          UserPolls.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  goActivity(UserPollsActivity.class);
                                  dialog.dismiss();
                              }
                          });

                          UserVote.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  //插入用户投票表
                                   new API(HomePageFragment.this).insertUserVote(vote.getId());
                                  dialog.dismiss();
                              }
                          });
                      }
                      // A non-empty imgUrl is loaded at 5/6 by 13/18 of screen width, e.g. 1080
                      // gives 900×780; with no image, the layout gets the rounded background
                      // instead.
                      if (vote.getImgUrl() != null && !vote.getImgUrl().equals("")){
                          int width = Config.SCREEN_WIDTH * 5/6;
                          int height = Config.SCREEN_WIDTH *13/18;
                          Picasso.with(getActivity()).load(API.API_FILES + vote.getImgUrl()).error(R.mipmap.aaa2).placeholder(R.mipmap.aaa2).resize(width,height).centerCrop().into(imgbangroud);
                      } else {
                          relative.setBackgroundResource(R.drawable.shape_round_dialog_bg);
                      }
                      imgcolse.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              dialog.dismiss();
                          }
                      });
                      dialog.show();
                  }
                }
                break;
            case API.whichAPI.insertUserVote: //插入用户投票
                // SharingActivity opens whether the vote insert succeeds or fails; failure also
                // shows the server message.
                if (base.getCode().equals("10000")){
                    goActivity(SharingActivity.class);
                } else {
                    showToast(base.getMsg());
                    goActivity(SharingActivity.class);
                }
                break;
            case API.whichAPI.selectRescueDataByType:  //查询救助信息
                if (base.getCode().equals("10000")) {
                    RescueState rescueState = (RescueState) listData.get(0);
                    // Status 0 opens LaunchRescueActivity with the vehicle, phone and rescuer name
                    // from the reply; any other status opens MapActivity.
                    if (rescueState.getStatus() == 0) {
                        Intent intent = new Intent(getActivity(), LaunchRescueActivity.class);
                        intent.putExtra("vehicleinfo",rescueState.getVehicleinfo());
                        intent.putExtra("phone",rescueState.getPhone());
                        intent.putExtra("rescuerName",rescueState.getRescuerName());
                        startActivity(intent);
                    } else {
                        goActivity(MapActivity.class);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.selectHomePageFocusmap: //获取焦点图信息
                if (base.getCode().equals("10000")){
                    // Each focus-map item adds its image path to bannerList, and the banner then
                    // starts with Glide loading those paths.
                    for (int i = 0; i < listData.size(); i++) {
                        SowingMap sowingMap = (SowingMap) listData.get(i);
                        bannerList.add(sowingMap.getImg());
                    }
                    bannerView
                            .setImages(bannerList)
                            .setImageLoader(new GlideImageLoader())
                            .start();
                }
                break;
            case API.whichAPI.countRescuerUserNum:  //豆柴人次
                if (base.getCode().equals("10000")){
                    UserNum userNum = (UserNum)listData.get(0);
                    // The count string needs at least six characters; each box gets one, e.g.
                    // "001234" fills 0,0,1,2,3,4, and any characters past the sixth are not shown.
                    tvNum1.setText(userNum.getRescuerUserNum().substring(0,1));
                    tvNum2.setText(userNum.getRescuerUserNum().substring(1,2));
                    tvNum3.setText(userNum.getRescuerUserNum().substring(2,3));
                    tvNum4.setText(userNum.getRescuerUserNum().substring(3,4));
                    tvNum5.setText(userNum.getRescuerUserNum().substring(4,5));
                    tvNum6.setText(userNum.getRescuerUserNum().substring(5,6));
                }
                break;
            case API.whichAPI.WeatherQuery:
                // The weather reply has no code check: the "result" array in resultMsg is parsed
                // into Weather objects with fastjson, and a JSONException leaves the list empty.
                List<Weather> weathers = new ArrayList<>();
                try {
                    JSONObject rootObject = new JSONObject(base.getResultMsg());
                    String responseObj = rootObject.getString("result");
                    weathers = JSON.parseArray(responseObj,Weather.class);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Each pass reads element 0, so any non-empty list gives the same temperature and
                // night text from the first forecast entry and sets weatherShowing; an empty list
                // changes nothing.
                for (int i = 0; i < weathers.size(); i++) {
                    tvTemperature.setText(weathers.get(0).getFuture().get(0).getTemperature());
                    tvWeather.setText(weathers.get(0).getFuture().get(0).getNight());
                    weatherShowing = true;
                }

                break;
            case API.whichAPI.limitLine:
                if (base.getCode().equals("10000")){
                    LimitLine limitLine = (LimitLine) listData.get(0);
                    // Text containing 尾号 is split: its first three characters follow the 今日限行
                    // prefix in plain text, the next three are shown in red through Html.fromHtml,
                    // and the rest is dropped; other text is shown unchanged.
                    if (limitLine.getTodayLimit().indexOf("尾号") != -1){
                        String redPart  = limitLine.getTodayLimit().substring(3,6);
                        String limit = limitLine.getTodayLimit().substring(0,3);
                        String html = "今日限行" + limit + "<font color='#ff0000'>" + redPart + "</font>";
                        tvLimit.setText(Html.fromHtml(html));
                    }else {
                        tvLimit.setText(limitLine.getTodayLimit());
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;

        }
    }

}
