/*
 * Request that creates an asset from local files, adding title, description, category, tags and
 * subtitles to the file data it inherits. The no-argument validate runs the full check, including
 * the local paths. validate(false) checks only the metadata. Every failed check goes to
 * ValidatorException.throwsException with a message naming the field.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.common.exception.ValidatorException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Creates an asset from local files.
 */
public class CreateAssetByFileReq extends AssetFileData {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("tags")
    private String tags;

    /**
     * Subtitle entries sent in the body; a non-empty list makes the full validate require a local
     * subtitle file path.
     */
    @SerializedName("subtitles")
    private List<SubtitleReq> subtitles;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<SubtitleReq> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitleReq> subtitles) {
        this.subtitles = subtitles;
    }

    /**
     * Same as validate(true).
     */
    @Override
    public void validate() {
        validate(true);
    }

    /**
     * Title, video name and a video type of UploadAssetReq.videoTypes are required, and a cover type
     * must be one of UploadAssetReq.coverTypes. With checkFile the local video file must be set, and
     * the cover and subtitle files when a cover type or subtitles are given.
     */
    public void validate(boolean checkFile) {
        if (StringUtils.isEmpty(title)) {
            ValidatorException.throwsException("Title is invalidate");
        }
        if (StringUtils.isEmpty(getVideoName())) {
            ValidatorException.throwsException("Video_name is invalidate");
        }
        // The type is upper-cased before the lookup, so "mp4" and "MP4" pass alike when videoTypes
        // holds MP4. An empty or null type fails on the first test, which keeps toUpperCase away
        // from a null.
        if (StringUtils.isEmpty(getVideoType()) || !UploadAssetReq.videoTypes.contains(getVideoType().toUpperCase())) {
            ValidatorException.throwsException("Video_type is invalidate");
        }
        // A cover type is optional. Only a non-empty one is checked, upper-cased in the same way,
        // against coverTypes.
        if (StringUtils.isNotEmpty(getCoverType()) && !UploadAssetReq.coverTypes.contains(getCoverType().toUpperCase())) {
            ValidatorException.throwsException("Cover_type is invalidate");
        }
        // With checkFile false the method ends here, so no local path field is required.
        if (!checkFile) {
            return;
        }
        if (StringUtils.isEmpty(getVideoFileUrl())) {
            ValidatorException.throwsException("Video file url is invalidate");
        }
        // A cover file path is required only when coverType is non-empty.
        if (StringUtils.isNotEmpty(getCoverType()) && StringUtils.isEmpty(getCoverFileUrl())) {
            ValidatorException.throwsException("Cover file url is invalidate");
        }
        // A null subtitle list and an empty one both skip this check.
        if (subtitles != null && !subtitles.isEmpty() && StringUtils.isEmpty(getSubtitleFileUrl())) {
            ValidatorException.throwsException("Subtitle file url is invalidate");
        }
    }
}
