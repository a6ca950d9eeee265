package com.flower.daisy.utility;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start call: there are no ads here, so it does nothing.
 */
public class InitialAction {

    public static void startAppNow(Context context) {
    }
}
