/*
 * Image loader for the banner library. It gets each banner item as an Object and chooses the
 * source by its runtime type; remote images show a default drawable until Glide finishes loading.
 */
package com.quarinor.speaker.views.banner;

import android.content.Context;
import android.widget.ImageView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.BannerBean;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page with Glide: a local drawable id as given, a BannerBean by its picture URL.
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else if (path instanceof BannerBean) {
            GlideRequestManager.get(context).load(((BannerBean) path).getPic_url())
                    .placeholder(R.drawable.banner_default).into(imageView);
        } else {
            // Anything else, such as a URL string, is loaded by its String.valueOf form, so a null
            // path becomes the text "null".
            GlideRequestManager.get(context).load(String.valueOf(path))
                    .placeholder(R.drawable.banner_default).into(imageView);
        }
    }
}
