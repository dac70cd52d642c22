package com.huawei.vod.model;

/**
 * Where the MD5 of a duplicate check comes from.
 */
public enum Md5Source {
    FILE, OBS, UNKNOWN
}
