/*
 * Shows the user's own rescue request: a waiting panel, the assigned rescuer's details with an
 * arrival estimate, or a list of nearby volunteers. Creating the view sends selectRescueDataByType
 * and selectNearby. An empty selectNearby reply switches to the volunteer list, sets type to 1 and
 * requests volunteers. upDataStatus turns a RescueState into the matching panel, computes the
 * elapsed time from the server's own timestamps and starts a Timer. Each second that timer posts
 * run to the main thread, which advances the shared time counter. The cancel buttons send
 * cancelRescue with the rescueId that upDataStatus stored, and a successful reply finishes the
 * activity.
 */
package com.obdalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.Inpersonate;
import com.obdalia.model.RescueState;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.PermissionManager;
import com.example.baseproject.util.Tool;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ToBeSavedFragment extends BaseFragment {
    Unbinder unbinder;

    RefreshRecyclerView rvFragment;
    LinearLayout llRescuer;
    ImageView ivHead;
    TextView tvName;
    Button btCancel;
    Button btCancel2;
    TextView tvTime;
    TextView tvPhone;
    TextView tvTimes;
    TextView tvRescueTimes;
    TextView tvRegistrationTime;
    TextView tvArriveInTheRescue;
    private int page = 1;
    private int count = 0;
    /**
     * Milliseconds since the request was created. upDataStatus sets it, and run adds 1000 on each
     * tick.
     */
    private int time = 0;
    /**
     * Set to 1 only once selectNearby has returned no records. Refresh and load-more send requests
     * only while it is 1.
     */
    private int type = 0;
    private String rescueId;
    private String headimg, latitudeFresh, longitudeFresh;
    /**
     * Caller's position, supplied through setLatlon. setInfo measures the rescuer's distance from
     * it, and both values are 0.0 until setLatlon runs.
     */
    private double latitude, longitude;
    private LatLng latlngA, latlngB;
    private float distance;
    private SharedPreferences sp;
    private View view;
    private Timer timer;
    /**
     * Bound to the main looper because the Timer's thread must not touch views; run is posted here
     * instead of running on that thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // A creation time later than the server's current time would give a negative
            // difference, so the counter starts from zero instead.
            if (time < 0) {
                time = 0;
            }
            // The first cancel button appears once more than three minutes (180000 ms) have
            // passed. For example, 179500 ms does not show it, but the next tick at 180500 ms
            // does.
            if (time>3*60*1000
                    &&btCancel.getVisibility()==View.GONE){
                btCancel.setVisibility(View.VISIBLE);
            }
            tvTime.setText(Tool.getTimeDiff(time));
            // Incremented after display, so the value shown is the one before this tick.
            time += 1000;

        }
    };
    LinearLayout llWaiting;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = BindView(inflater.inflate(R.layout.fragment_tobesaved, container, false));
        unbinder = ButterKnife.bind(this, view);
        new API(this).selectRescueDataByType();
        new API(this).selectNearby(1);
        llWaiting = view.findViewById(R.id.llid);
        llRescuer = view.findViewById(R.id.linerid);
        ivHead = view.findViewById(R.id.iv_headportrait_tobesaved);
        tvName = view.findViewById(R.id.tv_name_tobesaved);
        btCancel = view.findViewById(R.id.bt_cancel_tobesaved_fragment);
        tvTime = view.findViewById(R.id.tv_time_tobesaved_fragment);
        tvPhone = view.findViewById(R.id.tv_phone_tobesaved);
        tvTimes = view.findViewById(R.id.tv_time_InTheRescue_tobesaved_fragment);
        tvRescueTimes = view.findViewById(R.id.tv_Rescue_times_tobesaved);
        tvRegistrationTime = view.findViewById(R.id.tv_Registration_time_tobesaved);
        tvArriveInTheRescue = view.findViewById(R.id.tv_arrive_InTheRescue);
        rvFragment = view.findViewById(R.id.rv_fragment_tobesaved);
        btCancel2 = view.findViewById(R.id.bt_cancel_tobesaved_fragment_two);
        PermissionManager.Granted(getActivity(), PermissionManager.WRITE);
        init();
        return view;
    }


    /**
     * Sets the panels for status 1 (waiting for a rescuer), 2 (rescuer accepted, with an estimated
     * arrival time) or 3 (rescuer arrived, estimate hidden). For any other status the panels are
     * left as they are, but the id and the counter are still set.
     */
    public void upDataStatus(RescueState rescueState) {
        String createTime = rescueState.getCreatetime();
        switch (rescueState.getStatus()) {
            case 1://呼叫救援中
                btCancel2.setVisibility(View.GONE);
                llWaiting.setVisibility(View.VISIBLE);
                llRescuer.setVisibility(View.GONE);
                rvFragment.setVisibility(View.GONE);
                break;
            case 2://救援者即将到达 显示救援者信息
                llWaiting.setVisibility(View.GONE);
                llRescuer.setVisibility(View.VISIBLE);
                rvFragment.setVisibility(View.GONE);
                btCancel2.setVisibility(View.GONE);
                setInfo(rescueState);
                tvArriveInTheRescue.setText("志愿者已经接单，预计到达用时:");
                break;
            case 3:// 救援者已到达，正在救援
                llWaiting.setVisibility(View.GONE);
                llRescuer.setVisibility(View.VISIBLE);
                btCancel2.setVisibility(View.GONE);
                setInfo(rescueState);
                tvArriveInTheRescue.setText("志愿者已到达，正在救援");
                tvTimes.setVisibility(View.GONE);
                rvFragment.setVisibility(View.GONE);
                break;
        }
        rescueId = rescueState.getId();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date created = df.parse(createTime);
            // Both times come from the server in the same format, so the device clock does not
            // affect the difference. For example, a request created at 10:00:00 with a current
            // time of 10:02:30 gives 150000 ms, and the cancel button shows after about 31 ticks.
            Date serverNow = df.parse(rescueState.getCurTime());
            long diff = serverNow.getTime() - created.getTime();
            // Cast to int, which holds up to about 24 days of milliseconds.
            time = (int) diff;
            SharedPreferences.Editor sharedata = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
            // The elapsed milliseconds are stored under the "type" key of the "user" preferences.
            sharedata.putInt("type", time);
            sharedata.commit();
            // An existing Timer is reused, so each call schedules another one-second task on it.
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(run);
                        }
                    }, 1000, 1000
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setLatlon(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The counter's timer stops with the views it updates.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removes a run that the last timer tick may already have queued on the handler.
        handler.removeCallbacks(run);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // The views are unbound after onDestroyView; a later reply is dropped.
        if (rvFragment == null) {
            return;
        }
        switch (whichAPI) {
            case API.whichAPI.selectVolByIsOrNoHm://查询附近志愿者
                if (base.getCode().equals("10000")) {
                    // An empty result shows a "no volunteers nearby" notice, and the empty list
                    // below then still replaces the rows.
                    if (listData.size() == 0) {
                        initReturnBack("温馨提示", "附近暂无志愿者，请联系其他方式求救！");
                    }

                    List<Object> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < listData.size(); i++) {
                        Inpersonate inpersonate = (Inpersonate) listData.get(i);

                        list.add(inpersonate);
                    }
                    // Page 1 replaces the rows and later pages are appended, matching the page set
                    // by the refresh callbacks.
                    if (page == 1) {
                        rvFragment.setData(list);
                    } else {
                        rvFragment.addData(list);
                    }
                }
                break;
            case API.whichAPI.cancelRescue://取消救援
                if (base.getCode().equals("10000")) {
                    // A successful cancel closes the whole activity, not only this fragment.
                    getActivity().finish();
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.selectRescueDataByType://查询当前互助状态
                if (base.getCode().equals("10000")) {
                    RescueState rescueState = (RescueState) listData.get(0);
                }
                break;
            case API.whichAPI.selectNearby://查询用户是否有发起互助
                if (base.getCode().equals("10000")) {
                    // An empty result is treated as "no request of the user's own". The fragment
                    // switches to the volunteer list, shows the second cancel button and enables
                    // refreshing by setting type.
                    if (listData.size() == 0) {
                        rvFragment.setVisibility(View.VISIBLE);
                        llWaiting.setVisibility(View.GONE);
                        llRescuer.setVisibility(View.GONE);
                        btCancel2.setVisibility(View.VISIBLE);
                        type = 1;
                        new API(this).selectVolByIsOrNoHm();
                    }
                }
                break;
        }
    }

    private void setInfo(RescueState rescueState) {
        // Every rescuer detail comes from getRescuerUser, so this expects a RescueState that
        // carries a rescuer.
        tvName.setText(rescueState.getRescuerUser().getNikename());
        tvPhone.setText(rescueState.getRescuerUser().getPhone());
        headimg = rescueState.getRescuerUser().getHeadimg();
        int size = (int) (Config.SCREEN_WIDTH * 0.2);
        Picasso.with(getActivity()).load(API.API_FILES + headimg)
                .error(R.mipmap.login_dog)
                .placeholder(R.mipmap.login_dog)
                .resize(size, (int) (size * 0.75))
                .centerCrop()
                .into(ivHead);

        latitudeFresh = rescueState.getRescuerUser().getLatitudeFresh();
        longitudeFresh = rescueState.getRescuerUser().getLongitudeFresh();
        tvRescueTimes.setText(rescueState.getRescuerUser().getRescueNum() + "次");
        // An empty reported coordinate is replaced by a fixed default before parsing, so
        // parseDouble never sees an empty string.
        if (TextUtils.isEmpty(latitudeFresh)) {
            //如果得到的当前位置为空，使用默认坐标
            latitudeFresh = "38.0238";
        }
        if (TextUtils.isEmpty(longitudeFresh)) {
            longitudeFresh = "114.488865";
        }


        latlngA = new LatLng(latitude, longitude);
        latlngB = new LatLng(Double.parseDouble(latitudeFresh), Double.parseDouble(longitudeFresh));

        // Straight-line distance in metres; at 8 m/s, distance / 8 is seconds, and getTimeDiff takes milliseconds.
        distance = AMapUtils.calculateLineDistance(latlngA, latlngB);
        //救援距离除以速度得出预估时间
        tvTimes.setText(Tool.getTimeDiff((long) (distance / 8 * 1000)));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());

        String nowTime = simpleDateFormat.format(date);

        String createTime = rescueState.getRescuerUser().getCreatetime();
        Date date1 = null;
        try {
            // Formatting and then parsing the current time drops its milliseconds, so both dates
            // have whole-second precision.
            date1 = simpleDateFormat.parse(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = null;
        try {
            if (!TextUtils.isEmpty(createTime)) {
                date2 = simpleDateFormat.parse(createTime);

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        cal1.setTime(date1);
        if (date2 != null)
            cal2.setTime(date2);

        double dayCount = 0;
        // Without a parseable creation time, the count runs from the epoch instead of the
        // registration date.
        if (date2 == null) {
            dayCount = (cal1.getTimeInMillis()) / (1000 * 3600 * 24);
        } else {
            // The long division truncates to whole days before the result is widened to double.
            // For example, 36 hours shows as "1天".
            dayCount = (cal1.getTimeInMillis() - cal2.getTimeInMillis()) / (1000 * 3600 * 24);
        }
        tvRegistrationTime.setText((int) dayCount + "天");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.bt_cancel_tobesaved_fragment_two,R.id.bt_cancel_tobesaved_fragment, R.id.iv_dial_loveunit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel_tobesaved_fragment:
                // Both cancel buttons send the same request with the id stored by upDataStatus.
                new API(this).cancelRescue(rescueId);
                break;
            case R.id.bt_cancel_tobesaved_fragment_two:
                new API(this).cancelRescue(rescueId);
                break;
            case R.id.iv_dial_loveunit:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the rescuer's number filled in; the user
                // still places the call.
                Uri data = Uri.parse("tel:" + tvPhone.getText());
                intent.setData(data);
                startActivity(intent);
                break;
        }

    }

    public void init() {
        rvFragment.setAdapter(R.layout.item_loveunit, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                final Inpersonate inpersonate = (Inpersonate) object;
                holder.setText(R.id.tv_name_item_loveunit, inpersonate.getNikename());
                holder.setText(R.id.tv_phone_loveunit, inpersonate.getPhone());
                ImageView headportrait = holder.getView(R.id.iv_headportrait_loveunit);
                if (TextUtils.isEmpty(inpersonate.getHeadimg())) {
                    headportrait.setImageResource(R.mipmap.placehold);
                } else {
                    int size = (int) (Config.SCREEN_WIDTH * 0.2);
                    Picasso.with(getActivity()).load(API.API_FILES + inpersonate.getHeadimg()).
                            placeholder(R.mipmap.placehold)
                            .error(R.mipmap.placehold)
                            .resize(size, (int) (size * 1.0))
                            .centerCrop()
                            .into(headportrait);
                }
                holder.setOnClickListener(R.id.iv_dial_loveunit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + inpersonate.getPhone()));
                        // The dial intent is started from a row listener with a new-task flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        });
        rvFragment.addItemDecoration(new ItemDecoration(
                1,
                80
        ));
        rvFragment.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Refresh reloads only after selectNearby has switched the fragment to the
                // volunteer list.
                if (type == 1)
                    new API(ToBeSavedFragment.this).selectVolByIsOrNoHm();
            }

            @Override
            public void onLoadMore() {
                // page advances only while count is greater than it, and it is the page value at
                // reply time that decides replace or append.
                if (count > page) {
                    page++;
                    if (type == 1)
                        new API(ToBeSavedFragment.this).selectVolByIsOrNoHm();
                }
            }
        });

        rvFragment.setRefreshing(true);
    }
}
