// Stand-in for the yyviewsdklibrary dialog callbacks: the cancel button was pressed.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
