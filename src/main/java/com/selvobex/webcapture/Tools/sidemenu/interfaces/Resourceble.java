/*
 * Contract for a side menu entry: an identifying name, the text shown and a drawable resource for
 * its icon.
 */
package com.selvobex.webcapture.Tools.sidemenu.interfaces;

//侧边栏菜单项：名称、显示的文字和图标
public interface Resourceble {
    String getName();

    String getTitle();

    int getImageRes();
}
