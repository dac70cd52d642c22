/*
 * Wraps the VOD asset REST operations behind one shared service object. Every remote call follows
 * the same pattern: build a Retrofit call with the empty shared header map, hand it to
 * AuthService.chooseAuthorization, rebuild the same call with the headers that come back, and let
 * requestToVod turn the reply into a typed result. The upload flows chain these calls with OBS
 * transfers. A create or upload request returns OBS upload URLs, uploadAssetFile sends the cover,
 * the first subtitle and the video to those URLs through the VodClient, and the asset is then
 * confirmed as CREATED. Upload failures are recorded on the response as status 1 with httpCode 400
 * rather than thrown. checkAssetMd5 gets an md5 and size pair from a local file, from the head of
 * an OBS object, or from the request itself, and sends it as query parameters.
 */
package com.huawei.vod.service;

import com.huawei.common.auth.AuthService;
import com.huawei.common.exception.VodException;
import com.huawei.common.obs.ObsRequest;
import com.huawei.common.obs.ObsUtils;
import com.huawei.common.obs.model.BucketAuthorizedRequest;
import com.huawei.common.obs.model.FileMeta;
import com.huawei.common.util.ErrorEnum;
import com.huawei.common.util.Md5Utils;
import com.huawei.obs.services.ObsClient;
import com.huawei.obs.services.model.CompleteMultipartUploadResult;
import com.huawei.obs.services.model.GetObjectRequest;
import com.huawei.obs.services.model.ObsObject;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.client.VodConfig;
import com.huawei.vod.model.BaseResponse;
import com.huawei.vod.model.Md5Source;
import com.huawei.vod.model.ObsObjInfo;
import com.huawei.vod.model.asset.AssetAuthorityReq;
import com.huawei.vod.model.asset.AssetAuthorityRsp;
import com.huawei.vod.model.asset.AssetFileData;
import com.huawei.vod.model.asset.AssetProcessReq;
import com.huawei.vod.model.asset.AssetProcessRsp;
import com.huawei.vod.model.asset.ConfirmAssetUploadReq;
import com.huawei.vod.model.asset.ConfirmAssetUploadRsp;
import com.huawei.vod.model.asset.CreateAssetByFileReq;
import com.huawei.vod.model.asset.CreateAssetByFileRsp;
import com.huawei.vod.model.asset.DeleteAssetReq;
import com.huawei.vod.model.asset.DeleteAssetRsp;
import com.huawei.vod.model.asset.ExtractAudioTaskReq;
import com.huawei.vod.model.asset.ExtractAudioTaskRsp;
import com.huawei.vod.model.asset.HostObsAssetReq;
import com.huawei.vod.model.asset.HostObsAssetRsp;
import com.huawei.vod.model.asset.Md5CheckRequest;
import com.huawei.vod.model.asset.Md5CheckRsp;
import com.huawei.vod.model.asset.PreheatingAssetReq;
import com.huawei.vod.model.asset.PreheatingAssetRsp;
import com.huawei.vod.model.asset.PublishAssetFromObsReq;
import com.huawei.vod.model.asset.PublishAssetFromObsRsp;
import com.huawei.vod.model.asset.PublishAssetReq;
import com.huawei.vod.model.asset.PublishAssetRsp;
import com.huawei.vod.model.asset.QueryAssetDetailReq;
import com.huawei.vod.model.asset.QueryAssetDetailRsp;
import com.huawei.vod.model.asset.QueryAssetListReq;
import com.huawei.vod.model.asset.QueryAssetListRsp;
import com.huawei.vod.model.asset.QueryAssetMetaReq;
import com.huawei.vod.model.asset.QueryAssetMetaRsp;
import com.huawei.vod.model.asset.QueryPreheatingAssetReq;
import com.huawei.vod.model.asset.QueryPreheatingAssetRsp;
import com.huawei.vod.model.asset.UpdateAssetMetaReq;
import com.huawei.vod.model.asset.UploadAssetReq;
import com.huawei.vod.model.asset.UploadAssetRsp;
import com.huawei.vod.model.asset.V11QueryAssetTempAuthorityReq;
import com.huawei.vod.model.asset.V11QueryAssetTempAuthorityRsp;
import com.huawei.vod.model.review.AssetReviewReq;
import com.huawei.vod.model.review.AssetReviewRsp;
import com.huawei.vod.retrofit.util.RetrofitUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * Holds no per-request state apart from the shared instance and the empty header map. Each method
 * receives a VodClient, which supplies the request URL, project ID, client config and upload
 * methods, and for the OBS MD5 path also the credentials and OBS endpoint.
 */
public class AssetService extends BaseService {

    // 单例
    private static AssetService instance = null;
    /**
     * HTTP code written into failure responses that this class builds itself, for example after a
     * null VOD reply, a failed OBS transfer or a failed confirmation. It is not a code received
     * from the server.
     */
    private static final int HTTPS_FAIL = 400;

    // 首次构造请求时使用的空请求头
    private static Map<String, String> map = new HashMap<>();

    /**
     * Private, so instances come only from getInstance.
     */
    private AssetService() {
    }

    /**
     * Creates the instance lazily on the first call. Later calls return the stored object.
     */
    public static AssetService getInstance() {
        if (null == instance) {
            instance = new AssetService();
        }
        return instance;
    }

    /**
     * Same as the three-argument form with a null listener, so neither OBS part progress nor
     * upload errors are reported to a callback.
     */
    public CreateAssetByFileRsp createAssetByFileAuto(CreateAssetByFileReq req, VodClient vodClient) {
        return createAssetByFileAuto(req, vodClient, null);
    }

    /**
     * 基于文件上传视频的主资源、封面或字幕
     *
     * @param req    创建媒资信息
     * @param vodClient VOD Client对象
     * @return 创建成功返回资源ID、视频、封面Obs上传地址
     */
    public CreateAssetByFileRsp createAssetByFileAuto(CreateAssetByFileReq req, VodClient vodClient, ObsService.OnPartEtagUploadedListener onPartEtagUploadedListener) {
        // Creation, upload and confirmation are all done by handleCreateAssetByFile, which reports
        // failures through the status field of the result instead of throwing.
        CreateAssetByFileRsp createAssetByFileRsp = handleCreateAssetByFile(req, vodClient, onPartEtagUploadedListener);
        // Only a failure that already carries an asset ID is rolled back. Examples are VOD
        // creating the asset but returning no video URL, an OBS upload failing, or the CREATED
        // confirmation failing; in each case the asset is marked FAILED. A null VOD reply has no
        // asset ID, so nothing is sent. A non-zero VOD status other than 1, copied through
        // unchanged, also skips the rollback.
        if (createAssetByFileRsp != null && createAssetByFileRsp.getStatus() == 1 &&
                !StringUtils.isEmpty(createAssetByFileRsp.getAssetId())) {
            // create asset upload failed, abort the asset.
            ConfirmAssetUploadReq confirmAssetUploadReq = new ConfirmAssetUploadReq();
            confirmAssetUploadReq.setAssetId(createAssetByFileRsp.getAssetId());
            confirmAssetUploadReq.setStatus("FAILED");
            // The reply to this FAILED confirmation is discarded, and the caller still receives
            // the original failure details.
            confirmAssetUpload(confirmAssetUploadReq, vodClient);
        }
        return createAssetByFileRsp;
    }

    /**
     * Only registers the asset with VOD and returns its raw reply, including the upload URLs.
     * Nothing is uploaded here and no confirmation is sent, so uploading to the returned URLs and
     * calling confirmAssetUpload are left to the caller.
     */
    public UploadAssetRsp createAssetByFile(CreateAssetByFileReq req, VodClient vodClient) {
        // Passes false to validate, whereas handleCreateAssetByFile calls the no-argument
        // validate.
        req.validate(false);
        // This first call is built with the empty shared header map so that chooseAuthorization
        // can inspect it. It is not the call that is sent here; it is replaced below.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).createAssetByFile(req, vodClient.getVodConfig().getProjectId(),
                map);
        // chooseAuthorization receives the draft call and the request and returns the header map
        // used for the real call.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        // Rebuilds the identical request with the returned headers. Every remote call in this
        // class uses this same two-step sequence.
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).createAssetByFile(req,
                vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        // requestToVod, inherited from the base class, executes the call and maps the reply to
        // UploadAssetRsp. Callers in this class test its result for null before using it.
        return requestToVod(call, UploadAssetRsp.class);
    }

    /**
     * 调用创建请求，自动上传MOD对应的字段。
     *
     * @param req 用户请求
     * @param vodClient VOD Client对象
     * @param onPartEtagUploadedListener OBS分片上传回调
     * @return CreateAssetByFileRsp 构造定义好的responseObj
     */
    public CreateAssetByFileRsp handleCreateAssetByFile(CreateAssetByFileReq req, VodClient vodClient,
            ObsService.OnPartEtagUploadedListener onPartEtagUploadedListener) {
        // Validation runs before any network call, so an error it raises happens before an asset
        // is created on the server.
        req.validate();
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).createAssetByFile(req, vodClient.getVodConfig().getProjectId(),
                map);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).createAssetByFile(req,
                vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        UploadAssetRsp rsp = requestToVod(call, UploadAssetRsp.class);
        CreateAssetByFileRsp createAssetByFileRsp = new CreateAssetByFileRsp();
        // There are three outcomes. A null reply becomes a locally built failure with status 1 and
        // httpCode 400. A non-zero VOD status is copied through unchanged, without an asset ID.
        // Status 0 moves on to the upload.
        if (null == rsp) {
            createAssetByFileRsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
            createAssetByFileRsp.setErrorMsg("Create asset failed: Vod return null");
            createAssetByFileRsp.setStatus(1);
            createAssetByFileRsp.setHttpCode(HTTPS_FAIL);
            return createAssetByFileRsp;
        } else if (rsp.getStatus() != 0) {
            createAssetByFileRsp.setErrorCode(rsp.getErrorCode());
            createAssetByFileRsp.setErrorMsg(rsp.getErrorMsg());
            createAssetByFileRsp.setStatus(rsp.getStatus());
            createAssetByFileRsp.setHttpCode(rsp.getHttpCode());
            return createAssetByFileRsp;
        } else {
            // Without a video URL the main file cannot be uploaded, so this counts as a failure.
            // The asset ID and request ID are kept so that createAssetByFileAuto can mark that
            // asset FAILED.
            if (StringUtils.isEmpty(rsp.getVideoUploadUrl())) {
                createAssetByFileRsp.setAssetId(rsp.getAssetId());
                createAssetByFileRsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
                createAssetByFileRsp.setErrorMsg("Create asset failed: video_upload_url is null");
                createAssetByFileRsp.setStatus(1);
                createAssetByFileRsp.setHttpCode(HTTPS_FAIL);
                createAssetByFileRsp.setxRequestId(rsp.getxRequestId());
                return createAssetByFileRsp;
            }
            // uploadAssetFile updates and returns the same response object. Each URL it uploads to
            // is set to null, so a non-empty URL copied below marks an upload that did not
            // complete, for example when a cover failure stopped the flow before the video.
            rsp = uploadAssetFile(vodClient, rsp, req, onPartEtagUploadedListener);
            createAssetByFileRsp.setAssetId(rsp.getAssetId());
            createAssetByFileRsp.setErrorCode(rsp.getErrorCode());
            createAssetByFileRsp.setErrorMsg(rsp.getErrorMsg());
            createAssetByFileRsp.setStatus(rsp.getStatus());
            createAssetByFileRsp.setHttpCode(rsp.getHttpCode());
            createAssetByFileRsp.setVideoUploadUrl(rsp.getVideoUploadUrl());
            createAssetByFileRsp.setCoverUploadUrl(rsp.getCoverUploadUrl());
            createAssetByFileRsp.setxRequestId(rsp.getxRequestId());
            createAssetByFileRsp.setSubtitleUploadUrls(rsp.getSubtitleUploadUrls());
            return  createAssetByFileRsp;
        }
    }

    /**
     * Reports the outcome of an upload for one asset. This class sends CREATED after a successful
     * video upload and FAILED when createAssetByFileAuto rolls back.
     */
    public ConfirmAssetUploadRsp confirmAssetUpload(ConfirmAssetUploadReq req, VodClient vodClient) {
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).confirmAssetUpload(req, vodClient.getVodConfig().getProjectId(),
                map);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).confirmAssetUpload(req,
                vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        return requestToVod(call, ConfirmAssetUploadRsp.class);
    }

    /**
     * Two-argument form that passes a null listener.
     */
    public UploadAssetRsp uploadAssetAuto(UploadAssetReq req,
                                          VodClient vodClient) {
        return uploadAssetAuto(req, vodClient, null);
    }

    /**
     * 基于本地文件创建主资源、生成视频上传地址的OBS对象路径、生成封面上传地址的OBS对象路径，调用创建请求，自动上传MOD对应的字段。
     *
     * @param req 用户请求
     * @param vodClient VOD Client对象
     * @param onPartEtagUploadedListener OBS分片上传回调
     * @return UploadAssetRsp 构造定义好的responseObj
     */
    public UploadAssetRsp uploadAssetAuto(UploadAssetReq req,
                                          VodClient vodClient, ObsService.OnPartEtagUploadedListener onPartEtagUploadedListener) {
        // Unlike handleCreateAssetByFile, this path neither validates the request nor checks for a
        // missing video upload URL. With no URL, uploadAssetFile skips the video step and
        // therefore also its CREATED confirmation, yet still returns the reply's status.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).uploadAsset(req, vodClient.getVodConfig().getProjectId(),
                map);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).uploadAsset(req,
                vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        UploadAssetRsp rsp = requestToVod(call, UploadAssetRsp.class);
        // A null reply becomes a new failure response. It has no asset ID, so no rollback applies.
        if (null == rsp) {
            rsp = new UploadAssetRsp();
            rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
            rsp.setErrorMsg("Create asset failed: Vod return null");
            rsp.setStatus(1);
            rsp.setHttpCode(HTTPS_FAIL);
            return rsp;
        }
        // A non-null reply with status 1 comes back from uploadAssetFile untouched, and no files
        // are sent.
        return uploadAssetFile(vodClient, rsp, req, onPartEtagUploadedListener);
    }

    /**
     * Sends only the upload request and returns VOD's reply. No files are transferred and nothing
     * is confirmed.
     */
    public UploadAssetRsp uploadAsset(UploadAssetReq req,
                                      VodClient vodClient) {
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).uploadAsset(req, vodClient.getVodConfig().getProjectId(),
                map);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).uploadAsset(req,
                vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        return  requestToVod(call, UploadAssetRsp.class);
    }

    /**
     * 上传主资源、封面
     *
     * @param vodClient VOD Client对象
     * @param rsp 调用AssetService.uploadAsset()获取到的返回结果
     * @param assetFileData 包含保存原始文件的路径
     * @return rsp
     */
    private UploadAssetRsp uploadAssetFile(VodClient vodClient, UploadAssetRsp rsp, AssetFileData assetFileData) {
        // Same as the four-argument form with a null part listener.
        return uploadAssetFile(vodClient, rsp, assetFileData, null);
    }

    /**
     * 上传主资源、封面
     *
     * @param vodClient VOD Client对象
     * @param rsp 调用AssetService.uploadAsset()获取到的返回结果
     * @param assetFileData 包含保存原始文件的路径
     * @return rsp
     */
    private UploadAssetRsp uploadAssetFile(VodClient vodClient, UploadAssetRsp rsp, AssetFileData assetFileData, ObsService.OnPartEtagUploadedListener onFinishOnePartEtagUploadedListener) {

        // A response already marked as failed (status 1) is returned without any upload. Any other
        // status lets the steps below run.
        if (1 == rsp.getStatus()){
            return rsp;
        }

        // The cover goes first. Its upload URL is split into bucket and object key, and the file
        // is described by the local cover path plus a content type looked up from the cover type.
        if (StringUtils.isNotEmpty(rsp.getCoverUploadUrl())){
            ObsRequest coverUploadObj = null;
            try {
                // A URL decoding problem is not recorded on rsp. It is rethrown as a VodException,
                // so it escapes the status-based reporting that the other failures use.
                coverUploadObj = ObsUtils.uploadUrlSplit(rsp.getCoverUploadUrl());
            } catch (UnsupportedEncodingException e) {
                throw new VodException(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(), e.getMessage());
            }
            FileMeta fileMeta = new FileMeta(assetFileData.getCoverFileUrl(), VodConfig.getCoverContentType(assetFileData.getCoverType()),
                    coverUploadObj.getBucketName(), coverUploadObj.getObjectKey());
            CompleteMultipartUploadResult result = null;
            try {
                // Covers always use multipart upload whatever their size, unlike the video step
                // below, which chooses by size.
                result = vodClient.multipartUploadFile(fileMeta);
            } catch (Exception e) {
                rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
                rsp.setErrorMsg("Create asset failed: Upload Cover Failed" + e.getMessage());
                rsp.setStatus(1);
                rsp.setHttpCode(HTTPS_FAIL);
                // The listener is told about cover failures even though it is not handed to the
                // cover upload itself.
                if (onFinishOnePartEtagUploadedListener != null) {
                    onFinishOnePartEtagUploadedListener.onError(e);
                }
                return rsp;
            }

            // A null multipart result counts as a failure only for files over 20 MB; for a smaller
            // cover, null is accepted. For example, a 25 MB cover with a null result fails here,
            // while a 2 MB one continues.
            if (null == result && isLargeFile(fileMeta)) {
                rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
                rsp.setErrorMsg("Create asset failed: Upload Cover Failed");
                rsp.setStatus(1);
                rsp.setHttpCode(HTTPS_FAIL);
                return rsp;
            }
            // Setting the URL to null marks the cover as uploaded for anyone reading rsp
            // afterwards.
            rsp.setCoverUploadUrl(null);
        }
        // Only the first subtitle URL and the single subtitle file path are used. Further URLs in
        // the list are not uploaded, and on success the whole list is set to null.
        if (rsp.getSubtitleUploadUrls() != null && rsp.getSubtitleUploadUrls().size() > 0) {
            ObsRequest subtitleUploadObj = null;
            try {
                subtitleUploadObj =  ObsUtils.uploadUrlSplit(rsp.getSubtitleUploadUrls().get(0));
            } catch (UnsupportedEncodingException e) {
                throw new VodException(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(), e.getMessage());
            }
            // Subtitles are always sent with content type application/octet-stream.
            FileMeta fileMeta = new FileMeta(assetFileData.getSubtitleFileUrl(), "application/octet-stream",
                    subtitleUploadObj.getBucketName(), subtitleUploadObj.getObjectKey());
            CompleteMultipartUploadResult result = null;
            try {
                result = vodClient.multipartUploadFile(fileMeta);
            } catch (Exception e) {
                // On a subtitle failure the message goes to standard output and the listener is
                // not notified, unlike in the cover and video steps.
                System.out.println("Upload Subtitle Failed");
                rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
                rsp.setErrorMsg("Create asset failed: Upload Subtitle Failed" + e.getMessage());
                rsp.setStatus(1);
                rsp.setHttpCode(HTTPS_FAIL);
                return rsp;
            }
            if (null == result && isLargeFile(fileMeta)) {
                rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
                rsp.setErrorMsg("Create asset failed: Upload Subtitle Failed");
                rsp.setStatus(1);
                rsp.setHttpCode(HTTPS_FAIL);
                return rsp;
            }
            rsp.setSubtitleUploadUrls(null);
        }
        // The video goes last, and it is the only step followed by the CREATED confirmation. If
        // the video URL is empty, no confirmation is sent at all.
        if (StringUtils.isNotEmpty(rsp.getVideoUploadUrl())){
            ObsRequest videoUploadObj = null;
            try {
                videoUploadObj = ObsUtils.uploadUrlSplit(rsp.getVideoUploadUrl());
            } catch (UnsupportedEncodingException e) {
                throw new VodException(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(), e.getMessage());
            }
            FileMeta fileMeta = new FileMeta(assetFileData.getVideoFileUrl(), VodConfig.getVideoContentType(assetFileData.getVideoType()),
                    videoUploadObj.getBucketName(), videoUploadObj.getObjectKey());
            CompleteMultipartUploadResult resultInfo = null;
            try {
                // Files over 20 MB go through multipart upload with the listener attached. Smaller
                // ones are sent with a single putObject to the full upload URL, which leaves
                // resultInfo null.
                if (isLargeFile(fileMeta)) {
                    resultInfo = vodClient.multipartUploadFile(fileMeta, onFinishOnePartEtagUploadedListener);
                } else {
                    vodClient.putObject(fileMeta, rsp.getVideoUploadUrl());
                }
            } catch (Exception e) {
                rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
                rsp.setErrorMsg("Create asset failed: Upload File Failed!" + e.getMessage());
                rsp.setStatus(1);
                rsp.setHttpCode(HTTPS_FAIL);
                if (onFinishOnePartEtagUploadedListener != null) {
                    onFinishOnePartEtagUploadedListener.onError(e);
                }
                return rsp;
            }
            // Small files never set resultInfo, so the size test keeps a successful putObject from
            // being treated as a failure here.
            if (resultInfo == null && isLargeFile(fileMeta)) {
                rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
                rsp.setErrorMsg("Create asset failed: Upload File Failed!");
                rsp.setStatus(1);
                rsp.setHttpCode(HTTPS_FAIL);
                return rsp;
            }
            // Confirmation follows the video upload. An exception thrown by confirmAssetUpload
            // itself is not caught here and propagates to the caller.
            ConfirmAssetUploadReq confirmAssetUploadReq = new ConfirmAssetUploadReq();
            confirmAssetUploadReq.setAssetId(rsp.getAssetId());
            confirmAssetUploadReq.setStatus("CREATED");
            ConfirmAssetUploadRsp confirmAssetUploadRsp = confirmAssetUpload(confirmAssetUploadReq, vodClient);
            // A null reply, status 1 or an empty asset ID each mean the creation is not confirmed.
            // The flow then fails with the video URL still set on rsp.
            if (null == confirmAssetUploadRsp || 1 == confirmAssetUploadRsp.getStatus() ||
                    StringUtils.isEmpty(confirmAssetUploadRsp.getAssetId())){
                rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
                rsp.setErrorMsg("Create asset failed: Confirm upload asset failed");
                rsp.setStatus(1);
                rsp.setHttpCode(HTTPS_FAIL);
                return rsp;
            }
            // Every step that ran has succeeded. rsp keeps the status, asset ID and request ID
            // from VOD's original reply.
            rsp.setVideoUploadUrl(null);
        }
        return rsp;
    }

    /**
     * 请求发布，上线已注入的媒资
     *
     * @param req 用户请求
     * @param vodClient    VOD Client对象
     * @return
     */
    public PublishAssetRsp publishAssets(PublishAssetReq req, VodClient vodClient) {
        // The request object is sent as the body. The draft call and the signed call differ only
        // in their header map.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).publishAssets(req, vodClient.getVodConfig().getProjectId(), map);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).publishAssets(req,
                vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        return requestToVod(call, PublishAssetRsp.class);
    }

    /**
     * 请求预热，主资源预热通道
     *
     * @param req 用户请求
     * @param vodClient    VOD Client对象
     * @return
     */
    public PreheatingAssetRsp preheatingAsset(PreheatingAssetReq req, VodClient vodClient) {
        // Sends the preheating request body and reads the reply as PreheatingAssetRsp.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).preheatAsset(req, vodClient.getVodConfig().getProjectId(), map);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).preheatAsset(req,
                vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        return requestToVod(call, PreheatingAssetRsp.class);
    }

    /**
     * 查询预热任务
     *
     * @param req 用户请求
     * @param vodClient    VOD Client对象
     * @return
     */
    public QueryPreheatingAssetRsp queryPreheatingAsset(QueryPreheatingAssetReq req, VodClient vodClient) {
        // toQueryMap is called once for the draft call and once for the real call. Both therefore
        // carry the same parameters as long as req does not change in between.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).queryPreheatingAsset(vodClient.getVodConfig().getProjectId(), map, req.toQueryMap());
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).queryPreheatingAsset(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), req.toQueryMap());
        return requestToVod(call, QueryPreheatingAssetRsp.class);
    }

    /**
     * 请求取消发布已注入的媒资
     *
     * @param req 用户请求内容
     * @param vodClient    VOD Client对象
     * @return
     */
    public PublishAssetRsp unpublishAssets(PublishAssetReq req, VodClient vodClient) {
        // Calls the unPublishAssets endpoint with the same request type and the same reply type as
        // publishAssets.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).unPublishAssets(req, vodClient.getVodConfig().getProjectId(), map);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).unPublishAssets(req,
                vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        return requestToVod(call, PublishAssetRsp.class);
    }

    /**
     * 更新媒资的元数据
     *
     * @param req 用户请求内容
     * @param vodClient    VOD Client对象
     * @return
     */
    public BaseResponse updateAssetMeta(UpdateAssetMetaReq req, VodClient vodClient) {
        // The reply is read as a plain BaseResponse rather than a type specific to updates.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).updateAssetMeta(req, vodClient.getVodConfig().getProjectId(), map);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).updateAssetMeta(req,
                vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        return requestToVod(call, BaseResponse.class);
    }

    /**
     * 删除已注入的媒资
     *
     * @param vodClient    VOD Client对象
     * @return
     */
    public DeleteAssetRsp deleteAssets(DeleteAssetReq req, VodClient vodClient) {
        // The assets to delete travel as query parameters from toDeleteMap, not as a body.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).deleteAssets(vodClient.getVodConfig().getProjectId(), map, req.toDeleteMap());
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).deleteAssets(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), req.toDeleteMap());
        return requestToVod(call, DeleteAssetRsp.class);
    }


    /**
     * 请求媒资处理
     *
     * @param req 媒资处理请求
     * @return 媒资处理结果
     */
    public AssetProcessRsp processAsset(AssetProcessReq req, VodClient vodClient){
        // Sends the processing request body as it is; no validation is done here before sending.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).processAsset(req, vodClient.getVodConfig().getProjectId(), map);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).processAsset(req,vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap());
        return requestToVod(call, AssetProcessRsp.class);
    }


    /**
     * 基于ID查询一组媒资元数据信息
     *
     * @param vodClient    VOD Client对象
     * @return
     */
    public QueryAssetMetaRsp queryAssetMeta(QueryAssetMetaReq req, VodClient vodClient) {
        // The endpoint depends on whether asset IDs are present: without IDs the status-filter
        // endpoint is used, and with IDs the ID endpoint.
        Call<ResponseBody> call;
        if (ArrayUtils.isEmpty(req.getAssetIds())) {
            // ArrayUtils treats a null array as empty, so a missing status array is neither sorted
            // nor dereferenced.
            if (ArrayUtils.isNotEmpty(req.getStatus())) {
                // Arrays.sort reorders the array returned by the getter before toQueryMap reads
                // it. For example, statuses {"b","a"} become {"a","b"}.
                Arrays.sort(req.getStatus());
            }
            call = RetrofitUtil.getAssetApi(
                    vodClient.getVodConfig().getRequestUrl(),
                    vodClient.getClientConfig()).queryAssetMetaWithStatus(vodClient.getVodConfig().getProjectId(), map,
                    req.toQueryMap());
            AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                    call, req);
            call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                    vodClient.getClientConfig()).queryAssetMetaWithStatus(vodClient.getVodConfig().getProjectId(),
                    authorizationObj.getHeaderMap(), req.toQueryMap());
        } else {
            // The IDs are sorted in the same way, for example {"c","a","b"} becomes {"a","b","c"},
            // before the query map is built.
            Arrays.sort(req.getAssetIds());
            call = RetrofitUtil.getAssetApi(
                    vodClient.getVodConfig().getRequestUrl(),
                    vodClient.getClientConfig()).queryAssetMeta(vodClient.getVodConfig().getProjectId(), map,
                    req.toQueryMap());
            AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                    call, req);
            call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                    vodClient.getClientConfig()).queryAssetMeta(vodClient.getVodConfig().getProjectId(),
                    authorizationObj.getHeaderMap(), req.toQueryMap());
        }
        return requestToVod(call, QueryAssetMetaRsp.class);
    }

    /**
     * 查询媒资列表
     *
     * @param vodClient    VOD Client对象
     * @return
     */
    public QueryAssetListRsp queryAssetList(QueryAssetListReq req, VodClient vodClient) {
        Call<ResponseBody> call;
        // Uses the same endpoint choice and the same in-place sorting as queryAssetMeta, applied
        // to the list endpoints.
        if (ArrayUtils.isEmpty(req.getAssetIds())) {
            if (ArrayUtils.isNotEmpty(req.getStatus())) {
                Arrays.sort(req.getStatus());
            }
            call = RetrofitUtil.getAssetApi(
                    vodClient.getVodConfig().getRequestUrl(),
                    vodClient.getClientConfig()).queryAssetListWithStatus(vodClient.getVodConfig().getProjectId(), map,
                    req.toQueryMap());
            AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                    call, req);
            call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                    vodClient.getClientConfig()).queryAssetListWithStatus(vodClient.getVodConfig().getProjectId(),
                    authorizationObj.getHeaderMap(), req.toQueryMap());
        } else {
            Arrays.sort(req.getAssetIds());
            call = RetrofitUtil.getAssetApi(
                    vodClient.getVodConfig().getRequestUrl(),
                    vodClient.getClientConfig()).queryAssetList(vodClient.getVodConfig().getProjectId(), map,
                    req.toQueryMap());
            AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                    call, req);
            call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                    vodClient.getClientConfig()).queryAssetList(vodClient.getVodConfig().getProjectId(),
                    authorizationObj.getHeaderMap(), req.toQueryMap());
        }
        return requestToVod(call, QueryAssetListRsp.class);
    }

    /**
     * 查询媒资详情
     *
     * @param vodClient VOD Client对象
     * @return
     */
    public QueryAssetDetailRsp queryAssetDetails(QueryAssetDetailReq req, VodClient vodClient) {
        // A single fixed endpoint; all filtering comes from the request's query map.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).queryAssetDetails(vodClient.getVodConfig().getProjectId(), map,
                req.toQueryMap());
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).queryAssetDetails(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), req.toQueryMap());
        return requestToVod(call, QueryAssetDetailRsp.class);
    }

    /**
     * 查询OBS临时授权
     *
     * @param vodClient    VOD Client对象
     * @return
     */
    @Deprecated
    public AssetAuthorityRsp queryAssetAuthority(AssetAuthorityReq req, VodClient vodClient) {
        // The map is built once, and the same object is passed to both the draft call and the real
        // call.
        Map<String, String> queryMap = req.buildQueryMap();
        if( req.getPartNumber() == 0 ) {
            //分片编号为0时，设为默认的缺省值
            req.setPartNumber(Integer.MIN_VALUE);
        }
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).queryAssetTempAuthority(vodClient.getVodConfig().getProjectId(), map,
                queryMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).queryAssetTempAuthority(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), queryMap);
        return requestToVod(call, AssetAuthorityRsp.class);
    }

    /**
     * V1.1接口查询OBS临时授权
     *
     * @param vodClient    VOD Client对象
     * @return
     */
    public V11QueryAssetTempAuthorityRsp v11QueryAssetAuthority(V11QueryAssetTempAuthorityReq req, VodClient vodClient) {
        // Version 1.1 counterpart of the query above. It has its own request and reply types and
        // reuses one queryMap for both calls in the same way.
        Map<String, String> queryMap = req.buildQueryMap();
        if( req.getPartNumber() == 0 ) {
            //分片编号为0时，设为默认的缺省值
            req.setPartNumber(Integer.MIN_VALUE);
        }
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).v11QueryAssetTempAuthority(vodClient.getVodConfig().getProjectId(), map,
                queryMap);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).v11QueryAssetTempAuthority(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), queryMap);
        return requestToVod(call, V11QueryAssetTempAuthorityRsp.class);
    }

    /**
     * The request object is sent as the body, after the project ID and the header map.
     */
    public PublishAssetFromObsRsp publishAssetFromObs(PublishAssetFromObsReq req, VodClient vodClient) {
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).publishAssetFromObs(vodClient.getVodConfig().getProjectId(), map, req);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).publishAssetFromObs(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), req);
        return requestToVod(call, PublishAssetFromObsRsp.class);
    }

    /**
     * Calls the publishAssetFromObs endpoint with a HostObsAssetReq body and reads the reply as
     * HostObsAssetRsp.
     */
    public HostObsAssetRsp hostObsAsset(HostObsAssetReq req, VodClient vodClient) {
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).publishAssetFromObs(vodClient.getVodConfig().getProjectId(), map, req);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).publishAssetFromObs(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), req);
        return requestToVod(call, HostObsAssetRsp.class);
    }

    /**
     * The request type comes from the common OBS model package, and the reply is read as a
     * BaseResponse.
     */
    public BaseResponse bucketAuthorized(BucketAuthorizedRequest req, VodClient vodClient) {
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).bucketAuthorized(vodClient.getVodConfig().getProjectId(), map, req);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).bucketAuthorized(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), req);
        return requestToVod(call, BaseResponse.class);
    }

    /**
     * 提取视频文件中的音频
     *
     * @param vodClient    VOD Client对象
     * @param req 提取音频任务
     * @return
     */
    public ExtractAudioTaskRsp extractAudioTask(ExtractAudioTaskReq req, VodClient vodClient) {
        // Body-based call whose reply is read as ExtractAudioTaskRsp.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).extractAudioTask(vodClient.getVodConfig().getProjectId(), map, req);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).extractAudioTask(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), req);
        return requestToVod(call, ExtractAudioTaskRsp.class);
    }

    /**
     * 创建视频审核任务
     *
     * @param vodClient    VOD Client对象
     * @param req 视频审核任务
     * @return
     */
    public AssetReviewRsp createAssetReviewTask(AssetReviewReq req, VodClient vodClient) {
        // Validated before the draft call is built, as in the create flow.
        req.validate();
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(
                vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).createAssetReviewTask(vodClient.getVodConfig().getProjectId(), map, req);
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient,
                call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).createAssetReviewTask(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), req);
        return requestToVod(call, AssetReviewRsp.class);
    }


    /**
     * 是否是大文件
     *
     * @param meta 上传文件元数据信息
     * @return true 大文件:超过20MB; false 不是大文件
     */
    private boolean isLargeFile(FileMeta meta) {
        // 20 * 1024 * 1024 = 20971520 bytes. The test is strict: a file of exactly 20971520 bytes
        // is not large, and one byte more is.
        final long largeFileSize = 20 * 1024 * 1024;
        // File.length returns 0 for a path that does not exist, so a missing file counts as small.
        File file = new File(meta.getFileUrl());
        long fileSize = file.length();
        return fileSize > largeFileSize;
    }

    public Md5CheckRsp checkAssetMd5(Md5CheckRequest req, VodClient vodClient) {
        req.validate();
        Map<String, String> queryMap = null;
        // MD5 and size are computed only when at least one of them is empty. When both are
        // supplied they are sent as they are, without being checked against any file.
        if (StringUtils.isAnyEmpty(req.getMd5(), req.getSize())) { // MD5或SIZE为空时，获取MD5信息
            // A local file path takes priority over OBS input. With neither, the switch leaves
            // queryMap null and the check below throws.
            final Md5Source md5Source = chooseMd5Source(req); // MD5获取方式优先级
            switch (md5Source) {
                case FILE:
                    queryMap = getMd5QueryMap(req.getFileUrl());
                    break;
                case OBS:
                    queryMap = getMd5QueryMap(vodClient, req.getInput());
                    break;
                default:
            }
        } else {
            queryMap = buildMap(req.getMd5(), req.getSize());
        }
        // Also reached when the source is UNKNOWN. The request is rejected before any remote call
        // is made.
        if (Objects.isNull(queryMap)) {
            throw new VodException(ErrorEnum.SDK_INTERNAL_ERROR.getCode(),
                    ErrorEnum.SDK_INTERNAL_ERROR.getMsg() +
                            "Get query map failed.");
        }
        // The query map holds only the md5 and size entries, whichever way they were obtained.
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).checkAssetMd5(vodClient.getVodConfig().getProjectId(),
                map, queryMap);
        AuthService.AuthorizationObj authorizationObj =
                AuthService.chooseAuthorization(vodClient, call, req);
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(),
                vodClient.getClientConfig()).checkAssetMd5(vodClient.getVodConfig().getProjectId(),
                authorizationObj.getHeaderMap(), queryMap);
        return requestToVod(call, Md5CheckRsp.class);
    }

    /**
     * Computes the MD5 over the local file, reads the size with Files.size and formats it as a
     * decimal string. An IOException on the size becomes a VodException that does not include the
     * original message.
     */
    private Map<String,String> getMd5QueryMap(String fileUrl) {
        final String md5 = Md5Utils.computeMd5ByFile(fileUrl);
        final Path path = Paths.get(fileUrl);
        final long size;
        try {
            size = Files.size(path);
        } catch (IOException e) {
            throw new VodException(ErrorEnum.SDK_INTERNAL_ERROR.getCode(),
                    ErrorEnum.SDK_INTERNAL_ERROR.getMsg() + "Get file size failed.");
        }
        return buildMap(md5, String.valueOf(size));
    }

    /**
     * Builds a separate ObsClient from the VOD account credentials and the OBS endpoint for this
     * one request, and closes it in the finally block whether or not the read succeeds.
     */
    private Map<String,String> getMd5QueryMap(VodClient vodClient, ObsObjInfo input) {
        final String ak = vodClient.getVodConfig().getAk();
        final String sk = vodClient.getVodConfig().getSk();
        final String obsEndpoint = vodClient.getObsConfig().getEndPoint();
        final ObsClient obsClient = new ObsClient(ak, sk, obsEndpoint);
        final GetObjectRequest getObjectReq = new GetObjectRequest();
        final String objectKey = input.getObject();
        getObjectReq.setBucketName(input.getBucket());
        getObjectReq.setObjectKey(objectKey);
        // Fetches the object. Only the beginning of its content stream is consumed below.
        final ObsObject obsObject = obsClient.getObject(getObjectReq);
        final byte[] data;
        // 只读取对象开头部分计算MD5
        try (InputStream objectStream = obsObject.getObjectContent()) {
            final ReadableByteChannel channel = Channels.newChannel(objectStream);
            // A single channel read into a 1025-byte buffer. The MD5 covers at most those first
            // bytes, while the size comes from the object's metadata. For example, a 10485760-byte
            // object is paired with size 10485760 and an MD5 over at most its first 1025 bytes.
            final ByteBuffer byteBuffer = ByteBuffer.allocate(1025);
            channel.read(byteBuffer);
            // flip sets the limit to the number of bytes actually read, so data is sized to
            // exactly what arrived.
            byteBuffer.flip();
            data = new byte[byteBuffer.limit()];
            byteBuffer.get(data);
        } catch (IOException e) {
            throw new VodException(ErrorEnum.SDK_INTERNAL_ERROR.getCode(),
                    ErrorEnum.SDK_INTERNAL_ERROR.getMsg() +
                            "Get obs object part failed.");
        } finally {
            // closeQuietly ignores any exception raised while closing the client.
            IOUtils.closeQuietly(obsClient);
        }
        // The content length is read from metadata already returned with the object, after the
        // stream has been closed.
        return buildMap(DigestUtils.md5Hex(data),
                String.valueOf(obsObject.getMetadata().getContentLength()));
    }

    /**
     * The keys md5 and size become the query parameter names sent to VOD.
     */
    private Map<String,String> buildMap(String md5, String contentLength) {
        Map<String,String> queryMap = new HashMap<>();
        queryMap.put("md5", md5);
        queryMap.put("size", contentLength);
        return queryMap;
    }

    /**
     * Checked in order: a non-empty local file path, then any non-null OBS input, otherwise
     * UNKNOWN.
     */
    private Md5Source chooseMd5Source(Md5CheckRequest req) {
        if (StringUtils.isNotEmpty(req.getFileUrl())) {
            return Md5Source.FILE;
        }
        if (Objects.nonNull(req.getInput())) {
            return Md5Source.OBS;
        }
        return Md5Source.UNKNOWN;
    }
}
