/*
 * Single swipe state shared by all users through SwipeStateHolder.INSTANCE.
 */
package ad.cardstack;

/**
 * 卡片滑动状态单例
 */
public class SwipeState {

    public int remaining;

    public boolean reverse;

    private SwipeState() {

    }

    public boolean hasRemaining() {
        // True for remaining > 0 when reverse is set, otherwise for remaining <= 0.
        return (reverse) ? (!(remaining <= 0)) : (!(remaining > 0));
    }

    public static class SwipeStateHolder {

        public static final SwipeState INSTANCE = new SwipeState();
    }
}
