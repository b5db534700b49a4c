// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk) that shows blank ads: an ad request, keeps what it is given.
package com.bytedance.sdk.openadsdk;

/**
 * The code ID and sizes are only stored; nothing here reads them, while the library uses them to
 * request the ad.
 */
public class AdSlot {
    private String mCodeId;
    private float mExpressWidth;
    private float mExpressHeight;
    private int mImageWidth;
    private int mImageHeight;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressWidth = width;
            mSlot.mExpressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mSlot.mImageWidth = width;
            mSlot.mImageHeight = height;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
