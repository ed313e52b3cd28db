/*
 * Loads images for the picture picker through Glide, using one shared instance reached through
 * InstanceHolder. Each load method first checks that the context can still take a request and
 * returns without loading if it cannot. The load methods differ only in size and transforms, while
 * pause and resume pass straight through to Glide for the given context.
 */
package app.feedback.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanberia.library_base.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 图片加载引擎
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * Private, so the only instance is InstanceHolder.instance.
     */
    private GlideImageEngine() {
    }

    /**
     * 加载相册目录封面
     *
     * @param context:   上下文
     * @param url:       资源url
     * @param imageView: 封面封面 ImageView
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // Decoded as a bitmap at 180x180 scaled by 0.5, so about 90x90, then center-cropped and
        // rounded with an 8-pixel corner radius.
        com.bumptech.glide.RequestBuilder<?> request = com.bumptech.glide.Glide.with(context).asBitmap().load(url);
        request
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(new CenterCrop(), new RoundedCorners(8))
            .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
            .into(imageView);
    }


    /**
     * 加载图片列表图片
     *
     * @param context:   上下文
     * @param url:       资源url
     * @param imageView: 图片 ImageView
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        com.bumptech.glide.RequestBuilder<?> request = com.bumptech.glide.Glide.with(context).load(url);
        // Grid cells load at a fixed 200x200 with center crop, keeping thumbnails small whatever
        // the source size.
        com.bumptech.glide.RequestBuilder<?> options = request.override(200, 200);
        options
            .centerCrop()
            .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
            .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context:   上下文
     * @param url:       资源url
     * @param imageView: ImageView
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        com.bumptech.glide.RequestBuilder<?> request = com.bumptech.glide.Glide.with(context).load(url);
        request.into(imageView);
    }

    /**
     * 暂停加载
     *
     * @param context:   上下文
     */
    @Override
    public void pauseRequests(Context context) {
        com.bumptech.glide.Glide.with(context).pauseRequests();
    }

    /**
     * 恢复加载
     *
     * @param context:   上下文
     */
    @Override
    public void resumeRequests(Context context) {
        com.bumptech.glide.Glide.with(context).resumeRequests();
    }

    /**
     * 加载单张图片(或者视频缩略图)
     *
     * @param context:   上下文
     * @param imageView: 图片 ImageView
     * @param url:       资源url
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width,
        int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        com.bumptech.glide.RequestBuilder<?> request = com.bumptech.glide.Glide.with(context).load(url);
        // The size comes from the caller rather than being fixed as in the other load methods.
        request
            .override(width, height)
            .into(imageView);
    }

    /**
     * The instance is created when InstanceHolder is first touched, which the JVM does once under
     * its class-initialization lock.
     */
    public static final class InstanceHolder {
        public static final GlideImageEngine instance = new GlideImageEngine();
    }
}
