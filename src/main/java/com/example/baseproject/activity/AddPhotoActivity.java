/*
 * Shows the images found by findImages in a three-column grid and keeps the chosen paths in
 * selected, in tap order. The same images list feeds the adapter and the click listener, so a
 * position means the same path in both. Each tap toggles a path, redraws the grid so the check
 * boxes follow selected, and updates the done button's count; done hands selected back in the
 * result intent.
 */
package com.example.baseproject.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baseproject.R;
import com.example.baseproject.adapter.CommonObjectAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.pickphoto.PickPhoto;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The album: a grid of the device's images (the media store, the camera folders and the app's own
 * image folders), newest first. Tapping selects up to EXTRA_MAX of them; "done" returns RESULT_OK
 * with "code" PickPhoto.ALBUM_RESULT and the chosen "paths", in the order chosen.
 */
public class AddPhotoActivity extends BaseActivity {
    /**
     * Intent extra with the most images that may be chosen; a missing one means 9 and values below
     * 1 become 1.
     */
    public static final String EXTRA_MAX = "max";
    /**
     * Holds String paths, typed Object because the shared adapter takes a List<Object>.
     */
    private final List<Object> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private CommonObjectAdapter adapter;
    private TextView done;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp_activity_add_photo);
        title.setText(getString(R.string.bp_album));
        max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 9));
        done = findViewById(R.id.bp_add_photo_done);
        GridView grid = findViewById(R.id.bp_add_photo_grid);
        images.addAll(findImages());
        // Cell side in pixels is the screen width less 8, split in three; a 1080 pixel screen
        // gives (1080 - 8) / 3 = 357.
        final int size = (screenWidth - 8) / 3;
        adapter = new CommonObjectAdapter(images);
        adapter.setCommonAdapterCallBack(new CommonObjectAdapter.CommonAdapterCallBack() {
            @Override
            public View getItemView(List<Object> data, int position, View convertView, ViewGroup parent) {
                // A reused row keeps its inflated layout; only the image, its height and the check
                // state are set again.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.bp_item_add_photo, parent, false);
                }
                String path = (String) data.get(position);
                ImageView image = convertView.findViewById(R.id.bp_add_photo_image);
                image.getLayoutParams().height = size;
                Picasso.with(AddPhotoActivity.this).load(new File(path)).resize(size, size).centerCrop().into(image);
                ((CheckBox) convertView.findViewById(R.id.bp_add_photo_check)).setChecked(selected.contains(path));
                return convertView;
            }
        });
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = (String) images.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= max) {
                    showToast("最多选择" + max + "张");
                    return;
                } else {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
                updateDone();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    showToast("请选择照片");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("code", PickPhoto.ALBUM_RESULT);
                // The paths go out in the order they were chosen.
                data.putStringArrayListExtra("paths", selected);
                setResult(RESULT_OK, data);
                finishAnim();
            }
        });
        // The empty hint is set once, since the image list does not change after onCreate.
        findViewById(R.id.bp_add_photo_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        updateDone();
    }

    private void updateDone() {
        done.setText(getString(R.string.bp_done) + "(" + selected.size() + "/" + max + ")");
        // With nothing chosen the button is off; its label reads, for example, done(2/9).
        done.setEnabled(!selected.isEmpty());
    }

    /** Image files, newest first, each once. */
    private List<String> findImages() {
        // A LinkedHashSet drops repeated paths and keeps each at its first position. Media store
        // results therefore come first, in DATE_ADDED descending order, followed by folder files
        // not already listed. Paths are compared as plain strings.
        Set<String> found = new LinkedHashSet<>();
        List<File> files = new ArrayList<>();
        try {
            Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (c != null) {
                while (c.moveToNext()) {
                    String path = c.getString(0);
                    // Rows with a null path or whose file no longer exists are skipped.
                    if (path != null && new File(path).isFile()) {
                        found.add(path);
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] dirs = {BPConfig.CAMERA_IMG_PATH, BPConfig.CACHE_IMG_PATH,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()};
        for (String dir : dirs) {
            // Depth 2 looks in each folder and up to two levels of its subfolders.
            collect(new File(dir), files, 2);
        }
        // Folder files are sorted newest modified first before they are merged.
        java.util.Collections.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : files) {
            found.add(f.getAbsolutePath());
        }
        return new ArrayList<>(found);
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which adds nothing.
        if (children == null) {
            return;
        }
        for (File f : children) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory() && depth > 0) {
                collect(f, out, depth - 1);
            } else if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                out.add(f);
            }
        }
    }
}
