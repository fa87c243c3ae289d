// Stand-in for the city-list library (com.lljjcoder.citylist.Toast.ToastUtils): shows a short
// Toast with the given text.
package com.lljjcoder.citylist.Toast;

import android.content.Context;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShortToast(Context context, String message) {
        if (context == null || message == null) return;
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
