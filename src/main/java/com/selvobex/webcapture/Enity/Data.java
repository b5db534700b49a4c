/*
 * Plain holder for one row of the data table; WebCaptureApplication fills it from a cursor in
 * queryAll and turns it back into column values in toValues.
 */
package com.selvobex.webcapture.Enity;

//保存的图片记录（数据库表 data 的一行）
public class Data {
    /**
     * Null until the row is inserted; insertAll stores the returned row ID here, and updates and
     * deletes match rows on it.
     */
    private Long id;
    private String path;
    private String title;
    private String sources;
    private String type;
    private String time;
    private String data01;

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSources() { return sources; }

    public void setSources(String sources) { this.sources = sources; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getData01() { return data01; }

    public void setData01(String data01) { this.data01 = data01; }
}
