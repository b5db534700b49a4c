// Stand-in for the com.chu.mylibrary library's SVProgressHUD (a modal loading dialog with a status text).
package com.chu.mylibrary.CustomView.svprogresshud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class SVProgressHUD {
    private static ProgressDialog sDialog;

    /** Shows a loading dialog with the text, replacing the one already showing. */
    public static void showWithStatus(Context context, String status) {
        dismiss();
        sDialog = new ProgressDialog(context);
        if (context instanceof Activity) {
            sDialog.setOwnerActivity((Activity) context);
        }
        sDialog.setMessage(status);
        sDialog.setIndeterminate(true);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void dismiss() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }

    public static void dismiss(Context context) {
        if (sDialog != null && sDialog.getOwnerActivity() == context) {
            dismiss();
        }
    }

    public static boolean isShowing(Context context) {
        return sDialog != null && sDialog.isShowing() && sDialog.getOwnerActivity() == context;
    }
}
