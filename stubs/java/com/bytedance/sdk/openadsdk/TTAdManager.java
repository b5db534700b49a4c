// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk) that shows blank ads: the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
