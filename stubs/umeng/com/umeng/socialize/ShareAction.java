// Stand-in for the share library (com.umeng.socialize.ShareAction): no share SDK or network here.
// open() shows a share board (a dialog listing the display list); picking a platform, or share()
// after setPlatform(), "sends" the media: on the main thread the UMShareListener hears onStart and
// then onResult (sent), or onError when the media can't be sent (a missing image file, an empty
// URL, no media or no platform).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.Shareable;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the share board; the platform picked is shared to. */
    public void open() {
        if (activity == null || activity.isFinishing() || displayList.isEmpty()) {
            return;
        }
        final SHARE_MEDIA[] choices = displayList.toArray(new SHARE_MEDIA[0]);
        String[] names = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
            names[i] = choices[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, (dialog, which) -> {
                    dialog.dismiss();
                    setPlatform(choices[which]).share();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Sends the media to the platform set with setPlatform. */
    public void share() {
        final SHARE_MEDIA target = platform;
        final Object what = media;
        final UMShareListener l = callback;
        if (l == null) {
            return;
        }
        handler.post(() -> {
            if (target == null) {
                l.onError(null, new IllegalStateException("no share platform set"));
                return;
            }
            l.onStart(target);
            String problem = Shareable.problem(what);
            if (problem != null) {
                l.onError(target, new IllegalArgumentException(problem));
            } else {
                l.onResult(target);
            }
        });
    }
}
