package com.selvobex.webcapture.Utils;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

//全局数据
public class DataUtil {
    //最近一次获取到的应用信息
    public static AppInfoBean nowNoicBean;
}
