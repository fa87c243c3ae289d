/*
 * Settings screen that shows the cache size and app version, checks for updates and opens the
 * account-related screens. It also clears the local image and log caches and logs the user out.
 * The version request runs on every resume and on a manual check, and only a manual check (type
 * set to 2) leads to a toast or the update dialog. onViewClicked routes each setting row to its
 * action.
 */
package com.obdalia.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.UserInfo;
import com.obdalia.model.VersionInfo;
import com.obdalia.net.API;
import com.obdalia.view.VersionUpdate;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.model.LoginManager;
import com.example.baseproject.util.Tool;

import java.math.BigDecimal;
import java.util.List;

public class SetUpActivity extends BaseActivity {

    @BindView(R.id.tv_Change_the_phone_number)
    TextView tvChangeThePhoneNumber;
    @BindView(R.id.tv_current_cache)
    TextView tvCurrentCache;
    @BindView(R.id.tv_Modify_the_password)
    TextView tvModifyThePassword;
    /**
     * Looked up with findViewById in onCreate rather than bound, so it is only usable after
     * setContentView.
     */
    public TextView tvCurrentVersion;
    VersionUpdate versionUpdate;
    private int type = 1, status = 0;
    private Dialog dialogQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        ButterKnife.bind(this);
        tvCurrentVersion = findViewById(R.id.tv_current_version);
        // Must be created before initView, which reads the version name from it.
        versionUpdate = new VersionUpdate(this);
        // The user lookup is sent only when someone is logged in.
        if (CDApplication.getUserInfo() != null) {
            new API(this).FindUserByRegId();
        }
        initView();
    }

    @Override
    protected void onResume() {
        // Sends a version request on each resume; a result with type 1 is not shown to the user.
        super.onResume();
        new API(SetUpActivity.this).selectVersion();
    }

    private void initView() {
        title.setText("设置");
        // Sizes of both cache directories are added in megabytes and rounded half-up to two
        // decimals; for example, 1.234 + 0.5 = 1.734 shows as 1.73M.
        double imgCacheSize = Tool.getFileOrFilesSize(Config.CACHE_IMG_PATH, Tool.SIZETYPE_MB);
        double logCacheSize = Tool.getFileOrFilesSize(Config.CACHE_LOG_PATH, Tool.SIZETYPE_MB);
        double totalSize = imgCacheSize + logCacheSize;
        BigDecimal bigDecimal = new BigDecimal(totalSize);
        double roundedSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        try {
            tvCurrentCache.setText(roundedSize + "M");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCurrentVersion.setText("当前版本" + versionUpdate.getVersionName());
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // Closes the loading dialog shown by a manual check, including when the request failed.
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.FindUserByRegId:
                if (base.getCode().equals("10000")) {
                    UserInfo userInfo = (UserInfo) listData.get(0);
                }
                break;
            case API.whichAPI.selectVersion:
                if (base.getCode().equals("10000")) {
                    VersionInfo versionInfo = (VersionInfo) listData.get(0);
                    // Only a manual check (type 2) reports the result to the user
                    if (type == 2) {
                        // Any difference from the server's version string, not only a newer one,
                        // opens the update dialog.
                        if (versionUpdate.getVersionName().equals(versionInfo.getAndroidversion())) {
                            showToast("当前已是最新版本");
                        } else {
                            versionUpdate.showDialogUpdate();
                        }
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
        }
    }

    @OnClick({R.id.tv_exit, R.id.linear_update, R.id.tv_Change_the_phone_number, R.id.tv_Modify_the_password, R.id.tv_explain, R.id.tv_current_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_update:
                loadingDialog.show();
                // Marks the check as manual, so the response is reported in onCompleteData.
                type = 2;
                new API(this).selectVersion();
                break;
            case R.id.tv_Change_the_phone_number:
                goActivity(ChangePhoneActivity.class);
                break;
            case R.id.tv_Modify_the_password:
                goActivity(ModifyPasswordActivity.class);
                break;
            case R.id.tv_explain:
                goActivity(AboutUsActivity.class);
                break;
            case R.id.tv_exit:
                // Logout only acts when a user is logged in. It calls bindingCid first, then
                // clears the in-memory user and the stored login, then closes the screen.
                if (CDApplication.getUserInfo() != null) {
                    new API(this).bindingCid("");
                    CDApplication.setUserInfo(null);
                    LoginManager.clear(this);
                    finishAnim();
                }
                break;
            case R.id.tv_current_clear:
                // A new dialog is built on each tap and kept in dialogQuery so its buttons can
                // dismiss it.
                dialogQuery = new Dialog(this, R.style.dialog03);
                dialogQuery.setContentView(R.layout.dialog_caching_cleanup);
                dialogQuery.setCancelable(true);
                String message = "您是否要清理本地缓存!";
                ((TextView) dialogQuery.findViewById(R.id.tv_content_dialog_query)).setText(Html.fromHtml(message));
                dialogQuery.show();
                dialogQuery.findViewById(R.id.tv_confirm_dialog_query).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both cache directories are emptied, and the size text is set to 0.0M
                        // directly instead of being measured again.
                        Tool.deleteAllFiles(Config.CACHE_IMG_PATH);
                        Tool.deleteAllFiles(Config.CACHE_LOG_PATH);
                        tvCurrentCache.setText("0.0M");
                        dialogQuery.dismiss();
                    }
                });
                dialogQuery.findViewById(R.id.tv_cancel_dialog_query).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogQuery.dismiss();
                    }
                });
                break;
        }
    }
}
