/*
 * Registers a new user with a phone number, SMS code and password, and sends the device's location
 * with the request. onCreate starts a high-accuracy location client; its first successful fix
 * fills latitude and longitude and then stops the client. The code button checks the phone, sends
 * an SMS and starts a 59-second countdown, while the finish button checks every field and calls
 * register. Replies land in onCompleteData, which on success stores the user, sends bindingCid
 * with CDApplication.cid, sets REGISTER_RESULT and moves to LoginActivity.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.constat.Constant;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.model.LoginManager;
import com.example.baseproject.util.Tool;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.ed_phone_register)
    EditText edPhone;
    @BindView(R.id.ed_password_register)
    EditText edPassword;
    @BindView(R.id.ed_password2_register)
    EditText edPassword2;
    @BindView(R.id.ed_validation_code_register)
    EditText edCode;
    @BindView(R.id.tv_get_validation_code_register)
    TextView tvGetCode;

    private int type = -1;
    private boolean isUserProtocol = true;

    private Timer timer;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;


    /**
     * Seconds left in the code countdown. 0 means no countdown is running and a new code may be
     * requested.
     */
    private int time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        title.setText("注册");
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes repeat every 2000 ms until the first good one stops the client.
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @OnClick({R.id.tv_finish_register, R.id.tv_get_validation_code_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish_register:
                register();
                break;
            case R.id.tv_get_validation_code_register:
                sendCode();
                break;
        }
    }

    //注册
    private void register() {
        String phone = Tool.getTextViewContent(edPhone);
        String password = Tool.getTextViewContent(edPassword);
        String password2 = Tool.getTextViewContent(edPassword2);
        String code = Tool.getTextViewContent(edCode);

        // The checks stop at the first failure. The null check must come before isMobileNO, which
        // calls matches on the string and cannot take null.
        if (phone == null) {
            initReturnBack("手机号不能为空");
        } else if (!isMobileNO(phone)) {
            initReturnBack("请输入正确的手机号");
        } else if (code == null) {
            initReturnBack("验证码不能为空");
        } else if (password == null) {
            initReturnBack("密码不能为空");
        } else if (password2 == null || !password2.equals(password)) {
            initReturnBack("两次密码不一致");
        } else {
            loadingDialog.show();
            // The coordinates are sent as strings. If no fix has arrived yet they still hold the
            // double default and are sent as "0.0".
            new API(this).register(phone, password, code, longitude + "", latitude + "");
        }

    }

    /**
     * Bound to the main looper so that codeRun, posted from the Timer's background thread, runs
     * where it can update the views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable codeRun = new Runnable() {
        @Override
        public void run() {
            // Each tick takes off one second. Starting from 59, the label reads 58S after the
            // first tick, and the button is restored after 59 ticks, when time reaches 0.
            time--;
            if (time == 0) {
                tvGetCode.setText("发送验证码");
                tvGetCode.setBackgroundResource(R.drawable.bt_code);
                tvGetCode.setTextColor(getResources().getColor(R.color.white));
                // Cancelling ends the Timer, so no further ticks post codeRun.
                timer.cancel();
            } else {
                tvGetCode.setText(time + "S 后重新发送");
            }
        }
    };

    private void sendCode() {
        String phone = Tool.getTextViewContent(edPhone);
        if (phone == null) {
            initReturnBack("手机号不能为空");
        } else if (!isMobileNO(phone)) {
            initReturnBack("请输入正确的手机号");
        } else if (time == 0) {
            new API(this).sendSMS(phone, "1");
            time = 59;
            tvGetCode.setBackgroundResource(R.drawable.bt_no_code);
            tvGetCode.setText(time + "S 后重新发送");
            tvGetCode.setTextColor(getResources().getColor(R.color.appThemeColor));

            timer = new Timer();
            // The first tick comes after 1000 ms, then one every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(codeRun);
                }
            }, 1000, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in onCreate.
        mlocationClient.onDestroy();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.Register:
                if (base.getCode().equals("10000")) {
                    // The first element of the list is taken as the new user's UserInfo.
                    UserInfo userInfo = (UserInfo) listData.get(0);
                    // The user is saved to storage and to CDApplication before bindingCid is sent.
                    LoginManager.saveObject(RegisterActivity.this, userInfo);//保存信息
                    CDApplication.setUserInfo(userInfo);
                    new API(this).bindingCid(CDApplication.cid);
                    // REGISTER_RESULT goes back to whichever activity started registration.
                    RegisterActivity.this.setResult(Constant.REGISTER_RESULT);
                    goActivity(LoginActivity.class);
                    finishAnim();
                    Toast.makeText(this, base.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, base.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            case API.whichAPI.sendSMS:
                // Only failures are shown. A successful send stays silent, since sendCode has
                // already started the countdown.
                if (!base.getCode().equals("10000")) {
                    showToast(base.getMsg());
                }
                break;

        }
    }

    /**
     * 验证手机号
     *
     * @param mobiles 手机号;
     * @return
     */
    public static boolean isMobileNO(String mobiles) {
        // matches requires the whole string to fit, so only 11-digit numbers pass. For example,
        // 13812345678 passes, 12812345678 fails on its second digit, and a 12-digit number fails
        // on length.
        String telRegex = "[1][356789]\\d{9}";// "[1]"代表第1位为数字1，"[356789]"代表第二位可以为3、5、6、7、8、9，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        return mobiles.matches(telRegex);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度

                aMapLocation.getCity();//城市信息


                // Only a fix with error code 0 sets the coordinates. Stopping the client then
                // keeps later fixes from overwriting them.
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                mlocationClient.stopLocation();


            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }

    }

    private double latitude;
    private double longitude;
}
