package com.nd.android.draggabletip;

import android.graphics.PointF;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Plane geometry for the drag bubble: distances, interpolation, circle/line intersections.
 */
public final class GeometryUtil {
    private GeometryUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static float getDistanceBetween2Points(PointF p0, PointF p1) {
        return (float) Math.sqrt(Math.pow(p0.y - p1.y, 2) + Math.pow(p0.x - p1.x, 2));
    }

    /** The point at percent of the way from p1 to p2. */
    public static PointF getPointByPercent(PointF p1, PointF p2, float percent) {
        return new PointF(evaluateValue(percent, p1.x, p2.x), evaluateValue(percent, p1.y, p2.y));
    }

    /** start + (end - start) * fraction. */
    public static float evaluateValue(float fraction, Number start, Number end) {
        return start.floatValue() + (end.floatValue() - start.floatValue()) * fraction;
    }

    /**
     * The two points where the line through the circle's centre perpendicular to a line of
     * slope lineK crosses the circle; lineK null means that line is vertical.
     */
    public static PointF[] getIntersectionPoints(PointF pMiddle, float radius, Double lineK) {
        float xOffset = 0;
        float yOffset = 0;
        if (lineK != null) {
            double radian = Math.atan(lineK);
            xOffset = (float) (Math.sin(radian) * radius);
            yOffset = (float) (Math.cos(radian) * radius);
        } else {
            xOffset = radius;
        }
        return new PointF[] {new PointF(pMiddle.x + xOffset, pMiddle.y - yOffset),
                new PointF(pMiddle.x - xOffset, pMiddle.y + yOffset)};
    }
}
