// Stand-in for the yyviewsdklibrary YYSDK: keeps the app context and shows its dialogs as AlertDialogs.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();
    private Context context;

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The application context kept by init (ToastUtil shows its toasts with it). */
    public Context getContext() {
        return context;
    }

    /** The two flags are passed as true by every caller and change nothing here. */
    public void showSure(Context context, String title, String message, String cancelText, String sureText,
                         boolean flag1, boolean flag2, OnConfirmListener onConfirm, OnCancelListener onCancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(sureText, (dialog, which) -> onConfirm.onConfirm())
                .setNegativeButton(cancelText, (dialog, which) -> onCancel.onCancel())
                .show();
    }

    public void showBottomListMenu(Context context, String title, String[] items, OnSelectListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (d, which) -> listener.onSelect(which, items[which]))
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
