/*
 * Same fields as UploadAssetRsp; it adds nothing of its own.
 */
package com.huawei.vod.model.asset;

public class CreateAssetByFileRsp extends UploadAssetRsp {
}
