package com.huawei.common.obs.model;

import java.io.InputStream;

/**
 * A file, or one part of it as a stream, to be uploaded to an object in object storage.
 */
public class FileMeta implements Cloneable {

    private String fileUrl;

    private String contentType;

    private String bucketName;

    private String objectKey;

    private InputStream fileInputStream;

    private int partNumber;

    private String uploadId;

    private String contentMd5;

    /**
     * A local file, uploaded whole or in parts.
     */
    public FileMeta(String fileUrl, String contentType, String bucketName, String objectKey) {
        this.fileUrl = fileUrl;
        this.contentType = contentType;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    /**
     * One part of a multipart upload, given as a stream.
     */
    public FileMeta(InputStream fileInputStream, int partNumber, String uploadId, String bucketName,
            String objectKey) {
        this.fileInputStream = fileInputStream;
        this.partNumber = partNumber;
        this.uploadId = uploadId;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public InputStream getFileInputStream() {
        return fileInputStream;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * Base64 MD5 of the part given as a stream, or null to have it computed.
     */
    public String getContentMd5() {
        return contentMd5;
    }

    @Override
    public FileMeta clone() {
        try {
            return (FileMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
