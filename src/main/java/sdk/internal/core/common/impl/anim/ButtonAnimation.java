/*
 * Builds an endlessly repeating scale pulse on one view. attach creates the animator and keeps the
 * view, and start runs it, so start does nothing until attach has been called. Each one-second
 * cycle goes from 1 to the peak and back to 1 on both axes. The peak is 1.1 when large is set and
 * 1.05 otherwise.
 */
package sdk.internal.core.common.impl.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * The "breathing" of an ad's download button: it scales up and down without end.
 */
public class ButtonAnimation {
    public final boolean large;
    public Animator animator;
    public View view;

    public ButtonAnimation() {
        this(false);
    }

    public ButtonAnimation(boolean large) {
        this.large = large;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void attach(View view) {
        this.view = view;
        float scale = large ? 1.1f : 1.05f;
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, scale, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, scale, 1f));
        anim.setDuration(1000);
        // With INFINITE the animator never ends on its own, so isRunning stays true once it is
        // started.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        animator = anim;
    }

    public void attachView(View view) {
        attach(view);
    }

    public void start() {
        if (animator != null) {
            animator.start();
        }
    }
}
