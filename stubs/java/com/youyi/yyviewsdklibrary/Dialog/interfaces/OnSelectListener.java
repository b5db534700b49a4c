// Stand-in for the yyviewsdklibrary dialog callbacks: an entry of a list menu was tapped.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
