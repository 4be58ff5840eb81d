/*
 * Configures Glide at startup: decoded images prefer a compact bitmap format, and the disk cache
 * sits in PathUtil's image directory with a fixed size cap.
 */
package com.quarinor.speaker.manager.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.quarinor.speaker.util.PathUtil;

public class GlideConfig implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Prefers two-byte RGB_565 pixels, half the memory of four-byte ARGB_8888, giving up alpha
        // and some colour depth.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        String glideCacheDir = PathUtil.getImageDir();
        // 1024 * 1024 * 50 = 52,428,800 bytes, a 50 MiB cap for the LRU disk cache.
        int cacheSize = 1024 * 1024 * 50 ;

        builder.setDiskCache(new DiskLruCacheFactory(glideCacheDir, cacheSize));
    }
}
