/*
 * Base for the app's fragments: it gives them the same loading dialog, message dialogs, toasts and
 * screen launches as their activity, and receives API replies as an SNRequestDataListener. The
 * loading dialog is built once when the fragment attaches, and the message dialog is replaced each
 * time a new message is shown. Both dialogs are dismissed in onDestroy. When isImmersion is set,
 * the status bar colour is applied on create and again each time the fragment is shown after being
 * hidden. A failed request closes the loading dialog, stops any refresh in the fragment's view and
 * shows a toast.
 */
package com.example.baseproject.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.example.baseproject.net.SNRequestDataListener;
import com.example.baseproject.util.CustomDialog;
import com.example.baseproject.util.DialogStringInfo;

import java.util.List;

/**
 * Base of the app's fragments, with the same helpers as BaseActivity: the loading dialog,
 * message dialogs, toasts, opening screens (results come back to the fragment) and the reply
 * listener of the API calls it makes. onCreateView passes its view through BindView.
 */
public class BaseFragment extends Fragment implements SNRequestDataListener {
    /**
     * Made once in onAttach from the attach context and kept across later attaches;
     * closeLoadingDialog and onDestroy dismiss it.
     */
    protected Dialog loadingDialog;
    /**
     * The latest dialog from initReturnBack; a new message dismisses the old one first, so at most
     * one shows at a time.
     */
    protected Dialog dialogMessage;
    /** Set before super.onCreate: the status bar takes the theme colour while this fragment shows. */
    protected boolean isImmersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden and shown fragments are not created again, so onHiddenChanged repeats this step
        // when the fragment comes back into view.
        applyImmersion();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyImmersion();
        }
    }

    private void applyImmersion() {
        Activity activity = getActivity();
        // setStatusBarColor exists from API 21 on; without an activity (detached) nothing is done.
        if (isImmersion && activity != null && Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // The translucent-status flag must be cleared and the system-bar-background flag
            // added, or the colour set below does not take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(BPConfig.APP_THEME_COLOR);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps the first dialog when the fragment is attached again; the new
        // context is not used then.
        if (loadingDialog == null) {
            loadingDialog = BaseActivity.createLoadingDialog(context);
        }
    }

    /** Returns the fragment's view. */
    public View BindView(View view) {
        return view;
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed before the fragment is torn down, so none stays on screen
        // afterwards.
        closeLoadingDialog();
        if (dialogMessage != null && dialogMessage.isShowing()) {
            dialogMessage.dismiss();
        }
        super.onDestroy();
    }

    public void goActivity(Class<?> cls) {
        // An Intent needs a context, so the launch is skipped while the fragment is detached.
        if (getActivity() != null) {
            goActivity(new Intent(getActivity(), cls));
        }
    }

    public void goActivity(Intent intent) {
        startActivity(intent);
    }

    /** The result reaches this fragment's onActivityResult. */
    public void goActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void showToast(final String msg) {
        final Activity activity = getActivity();
        // Uses the activity's own toast when it is a BaseActivity; otherwise the toast is posted
        // to the UI thread, so this can be called from any thread.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(msg);
        } else if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void initReturnBack(String msg) {
        // Uses a default title and a single button.
        initReturnBack("提示", msg);
    }

    public void initReturnBack(String title, String msg) {
        // A listener that does nothing and one button: the dialog only informs.
        initReturnBack(title, msg, new DialogStringInfo() {
            @Override
            public void LeftBtnClick(View v) {
            }

            @Override
            public void RightBtnClick(View v, String string) {
            }
        }, 1);
    }

    public void initReturnBack(String title, String msg, DialogStringInfo info) {
        // A caller that passes a listener gets two buttons by default.
        initReturnBack(title, msg, info, 2);
    }

    /** A titled message with 1 (confirm only) or 2 buttons; it replaces the one showing. */
    public void initReturnBack(String title, String msg, DialogStringInfo info, int buttonNum) {
        Activity activity = getActivity();
        // A dialog needs a live activity window, so nothing is shown when detached or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialogMessage != null && dialogMessage.isShowing()) {
            dialogMessage.dismiss();
        }
        info.setTitle(title);
        info.setContent(msg);
        // Only 1 gives the single-button dialog; any other count, such as 0 or 3, gives two
        // buttons.
        dialogMessage = buttonNum == 1 ? CustomDialog.SingleBtnStringDialog(activity, info) : CustomDialog.TwoBtnStringDialog(activity, info);
        dialogMessage.show();
    }

    /**
     * Empty by default; subclasses override it to use replies, which arrive on the main thread.
     */
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
    }

    /** A request that failed: closes the loading dialog, stops the lists' refresh, and says so. */
    @Override
    public void onError(Exception e, int whichAPI) {
        closeLoadingDialog();
        // getView is null before onCreateView and after the view is destroyed, so there may be
        // nothing to stop.
        if (getView() != null) {
            BaseActivity.stopRefreshing(getView());
        }
        showToast("网络连接失败，请稍后重试");
    }
}
