package com.example.baseproject.util;

import android.content.Context;
import android.widget.ImageView;

import com.example.baseproject.net.MCBaseAPI;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

/**
 * Banner pages loaded with Picasso. A path is a full address, a server file path (joined to
 * MCBaseAPI.API_FILES), a local file, or a drawable resource id.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso picasso = Picasso.with(context);
        if (path instanceof Integer) {
            picasso.load((Integer) path).into(imageView);
        } else if (path instanceof File) {
            picasso.load((File) path).into(imageView);
        } else if (path != null) {
            String p = path.toString();
            if (p.startsWith("/") && new File(p).exists()) {
                picasso.load(new File(p)).into(imageView);
            } else if (p.contains("://")) {
                picasso.load(p).into(imageView);
            } else {
                picasso.load(MCBaseAPI.API_FILES + (p.startsWith("/") && MCBaseAPI.API_FILES.endsWith("/") ? p.substring(1) : p)).into(imageView);
            }
        }
    }
}
