/*
 * Adds no fields or logic: each constructor passes straight to QueryAssetMetaReq with a query
 * string or a parameter map.
 */
package com.huawei.vod.model.asset;

import java.util.List;
import java.util.Map;

public class QueryAssetListReq extends QueryAssetMetaReq {
    public QueryAssetListReq() {
    }

    public QueryAssetListReq(String queryStr) {
        super(queryStr);
    }

    public QueryAssetListReq(Map<String, List<String>> params) {
        super(params);
    }
}
