/*
 * Describes an upload request carrying an asset id and optional subtitles, and checks it in
 * validate. Video and cover fields come from AssetFileData. validate first demands an asset id,
 * then runs the video and cover checks. Each check returns null when its fields are all unset, an
 * empty string when they pass, or a message. A non-empty message goes to ValidatorException, and
 * two nulls mean neither video nor cover was given, which is also rejected.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.common.exception.ValidatorException;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UploadAssetReq extends AssetFileData {
    /**
     * Entries are upper-case because both checks upper-case the caller's type before lookup, so
     * png and Mp4 both pass.
     */
    public static List<String> coverTypes = Arrays.asList("JPG", "PNG");
    public static List<String> videoTypes = Arrays.asList("MP4", "TS", "MOV", "MXF", "FLV", "WMV");

    @SerializedName("asset_id")
    private String assetId;

    @SerializedName("subtitles")
    private List<SubtitleReq> subtitles;

    public List<SubtitleReq> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitleReq> subtitles) {
        this.subtitles = subtitles;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    @Override
    public void validate() {
        if (StringUtils.isEmpty(getAssetId())) {
            ValidatorException.throwsException("Asset_id is invalidate!");
        }
        String videoErrorMsg = validateVideo();
        if (StringUtils.isNotEmpty(videoErrorMsg)) {
            ValidatorException.throwsException(videoErrorMsg);
        }
        String coverErrorMsg = validateCover();
        if (StringUtils.isNotEmpty(coverErrorMsg)) {
            ValidatorException.throwsException(coverErrorMsg);
        }
        // Compares with null, not emptiness: with cover id 0 and only cover type png set, video
        // returns null but cover returns an empty string, so the request passes.
        if ((videoErrorMsg == null) && (coverErrorMsg == null)) {
            ValidatorException.throwsException("video info and cover info are both empty");
        }
    }

    /**
     * The video checks run only when any of md5, name or type is set. For example, md5 alone still
     * requires a name. Null means no video field is set, an empty string no error.
     */
    private String validateVideo() {
        String errorMsg = null;
        if (!StringUtils.isEmpty(getVideoMd5()) || !StringUtils.isEmpty(getVideoName()) || !StringUtils
                .isEmpty(getVideoType())) {
            errorMsg = "";
            if (StringUtils.isEmpty(getVideoName())) {
                errorMsg = "Video_name is invalidate";
                return errorMsg;
            }
            // An unset type also fails here, e.g. a name and md5 given without a type.
            if (StringUtils.isEmpty(getVideoType()) || !videoTypes.contains(getVideoType().toUpperCase())) {
                errorMsg = "Video_type is invalidate";
                return errorMsg;
            }
        }
        return errorMsg;
    }

    /**
     * Returns null when no cover field is set and an empty string when all checks pass. Otherwise
     * it returns only the first failing message.
     */
    private String validateCover() {
        String errorMsg = null;
        if ((getCoverId() != 0) || !StringUtils.isEmpty(getCoverMd5()) || !StringUtils.isEmpty(getCoverType())) {
            errorMsg = "";
            if (getCoverId() != 0) {
                errorMsg = "Cover_id is invalidate!";
                return errorMsg;
            }
            if (StringUtils.isEmpty(getCoverType()) || !coverTypes.contains(getCoverType().toUpperCase())) {
                errorMsg = "Cover_type is invalidate!";
                return errorMsg;
            }
        }
        return errorMsg;
    }
}
