/*
 * Animates translucent white bubbles that start at a point 80 dp above the view's centre and drift
 * outward to spawn points at or beyond the view's edges. On the first draw, onDraw sets up the
 * geometry. Every frame, it paints each bubble and then calls spawnBubble, which may add one
 * bubble, advances them all and drops those that have arrived; invalidate then schedules the next
 * frame. quadrantCounts tracks the live bubbles in each quadrant, so new bubbles go to the
 * emptiest one.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.su.app.cleaner.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CleanBubbleView extends View {
    /**
     * Every bubble keeps this same Point object as its target, and each bubble's position begins
     * as a copy of it.
     */
    private Point center;
    List<Bubble> bubbles = new ArrayList<Bubble>();
    /**
     * Index 0 is pinned to Integer.MAX_VALUE so that the minimum search chooses among quadrants 1
     * to 4.
     */
    private int[] quadrantCounts;
    private int width;
    private int height;
    final Paint paint = new Paint();
    private long lastSpawnTime;
    private boolean started = false;

    public CleanBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        center = new Point();
        quadrantCounts = new int[5];
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFFFFF"));
    }

    private void spawnBubble() {
        boolean canSpawnForTime = false;

        // A bubble spawns at once into an empty list; otherwise at most one spawns per 200 ms of
        // elapsed realtime. Spawning into an empty list leaves lastSpawnTime unchanged.
        if (bubbles.size() == 0) {
            canSpawnForTime = true;
        } else {
            long timeSpan = SystemClock.elapsedRealtime() - lastSpawnTime;
            if (timeSpan > 200) {
                canSpawnForTime = true;
                lastSpawnTime = SystemClock.elapsedRealtime();
            }
        }

        if (canSpawnForTime == true) {
            int minimunQuadrant = 0;
            int minimumCount = Integer.MAX_VALUE;

            // Strict < keeps the lowest index on a tie, so counts {MAX, 2, 1, 1, 3} choose
            // quadrant 2.
            for (int i = 0; i < quadrantCounts.length; i++) {
                if (quadrantCounts[i] < minimumCount) {
                    minimumCount = quadrantCounts[i];
                    minimunQuadrant = i;
                }
            }

            int x = 0;
            int y = 0;

            // Chooses one of two bands per quadrant. In quadrant 1 this is either a strip above
            // the top edge (x from width/2 to 1.5·width, y from -height/2 to 0) or a strip right
            // of the right edge (x from width to 1.5·width, y from -height/2 to height/2).
            int innerRandom = Math.random() > .5 ? 1 : 0;

            // Quadrants 1 to 4 lie upper right, upper left, lower left and lower right of the
            // view.
            switch (minimunQuadrant) {
                case 1: {
                    if (innerRandom == 1) {
                        x = (int) (width * Math.random()) + width / 2;
                        y = -height / 2 + (int) (height / 2 * Math.random());
                    } else {
                        x = (int) (width / 2 * Math.random()) + width;
                        y = -height / 2 + (int) (height * Math.random());
                    }
                    break;
                }
                case 2: {
                    if (innerRandom == 1) {
                        x = (int) (width * Math.random()) + -width / 2;
                        y = -height / 2 + (int) (height / 2 * Math.random());
                    } else {
                        x = (int) (width / 2 * Math.random()) + -width / 2;
                        y = -height / 2 + (int) (height * Math.random());
                    }
                    break;
                }
                case 3: {
                    if (innerRandom == 1) {
                        x = (int) (width * Math.random()) + -width / 2;
                        y = height + (int) (height / 2 * Math.random());
                    } else {
                        x = (int) (width / 2 * Math.random()) + -width / 2;
                        y = height / 2 + (int) (height * Math.random());
                    }
                    break;
                }
                case 4: {
                    if (innerRandom == 1) {
                        x = (int) (width * Math.random()) + width / 2;
                        y = height + (int) (height / 2 * Math.random());
                    } else {
                        x = (int) (width / 2 * Math.random()) + width;
                        y = height / 2 + (int) (height * Math.random());
                    }
                    break;
                }
            }

            Point position = new Point(x, y);

            // The quadrant is recomputed from the actual position against half the centre
            // coordinates, and this value, not minimunQuadrant, is counted here and decremented on
            // removal. A position that matches no test stays 0.
            int spawnQuadrant = 0;
            if (position.x > center.x / 2 && position.y <= center.y) {
                spawnQuadrant = 1;
            } else if (position.x <= center.x / 2 && position.y < center.y / 2) {
                spawnQuadrant = 2;
            } else if (position.x < center.x / 2 && position.y >= center.y / 2) {
                spawnQuadrant = 3;
            } else if (position.x >= center.x / 2 && position.y > center.y / 2) {
                spawnQuadrant = 4;
            }

            Bubble bubble = new DecayBubble(position, center, spawnQuadrant);
            bubbles.add(bubble);
            quadrantCounts[spawnQuadrant]++;
        }

        // Every bubble, including one just added, advances one tick per frame.
        for (Bubble bubble : bubbles) {
            bubble.update();
        }
        removeFinished();
    }

    /**
     * An arrived bubble leaves both the list and its quadrant's count.
     */
    private void removeFinished() {
        for (int i = 0; i < bubbles.size(); i++) {
            Bubble b = bubbles.get(i);
            if (b.isArrived()) {
                quadrantCounts[b.getQuadrant()]--;
                bubbles.remove(i);
            }
        }
    }

    /**
     * Resets the counts the same way the first draw does; width, height and centre are kept.
     */
    public void reset() {
        quadrantCounts[0] = Integer.MAX_VALUE;
        Arrays.fill(quadrantCounts, 1, quadrantCounts.length, 0);
        bubbles.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Size-dependent state is set on the first draw because width and height are known only
        // after layout.
        if (!started) {
            started = true;
            width = getWidth();
            height = getHeight();
            center.x = getWidth() / 2;
            center.y = getHeight() / 2 - (int) DensityUtils.dipToPx(80);
            quadrantCounts[0] = Integer.MAX_VALUE;
            Arrays.fill(quadrantCounts, 1, quadrantCounts.length, 0);
            // Base speed is the view's diagonal in pixels; for example, 1080 × 1920 gives 2202.
            BaseBubble.setBaseSpeed((int) Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2)));
        }

        for (final Bubble b : bubbles) {
            int x = b.getPosition().x;
            int y = b.getPosition().y;
            int radius = b.getRadius();
            // Alpha 76 of 255 draws each bubble at about 30 % opacity.
            paint.setAlpha(76);
            canvas.drawCircle(x, y, radius, paint);
        }

        spawnBubble();

        // Requests the next frame at once, so drawing, spawning and movement go on for as long as
        // the view is drawn.
        invalidate();
    }

    public static interface Bubble {
        int getQuadrant();

        Point getPosition();

        int getRadius();

        void update();

        boolean isArrived();
    }

    /**
     * Holds a straight path from target to start: current begins as a copy of target, totalDx and
     * totalDy give the full offset to start, and isArrived requires current to equal start
     * exactly.
     */
    abstract static class BaseBubble implements Bubble {
        protected static int baseSpeed;
        protected int ticks;
        protected Point start;
        protected Point target;
        protected Point current;
        protected int quadrant;
        protected int dx;
        protected int dy;
        protected int distance;
        protected int totalDx;
        protected int totalDy;
        protected int totalDistance;
        protected double progress;

        public BaseBubble(Point start, Point target, int spawnQuadrant) {
            this.ticks = 0;
            this.start = start;
            this.target = target;
            this.current = new Point(target);
            this.quadrant = spawnQuadrant;
            dx = 0;
            dy = 0;
            distance = 0;
            totalDx = start.x - target.x;
            totalDy = start.y - target.y;
            totalDistance = (int) Math.sqrt(Math.pow(totalDx, 2)
                    + Math.pow(totalDy, 2));
            progress = 0.0;
        }


        /**
         * Static, so one value is shared by all bubbles; the view sets it on its first draw.
         */
        public static void setBaseSpeed(int baseSpeed) {
            BaseBubble.baseSpeed = baseSpeed;
        }

        /* (non-Javadoc)
         * @see com.su.app.cleaner.common.widget.CleanBubbleView.Bubble#getQuadrant()
         */
        @Override
        public final int getQuadrant() {
            return quadrant;
        }

        /* (non-Javadoc)
         * @see com.su.app.cleaner.common.widget.CleanBubbleView.Bubble#getPosition()
         */
        @Override
        public final Point getPosition() {
            return current;
        }

        /* (non-Javadoc)
         * @see com.su.app.cleaner.common.widget.CleanBubbleView.Bubble#update()
         */
        @Override
        public void update() {
            // DecayBubble overrides this method, so the bubbles the view creates do not run it.
            dx = current.x - target.x;
            dy = current.y - target.y;
            distance = (int) Math.sqrt(Math.pow(dx, 2)
                    + Math.pow(dy, 2));
            progress = distance / totalDistance;
            ticks++;
        }

        /* (non-Javadoc)
         * @see com.su.app.cleaner.common.widget.CleanBubbleView.Bubble#isArrived()
         */
        @Override
        public final boolean isArrived() {
            return current.x == start.x && current.y == start.y;
        }

    }

    /**
     * Moves along the path with easing: progress = 1 − 0.985^ticks rises toward 1, so each tick
     * covers 1.5 % of the remaining distance.
     */
    static class DecayBubble extends BaseBubble {

        public DecayBubble(Point start, Point target, int spawnQuadrant) {
            super(start, target, spawnQuadrant);
        }

        @Override
        public final int getRadius() {
            // Radius grows from 4 dp with progress and is capped at 11 dp. At tick 46, progress is
            // about 0.5, giving 4 + 8 × 0.75 = 10 dp; the cap takes hold from progress 0.58,
            // around tick 58.
            return Math.min((int) DensityUtils.dipToPx(4f) + (int) (DensityUtils.dipToPx(8f) * (progress * 1.5)), (int) DensityUtils.dipToPx(11f));
        }

        /* (non-Javadoc)
         * @see com.su.app.cleaner.common.widget.CleanBubbleView.BaseBubble#update()
         */
        @Override
        public final void update() {
            ticks++;

            // Once the bubble is within 27 dp horizontally and 17 dp vertically of start, it snaps
            // there, which makes isArrived true; the eased position on its own only approaches
            // start gradually.
            if (Math.abs(start.x - current.x) <= DensityUtils.dipToPx(27)
                    && Math.abs(start.y - current.y) <= DensityUtils.dipToPx(17)) {
                current.x = start.x;
                current.y = start.y;
            } else {
                progress = 1 - Math.pow(0.985, ticks);
                int shiftdx = (int) (totalDx * progress);
                int shiftdy = (int) (totalDy * progress);
                current.x = shiftdx + target.x;
                current.y = shiftdy + target.y;
            }
        }

    }

}
