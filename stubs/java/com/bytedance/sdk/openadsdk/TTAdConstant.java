// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk) that shows blank ads: constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
