/*
 * Holds the filters of a top-assets statistics query and turns them into a map of query
 * parameters, carrying only the fields that were set.
 */
package com.huawei.vod.model.Summary;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class QueryTopStatReq {

    private String domain;

    /**
     * UTC, yyyyMMdd
     */
    private String date;

    /**
     * How many assets to list
     */
    private int topNumber;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTopNumber() {
        return topNumber;
    }

    public void setTopNumber(int topNumber) {
        this.topNumber = topNumber;
    }

    /**
     * Builds a new HashMap on each call. An empty domain or date is left out, and so is a
     * topNumber of 0 or below, so topNumber 5 with no domain or date yields only top_number=5.
     */
    public Map<String, String> reqTopMap() {
        Map<String, String> topMap = new HashMap<>();
        if (StringUtils.isNotEmpty(domain)) {
            topMap.put("domain", domain);
        }
        if (StringUtils.isNotEmpty(date)) {
            topMap.put("date", date);
        }
        if (topNumber > 0) {
            topMap.put("top_number", String.valueOf(topNumber));
        }
        return topMap;
    }
}
