/*
 * Tuning values read when drawing the card stack: layer count, spacing, scaling and rotation.
 */
package ad.cardstack;

public class CardConfig {

    public int visibleCount = 3; //卡片堆叠层数

    public int spacingDivisor = 7; //后面卡片平移距离的除数(按卡片高度计算)

    public float scaleStep = 0.13f; //每层卡片的缩放系数

    public float maxRotation = 0f; //设置最大旋转角度,使得卡片滑动过程中有一定的旋转形变效果

    public int offset = 0;
}
