// Stand-in for the yyhttplibrary AppInfoBean: the app-info fields that ADSDK reads.
package com.youyi.yyhttplibrary.Bean;

public class AppInfoBean {
    private int adtype;
    private String t_app_id = "";
    private String t_splash_id = "";
    private String t_reward_id01 = "";
    private String t_reward_id02 = "";
    private String t_reward_id03 = "";
    private String t_reward_id04 = "";
    private String t_reward_id05 = "";
    private String g_app_id = "";
    private String g_splash_id = "";
    private String g_reward_id01 = "";
    private String g_reward_id02 = "";
    private String g_reward_id03 = "";
    private String g_reward_id04 = "";
    private String g_reward_id05 = "";
    private String update_tag_hw = "";
    private String update_tag_mi = "";
    private String update_tag_vv = "";
    private String update_tag_op = "";
    private String update_tag_tt = "";

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getT_app_id() {
        return t_app_id;
    }

    public void setT_app_id(String t_app_id) {
        this.t_app_id = t_app_id;
    }

    public String getT_splash_id() {
        return t_splash_id;
    }

    public void setT_splash_id(String t_splash_id) {
        this.t_splash_id = t_splash_id;
    }

    public String getT_reward_id01() {
        return t_reward_id01;
    }

    public void setT_reward_id01(String t_reward_id01) {
        this.t_reward_id01 = t_reward_id01;
    }

    public String getT_reward_id02() {
        return t_reward_id02;
    }

    public void setT_reward_id02(String t_reward_id02) {
        this.t_reward_id02 = t_reward_id02;
    }

    public String getT_reward_id03() {
        return t_reward_id03;
    }

    public void setT_reward_id03(String t_reward_id03) {
        this.t_reward_id03 = t_reward_id03;
    }

    public String getT_reward_id04() {
        return t_reward_id04;
    }

    public void setT_reward_id04(String t_reward_id04) {
        this.t_reward_id04 = t_reward_id04;
    }

    public String getT_reward_id05() {
        return t_reward_id05;
    }

    public void setT_reward_id05(String t_reward_id05) {
        this.t_reward_id05 = t_reward_id05;
    }

    public String getG_app_id() {
        return g_app_id;
    }

    public void setG_app_id(String g_app_id) {
        this.g_app_id = g_app_id;
    }

    public String getG_splash_id() {
        return g_splash_id;
    }

    public void setG_splash_id(String g_splash_id) {
        this.g_splash_id = g_splash_id;
    }

    public String getG_reward_id01() {
        return g_reward_id01;
    }

    public void setG_reward_id01(String g_reward_id01) {
        this.g_reward_id01 = g_reward_id01;
    }

    public String getG_reward_id02() {
        return g_reward_id02;
    }

    public void setG_reward_id02(String g_reward_id02) {
        this.g_reward_id02 = g_reward_id02;
    }

    public String getG_reward_id03() {
        return g_reward_id03;
    }

    public void setG_reward_id03(String g_reward_id03) {
        this.g_reward_id03 = g_reward_id03;
    }

    public String getG_reward_id04() {
        return g_reward_id04;
    }

    public void setG_reward_id04(String g_reward_id04) {
        this.g_reward_id04 = g_reward_id04;
    }

    public String getG_reward_id05() {
        return g_reward_id05;
    }

    public void setG_reward_id05(String g_reward_id05) {
        this.g_reward_id05 = g_reward_id05;
    }

    public String getUpdate_tag_hw() {
        return update_tag_hw;
    }

    public void setUpdate_tag_hw(String update_tag_hw) {
        this.update_tag_hw = update_tag_hw;
    }

    public String getUpdate_tag_mi() {
        return update_tag_mi;
    }

    public void setUpdate_tag_mi(String update_tag_mi) {
        this.update_tag_mi = update_tag_mi;
    }

    public String getUpdate_tag_vv() {
        return update_tag_vv;
    }

    public void setUpdate_tag_vv(String update_tag_vv) {
        this.update_tag_vv = update_tag_vv;
    }

    public String getUpdate_tag_op() {
        return update_tag_op;
    }

    public void setUpdate_tag_op(String update_tag_op) {
        this.update_tag_op = update_tag_op;
    }

    public String getUpdate_tag_tt() {
        return update_tag_tt;
    }

    public void setUpdate_tag_tt(String update_tag_tt) {
        this.update_tag_tt = update_tag_tt;
    }
}
