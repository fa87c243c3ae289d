/*
 * Opens a full-screen image pager over a list of image addresses, starting at a chosen position,
 * from the activity given at construction.
 */
package com.example.baseproject.galleryview;

import android.app.Activity;
import android.content.Intent;

import com.example.baseproject.galleryview.ui.ImagePagerActivity;
import com.example.baseproject.galleryview.utils.Utils;

import java.util.ArrayList;

public class GalleryView {
    private Activity activity;

    public GalleryView(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param type PATH_TYPE.链接地址,本地路径
     */
    public void onClickImage(ArrayList<String> urls, int index, String type) {
        // The index picks the first page shown, and type says whether urls are web links or local
        // paths, matching Utils.HTTP_URL or Utils.LOCAL_FILE.
        Intent intent = new Intent(activity,ImagePagerActivity.class);
        intent.putExtra(Utils.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(Utils.EXTRA_IMAGE_INDEX, index);
        intent.putExtra(Utils.EXTRA_IMAGE_PATHTYPE, type);
        activity.startActivity(intent);
    }


}
