/*
 * Stand-in for AutoSize's AutoSizeCompat (me.jessyan:autosize, not served here): sets the density of
 * the given Resources so that the design width in dp fills the screen width.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        float density = config.getScreenWidth() * 1.0f / config.getDesignWidthInDp();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
    }
}
