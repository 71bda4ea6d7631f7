/*
 * Rounds device orientation angles to the nearest multiple of 90 and stores the result in the
 * shared R$style.deviceRotation field.
 */
package com.aliyun.ai.viapi.util;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

import com.aliyun.ai.viapi.R$style;

public class DeviceOrientationListener extends OrientationEventListener {
    public DeviceOrientationListener(Context context, int rate) {
        super(context, rate);
    }

    @Override
    public void onOrientationChanged(int rotation) {
        if(rotation == OrientationEventListener.ORIENTATION_UNKNOWN){
            return;
        }
        // Adding 45 before integer division rounds to the nearest quarter turn: 44 gives 0, 46
        // gives 90, and 350 gives 360, which % 360 maps to 0.
        int tmp = ((rotation + 45) / 90 * 90) % 360 ;

        Log.i("DeviceOrientationListener", tmp + "---" + rotation);
        if(tmp != R$style.deviceRotation){
            R$style.deviceRotation = tmp;
        }

    }
}
