// Stand-in for the yyviewsdklibrary ToastUtil: every kind is a short system Toast.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {

    public static void success(String text) {
        show(text);
    }

    public static void warning(String text) {
        show(text);
    }

    public static void err(String text) {
        show(text);
    }

    public static void info(String text) {
        show(text);
    }

    private static void show(String text) {
        Toast.makeText(YYSDK.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
