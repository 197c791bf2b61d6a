package com.su.app.cleaner.module.battery.widget;

/**
 * @description 飞行icon轨道位置
 */

public class OrbitPosition {
    public static final int QUADRANT_0 = 0;
    public static final int QUADRANT_1 = 1;
    public static final int QUADRANT_2 = 2;
    public static final int QUADRANT_3 = 3;
    public static final int QUADRANT_COUNT = 4;
    // Quadrant this flying object appears on.
    // 飞行icon出现的象限
    private int quadrant = 0;
    // Distance from the centre covered per step.
    // 每一步对应的距离
    private double radius = 0;
    // Angle.
    private double angle = 0;

    /**
     * @param quadrant  0是左边飞出来的
     * @param startX    =图标的中心点x坐标
     * @param startY    =图标的中心点y坐标
     * @param totalStep 总步数
     */
    public OrbitPosition(int quadrant, double startX, double startY, int totalStep) {
        // Maps any int into 0..3. For example, -5 gives 1, and Integer.MIN_VALUE gives 0.
        this.quadrant = Math.abs(quadrant) % QUADRANT_COUNT;

        // The radius is the distance per step, so radius * totalStep is the full start offset. For
        // example, 500 / 1000 = 0.5. Only quadrant 1 uses startY.
        switch (this.quadrant) {
            // X-axis.
            case QUADRANT_0:
                radius = startX / totalStep;
                // With the y axis pointing down on screen, PI starts left, 0 right, PI / 2 below
                // and 3 * PI / 2 above.
                angle = Math.PI;
                break;
            case QUADRANT_2:
                radius = startX / totalStep;
                angle = 0;
                break;
            case QUADRANT_3:
                radius = startX / totalStep;
                angle = Math.PI / 2;
                break;
            case QUADRANT_1:
                // Y-axis.
                radius = startY / totalStep;
                angle = Math.PI * 3 / 2;
                break;
        }
    }

    public double getRadius() {
        return radius;
    }

    public double getAngle() {
        return angle;
    }
}
