package com.selvobex.webcapture.Tools.sidemenu.interfaces;

//侧边栏切换时的当前内容页（标记接口，调用方不调用其方法）
public interface ScreenShotable {
}
