package com.huawei.vod.client;

import com.huawei.common.obs.ObsConfig;
import com.huawei.common.obs.model.FileMeta;
import com.huawei.obs.services.model.CompleteMultipartUploadResult;
import com.huawei.vod.model.asset.V11QueryAssetTempAuthorityReq;
import com.huawei.vod.model.asset.V11QueryAssetTempAuthorityRsp;
import com.huawei.vod.service.AssetService;
import com.huawei.vod.service.ObsService;

/**
 * The settings every service call takes: the VOD configuration, an optional proxy configuration
 * and the object-storage upload settings.
 */
public class VodClient {

    private final VodConfig vodConfig;

    private final ClientConfig clientConfig;

    private final ObsConfig obsConfig = new ObsConfig();

    public VodClient(VodConfig vodConfig) {
        this(vodConfig, null);
    }

    /**
     * @param clientConfig proxy settings, may be null
     */
    public VodClient(VodConfig vodConfig, ClientConfig clientConfig) {
        this.vodConfig = vodConfig;
        this.clientConfig = clientConfig;
    }

    public VodConfig getVodConfig() {
        return vodConfig;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public ObsConfig getObsConfig() {
        return obsConfig;
    }

    /**
     * Uploads the file in parts; null when the upload fails.
     */
    public CompleteMultipartUploadResult multipartUploadFile(FileMeta meta) {
        return ObsService.getInstance().multipartUpload(meta, this);
    }

    public CompleteMultipartUploadResult multipartUploadFile(FileMeta meta,
            ObsService.OnPartEtagUploadedListener onPartEtagUploadedListener) {
        return ObsService.getInstance().multipartUpload(meta, this, onPartEtagUploadedListener);
    }

    /**
     * Uploads the whole file in one PUT to the upload URL.
     */
    public void putObject(FileMeta meta, String uploadUrl) throws Exception {
        ObsService.getInstance().putObject(meta, uploadUrl);
    }

    public V11QueryAssetTempAuthorityRsp v11QueryAssetAuthority(V11QueryAssetTempAuthorityReq req) {
        return AssetService.getInstance().v11QueryAssetAuthority(req, this);
    }
}
