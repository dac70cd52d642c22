/*
 * Request for a temporary upload authority; every field it has is inherited from
 * AssetAuthorityReq.
 */
package com.huawei.vod.model.asset;

public class V11QueryAssetTempAuthorityReq extends AssetAuthorityReq {
}
