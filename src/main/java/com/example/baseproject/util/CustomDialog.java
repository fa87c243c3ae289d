/*
 * Builds the app's message dialogs from bp_dialog_string. Both factories call build, which fills
 * the title and content from a DialogStringInfo, shows or hides the left button and its divider,
 * and wires each button to close the dialog before it calls the matching callback. The caller must
 * call show on the returned dialog.
 */
package com.example.baseproject.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.baseproject.R;

/**
 * Message dialogs built on bp_dialog_string: a title, a text and one or two buttons. The dialog
 * is returned unshown.
 */
public class CustomDialog {

    /** One button (the right, confirming one). */
    public static Dialog SingleBtnStringDialog(Activity activity, DialogStringInfo info) {
        return build(activity, info, false);
    }

    /** Cancel on the left, confirm on the right. */
    public static Dialog TwoBtnStringDialog(Activity activity, DialogStringInfo info) {
        return build(activity, info, true);
    }

    private static Dialog build(Activity activity, final DialogStringInfo info, boolean twoButtons) {
        final Dialog dialog = new Dialog(activity, R.style.bp_dialog);
        dialog.setContentView(R.layout.bp_dialog_string);
        // With cancelable false, the back key and a touch outside do not close the dialog, so it
        // closes only through its buttons.
        dialog.setCancelable(info.isCancelable());
        TextView title = dialog.findViewById(R.id.bp_dialog_title);
        TextView content = dialog.findViewById(R.id.bp_dialog_content);
        TextView left = dialog.findViewById(R.id.bp_dialog_left);
        TextView right = dialog.findViewById(R.id.bp_dialog_right);
        title.setText(info.getTitle());
        // The title row is hidden when the title is null or empty, so a message-only dialog has no
        // blank header. The default title from DialogStringInfo is not empty, so the row shows
        // unless setTitle cleared it.
        title.setVisibility(info.getTitle() == null || info.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        content.setText(info.getContent());
        // In the one-button form the left button and the divider are gone, so the right button is
        // the only one that can be tapped. The left listener is still set but is never reached.
        left.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.bp_dialog_divider).setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the callback sees it already
                // dismissed.
                dialog.dismiss();
                info.LeftBtnClick(v);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The right callback gets the content string held by info when the button is
                // tapped, not the text read back from the TextView.
                info.RightBtnClick(v, info.getContent());
            }
        });
        return dialog;
    }
}
