package app.feedback.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanberia.library_base.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import f.j.a.m.s.c.i_2;
import f.j.a.m.s.c.m_2;
import f.j.a.m.s.c.z;

/**
 * 图片加载引擎
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * Private, so InstanceHolder.instance is the only instance. The engine has no fields, so one
     * instance serves every picker.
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
        // Skips the load when the context fails assertValidRequest, leaving imageView untouched.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // Each call builds a fresh request. Sizes differ per method: 180×180 for album covers,
        // 200×200 for grid cells, and the caller's width and height for single images.
        f.j.a.g_2 request = f.j.a.b_2.f(context).i();
        request.F = url;
        request.I = true;
        ((f.j.a.g_2) ((f.j.a.g_2) ((f.j.a.g_2) ((f.j.a.g_2) request
            .j(180, 180))
            .p(0.5f))
            .v(new i_2(), new z(8)))
            .k(R.drawable.ps_image_placeholder))
            .A(imageView);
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
        f.j.a.g_2 request = f.j.a.b_2.f(context).j();
        request.F = url;
        request.I = true;
        f.j.a.q.a_2 options = (f.j.a.g_2) request.j(200, 200);
        ((f.j.a.g_2) ((f.j.a.g_2) options
            .t(m_2.c, new i_2()))
            .k(R.drawable.ps_image_placeholder))
            .A(imageView);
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
        f.j.a.g_2 request = f.j.a.b_2.f(context).j();
        request.F = url;
        request.I = true;
        request.A(imageView);
    }

    /**
     * 暂停加载
     *
     * @param context:   上下文
     */
    @Override
    public void pauseRequests(Context context) {
        f.j.a.b_2.f(context).o();
    }

    /**
     * 恢复加载
     *
     * @param context:   上下文
     */
    @Override
    public void resumeRequests(Context context) {
        f.j.a.b_2.f(context).p();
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
        f.j.a.g_2 request = f.j.a.b_2.f(context).j();
        request.F = url;
        request.I = true;
        ((f.j.a.g_2) request
            .j(width, height))
            .A(imageView);
    }

    /**
     * The instance is created when InstanceHolder is first initialized, which the JVM does once
     * and thread-safely.
     */
    public static final class InstanceHolder {
        public static final GlideImageEngine instance = new GlideImageEngine();
    }
}
