/*
 * Events a card stack reports: card removal, page changes, guide visibility and drag progress.
 */
package ad.cardstack;

public interface CardListener {

    void onCardRemoved();

    void onPageChanged(int currentPage);

    void onGuideShow();

    void onGuideHide();

    void onDragProgress();   //在onChildDraw中每次绘制滑动后回调
}
