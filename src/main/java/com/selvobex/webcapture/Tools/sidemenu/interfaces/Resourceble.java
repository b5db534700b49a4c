package com.selvobex.webcapture.Tools.sidemenu.interfaces;

//侧边栏菜单项：名称和图标
public interface Resourceble {
    String getName();

    int getImageRes();
}
