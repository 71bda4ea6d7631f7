/*
 * Stand-in for AutoSize's AutoSizeConfig (me.jessyan:autosize, not served here): the design width
 * from the manifest's meta-data "design_width_in_dp" and the screen's own size and densities.
 */
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * init must run first. It records the screen width and densities as they are at that call, and
 * getDesignWidthInDp throws until a positive design width has been read.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private int designWidthInDp;
    private int screenWidth;
    private float initDensity;
    private float initScaledDensity;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig init(Application application) {
        try {
            Bundle meta = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            designWidthInDp = meta == null ? 0 : meta.getInt("design_width_in_dp");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        screenWidth = ScreenUtils.getScreenSize(application)[0];
        return this;
    }

    public int getDesignWidthInDp() {
        if (designWidthInDp <= 0) {
            throw new IllegalArgumentException("you must set design_width_in_dp in your AndroidManifest file");
        }
        return designWidthInDp;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public float getInitDensity() {
        return initDensity;
    }

    public float getInitScaledDensity() {
        return initScaledDensity;
    }
}
