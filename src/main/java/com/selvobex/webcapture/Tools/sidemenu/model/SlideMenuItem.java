/*
 * Side menu entry built from one Custom_Enums.Set_Enity constant, copying the constant's name, its
 * getT1 text and its getImgs resource once, at construction.
 */
package com.selvobex.webcapture.Tools.sidemenu.model;

import com.selvobex.webcapture.Enity.Custom_Enums;
import com.selvobex.webcapture.Tools.sidemenu.interfaces.Resourceble;

//侧边栏菜单项：名称为枚举常量名（如 "Set_Enity1"），文字和图标为枚举的标题和图片
public class SlideMenuItem implements Resourceble {
    private String name;
    private String title;
    private int imageRes;

    public SlideMenuItem(Custom_Enums.Set_Enity set_enity) {
        // name() is the constant's declared identifier, so it stays the same when the displayed
        // text changes.
        this.name = set_enity.name();
        this.title = set_enity.getT1();
        this.imageRes = set_enity.getImgs();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getImageRes() {
        return imageRes;
    }
}
