/*
 * A single shared Random backs getRandomNum, which shifts nextInt's zero-based range so that min 3
 * and max 5 gives 3, 4 or 5.
 */
package com.selvobex.webcapture.Utils;

import java.util.Random;

//随机数
public class RandomUtil {
    private static final Random mRandom = new Random();

    /**返回 [min, max] 之间的随机整数，两端都可取到*/
    public static int getRandomNum(int min, int max) {
        return mRandom.nextInt(max - min + 1) + min;
    }
}
