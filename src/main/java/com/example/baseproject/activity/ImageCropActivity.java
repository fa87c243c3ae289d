/*
 * Gets an image path from the intent, or from the album opened with a limit of 1. load decodes it
 * downsampled, crops a centred square when type is 1, and scales it so neither side passes
 * MAX_SIDE; the result is kept in cropped for the preview. save writes cropped to a new JPEG and
 * ends the screen. Cancel, a failed decode or an empty album result end it with RESULT_CANCELED.
 */
package com.example.baseproject.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.baseproject.R;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.pickphoto.PickPhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Crops an image: the one at "tempfilename", or, without it, one chosen in the album first.
 * "type" 1 crops the largest centred square; other types keep the whole image. The preview shows
 * the result; confirming writes it as a JPEG (at most MAX_SIDE pixels a side) under
 * BPConfig.CACHE_IMG_PATH and returns RESULT_OK with its path as "imgpath".
 */
public class ImageCropActivity extends BaseActivity {
    private static final int MAX_SIDE = 800;
    private int type;
    private Bitmap cropped;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp_activity_image_crop);
        title.setText(getString(R.string.bp_crop));
        image = findViewById(R.id.bp_crop_image);
        // Without a type extra the image is cropped to a square.
        type = getIntent().getIntExtra("type", 1);
        findViewById(R.id.bp_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finishAnim();
            }
        });
        findViewById(R.id.bp_crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        String path = getIntent().getStringExtra("tempfilename");
        if (TextUtils.isEmpty(path)) {
            Intent intent = new Intent(this, AddPhotoActivity.class);
            intent.putExtra(AddPhotoActivity.EXTRA_MAX, 1);
            startActivityForResult(intent, PickPhoto.ALBUM_REQUEST);
        } else {
            load(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are left to the base class.
        if (requestCode != PickPhoto.ALBUM_REQUEST) {
            return;
        }
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("paths");
        if (resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            // Only the first returned path is used.
            load(paths.get(0));
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void load(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the size, so no pixels are allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample while halving once more still leaves the short side at least 800. For
        // 4000 by 3000, 3000 / 2 = 1500 makes the sample 2; then 3000 / 4 = 750 stops the loop,
        // and the decode is 2000 by 1500.
        while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            showToast("无法读取图片");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (type == 1) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Cuts the largest square from the middle; for 2000 by 1500 that is 1500 by 1500
            // starting at x 250, y 0.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        // The scale never exceeds 1, so small images are not enlarged; the 1500 square gets 800 /
        // 1500 and becomes 800 by 800.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            // Each side is rounded and kept at least 1 pixel.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        cropped = bitmap;
        image.setImageBitmap(cropped);
    }

    private void save() {
        // Nothing is written while no image has been loaded.
        if (cropped == null) {
            return;
        }
        File dir = new File(BPConfig.CACHE_IMG_PATH);
        dir.mkdirs();
        // The time in the name gives each crop its own file.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("保存图片失败");
            // On a write failure the screen stays open, so confirming can be tried again.
            return;
        }
        Intent data = new Intent();
        data.putExtra("imgpath", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finishAnim();
    }
}
