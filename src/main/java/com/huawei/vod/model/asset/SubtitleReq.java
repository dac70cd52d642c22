/*
 * Subtitle entry of a request, serialized by Gson as id, type and language; id is a primitive int,
 * so an unset id is written as 0 rather than left out.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;

public class SubtitleReq {

    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private String type;

    @SerializedName("language")
    private String language;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
