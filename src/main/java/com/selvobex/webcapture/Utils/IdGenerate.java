/*
 * Returns a random UUID as 32 hex characters, with its dashes removed.
 */
package com.selvobex.webcapture.Utils;

import java.util.UUID;

//生成唯一ID（用作文件名）
public class IdGenerate {
    public static String generateUniqueID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
