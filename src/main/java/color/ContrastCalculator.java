/*
 * Computes the WCAG contrast ratio of two colours from their relative luminance, ignoring alpha;
 * black (luminance 0) against white (1) gives 1.05 / 0.05 = 21.
 */
package color;

import android.graphics.Color;

/**
 * WCAG contrast ratio of two colours: 1 (same luminance) to 21 (black on white).
 */
public class ContrastCalculator {
    public static double contrastRatio(int color1, int color2) {
        double l1 = luminance(color1);
        double l2 = luminance(color2);
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }

    private static double luminance(int color) {
        return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color)) + 0.0722 * channel(Color.blue(color));
    }

    private static double channel(int value) {
        // Linearises an sRGB channel scaled to 0..1.
        double c = value / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
