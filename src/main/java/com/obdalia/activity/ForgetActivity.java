/*
 * Resets a forgotten password in two server steps: sending an SMS code to a validated phone
 * number, then submitting the phone, the code and the new password entered twice. A successful
 * sendSMS reply starts a 59-second countdown in which a Timer thread posts codeRun to the main
 * looper each second, and sendCode sends nothing while that countdown is running. onCompleteData
 * closes the loading dialog on every reply and, on code 10000, either starts the countdown or
 * finishes the screen after a successful reset.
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

public class ForgetActivity extends BaseActivity {
    @BindView(R.id.ed_phone_register)
    EditText edPhone;
    @BindView(R.id.ed_validation_code_register)
    EditText edCode;
    @BindView(R.id.tv_get_validation_code_register)
    TextView tvGetCode;
    @BindView(R.id.ed_password_register)
    EditText edPassword;
    @BindView(R.id.ed_password2_register)
    EditText edPassword2;
    private Timer timer;
    /**
     * Seconds left before another code may be requested; 0 means a send is allowed.
     */
    private int time = 0;
    /**
     * codeRun changes views, so the Timer thread posts it to the main looper instead of running it
     * itself.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable codeRun = new Runnable() {
        @Override
        public void run() {
            //倒计时递减
            time--;
            // At zero the button's text, background and colour are restored and the timer is
            // cancelled, ending the ticks.
            if (time == 0) {
                tvGetCode.setText("发送验证码");
                tvGetCode.setBackgroundResource(R.drawable.bt_code);
                tvGetCode.setTextColor(getResources().getColor(R.color.white));
                timer.cancel();
            } else {
                tvGetCode.setText(time + "S 后重新发送");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        title.setText("忘记密码");
    }

    //提交新密码
    private void resetPassword() {
        String phone = Tool.getTextViewContent(edPhone);
        String password = Tool.getTextViewContent(edPassword);
        String password2 = Tool.getTextViewContent(edPassword2);
        String smsCode = Tool.getTextViewContent(edCode);
        // Each field is checked in order and only the first failing check is reported.
        if (phone == null) {
            initReturnBack("手机号不能为空");
        } else {
            if (isMobileNO(phone) == false) {
                initReturnBack("请输入正确的手机号");
            } else {
                if (smsCode == null) {
                    initReturnBack("验证码不能为空");
                } else {
                    if (password == null) {
                        initReturnBack("密码不能为空");
                    } else {
                        // The confirmation must equal the password exactly; a null confirmation
                        // fails the same check.
                        if (password2 == null || !password2.equals(password)) {
                            initReturnBack("两次密码不一致");
                        } else {
                            // The dialog is shown only once every check has passed, and
                            // onCompleteData closes it on the reply.
                            loadingDialog.show();
                            new API(this).updateUserPwd(phone, smsCode, password);
                        }
                    }
                }
            }
        }
    }

    //发送验证码
    private void sendCode() {
        String phone = Tool.getTextViewContent(edPhone);
        if (phone == null) {
            initReturnBack("手机号不能为空");
        } else {
            if (isMobileNO(phone) == false) {
                initReturnBack("请输入正确的手机号");
            } else {
                // While a countdown runs time is non-zero, so the tap is ignored without a
                // message.
                if (time == 0) {
                    new API(this).sendSMS(phone, "2");
                }
            }
        }
    }

    public void timeCode() {
        // Any earlier timer is cancelled so two never decrement time together; the first tick
        // comes after one second, so the label counts 59 down to 1 before resetting.
        time = 59;
        tvGetCode.setBackgroundResource(R.drawable.bt_no_code);
        tvGetCode.setText(time + "S 后重新发送");
        tvGetCode.setTextColor(getResources().getColor(R.color.appThemeColor));
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(codeRun);
            }
        }, 1000, 1000);
    }

    @OnClick({R.id.tv_get_validation_code_register, R.id.tv_finish_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_validation_code_register:
                sendCode();
                break;
            case R.id.tv_finish_register:
                resetPassword();
                break;
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.sendSMS:
                if (base.getCode().equals("10000")) {
                    //获得验证码
                    timeCode();
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.updateUserPwd:
                if (base.getCode().equals("10000")) {
                    showToast("密码修改成功");
                    finishAnim();
                } else {
                    showToast(base.getMsg());
                }
                break;
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        //第一位为1，第二位为3、5、7、8中的一个，后面是9位0～9的数字
        String telRegex = "[1][3578]\\d{9}";
        // matches needs the whole string to fit, so 13812345678 passes while a 12-digit number or
        // one starting 16 fails; both callers check for null before calling.
        return mobiles.matches(telRegex);
    }
}
