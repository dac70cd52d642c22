/*
 * Response of an authority request. Gson fills signStr from the sign_str key, and it stays null
 * when that key is absent.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

public class AssetAuthorityRsp extends BaseResponse {

    /**
     * The signed object-storage URL
     */
    @SerializedName("sign_str")
    private String signStr;

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }
}
