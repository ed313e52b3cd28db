/*
 * Lottie listener that does nothing with the result it receives. It serves as the fire animation's
 * failure listener.
 */
package pray.light.adapter;

import com.airbnb.lottie.LottieListener;

/**
 * 动画加载失败时不做处理
 */
public class LightNoOpResultCallback implements LottieListener {
    public LightNoOpResultCallback(MyLightListAdapter.MyLightViewHolder holder) {
    }

    @Override
    public void onResult(Object result) {}
}
