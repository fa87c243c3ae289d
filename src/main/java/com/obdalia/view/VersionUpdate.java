package com.obdalia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * The app's version check: the installed version name, which callers compare with the server's,
 * and the prompt shown when they differ.
 */
public class VersionUpdate {
    private final Activity activity;
    private Dialog dialog;

    public VersionUpdate(Activity activity) {
        this.activity = activity;
    }

    /**
     * The installed version name (android:versionName of the manifest); "" when the package has
     * none, so callers can compare it without a null check.
     */
    public String getVersionName() {
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Asks whether to update now. "立即更新" opens the app's page in an app market (a toast says so
     * when none is installed); "以后再说" only closes the prompt. A prompt already showing is not
     * shown twice.
     */
    public void showDialogUpdate() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("有新的版本可以使用，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        openMarket();
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
        dialog.show();
    }

    private void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "未找到应用市场，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
