/*
 * Shows the login form and starts a session. On open it fills the phone and, when saving is on,
 * the password from the private "user" preferences. login() checks the input, records the push
 * client id on CDApplication and sends the request. onCompleteData handles the reply in two steps:
 * a successful login stores the user and credentials, then binds the client id, and only a
 * successful bind opens MainActivity. Registration is started for a result; when it reports
 * success, this screen passes LOGIN_RESULT back to its own caller and closes.
 */
package com.obdalia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.constat.Constant;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.model.LoginManager;
import com.example.baseproject.util.DialogStringInfo;
import com.example.baseproject.util.PermissionManager;
import com.example.baseproject.util.Tool;
import com.igexin.sdk.PushManager;

import java.util.List;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.ed_phone_login)
    EditText edPhone;
    @BindView(R.id.ed_password_login)
    EditText edPassword;
    @BindView(R.id.cb_savepassword_login)
    CheckBox cbSavepassword;//保存密码
    @BindView(R.id.tv_login_login)
    TextView tvLogin;
    @BindView(R.id.tv_register_login)
    TextView tvRegister;
    @BindView(R.id.img_qq_login)
    ImageView imgQq;
    @BindView(R.id.img_wei_login)
    ImageView imgWei;
    @BindView(R.id.img_xinlang_login)
    ImageView imgXinlang;
    @BindView(R.id.img_show_password_login)
    ImageView imgShowPassword;
    @BindView(R.id.tv_forget_password_login)
    TextView tvForgetPassword;

    /**
     * The "user" preferences are read in setPassword and written again after a successful login.
     */
    private SharedPreferences sp;
    /**
     * login() stores the submitted values here, so onCompleteData saves the same phone and
     * password that were sent rather than re-reading fields the user may have edited.
     */
    private String phone, password;
    /**
     * isSave starts from the stored flag, which defaults to true when nothing has been saved yet.
     */
    private boolean isSave, isShowPwd;//是否保存密码，是否显示密码
    /**
     * Starts at 1 and is set to 0 only by the register click, so onActivityResult closes this
     * screen only after a registration that was started here.
     */
    private int type=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        PermissionManager.Granted(this, PermissionManager.LOCATION);//请求定位权限
        PermissionManager.Granted(this, PermissionManager.CALENDAR);//请求日历权限
        init();
    }

    private void init() {
        setPassword();
    }

    private void setPassword() {
        // The password is put into the field only when the saved flag is on; the phone is always
        // restored.
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        phone = sp.getString("userPhone", "");
        password = sp.getString("userPassword", "");
        isSave = sp.getBoolean("isSave", true);
        edPhone.setText(phone);
        cbSavepassword.setChecked(isSave);
        if (isSave) {
            edPassword.setText(password);
        }
    }

    private void showPwd() {
        String password = Tool.getTextViewContent(edPassword);
        // The flag is flipped by the caller before this runs, so it already holds the mode being
        // switched to, and the icon follows that mode.
        if (isShowPwd) {//显示密码
            edPassword.setInputType(144);//显示密码
            imgShowPassword.setImageResource(R.mipmap.showpassword);
        } else {
            edPassword.setInputType(129);
            imgShowPassword.setImageResource(R.mipmap.noshowpassword);
        }
        // Changing the input type puts the cursor back at the start, so it is moved to the end of
        // the existing text.
        if (password != null) {
            edPassword.setSelection(password.length());//移动到最后
        }
    }

    @OnClick({R.id.cb_savepassword_login, R.id.tv_forget_password_login, R.id.tv_login_login,
               R.id.tv_register_login, R.id.img_show_password_login})
    public void OnClick(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        switch (view.getId()) {
            case R.id.tv_login_login:
                login();
                break;
            case R.id.tv_register_login:
                type=0;
                intent.putExtra("type", type);
                goActivityForResult(intent, Constant.REGISTER_REQUEST);
                break;
            case R.id.img_show_password_login:
                // Flips the visibility mode; showPwd then applies the matching input type and
                // icon.
                isShowPwd = isShowPwd ? false : true;
                showPwd();
                break;
            case R.id.cb_savepassword_login:
                // The tracked flag is flipped and written back to the checkbox, so what is shown
                // always equals the value that onCompleteData saves.
                isSave = isSave ? false : true;
                cbSavepassword.setChecked(isSave);
                break;
            case R.id.tv_forget_password_login:
                goActivity(ForgetActivity.class);
                break;
        }
    }

    private void login() {
        phone = Tool.getTextViewContent(edPhone);
        password = Tool.getTextViewContent(edPassword);
        // Each check stops at the first failing rule. Phone emptiness is tested before the
        // pattern, so isMobileNO never gets a null.
        if (phone == null) {
            initReturnBack("手机号不能为空");
        } else if (!isMobileNO(phone)) {
            initReturnBack("请输入正确的手机号");
        } else if (password == null) {
            initReturnBack("密码不能为空");
        } else {
            // The client id is stored before the request so the login reply can bind it right
            // away.
            CDApplication.cid = PushManager.getInstance().getClientid(this);
            // The dialog stays open until onCompleteData, which closes it first for any reply.
            loadingDialog.show();
            new API(this).login(phone, password);
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        closeLoadingDialog();
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.Login://登陆===================
                // "10000" is the success code every handler in this screen compares against.
                if (base.getCode().equals("10000")) {//登陆成功
                    CDApplication.setUserInfo((UserInfo) listData.get(0));
                    LoginManager.saveObject(this, listData.get(0));//存在本地
                    SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                    editor.putString("userPhone", phone);
                    // With saving off an empty string replaces any earlier password, so the next
                    // launch cannot restore it.
                    editor.putString("userPassword", isSave ? password : "");
                    editor.putBoolean("isSave", isSave);
                    // commit writes synchronously, so the credentials are on disk before the
                    // binding step starts.
                    editor.commit();
                    // Binding runs only for a non-empty id; otherwise a dialog asks the user to
                    // log in again, and its right button reopens this screen.
                    if (CDApplication.cid != null && !CDApplication.cid.equals("")) {
                        new API(this).bindingCid(CDApplication.cid);//绑定cid=======================
                    } else {
                        initReturnBack("温馨提示", "您的CID为空,请从新登陆", new DialogStringInfo() {
                            @Override
                            public void LeftBtnClick(View v) {
                            }

                            @Override
                            public void RightBtnClick(View v, String string) {
                                goActivity(LoginActivity.class);
                            }
                        });
                    }
                } else {//登陆失败
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.bindingCid://绑定cid==================
                // The main screen opens only after the bind succeeds, and this screen finishes so
                // Back does not return to it.
                if (base.getCode().equals("10000")) {//CID绑定成功
                    goActivity(MainActivity.class);
                    finishAnim();
                } else {//CID绑定失败
                    showToast(base.getMsg());
                }
                break;
        }
    }

    /***
     * 判断是否为手机号
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles) {
        // Requires exactly 11 digits, since matches() tests the whole string: a leading 1, then 3
        // to 9, then nine more digits. For example "13012345678" passes, while "12012345678" and a
        // 10-digit string fail.
        String telRegex = "[1][3456789]\\d{9}";
        return mobiles.matches(telRegex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.REGISTER_REQUEST://注册完成后回调
                // Both conditions must hold: the register screen returned its success code, and
                // the flow was started from the register button here.
                if (resultCode == Constant.REGISTER_RESULT && type==0) {
                       setResult(Constant.LOGIN_RESULT);
                       finishAnim();
                }
                break;
        }
    }
}
