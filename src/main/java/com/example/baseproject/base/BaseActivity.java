package com.example.baseproject.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baseproject.BPApplication;
import com.example.baseproject.R;
import com.example.baseproject.model.Base;
import com.example.baseproject.net.SNRequestDataListener;
import com.example.baseproject.util.CustomDialog;
import com.example.baseproject.util.DialogStringInfo;
import com.example.baseproject.view.RefreshRecyclerView;

import java.util.List;

/**
 * Base of the app's screens. setContentView puts the layout under a title bar (bp_title_bar) that
 * shows once title has text; its back button and the back key call onBackKey. Also: the loading
 * dialog, message dialogs (initReturnBack), toasts, opening screens, and the reply listener of the
 * API calls the screen makes (onCompleteData / onError).
 */
public class BaseActivity extends AppCompatActivity implements SNRequestDataListener {
    protected Context context;
    /** Shown by the screen before a request, closed by closeLoadingDialog. */
    protected Dialog loadingDialog;
    /** The message dialog last opened by initReturnBack. */
    protected Dialog dialogMessage;
    /** Text of the title bar. */
    protected TextView title;
    protected View titleBar;
    protected int screenWidth;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        BPApplication.activity = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        loadingDialog = createLoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BPApplication.activity = this;
    }

    @Override
    protected void onDestroy() {
        closeLoadingDialog();
        if (dialogMessage != null && dialogMessage.isShowing()) {
            dialogMessage.dismiss();
        }
        super.onDestroy();
    }

    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.bp_dialog);
        dialog.setContentView(R.layout.bp_dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, new android.widget.FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        setContentView(view, lp != null ? lp : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A layout that holds its own bp_title_bar is used as it is; any other goes under one. */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        View root = view;
        if (view.findViewById(R.id.bp_title) == null) {
            root = LayoutInflater.from(this).inflate(R.layout.bp_activity_base, null);
            ((ViewGroup) root.findViewById(R.id.bp_content)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        super.setContentView(root, params);
        initTitle();
    }

    private void initTitle() {
        title = findViewById(R.id.bp_title);
        titleBar = findViewById(R.id.bp_title_bar);
        View back = findViewById(R.id.bp_title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackKey();
                }
            });
        }
        if (title != null && titleBar != null) {
            titleBar.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
            title.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    titleBar.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        onBackKey();
    }

    /** The back key and the title bar's back button: closes the screen unless overridden. */
    protected void onBackKey() {
        finishAnim();
    }

    public void goActivity(Class<?> cls) {
        goActivity(new Intent(this, cls));
    }

    /** Opens a screen; may be called from any thread. */
    public void goActivity(final Intent intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    public void goActivityForResult(final Intent intent, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(intent, requestCode);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /** Closes the screen with a fade; may be called from any thread. */
    public void finishAnim() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /** Shows a short toast (replacing the one showing); may be called from any thread. */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Closes the loading dialog if it is showing (a reply has come). */
    public void checkDialog() {
        closeLoadingDialog();
    }

    /** A message with one button that just closes it. */
    public void initReturnBack(String msg) {
        initReturnBack("提示", msg);
    }

    /** A titled message with one button that just closes it. */
    public void initReturnBack(String title, String msg) {
        initReturnBack(title, msg, new DialogStringInfo() {
            @Override
            public void LeftBtnClick(View v) {
            }

            @Override
            public void RightBtnClick(View v, String string) {
            }
        }, 1);
    }

    /** A titled message with cancel (LeftBtnClick) and confirm (RightBtnClick). */
    public void initReturnBack(String title, String msg, DialogStringInfo info) {
        initReturnBack(title, msg, info, 2);
    }

    /** A titled message with 1 (confirm only) or 2 buttons; it replaces the one showing. */
    public void initReturnBack(String title, String msg, DialogStringInfo info, int buttonNum) {
        if (dialogMessage != null && dialogMessage.isShowing()) {
            dialogMessage.dismiss();
        }
        info.setTitle(title);
        info.setContent(msg);
        dialogMessage = buttonNum == 1 ? CustomDialog.SingleBtnStringDialog(this, info) : CustomDialog.TwoBtnStringDialog(this, info);
        if (!isFinishing()) {
            dialogMessage.show();
        }
    }

    /** A reply of a request this screen made; screens override it and call super. */
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
    }

    /** A request that failed: closes the loading dialog, stops the lists' refresh, and says so. */
    @Override
    public void onError(Exception e, int whichAPI) {
        closeLoadingDialog();
        stopRefreshing(getWindow().getDecorView());
        showToast("网络连接失败，请稍后重试");
    }

    static void stopRefreshing(View view) {
        if (view instanceof RefreshRecyclerView) {
            ((RefreshRecyclerView) view).setRefreshing(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                stopRefreshing(group.getChildAt(i));
            }
        }
    }
}
