package com.flower.daisy.flyservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the ad SDK's reward service: a Service that does nothing.
 */
public class AdsRewardService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
