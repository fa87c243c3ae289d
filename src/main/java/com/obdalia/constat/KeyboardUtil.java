package com.obdalia.constat;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.obdalia.R;

/**
 * The plate-number keyboard: drives the activity's KeyboardView (R.id.keyboard_view) for one
 * EditText. It shows the province keyboard while the field is empty and the digit and letter
 * keyboard after the first character; deleting back to an empty field brings the provinces back.
 * A plate holds at most 8 characters (a new-energy plate); the done key hides the keyboard.
 */
public class KeyboardUtil {
    /** Key codes of res/xml/keyboard_util_*.xml besides the characters themselves. */
    private static final int CODE_SWITCH = -2, CODE_DONE = -4, CODE_DELETE = -5;
    private static final int MAX_LENGTH = 8;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;
    private final EditText editText;

    public KeyboardUtil(Activity activity, Context context, EditText editText) {
        this.editText = editText;
        provinceKeyboard = new Keyboard(context, R.xml.keyboard_util_province);
        letterKeyboard = new Keyboard(context, R.xml.keyboard_util_letters);
        keyboardView = activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(provinceKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (start < 0 || start > editable.length()) {
                start = editable.length();
            }
            if (primaryCode == CODE_DELETE) {
                int end = editText.getSelectionEnd();
                if (end > start) {
                    editable.delete(start, end);
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
                if (editable.length() == 0) {
                    keyboardView.setKeyboard(provinceKeyboard);
                }
            } else if (primaryCode == CODE_SWITCH) {
                keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard : provinceKeyboard);
            } else if (primaryCode == CODE_DONE) {
                hideKeyboard();
            } else if (primaryCode > 0 && editable.length() < MAX_LENGTH) {
                editable.insert(start, String.valueOf((char) primaryCode));
                // After the province comes the rest of the plate.
                if (keyboardView.getKeyboard() == provinceKeyboard) {
                    keyboardView.setKeyboard(letterKeyboard);
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * Shows the keyboard for the field: the provinces while it is empty, else digits and letters.
     */
    public void showKeyboard() {
        keyboardView.setKeyboard(editText.length() == 0 ? provinceKeyboard : letterKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
    }
}
