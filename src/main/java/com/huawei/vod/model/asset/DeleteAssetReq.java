/*
 * Holds the ids of assets to delete and turns them into query entries, all under the key asset_id.
 */
package com.huawei.vod.model.asset;

import com.huawei.common.util.SortedEntrySetIdentityHashMap;

import java.util.Map;

public class DeleteAssetReq {

    private String[] assetIds;

    public String[] getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(String[] assetIds) {
        this.assetIds = assetIds;
    }

    /**
     * One "asset_id" entry per id, each key its own String object.
     */
    public Map<String, String> toDeleteMap() {
        Map<String, String> deleteMap = new SortedEntrySetIdentityHashMap<>();
        if (assetIds != null) {
            for (String assetId : assetIds) {
                // A new key object per id only matters to a map that compares keys by identity.
                // With keys compared by equals, the last id would replace the others.
                deleteMap.put(new String("asset_id"), assetId);
            }
        }
        return deleteMap;
    }
}
