package com.example.baseproject.util;

import android.view.View;

/**
 * Text and button callbacks of a CustomDialog. The dialog closes itself before a callback runs;
 * a DialogStringInfo(false) dialog cannot be closed by the back key or a touch outside, only by
 * its buttons.
 */
public abstract class DialogStringInfo {
    private String title = "提示";
    private String content = "";
    private boolean cancelable = true;

    public DialogStringInfo() {
    }

    public DialogStringInfo(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** The left button (cancel). */
    public abstract void LeftBtnClick(View v);

    /** The right button (confirm); string is the dialog's content text. */
    public abstract void RightBtnClick(View v, String string);

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
