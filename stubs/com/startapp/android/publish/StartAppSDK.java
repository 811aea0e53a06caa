/*
 * Stub whose init ignores its arguments and does nothing, unlike the real SDK, which initialises
 * ads.
 */
package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, which no package registry serves. It does nothing: no ad
 * network is part of this build.
 */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
