/*
 * Glide model URL whose cache key drops everything from the first '?', so one image requested with
 * different query strings shares one cache entry.
 */
package com.dradafen.iot.image;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 获取摸除参数后的Url
 */
public class UrlWithoutQueryKey extends GlideUrl {
    private  String url;
    public UrlWithoutQueryKey(String url) {
        super(url);
        this.url=url;
    }

    @Override
    public String getCacheKey() {
        try {
            return url.split("\\?")[0];
        }catch (Exception e){
            e.printStackTrace();
        }
        return  url;
    }
}
