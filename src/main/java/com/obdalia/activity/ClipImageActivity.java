package com.obdalia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdalia.R;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the image named by the intent's data Uri. The image is dragged and pinched under a frame:
 * square for "type" 1 (a head image), 4:3 otherwise. 确定 saves the part inside the frame as a JPEG
 * and returns RESULT_OK with its file Uri as the result's data, which the caller turns into a path
 * with getRealFilePathFromUri, as it does with a picked image.
 */
public class ClipImageActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
    private ImageView imageView;
    private ClipFrame frame;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        title.setText("裁剪图片");
        imageView = findViewById(R.id.iv_clip_image);
        frame = new ClipFrame(this, getIntent().getIntExtra("type", 1) == 1);
        ((FrameLayout) findViewById(R.id.fl_clip_image)).addView(frame);
        findViewById(R.id.tv_cancel_clip_image).setOnClickListener(this);
        findViewById(R.id.tv_ok_clip_image).setOnClickListener(this);
        bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            showToast("图片读取失败");
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
        frame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    fit();
                }
            }
        });
    }

    /** Scales the image to cover the frame and centres it there. */
    private void fit() {
        RectF r = frame.rect;
        float scale = Math.max(r.width() / bitmap.getWidth(), r.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(r.centerX() - bitmap.getWidth() * scale / 2, r.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    /** Reads the image, sampled down to at most about 2048 pixels a side. */
    private Bitmap decode(Uri uri) {
        String path = UserInfoActivity.getRealFilePathFromUri(this, uri);
        if (path != null) {
            return decodeSampled(path);
        }
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads the image file sampled down to at most about 2048 pixels a side. */
    static Bitmap decodeSampled(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 2048) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        scaleDetector.onTouchEvent(e);
        int i = e.getPointerCount() - 1;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && e.getPointerCount() == 1) {
                    matrix.postTranslate(e.getX(i) - lastX, e.getY(i) - lastY);
                    imageView.setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down takes over the drag.
                i = e.getActionIndex() == 0 ? 1 : 0;
                break;
        }
        lastX = e.getX(i);
        lastY = e.getY(i);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok_clip_image) {
            clip();
        } else {
            finish();
        }
    }

    private void clip() {
        // The frame, mapped back into the bitmap's pixels and kept inside it.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF r = new RectF(frame.rect);
        inverse.mapRect(r);
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        int width = Math.min(bitmap.getWidth(), Math.round(r.right)) - left;
        int height = Math.min(bitmap.getHeight(), Math.round(r.bottom)) - top;
        if (width <= 0 || height <= 0) {
            showToast("请把图片移入裁剪框");
            return;
        }
        Bitmap out = Bitmap.createBitmap(bitmap, left, top, width, height);
        try {
            File dir = new File(BPConfig.CACHE_IMG_PATH);
            if (!dir.exists() && !dir.mkdirs()) {
                dir = getCacheDir();
            }
            File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream os = new FileOutputStream(file);
            try {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (Exception e) {
            showToast("图片保存失败");
        }
    }

    /** Dims everything but the crop frame and outlines it (a circle for head images). */
    static class ClipFrame extends View {
        final RectF rect = new RectF();
        private final boolean square;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ClipFrame(Context context, boolean square) {
            super(context);
            this.square = square;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float fw = w * 0.9f;
            float fh = square ? fw : fw * 3 / 4;
            if (fh > h * 0.9f) {
                fh = h * 0.9f;
                fw = square ? fh : fh * 4 / 3;
            }
            rect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (square) {
                path.addCircle(rect.centerX(), rect.centerY(), rect.width() / 2, Path.Direction.CW);
            } else {
                path.addRect(rect, Path.Direction.CW);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            canvas.drawRect(rect, paint);
        }
    }
}
