/*
 * Same fields as PublishAssetFromObsRsp, with nothing added under this name.
 */
package com.huawei.vod.model.asset;

public class HostObsAssetRsp extends PublishAssetFromObsRsp {
}
