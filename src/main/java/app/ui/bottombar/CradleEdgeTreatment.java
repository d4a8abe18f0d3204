/*
 * Builds an edge path for the shape library with a round cutout centred at center plus
 * horizontalOffset. When fabDiameter is 0, or the cutout offset reaches cradleSize, the edge is a
 * straight line to length. Otherwise the path runs to the left intersection, adds a small corner
 * arc, the cutout arc and a mirrored corner arc, and then continues to length.
 */
package app.ui.bottombar;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public class CradleEdgeTreatment extends EdgeTreatment implements Cloneable {
    public float cradleVerticalOffset;
    /**
     * Starts at 0, and while it is 0 getEdgePath draws a plain line.
     */
    public float fabDiameter;
    public float fabMargin;

    public float horizontalOffset;
    public float roundedCornerRadius;

    public CradleEdgeTreatment(float roundedCornerRadius, float fabMargin, float cradleVerticalOffset) {
        this.roundedCornerRadius = roundedCornerRadius;
        this.fabMargin = fabMargin;
        setCradleVerticalOffset(cradleVerticalOffset);
        this.horizontalOffset = 0.0f;
    }

    public void setCradleVerticalOffset(float cradleVerticalOffset) {
        // Zero is accepted; only negative values are rejected.
        if (cradleVerticalOffset < 0.0f) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.cradleVerticalOffset = cradleVerticalOffset;
    }

    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        float fabDiameter = this.fabDiameter;
        if (fabDiameter == 0.0f) {
            shapePath.lineTo(length, 0.0f);
            return;
        }

        // cradleSize is the cutout radius. For example, a corner radius of 8 and a diameter of 56
        // give (16 + 56) / 2 = 36.
        float cradleSize = (this.roundedCornerRadius * 2.0f + fabDiameter) / 2.0f;
        float fabWrappedSize = this.fabMargin * interpolation;
        center += this.horizontalOffset;
        // Blends from cradleSize at interpolation 0 to the configured offset at 1. At 0 the ratio
        // below is exactly 1, so the edge stays flat.
        final float cradleVerticalOffset = (1.0f - interpolation) * cradleSize + this.cradleVerticalOffset * interpolation;
        if (cradleVerticalOffset / cradleSize < 1.0f) {
            fabDiameter = cradleSize + fabWrappedSize;
            final float verticalOffset = cradleVerticalOffset + fabWrappedSize;
            // Example with cradleSize 36, margin 5, offset 0 and interpolation 1: the outer radius
            // is 41 and the vertical offset is 5. The distance is then sqrt(1681 - 25) ≈ 40.69,
            // the cutoff angle ≈ 83.0° and the fab cutoff angle ≈ 7.0°.
            final float distanceToVerticalLine = (float)Math.sqrt(fabDiameter * fabDiameter - verticalOffset * verticalOffset);
            final float leftIntersectX = center - distanceToVerticalLine;
            final float rightIntersectX = center + distanceToVerticalLine;
            final float cutoffAngle = (float) Math.toDegrees(Math.atan(distanceToVerticalLine / verticalOffset));
            final float fabCutoffAngle = 90.0f - cutoffAngle;
            shapePath.lineTo(leftIntersectX, 0.0f);
            final float fabDiameter2 = fabWrappedSize * 2.0f;
            shapePath.addArc(leftIntersectX - fabWrappedSize, 0.0F, fabWrappedSize + leftIntersectX, fabDiameter2, 270.0F, cutoffAngle);
            // The middle arc follows the cutout circle of radius cradleSize centred at (center,
            // -offset), swept by fabCutoffAngle * 2 - 180, which is about -166° in the example.
            shapePath.addArc(center - cradleSize, -cradleSize - cradleVerticalOffset, cradleSize + center, cradleSize - cradleVerticalOffset, 180.0F - fabCutoffAngle, fabCutoffAngle * 2.0F - 180.0F);
            shapePath.addArc(rightIntersectX - fabWrappedSize, 0.0F, rightIntersectX + fabWrappedSize, fabDiameter2, 270.0F - cutoffAngle, cutoffAngle);
            shapePath.lineTo(length, 0.0F);
            return;
        }

        shapePath.lineTo(length, 0.0f);
    }
}
