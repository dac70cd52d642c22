/*
 * Same body as PublishAssetFromObsReq, with nothing added under this name.
 */
package com.huawei.vod.model.asset;

public class HostObsAssetReq extends PublishAssetFromObsReq {
}
