/*
 * Startup screen that asks for storage, camera and location permissions one at a time. Once all
 * three are held, it initialises the application, starts LoadService and loads the saved user.
 * After a three-second wait it opens MainActivity when a saved user exists, or LoginActivity
 * otherwise. The three flags record which permissions are held; each permission callback sets its
 * flag and calls init again, so the chain moves on to the next missing permission, and denying any
 * of them ends the process.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.model.UserInfo;
import com.obdalia.service.LoadService;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.LoginManager;
import com.example.baseproject.util.PermissionManager;
import com.example.baseproject.util.ThreadPoolProxy;
import com.igexin.sdk.PushManager;

public class LoadingActivity extends BaseActivity {
    /**
     * Set from the current grant state in onCreate and flipped to true when the matching request
     * is granted.
     */
    private boolean isCamera;
    private boolean isStorage;
    private boolean isLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Queried before init so that init asks only for what is missing.
        isCamera = PermissionManager.Query(this, PermissionManager.CAMERA);
        isStorage = PermissionManager.Query(this, PermissionManager.STORAGE);
        isLocation = PermissionManager.Query(this, PermissionManager.LOCATION);
        init();
    }

    private void init() {
        // Request codes 1, 2 and 3 match storage, camera and location in
        // onRequestPermissionsResult, and this order is the order of the prompts; for example,
        // with only camera missing, the first prompt uses code 2.
        if (!isStorage) {
            PermissionManager.Granted(this, PermissionManager.STORAGE, 1);
        } else if (!isCamera) {
            PermissionManager.Granted(this, PermissionManager.CAMERA, 2);
        } else if (!isLocation) {
            PermissionManager.Granted(this, PermissionManager.LOCATION, 3);
        } else {
            //初始化应用
            ((CDApplication) getApplication()).init();
            //开启加载服务
            startService(new Intent(this, LoadService.class));
            //获取储存的用户信息
            CDApplication.setUserInfo((UserInfo) LoginManager.readObject(this));
            // The push client id is read only when a saved user was found.
            if (CDApplication.getUserInfo() != null) {
                //获取个推的cid
                CDApplication.cid = PushManager.getInstance().getClientid(this);
                //判断是否登录成功来跳转并延时3秒
                ThreadPoolProxy.Instance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            goActivity(MainActivity.class);
                            finishAnim();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                ThreadPoolProxy.Instance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            goActivity(LoginActivity.class);
                            finishAnim();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    //获取权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array skips this block, so no flag changes and no further prompt
            // appears.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        isStorage = true;
                        init();
                    } else {
                        // A denial shows the message, finishes the activity and exits the process,
                        // so the app cannot run without this permission.
                        showToast("必须允许文件夹读写权限才能使用本软件！");
                        finishAnim();
                        System.exit(0);
                        break;
                    }
                }
            }
        }
        if (requestCode == 2) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        isCamera = true;
                        init();
                    } else {
                        showToast("必须允许照相机权限才能使用本软件！");
                        finishAnim();
                        System.exit(0);
                        break;
                    }
                }
            }
        }
        if (requestCode == 3) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        isLocation = true;
                        init();
                    } else {
                        showToast("必须允许定位权限才能使用本软件！");
                        finishAnim();
                        System.exit(0);
                        break;
                    }
                }
            }
        }


    }
}
