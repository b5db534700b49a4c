// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk) that shows blank ads: the SDK configuration, keeps what it is given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String mAppId;
    private TTCustomController mCustomController;
    private String mAppName;
    private int mTitleBarTheme;
    private boolean mAllowShowNotify;
    private boolean mDebug;
    private int[] mDirectDownloadNetworkType;
    private boolean mSupportMultiProcess;

    /**
     * Every setting is only stored and never read, whereas the library uses them to set itself up.
     */
    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            mConfig.mCustomController = controller;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            mConfig.mTitleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            mConfig.mAllowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            mConfig.mDebug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            mConfig.mDirectDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            mConfig.mSupportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
