// Stand-in for the com.chu.mylibrary library's Chu_Recyle01 (one grid item: image path, title, source).
package com.chu.mylibrary.Enity;

public class Chu_Recyle01 {
    private String path;
    private String title;
    private String sources;

    public Chu_Recyle01(String path, String title, String sources) {
        this.path = path;
        this.title = title;
        this.sources = sources;
    }

    public String getPath() { return path; }

    public String getTitle() { return title; }

    public String getSources() { return sources; }
}
