package com.example.baseproject.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.example.baseproject.activity.AddPhotoActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.ListViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos for a screen. The menu (for CommonPopWindowBottom) lists album, camera and cancel,
 * in that order. AlbumSelect opens AddPhotoActivity for request ALBUM_REQUEST; its result has
 * "code" ALBUM_RESULT and the chosen "paths". PhotoGraph has the camera write
 * BPConfig.CAMERA_IMG_PATH + name, for request CAMERA_REQUEST.
 */
public class PickPhoto {
    public static final int ALBUM_REQUEST = 4353;
    public static final int ALBUM_RESULT = 4356;
    public static final int CAMERA_REQUEST = 4357;

    private final Activity activity;

    public PickPhoto(Activity activity) {
        this.activity = activity;
    }

    /** Folder for the images this picker makes; created if missing. */
    public void setImagePath(String imagePath) {
        if (imagePath != null) {
            new File(imagePath).mkdirs();
        }
    }

    public List<Object> getMenu() {
        List<Object> menu = new ArrayList<>();
        menu.add(new ListViewItem("从相册选择"));
        menu.add(new ListViewItem("拍照"));
        menu.add(new ListViewItem("取消"));
        return menu;
    }

    public void AlbumSelect() {
        Intent intent = new Intent(activity, AddPhotoActivity.class);
        intent.putExtra(AddPhotoActivity.EXTRA_MAX, 9);
        activity.startActivityForResult(intent, ALBUM_REQUEST);
    }

    public void PhotoGraph(String name) {
        File dir = new File(BPConfig.CAMERA_IMG_PATH);
        dir.mkdirs();
        File file = new File(dir, name);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, CAMERA_REQUEST);
    }
}
