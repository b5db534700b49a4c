/*
 * Static helpers for pixel conversion, number formatting and persistent counters, all reaching the
 * application singleton, so they work only after WebCaptureApplication.onCreate has run.
 */
package com.selvobex.webcapture.Handle;

import com.selvobex.webcapture.WebCaptureApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

//数据处理
public class HandleData {

    /**dp转px*/
    public static int dp(int dp) {
        float density = WebCaptureApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 保留两位小数（四舍五入），去掉末尾的0，例如 50.0 -> "50"，1.256 -> "1.26"。
     */
    public static String hlw(float num) {
        // Going through Float.toString keeps the float's short decimal form, so 1.1f is scaled
        // from 1.1 rather than from its longer binary value.
        return new BigDecimal(Float.toString(num)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**计数加一并返回新值（与 setIntegerData 同一存储）*/
    public static int count(String key) {
        // A missing key reads as 0, so the first call for a key returns 1.
        int num = WebCaptureApplication.getInstance().getIntegerData(key) + 1;
        WebCaptureApplication.getInstance().setIntegerData(key, num);
        return num;
    }
}
