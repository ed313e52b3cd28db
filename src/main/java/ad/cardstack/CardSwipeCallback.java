/*
 * Drives a looping card stack through ItemTouchHelper. Only left swipes are offered, and a swiped
 * card is taken from its position and put at the end of the list. While the top card is dragged,
 * it is tilted and the cards behind it are scaled and shifted. A swipe guide is announced on a
 * drag frame and hidden by CallbackHandler one second after the last frame; the enabled flag and
 * the shared SwipeState decide when it may show. Listener calls report each removal, the page
 * index and drag progress.
 */
package ad.cardstack;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.card.CardLayoutManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class CardSwipeCallback<T> extends ItemTouchHelper.Callback {

    @NonNull
    public final List<T> items;

    @NonNull
    public final RecyclerView.Adapter adapter;

    /**
     * Set from the list size at construction; onSwiped adds each removed item back, so swiping
     * alone leaves the size unchanged.
     */
    public int totalCount = -1; //卡片总数

    public int swipeCount = -1; //被滑卡片的数量总计

    /**
     * Cleared when onGuideShow fires and set again by CallbackHandler, so the guide callback fires
     * once until that delayed reset.
     */
    public boolean enabled = true; //是否可以触发引导显示回调

    public CardListener listener;

    public CardConfig config;

    public final CallbackHandler<T> handler; //延时恢复引导状态

    public CardSwipeCallback(@NonNull RecyclerView.Adapter adapter,
            @NonNull List<T> items, @NonNull CardConfig config) {
        this.adapter = adapter;
        this.items = items;
        this.totalCount = items.size();
        this.config = config;
        handler = new CallbackHandler<>(this);
    }

    /**
     * Returning false means ItemTouchHelper never starts a swipe from a touch on its own; a swipe
     * has to be started explicitly.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // Left swipe is offered only when the stack uses CardLayoutManager, and drag-to-reorder is
        // never offered.
        int swipeFlags = (recyclerView.getLayoutManager() instanceof CardLayoutManager) ? ItemTouchHelper.LEFT : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (totalCount < 0) { totalCount = items.size(); }
        // swipeCount starts at -1, so the first swipe resets it to 0 and the increment makes it 1;
        // with 3 cards the reported pages run 1, 2, 0, 1 and so on.
        if (swipeCount < 0) { swipeCount = 0; }
        swipeCount++;
        viewHolder.itemView.setOnTouchListener(null);
        int layoutPosition = viewHolder.getLayoutPosition();
        T item = items.remove(layoutPosition);
        adapter.notifyDataSetChanged();

        // The item is already out of the list here, so during onCardRemoved and onPageChanged the
        // list is one shorter than totalCount.
        if (null != listener) {
            listener.onCardRemoved();
            listener.onPageChanged(swipeCount % totalCount);
        }
        //被滑走的卡片放回列表末尾,循环展示
        items.add(item);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the tilt set in onChildDraw so a reused view does not stay rotated; the other
        // cards' scale and shift are not reset here.
        viewHolder.itemView.setRotation(0f);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The guide is announced only while enabled is set and SwipeState reports remaining.
            if (enabled && SwipeState.SwipeStateHolder.INSTANCE.hasRemaining()) {
                enabled = false;
                if (null != listener) {
                    listener.onGuideShow();
                }
            }
            // With a 1000 px wide list, the default 0.5 swipe threshold and dX of -250, rate is
            // -250 / 500 = -0.5.
            final int width = recyclerView.getWidth();
            //滑动比例,限定在[-1,1]
            float rate = dX / (width * getSwipeThreshold(viewHolder));
            if (rate > 1) {
                rate = 1;
            } else if (rate < -1) {
                rate = -1;
            }
            // With maxRotation 0, the CardConfig default, the card stays upright.
            itemView.setRotation(config.maxRotation * rate);
            int childCount = recyclerView.getChildCount();
            // Both loops stop before the last child, treated as the top card; when there are more
            // children than visibleCount, child 0 is skipped as well and keeps its current
            // transform.
            if (childCount > config.visibleCount) {
                for (int i = 1; i < childCount - 1; i++) {
                    View view = recyclerView.getChildAt(i);
                    // Depth is childCount - i - 1; each level shrinks by scaleStep and the drag
                    // grows it back by up to one step. With 3 children, scaleStep 0.13 and rate
                    // -0.5, child 0 at depth 2 gets scale 1 - 0.26 + 0.065 = 0.805, and with
                    // height 700 and divisor 7 a shift of (2 - 0.5) * 700 / 7 = 150 px. At |rate|
                    // 1 each card reaches the size and offset of the card one level above it.
                    float scale = 1 - ((childCount - i - 1) * config.scaleStep) + Math.abs(rate) * config.scaleStep;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setTranslationX(
                            (childCount - i - 1 - Math.abs(rate)) * itemView.getMeasuredHeight() / config.spacingDivisor);
                }
            } else {
                for (int i = 0; i < childCount - 1; i++) {
                    View view = recyclerView.getChildAt(i);
                    float scale = 1 - ((childCount - i - 1) * config.scaleStep) + Math.abs(rate) * config.scaleStep;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setTranslationX(
                            (childCount - i - 1 - Math.abs(rate)) * itemView.getMeasuredHeight() / config.spacingDivisor);
                }
            }
            if (null != listener) {
                listener.onDragProgress();
            }
            // Each swipe frame restarts the one-second timer, so the guide hides one second after
            // the last frame.
            if (SwipeState.SwipeStateHolder.INSTANCE.hasRemaining()) {
                handler.removeMessages(10007);
                handler.sendEmptyMessageDelayed(10007, 1000);
            }
        }
    }

    /**
     * Main-thread handler that holds its callback weakly, so a pending message does not keep the
     * callback alive; messages that arrive after it is collected are dropped.
     */
    public static class CallbackHandler<T> extends Handler {

        public final WeakReference<CardSwipeCallback<T>> ownerRef;

        public CallbackHandler(CardSwipeCallback<T> handler) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(handler);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef == null) {
                return;
            }
            final CardSwipeCallback<T> owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            //收到消息后重置引导状态
            final int what = msg.what;
            if (what == 10007) {
                // Clearing reverse makes hasRemaining test remaining <= 0.
                SwipeState.SwipeStateHolder.INSTANCE.reverse = false;
                if(null != owner.listener) {
                    owner.listener.onGuideHide();
                }
                // Re-arms the guide callback for the next swipe.
                owner.enabled = true;
            }
        }
    }
}
