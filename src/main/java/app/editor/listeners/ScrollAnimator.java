/*
 * Animates a pan of an ImageViewTouch toward a target offset over 300 ms, reposting itself to the
 * view's handler until time is up. Each frame translates only by the change since the previous
 * frame. On the final frame it takes the rect that computeRect returns for the image rect and
 * translates by that rect's left and top if either is non-zero.
 */
package app.editor.listeners;

import android.graphics.RectF;

import ru.quavilio.texty.customviews.ImageViewTouch;

public final class ScrollAnimator implements Runnable {
    public final double DURATION_MS;
    public final long startTime;
    public final ImageViewTouch touch;
    public double lastX;
    public double lastY;
    public final double targetX;
    public final double targetY;

    public ScrollAnimator(final ImageViewTouch touch, final long startTime, final double targetX, final double targetY) {
        this.touch = touch;
        this.DURATION_MS = 300.0;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.lastX = 0.0;
        this.lastY = 0.0;
    }

    @Override
    public void run() {
        // Cubic ease-out of the translation over DURATION_MS
        final double min = Math.min(this.DURATION_MS, System.currentTimeMillis() - this.startTime);
        // The eased fraction is 1 + (t - 1)^3 with t = elapsed / 300. For example, at 150 ms, t -
        // 1 = -0.5, which gives 0.875 of the target.
        final double n = min / this.DURATION_MS - 1.0;
        final double n2 = n * (n * n) + 1.0;
        final double n3 = 0.0 + n2 * this.targetX;
        final double n4 = min / this.DURATION_MS - 1.0;
        final double n5 = n4 * (n4 * n4) + 1.0;
        final double n6 = 0.0 + n5 * this.targetY;
        // Translating by the difference from the last applied offset keeps the total movement
        // equal to the eased offset, however many frames run.
        this.touch.translateBy(n3 - this.lastX, n6 - this.lastY);
        this.lastX = n3;
        this.lastY = n6;
        // Elapsed time is capped at DURATION_MS, so the last eased frame lands on exactly the full
        // target before the correction step.
        if (min < this.DURATION_MS) {
            this.touch.handler.post((Runnable)this);
        } else {
            final RectF computeRect = this.touch.computeRect(this.touch.imageRect);
            if (computeRect.left != 0.0f || computeRect.top != 0.0f) {
                this.touch.translateBy(computeRect.left, computeRect.top);
            }
        }
    }
}
