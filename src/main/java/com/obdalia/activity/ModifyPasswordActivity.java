/*
 * Changes the user's password. A checkbox switches all three fields between masked and visible
 * text. Submit checks that none of the three values is null and that both new entries match, then
 * sends the new and old password through the API. onCompleteData closes the loading dialog and
 * finishes the screen only when the response code is "10000".
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;

import java.util.List;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_ok_new_password)
    EditText etOkNewPassword;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.cb_show_password)
    CheckBox cbShowPassword;
    /**
     * Copy of the checkbox state, updated on each click of the checkbox.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        title.setText("修改密码");
    }

    @OnClick({R.id.cb_show_password, R.id.tv_password_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_show_password:
                showPassword();
                break;
            case R.id.tv_password_submit://提交修改
                submitPassword();
                break;
        }
    }

    /**
     * 是否显示密码
     */
    private void showPassword() {
        isShow = cbShowPassword.isChecked();
        if (isShow) {
            // The visible-password variation shows the typed characters in all three fields.
            etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etOkNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD masks the characters
            // again.
            etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etOkNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * 修改密码
     */
    private void submitPassword() {
        String oldPsw = Tool.getTextViewContent(etOldPassword);
        String newPsw = Tool.getTextViewContent(etNewPassword);
        String okNewPsw = Tool.getTextViewContent(etOkNewPassword);
        // A null value from any of the three fields stops the request and shows the empty-password
        // message.
        if (newPsw == null || okNewPsw == null || oldPsw == null) {
            initReturnBack("密码不能为空");
        } else if (!newPsw.equals(okNewPsw)) {
            initReturnBack("两次输入的密码不一致");
        } else {
            // The dialog opened here is closed in onCompleteData when the response arrives.
            loadingDialog.show();
            // The new password is passed first and the old one second.
            new API(this).updatePwdTwo(newPsw, oldPsw);
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // The dialog is closed for every response, whichever API it came from.
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.updatePwdTwo://密码修改
                // Any code other than "10000" shows the server's message and leaves the screen
                // open so the user can retry.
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
     * 验证手机号是否合法
     *
     * @param mobiles 手机号
     * @return true合法,false 不合法
     */
    public static boolean isMobileNO(String mobiles) {//判断手机号是否合法
        // Requires 11 digits, a leading 1 and a second digit of 3, 5, 7 or 8. String.matches tests
        // the whole string, so "13800000000" passes and "12800000000" or "138000000001" fail.
        // mobiles must not be null.
        String telRegex = "[1][3578]\\d{9}";
        return mobiles.matches(telRegex);
    }
}
