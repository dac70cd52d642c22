package com.huawei.vod.model.asset;

import com.huawei.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.vod.retrofit.util.RetrofitUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Asks for assets by id, or by status a page at a time.
 */
public class QueryAssetMetaReq {

    private String[] assetIds;

    private String[] status;

    private int page;

    private int size;

    public QueryAssetMetaReq() {
    }

    /**
     * From a query string such as "asset_id=a&asset_id=b" or "status=CREATED&page=0&size=10".
     */
    public QueryAssetMetaReq(String queryStr) {
        this(RetrofitUtil.readParas(queryStr));
    }

    /**
     * From the values of the keys asset_id, status, page and size.
     */
    public QueryAssetMetaReq(Map<String, List<String>> params) {
        if (params.containsKey("asset_id")) {
            assetIds = params.get("asset_id").toArray(new String[0]);
        }
        if (params.containsKey("status")) {
            status = params.get("status").toArray(new String[0]);
        }
        if (params.containsKey("page")) {
            page = Integer.parseInt(params.get("page").get(0));
        }
        if (params.containsKey("size")) {
            size = Integer.parseInt(params.get("size").get(0));
        }
    }

    public String[] getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(String[] assetIds) {
        this.assetIds = assetIds;
    }

    public String[] getStatus() {
        return status;
    }

    public void setStatus(String[] status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * One "asset_id" and one "status" entry per value, each key its own String object; page and
     * size when above 0.
     */
    public Map<String, String> toQueryMap() {
        Map<String, String> queryMap = new SortedEntrySetIdentityHashMap<>();
        for (String assetId : ArrayUtils.nullToEmpty(assetIds)) {
            queryMap.put(new String("asset_id"), assetId);
        }
        for (String oneStatus : ArrayUtils.nullToEmpty(status)) {
            queryMap.put(new String("status"), oneStatus);
        }
        if (page > 0) {
            queryMap.put("page", String.valueOf(page));
        }
        if (size > 0) {
            queryMap.put("size", String.valueOf(size));
        }
        return queryMap;
    }
}
