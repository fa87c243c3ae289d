// Stand-in for the banner library (com.youth.banner.loader.ImageLoader): the usual base of an app's
// image loader; pages are ImageViews (centre-cropped) and the subclass fills in displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
