/*
 * Two enums hold the fixed menu entries, each pairing a display title with a drawable resource id
 * that callers read back through getT1 and getImgs.
 */
package com.selvobex.webcapture.Enity;

import com.chu.mylibrary.R;

//区分每个item(定义所有菜单内容)
public class Custom_Enums {

    /**
     * Each constant's title and icon are set once by the constructor; the setters change that
     * single shared constant for the whole process, not a copy.
     */
    public enum Function_en{
        Function_en1     ("链接网络",        R.drawable.common),
        Function_en2     ("回家",        R.drawable.photo);

        private String title;
        private int imgs;

        Function_en(String title, int imgs) {
            this.title = title;
            this.imgs = imgs;
        }

        public String getT1() { return title; }

        public void setT1(String title) { this.title = title; }

        public int getImgs() { return imgs; }

        public void setImgs(int imgs) { this.imgs = imgs; }

    }

    public enum Set_Enity{
        Set_Enity0  ("关闭",            R.drawable.chu_close),
        Set_Enity1  ("问题反馈",        R.drawable.set_feedback),
        Set_Enity2  ("检测更新",        R.drawable.set_update),
        Set_Enity3  ("隐私政策",        R.drawable.set_proli),
        Set_Enity4  ("服务协议",        R.drawable.set_server),
        /**
         * Unlike the other entries, this icon comes from the app's own resource class rather than
         * the library's.
         */
        Set_Enity6  ("退出系统",        com.selvobex.webcapture.R.drawable.exit);

        private String title;
        private int imgs;

        Set_Enity(String title, int imgs) {
            this.title = title;
            this.imgs = imgs;
        }

        public String getT1() {
            return title;
        }

        public void setT1(String title) {
            this.title = title;
        }

        public int getImgs() {
            return imgs;
        }

        public void setImgs(int imgs) {
            this.imgs = imgs;
        }
    }


}
