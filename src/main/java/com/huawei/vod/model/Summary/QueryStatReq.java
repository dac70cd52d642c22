/*
 * Holds a statistics query and turns it into one of two query maps. reqCdnMap covers CDN
 * statistics by time range, type and domain, and reqVodMap covers statistics by asset id and time
 * range. Null or empty strings are dropped, and interval goes in only when positive, so unset
 * fields never reach the query.
 */
package com.huawei.vod.model.Summary;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * A time range of statistics; empty values are left out of the query.
 */
public class QueryStatReq {

    /**
     * UTC, yyyyMMddHHmmss
     */
    private String startTime;

    /**
     * UTC, yyyyMMddHHmmss
     */
    private String endTime;

    /**
     * Length of one interval in seconds
     */
    private int interval;

    private String domain;

    /**
     * What the CDN statistics count, e.g. cdn_bw or cdn_flux
     */
    private String statType;

    private String assetId;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getStatType() {
        return statType;
    }

    public void setStatType(String statType) {
        this.statType = statType;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * With only statType "cdn_flux" and interval 300 set, the map is {stat_type=cdn_flux,
     * interval=300}. The assetId is never included here.
     */
    public Map<String, String> reqCdnMap() {
        Map<String, String> reqMap = new HashMap<>();
        putIfNotEmpty(reqMap, "start_time", startTime);
        putIfNotEmpty(reqMap, "end_time", endTime);
        putIfNotEmpty(reqMap, "stat_type", statType);
        putIfNotEmpty(reqMap, "domain", domain);
        putInterval(reqMap);
        return reqMap;
    }

    /**
     * domain and statType are not included here even when set.
     */
    public Map<String, String> reqVodMap() {
        Map<String, String> reqMap = new HashMap<>();
        putIfNotEmpty(reqMap, "asset_id", assetId);
        putIfNotEmpty(reqMap, "start_time", startTime);
        putIfNotEmpty(reqMap, "end_time", endTime);
        putInterval(reqMap);
        return reqMap;
    }

    private void putInterval(Map<String, String> reqMap) {
        // The default 0 and any negative value are left out.
        if (interval > 0) {
            reqMap.put("interval", String.valueOf(interval));
        }
    }

    /**
     * isNotEmpty drops null and "" but keeps a whitespace-only value such as " ".
     */
    private static void putIfNotEmpty(Map<String, String> reqMap, String key, String value) {
        if (StringUtils.isNotEmpty(value)) {
            reqMap.put(key, value);
        }
    }
}
