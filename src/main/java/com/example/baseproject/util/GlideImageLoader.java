package com.example.baseproject.util;

import android.content.Context;
import android.widget.ImageView;

import com.example.baseproject.net.MCBaseAPI;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages loaded with Picasso. A path is a full address or a server file path (joined to
 * MCBaseAPI.API_FILES).
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path != null) {
            String p = path.toString();
            Picasso.with(context).load(p.contains("://") ? p
                    : MCBaseAPI.API_FILES + (p.startsWith("/") && MCBaseAPI.API_FILES.endsWith("/") ? p.substring(1) : p)).into(imageView);
        }
    }
}
