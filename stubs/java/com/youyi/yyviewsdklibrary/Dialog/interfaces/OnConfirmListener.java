// Stand-in for the yyviewsdklibrary dialog callbacks: the sure button was pressed.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
