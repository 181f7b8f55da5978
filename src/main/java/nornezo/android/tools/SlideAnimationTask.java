/*
 * Animates a SlideSwitch's position. It steps position by 5 every 10 ms from startPos toward
 * endPos with state 2, and uses postInvalidate so redraws happen on the UI thread. It then snaps
 * to endPos and sets state to 1 when position exceeds 35, or 0 otherwise.
 */
package nornezo.android.tools;

class SlideAnimationTask implements Runnable {
    final SlideSwitch owner;
    private int startPos;
    private int endPos;
    private int animated;

    public SlideAnimationTask(SlideSwitch slideswitch, float f, float f1, int j) {
        owner = slideswitch;
        startPos = (int) f;
        endPos = (int) f1;
        animated = j;
    }

    public void run() {
        int pos = 5;
        if (endPos <= startPos)
            pos = -5;
        if (animated != 0) {
            // Example: startPos 0 and endPos 40 visit 5, 10, and so on up to 30, stopping once
            // within 5 of the end, before the final snap to 40 and state 1.
            for (int i1 = startPos + pos; Math.abs(i1 - endPos) > 5; i1 += pos) {
                owner.position = i1;
                owner.state = 2;
                owner.postInvalidate();
                try {
                    // 通过线程的休眠来实现动画效果
                    Thread.sleep(10);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
            }
            owner.position = endPos;
            owner.state = owner.position > 35 ? 1 : 0;
            owner.postInvalidate();
            return;
        }
        // With animated equal to 0, position is left unchanged; only state becomes 2 and a redraw
        // is requested.
        owner.state = 2;
        owner.postInvalidate();
    }
}
