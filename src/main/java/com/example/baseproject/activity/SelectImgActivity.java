/*
 * Shows a sheet for picking an image from the album or taking a photo, sends the choice through
 * ImageCropActivity, and returns the crop result to the caller. An album tap opens the crop screen
 * directly. A camera tap has the camera write a JPEG into BPConfig.CACHE_IMG_PATH, and that path
 * goes to the crop screen when the camera returns. The intent the crop screen returns, with its
 * "imgpath" extra, becomes this activity's result. Tapping the backdrop or cancel closes the sheet
 * with a slide-down animation.
 */
package com.example.baseproject.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.example.baseproject.R;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class SelectImgActivity extends BaseActivity {
    private final int RESULT_IMAGE_CAMERA = 4117;                //相机
    private static final int RESULT_IMAGE_CROP = 2;//图片剪裁
    /**
     * Camera output file name, set just before capture and read back in onActivityResult to
     * rebuild the full path; null until the photo button is tapped.
     */
    private String tempfilename = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_img);

        init();
    }

    private void init() {
        findViewById(R.id.select_img_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAnim();
            }
        });
        findViewById(R.id.select_img_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectImgActivity.this, ImageCropActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, RESULT_IMAGE_CROP);
            }
        });
        findViewById(R.id.select_img_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A millisecond timestamp name, so successive captures get different file names in
                // the cache directory.
                tempfilename = System.currentTimeMillis() + ".jpg";
                Uri uri = Uri.fromFile(new File(BPConfig.CACHE_IMG_PATH + File.separator + tempfilename));
                intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                // The camera writes the image to this file, which is why onActivityResult accepts
                // a null data intent for this request.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, RESULT_IMAGE_CAMERA);
            }
        });
        findViewById(R.id.select_img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAnim();
            }
        });
    }

    private void exitAnim() {
        // Calling overridePendingTransition after finish() swaps the default close transition for
        // push_bottom_out with no enter animation.
        finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // 拍照时图片写入指定文件，返回的data可能为空
        if (resultCode == RESULT_OK && (data != null || requestCode == RESULT_IMAGE_CAMERA)) {
            // Any non-camera request that gets this far has non-null data, so the crop case can
            // read extras without checking.
            switch (requestCode) {
                case RESULT_IMAGE_CAMERA://来自拍照
                    String path = null;
                    // The stored file name wins; the media store lookup below runs only when the
                    // name is null and the camera returned a URI.
                    if (tempfilename != null) {
                        path = BPConfig.CACHE_IMG_PATH + File.separator + tempfilename;
                    } else if (data != null) {
                        if (data.getData() != null) {
                            Uri originalUri = data.getData(); // 得到图片的uri
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null); // 好像是android多媒体数据库的封装接口，具体的看Android文档
                            // Reads the DATA column, a file system path, from the first row for
                            // the returned URI.
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            try {
                                path = new String(cursor.getString(column_index).getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            cursor.close();
                        }
                    }
                    Intent intent = new Intent(SelectImgActivity.this, ImageCropActivity.class);
                    intent.putExtra("type", 1);
                    // Carries the full path, possibly null, not just the file name.
                    intent.putExtra("tempfilename", path);
                    startActivityForResult(intent, RESULT_IMAGE_CROP);
                    break;
                case RESULT_IMAGE_CROP://图片剪裁
                    // The crop screen's intent is passed back with imgpath set again, so the
                    // caller reads the cropped image path from that extra.
                    String imgpath = data.getStringExtra("imgpath");
                    data.putExtra("imgpath", imgpath);

                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        } else if (requestCode != RESULT_IMAGE_CAMERA) {
            // Cancelled or data-less results close the sheet, except for a camera request, which
            // leaves the sheet open to choose again.
            exitAnim();
        }

    }


}
