// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk) that shows blank ads: the privacy controller the app supplies.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {
    public abstract boolean isCanUseAndroidId();

    public abstract boolean alist();

    public abstract Map<String, Object> userPrivacyConfig();
}
