/*
 * Changes the user's phone number in two steps: request an SMS code for the new number, then
 * submit the old number, the new number and the code. getCode and updatePhone check the input
 * before calling the API, and both replies arrive in onCompleteData. A successful sendSMS reply
 * starts timeCode, a countdown in which a Timer posts codeRun to a main-thread Handler once a
 * second. codeRun counts down the shared `time` field and resets the button at zero, and getCode
 * only sends a code while `time` is 0.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改手机号页面
 */
public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_old_phone)
    EditText etOldPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_validation_code_update_phone)
    TextView tvValidationCodeUpdatePhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        title.setText("修改手机号");
    }

    @OnClick({R.id.tv_validation_code_update_phone, R.id.tv_update_phone_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_validation_code_update_phone: //获取短信验证码
                getCode();
                break;
            case R.id.tv_update_phone_submit: //修改手机号
                updatePhone();
                break;
        }
    }

    //修改手机号
    private void updatePhone() {
        String oldPhone = Tool.getTextViewContent(etOldPhone);
        String newPhone = Tool.getTextViewContent(etNewPhone);
        String okCode = Tool.getTextViewContent(etCode);
        // A null result from Tool.getTextViewContent counts as missing input.
        if (oldPhone == null || newPhone == null) {
            initReturnBack("请输入手机号");
            return;
        }
        // Both numbers must pass isMobileNO; the new number is checked first.
        if (!isMobileNO(newPhone) || !isMobileNO(oldPhone)) {
            initReturnBack("请输入正确的手机号");
            return;
        }
        // The code is only checked after both numbers are valid.
        if (okCode == null) {
            initReturnBack("请输入验证码");
            return;
        }
        // onCompleteData closes this loading dialog whatever the outcome.
        loadingDialog.show();
        new API(ChangePhoneActivity.this).updatePhone(oldPhone, newPhone, okCode);
    }

    //获取短信验证码
    public void getCode() {
        String newPhone = Tool.getTextViewContent(etNewPhone);
        if (newPhone == null) {
            initReturnBack("请输入手机号");
            return;
        }
        if (!isMobileNO(newPhone)) {
            initReturnBack("请输入正确的手机号");
            return;
        }
        // While the countdown is running, `time` is not 0, so taps do nothing and show no message.
        if (time == 0) {
            //发送验证码
            new API(ChangePhoneActivity.this).sendSMS(newPhone, "1");
        }
    }

    /**
     * 判断手机格式是否正确
     */
    public static boolean isMobileNO(String mobiles) {
        // String.matches needs the whole string to fit: "13812345678" passes (1, then 3, then nine
        // digits), "12812345678" fails on its second digit, and a 12-digit number fails on length.
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        return mobiles.matches(telRegex);
    }

    /**
     * Countdown state shared by getCode, timeCode and codeRun. It is only written on the main
     * thread, because the timer posts its work to the handler instead of changing it directly.
     */
    private int time = 0;
    /**
     * Uses the main looper so codeRun can safely update views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;

    public void timeCode() {
        time = 59;
        tvValidationCodeUpdatePhone.setBackgroundResource(R.drawable.bt_no_code);
        tvValidationCodeUpdatePhone.setText(time + "S 后重新发送");
        tvValidationCodeUpdatePhone.setTextColor(getResources().getColor(R.color.appThemeColor));
        // Cancels any earlier timer so that only one countdown can be running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after one second and then one every second; starting from 59, the
        // button resets after 59 ticks.
        timer.schedule(new TimerTask() { //每秒刷新
            @Override
            public void run() {
                handler.post(codeRun);
            }
        }, 1000, 1000);
    }

    private Runnable codeRun = new Runnable() {
        @Override
        public void run() {
            time = time - 1;
            // At zero the button returns to its sendable look and the timer stops, which lets
            // getCode send again.
            if (time == 0) {
                tvValidationCodeUpdatePhone.setText("发送验证码");
                tvValidationCodeUpdatePhone.setBackgroundResource(R.drawable.bt_code);
                tvValidationCodeUpdatePhone.setTextColor(getResources().getColor(R.color.white));
                timer.cancel();
            } else {
                tvValidationCodeUpdatePhone.setText(time + "S 后重新发送");
            }
        }
    };

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.updatePhone:
                if (base.getCode().equals("10000")) {
                    showToast("手机号修改成功");
                    // A successful change closes this screen.
                    finishAnim();
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.sendSMS:
                if (base.getCode().equals("10000")) {
                    // The countdown starts only once the server confirms the SMS was sent; on
                    // failure the button stays sendable.
                    timeCode();
                } else {
                    showToast(base.getMsg());
                }
                break;
        }
    }

}
