// Stand-in for the banner library (com.youth.banner.loader.ImageLoaderInterface): what Banner
// asks of an image loader: make the view of one page and show an image (path/URL/resource) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
