// Stand-in for the yychosesdk Photo entity: one chosen image's path or address.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
