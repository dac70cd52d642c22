/*
 * Uploads local files or streams to object storage through the OBS SDK, signing each storage
 * request with a short-lived signature fetched from the VOD service. A multipart upload runs in a
 * fixed order. First it initiates the upload, which stores the upload id in the FileMeta. Then it
 * uploads every part, either one after another or concurrently on a shared thread pool. Finally it
 * completes the upload with the part etags in part-number order. Each part upload fetches its own
 * signature covering that part's Content-MD5, so the part bytes are read and hashed before the
 * signature request. The service is a lazily created singleton whose pool can be replaced, and
 * callers may pass a listener that hears about init, each part, completion and errors.
 */
package com.huawei.vod.service;

import com.google.gson.Gson;
import com.huawei.common.exception.ValidatorException;
import com.huawei.common.exception.VodException;
import com.huawei.common.obs.ObsConfig;
import com.huawei.common.obs.model.FileMeta;
import com.huawei.common.util.RetrofitUtil;
import com.huawei.obs.services.ObsClient;
import com.huawei.obs.services.ObsConfiguration;
import com.huawei.obs.services.exception.ObsException;
import com.huawei.obs.services.internal.utils.ServiceUtils;
import com.huawei.obs.services.model.CompleteMultipartUploadRequest;
import com.huawei.obs.services.model.CompleteMultipartUploadResult;
import com.huawei.obs.services.model.InitiateMultipartUploadRequest;
import com.huawei.obs.services.model.InitiateMultipartUploadResult;
import com.huawei.obs.services.model.ListPartsRequest;
import com.huawei.obs.services.model.ListPartsResult;
import com.huawei.obs.services.model.ObjectMetadata;
import com.huawei.obs.services.model.PartEtag;
import com.huawei.obs.services.model.UploadPartRequest;
import com.huawei.obs.services.model.UploadPartResult;
import com.huawei.vod.client.ClientConfig;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.asset.V11QueryAssetTempAuthorityReq;
import com.huawei.vod.model.asset.V11QueryAssetTempAuthorityRsp;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OBS相关接口
 */
public class ObsService extends BaseService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ObsService.class);

    /**
     * Volatile is required by the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile ObsService instance = null;

    /**
     * Shared Gson used here only to turn a failed authority response into the text of a
     * VodException.
     */
    private static Gson gson = new Gson();

    /**
     * Retry limit for uploadPart: counting starts at 0 and the exception is rethrown when the
     * count equals this value, so a part is attempted up to four times in total.
     */
    private static final int UPLOAD_RETRY_TIME = 3;

    /**
     * Private so the only instance comes from getInstance.
     */
    private ObsService() {

    }

    /**
     * 获取ObsService单例
     *
     * @return ObsService单例
     */
    public static ObsService getInstance() {
        // The fast path reads without locking. The second check inside the lock makes sure two
        // threads racing on the first call create only one instance.
        if (null == instance) {
            synchronized (ObsService.class) {
                if (instance == null) {
                    instance = new ObsService();
                }
            }
        }
        return instance;
    }


    //创建线程池
    private ExecutorService executorService = Executors.newFixedThreadPool(50);

    /**
     * 初始化并发上传线程池
     *
     * @param threadPoolSize 线程池大小
     */
    public static synchronized void initThreadPool(int threadPoolSize) {
        // Replaces the pool on the singleton. Upload methods read the field when they start, so
        // only uploads begun after this call use the new pool.
        getInstance().executorService = Executors.newFixedThreadPool(threadPoolSize);
    }

    /**
     * 初始化自定义并发上传线程池
     *
     * @param executorService 自定义线程池
     */
    public static synchronized void initThreadPool(ExecutorService executorService) {
        // A null argument throws NullPointerException before assignment, leaving the current pool
        // in place.
        getInstance().executorService = Objects.requireNonNull(executorService);
    }

    /**
     * 根本VodClient获取华为ObsClient
     *
     * @param vodClient VodClient客户端
     * @return 返回一个超时3min的ObsClient
     */
    public ObsClient getVodObsClient(VodClient vodClient) {
        // Builds a client from the long-term ak/sk and whatever endpoint the VodClient's ObsConfig
        // holds right now. The two-argument overload rewrites that endpoint before delegating
        // here.
        String endPoint = vodClient.getObsConfig().getEndPoint();
        String ak = vodClient.getVodConfig().getAk();
        String sk = vodClient.getVodConfig().getSk();

        ObsConfiguration config = new ObsConfiguration();
        config.setEndPoint(endPoint);

        // 180000 ms is 3 minutes, used for both the socket read timeout and the connect timeout.
        config.setSocketTimeout(180000);
        config.setConnectionTimeout(180000);
        // Allows the endpoint to be plain HTTP as well as HTTPS.
        config.setHttpsOnly(false);

        // 设置代理服务器信息
        ClientConfig proxyConfig = vodClient.getClientConfig();
        // A proxy is applied only when the VodClient carries a ClientConfig; the last argument of
        // setHttpProxy is passed as null.
        if (proxyConfig != null) {
            config.setHttpProxy(proxyConfig.getProxyHost(), proxyConfig.getProxyPort(), proxyConfig.getProxyUserName(), proxyConfig.getProxyPassword(), null);
        }
        // The caller owns the returned client and must close it; every caller in this class uses
        // try-with-resources or closeQuietly.
        return new ObsClient(ak, sk, config);
    }

    /**
     * <p>分段上传文件</p>
     * <p>流程:</p>
     * <p>1.初始化上传任务</p>
     * <p>2.获取临时Ak,Sk,signature</p>
     * <p>3.上传文件</p>
     * <p>4.合并分段</p>
     *
     * @param meta      FileMeta文件对象
     * @param vodClient VodClient客户端
     * @return 返回合并结果
     */
    public CompleteMultipartUploadResult multipartUpload(FileMeta meta, VodClient vodClient){
        // Same flow with no listener, so progress and errors are only logged.
        return multipartUpload(meta,vodClient,null);
    }

    /**
     * Runs init, part upload and complete in that order, calling the listener in the same order:
     * onInitMultiUploadPart, onUploadEachPart once per part, then onCompleteMultiUpload. Any
     * Exception is logged, passed to onError and turned into a null return, so callers must check
     * for null rather than catch. The client opened here is closed on exit, while each part upload
     * opens and closes its own client.
     */
    public CompleteMultipartUploadResult multipartUpload(FileMeta meta, VodClient vodClient, OnPartEtagUploadedListener onPartEtagUploadedListener){
        List<PartEtag> partEtags = new ArrayList<>();
        try (ObsClient obsClient = getVodObsClient(vodClient)) {
            // 1.初始化上传任务
            initMultipartUpload(meta, vodClient);
            LOGGER.info("Init end, uploadId is : " + meta.getUploadId());
                if (onPartEtagUploadedListener != null) {
                    // Reports the upload id as soon as it exists, before any part is sent.
                    onPartEtagUploadedListener.onInitMultiUploadPart(meta.getUploadId());
                }
            // The concurrent path is chosen when the flag is set or the level is above zero. In
            // this class the level only selects the path; the number of threads comes from
            // executorService.
            if (vodClient.getObsConfig().isConcurrency() || vodClient.getObsConfig().getConcurrencyLevel() > 0) {
                // 2.上传文件(并发)
                partEtags = beginConcurrencyMultipartUpload(meta, obsClient, vodClient, onPartEtagUploadedListener);
            } else {
                // 2.上传文件(顺序)
                partEtags = beginMultipartUploadByStream(meta, obsClient, vodClient, onPartEtagUploadedListener);
            }
            // 3.合并分段
            CompleteMultipartUploadResult result = completeMultipartUpload(meta, vodClient, partEtags);
            // Fires only after completeMultipartUpload returned, so a failed merge reaches onError
            // instead.
            if (onPartEtagUploadedListener != null) {
                onPartEtagUploadedListener.onCompleteMultiUpload(meta.getUploadId());
            }
            return result;
        } catch (ObsException e) {
            // ObsException is caught first and logged through toString; any other exception is
            // logged with its stack trace.
            LOGGER.error("Upload failed ! " + e.toString());
            if (onPartEtagUploadedListener != null) {
                onPartEtagUploadedListener.onError(e);
            }
            // Errors end here as null rather than propagating.
            return null;
        }catch (Exception e){
            LOGGER.error("Upload failed ! ", e);
            if (onPartEtagUploadedListener != null) {
                onPartEtagUploadedListener.onError(e);
            }
            return null;
        } finally {
            LOGGER.info("Upload End!");
        }
    }

    /**
     * <p>初始化分段上传任务</p>
     *
     * @param meta      FileMeta文件对象
     * @param vodClient VodClient客户端
     * @throws Exception
     */
    public void initMultipartUpload(FileMeta meta, VodClient vodClient) throws Exception {
        // 获取InitMultipartUpload请求签名
        V11QueryAssetTempAuthorityReq assetAuthorityReq = new V11QueryAssetTempAuthorityReq();
        // Asks VOD for a temporary signature for a POST on this bucket and key with the file's
        // content type. The signed request below reuses the same bucket, key and content type.
        assetAuthorityReq.setContentType(meta.getContentType());
        assetAuthorityReq.setBucketName(meta.getBucketName());
        assetAuthorityReq.setObjectKey(meta.getObjectKey());
        assetAuthorityReq.setHttpVerb("POST");

        V11QueryAssetTempAuthorityRsp assetAuthorityRsp = vodClient.v11QueryAssetAuthority(assetAuthorityReq);
        // Any nonzero status counts as failure; the whole response is serialized into the
        // exception message.
        if (assetAuthorityRsp.getStatus() != 0) {
            throw new VodException("Get InitMultipartUpload failed : " + gson.toJson(assetAuthorityRsp));
        }

        // The decomposed signature supplies the access key id, expiry and signature for the
        // request, and the domain used by the two-argument getVodObsClient.
        V11QueryAssetTempAuthorityRsp.DecomposedSignature decomposedSignature = assetAuthorityRsp.decomposeSignature();
        // 初始化上传任务
        InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(meta.getBucketName(), meta.getObjectKey(), decomposedSignature.getAWSAccessKeyId(), decomposedSignature.getExpires(), decomposedSignature.getSignature());
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(meta.getContentType());
        request.setMetadata(metadata);
        // The client points at the domain returned with the signature and is closed right after
        // the initiate call.
        try (ObsClient obsClient = getVodObsClient(vodClient, decomposedSignature)) {
            InitiateMultipartUploadResult result = obsClient.initiateMultipartUpload(request);
            String uploadId = result.getUploadId();
            // Every later step (part uploads, listParts, complete) reads the upload id from meta,
            // so this method must run before them.
            meta.setUploadId(uploadId);
        }
    }

    /**
     * 根据临时签名获取上传OBS
     *
     * @param vodClient               VodClient客户端
     * @param decomposedSignature ObsService临时签名
     * @return 返回ObsClient客户端
     */
    private ObsClient getVodObsClient(VodClient vodClient, V11QueryAssetTempAuthorityRsp.DecomposedSignature decomposedSignature) {
        // Writes the endpoint into the VodClient's own ObsConfig in place. The client built next,
        // and any later call to the one-argument getVodObsClient on the same VodClient, use this
        // domain. For example, "host:443" becomes "host".
        ObsConfig obsConfig = vodClient.getObsConfig();
        //obs服务返回的域名存在80或443端口，华为Obs不识别带有端口的域名，故进行替换
        obsConfig.setEndPoint(decomposedSignature.getDomain().replaceAll(":443", "").replaceAll(":80", ""));
        return getVodObsClient(vodClient);
    }

    /**
     * 顺序按分段上传(上传所有分段)
     *
     * @param meta      FileMeta文件对象
     * @param obsClient OBS客户端
     * @param vodClient VOD客户端
     * @return 返回上传成功的分片信息
     * @throws Exception
     */
    public List<PartEtag> beginMultipartUpload(FileMeta meta, ObsClient obsClient, VodClient vodClient) throws Exception {
        // Same sequential upload without a listener.
        return beginMultipartUpload(meta,obsClient,vodClient,null);
    }

    /**
     * 顺序按分段上传(上传所有分段)
     * @param meta
     * @param obsClient
     * @param vodClient
     * @param onPartEtagUploadedListener
     * @return
     * @throws Exception
     */
    public List<PartEtag> beginMultipartUpload(FileMeta meta, ObsClient obsClient, VodClient vodClient, OnPartEtagUploadedListener onPartEtagUploadedListener) throws Exception {
        // Meta keeps its file URL and carries no stream, so each uploadPart call takes the file
        // branch and reads its own byte range from disk.
        List<PartEtag> partEtags = new ArrayList<>();
        File file = new File(meta.getFileUrl());

        // 获取文件的大小
        long partSize = vodClient.getObsConfig().getPartSize() * 1024 * 1024L;
        long fileSize = file.length();
        // Rounds up: a 25 MB file with 10 MB parts gives 25 % 10 != 0, so 2 + 1 = 3 parts. An
        // empty file gives zero parts and an empty list.
        long partCount = fileSize % partSize == 0L ? fileSize / partSize : fileSize / partSize + 1L;
        for (int i = 0; i < partCount; i++) {
            // The one meta object is reused by changing its part number before each call, which is
            // why the concurrent path clones it instead.
            meta.setPartNumber(i + 1);
            UploadPartResult result = uploadPart(meta, vodClient);
            LOGGER.debug("etag " + result.getEtag() + "   partnum : " + result.getPartNumber());
            PartEtag partEtag = new PartEtag(result.getEtag(), result.getPartNumber());
            partEtags.add(partEtag);
            if(onPartEtagUploadedListener != null){
                // Percent uses integer division on the count uploaded so far: after 2 of 3 parts
                // it is 200 / 3 = 66, and the last part gives 100.
                onPartEtagUploadedListener.onUploadEachPart(partEtag,(int) (partEtags.size() * 100 / partCount),meta.getUploadId());
            }
        }
        return partEtags;
    }

    /**
     * 顺序按分段上传(上传所有分段)
     *
     * @param meta      FileMeta文件对象
     * @param obsClient OBS客户端
     * @param vodClient VOD客户端
     * @return 返回上传成功的分片信息
     * @throws Exception
     */
    public List<PartEtag> beginMultipartUploadByStream(FileMeta meta, ObsClient obsClient, VodClient vodClient, OnPartEtagUploadedListener onPartEtagUploadedListener) throws Exception {

        // Holds the worker's exception so it can be rethrown on the calling thread once the latch
        // opens.
        AtomicReference<Exception> exceptionAtomicReference = new AtomicReference<>();
        AtomicReference<List<PartEtag>> result = new AtomicReference<>();
        //使用CountDownLatch使阻塞线程等待任务执行完成
        CountDownLatch countDownLatch = new CountDownLatch(1);

        // 将快速任务提交到线程池
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<PartEtag> list = beginMultipartUploadByStreamWithObsSdk(meta, obsClient, vodClient, onPartEtagUploadedListener);
                    result.set(list);
                } catch (Exception e) {
                    exceptionAtomicReference.set(e);
                } finally {
                    //任务执行完毕，countDownLatch 减一操作
                    countDownLatch.countDown();
                }
            }
        });
        // The Thread object serves only as a Runnable: a pool worker calls its run method. The
        // upload and its listener callbacks therefore run on a pool thread while the caller blocks
        // at await.
        getInstance().executorService.execute(thread);

        //阻塞当前线程，直到任务完成
        countDownLatch.await();
        // The original exception is rethrown unchanged. Otherwise the list the worker stored is
        // returned.
        if (exceptionAtomicReference.get() != null) {
            throw exceptionAtomicReference.get();
        }
        return result.get();
    }

    /**
     * 顺序按分段上传(上传所有分段)
     *
     * @param meta      FileMeta文件对象
     * @param obsClient OBS客户端
     * @param vodClient VOD客户端
     * @return 返回上传成功的分片信息
     * @throws Exception
     */
    public List<PartEtag> beginMultipartUploadByStreamWithObsSdk(FileMeta meta, ObsClient obsClient, VodClient vodClient, OnPartEtagUploadedListener onPartEtagUploadedListener) throws Exception {

        // Reads each part into memory and hands it to uploadPart as a stream inside a fresh
        // FileMeta, so the MD5 is computed from those bytes in the stream branch.
        List<PartEtag> partEtags = new ArrayList<>();
        File file = new File(meta.getFileUrl());
        // 获取文件的大小
        long partSize = vodClient.getObsConfig().getPartSize() * 1024 * 1024L;
        long fileSize = file.length();
        long partCount = fileSize % partSize == 0L ? fileSize / partSize : fileSize / partSize + 1L;
        for (int i = 0; i < partCount; i++) {
            // 获取分段的InputSteam对象
            BufferedInputStream bi = new BufferedInputStream(new FileInputStream(file));
            // The last part takes the remainder: for 25 MB with 10 MB parts, part index 2 gets 25
            // - 2*10 = 5 MB.
            long currPartSize = (i + 1 == partCount) ? fileSize - i * partSize : partSize;
            // A new stream is opened for every part and skipped to that part's offset. It is
            // closed right after the read, so only one part's bytes are held at a time.
            bi.skip(i * partSize);
            // The part size is cast to int, so it must stay below 2 GiB.
            byte[] buffer = new byte[(int) currPartSize];
            bi.read(buffer, 0, (int) currPartSize);
            IOUtils.closeQuietly(bi);
            InputStream inputStream = new ByteArrayInputStream(buffer);
            FileMeta fileMeta = new FileMeta(inputStream, i + 1, meta.getUploadId(), meta.getBucketName(), meta.getObjectKey());
            // The caller's meta only tracks the current part number; the upload itself uses
            // fileMeta.
            meta.setPartNumber(i + 1);
            UploadPartResult result = uploadPart(fileMeta, vodClient);
            LOGGER.debug("etag " + result.getEtag() + "   partnum : " + result.getPartNumber());
            PartEtag partEtag = new PartEtag(result.getEtag(), result.getPartNumber());
            partEtags.add(partEtag);
            if(onPartEtagUploadedListener != null){
                onPartEtagUploadedListener.onUploadEachPart(partEtag,(int)(partEtags.size() * 100 / partCount),meta.getUploadId());
            }
        }
        return partEtags;
    }

    /**
     * 并发多线程上传分段(上传所有分段)
     *
     * @param meta      FileMeta文件对象
     * @param obsClient OBS客户端
     * @param vodClient VOD客户端
     * @return 返回上传成功的分片信息
     * @throws Exception
     */
    private List<PartEtag> beginConcurrencyMultipartUpload(FileMeta meta, ObsClient obsClient, VodClient vodClient, OnPartEtagUploadedListener onPartEtagUploadedListener) throws Exception {

        // The pool is read once, so calling initThreadPool during this upload does not move its
        // remaining tasks.
        ExecutorService executorService = getInstance().executorService;

        File largeFile = new File(meta.getFileUrl());

        // 获取文件的大小
        long partSize = vodClient.getObsConfig().getPartSize() * 1024 * 1024L;
        long fileSize = largeFile.length();
        long partCount = fileSize % partSize == 0L ? fileSize / partSize : fileSize / partSize + 1L;

        // 上传结果
        List<PartEtag> partEtags = Collections.synchronizedList(new ArrayList<>());
        AtomicReference<Exception> atomicReference = new AtomicReference<>();
        //使用CountDownLatch使阻塞线程等待任务执行完成
        CountDownLatch countDownLatch = new CountDownLatch((int) partCount);
        // The latch holds one count per part. Every task counts down in finally, whether it
        // uploads, skips or fails, so await returns once every part has been handled. With zero
        // parts the latch starts at 0 and await returns at once.
        for (int i = 0; i < partCount; i++) {
            //partNumber从1开始
            int partNumber = i + 1;
            // 将快速任务提交到线程池
            Thread uploadThread = new Thread(() -> {
                try {
                    // 如果已有线程失败，则后续线程直接退出
                    if (atomicReference.get() != null) {
                        // Tasks that start after a failure has been recorded return without
                        // uploading. Parts already in progress still finish.
                        return;
                    }
                    // 讲meta克隆一份防止多线程下出现数据同步问题
                    FileMeta fileMeta = meta.clone();
                    // Each task's copy gets its own part number and keeps the file URL, so
                    // uploadPart reads its own byte range without sharing a stream with other
                    // tasks.
                    fileMeta.setPartNumber(partNumber);
                    // 上传结果
                    UploadPartResult uploadPartResult = uploadPart(fileMeta, vodClient);
                    LOGGER.debug("Part#" + partNumber + " done\n");
                    PartEtag partEtag = new PartEtag(uploadPartResult.getEtag(), uploadPartResult.getPartNumber());
                    // The list is synchronized because tasks add to it from many pool threads.
                    partEtags.add(partEtag);
                    if (onPartEtagUploadedListener != null) {
                        synchronized (meta) {
                            // Locking on meta keeps listener calls from overlapping. The size is
                            // read at callback time, so two tasks that both add before either
                            // reports can send the same percent.
                            onPartEtagUploadedListener.onUploadEachPart(partEtag,(int) (partEtags.size() * 100 / partCount),meta.getUploadId());
                        }
                    }

                } catch (Exception e) {
                    // A later failure overwrites an earlier one, so the exception rethrown is
                    // whichever was set last.
                    atomicReference.set(e);
                    LOGGER.error("Concurrency Multipart Upload Failed, The Part Num is : " + partNumber);
                } finally {
                    //任务执行完毕，countDownLatch 减一操作
                    countDownLatch.countDown();
                }
            });
            executorService.execute(uploadThread);
        }

        //阻塞当前线程，直到任务完成
        countDownLatch.await();
        // Only a hint to the JVM to collect, issued after all part buffers have gone out of use.
        System.gc();
        if (atomicReference.get() != null) {
            // Thrown only after every task has counted down, so no task of this upload is still
            // running when the caller sees the error.
            throw atomicReference.get();
        }
        // Tasks finish in any order, so the list is sorted ascending by part number before it goes
        // to completeMultipartUpload.
        partEtags.sort(Comparator.comparingInt(PartEtag::getPartNumber));
        return partEtags;
    }

    /**
     * 合并文件分段
     *
     * @param meta      FileMeta文件对象
     * @param vodClient vodClient客户端
     * @param partEtags List<PartEtag>文件分段Etag集合
     * @return CompleteMultipartUploadResult合并结果
     * @throws Exception
     */
    public CompleteMultipartUploadResult completeMultipartUpload(FileMeta meta, VodClient vodClient, List<PartEtag> partEtags) throws Exception {
        // 获取CompleteMultipartUpload请求签名
        V11QueryAssetTempAuthorityReq assetAuthorityReq = new V11QueryAssetTempAuthorityReq();
        // The complete request is signed as a POST that also carries the upload id.
        assetAuthorityReq.setBucketName(meta.getBucketName());
        assetAuthorityReq.setObjectKey(meta.getObjectKey());
        assetAuthorityReq.setHttpVerb("POST");
        assetAuthorityReq.setUploadId(meta.getUploadId());
        V11QueryAssetTempAuthorityRsp assetAuthorityRsp = vodClient.v11QueryAssetAuthority(assetAuthorityReq);
        if (assetAuthorityRsp.getStatus() != 0) {
            throw new VodException("Get CompleteMultipartUpload Signature failed : " + gson.toJson(assetAuthorityRsp));
        }
        V11QueryAssetTempAuthorityRsp.DecomposedSignature decomposedSignature = assetAuthorityRsp.decomposeSignature();
        // 合并分段
        CompleteMultipartUploadRequest request = new CompleteMultipartUploadRequest(meta.getBucketName(), meta.getObjectKey(), meta.getUploadId(), partEtags, decomposedSignature.getAWSAccessKeyId(), decomposedSignature.getExpires(), decomposedSignature.getSignature());
        // The client is closed quietly in finally, so an error while closing neither replaces the
        // result nor hides the exception from the merge.
        ObsClient obsClient = getVodObsClient(vodClient, decomposedSignature);
        try {
            return obsClient.completeMultipartUpload(request);
        } finally {
            IOUtils.closeQuietly(obsClient);
        }
    }

    /**
     * 列出已经上传的文件分段
     *
     * @param meta      FileMeta文件对象
     * @param vodClient vodClient客户端
     * @return ListPartsResult分段集合
     * @throws Exception
     */
    public ListPartsResult listParts(FileMeta meta, VodClient vodClient) throws Exception {
        // Step 1: 获取listParts请求签名
        V11QueryAssetTempAuthorityReq assetAuthorityReq = new V11QueryAssetTempAuthorityReq();
        assetAuthorityReq.setBucketName(meta.getBucketName());
        assetAuthorityReq.setObjectKey(meta.getObjectKey());
        // Listing parts is signed as a GET on the same bucket, key and upload id.
        assetAuthorityReq.setHttpVerb("GET");
        assetAuthorityReq.setUploadId(meta.getUploadId());
        V11QueryAssetTempAuthorityRsp assetAuthorityRsp = vodClient.v11QueryAssetAuthority(assetAuthorityReq);
        if (assetAuthorityRsp.getStatus() != 0) {
            throw new VodException("Get listParts Signature failed : " + gson.toJson(assetAuthorityRsp));
        }
        // Step 2:获取已上传的分段信息
        V11QueryAssetTempAuthorityRsp.DecomposedSignature decomposedSignature = assetAuthorityRsp.decomposeSignature();
        try (ObsClient obsClient = getVodObsClient(vodClient, decomposedSignature)) {
            ListPartsRequest request = new ListPartsRequest(meta.getBucketName(), meta.getObjectKey(), decomposedSignature.getAWSAccessKeyId(), decomposedSignature.getExpires(), decomposedSignature.getSignature());
            // The upload id is not taken by this constructor, so it is set on the request
            // separately.
            request.setUploadId(meta.getUploadId());
            return obsClient.listParts(request);
        }
    }

    /**
     * <p>上传文件分段账户</p>
     * <p>流程：</p>
     * <p>1.获取签名</p>
     * <p>2.上传文件</p>
     *
     * @param meta      FileMeta文件对象
     * @param vodClient VodClient客户端
     * @return UploadPartResult结果
     * @throws Exception
     */
    public UploadPartResult uploadPart(FileMeta meta, VodClient vodClient) throws Exception {
        // Starts the retry count at 0, giving up to four attempts.
        return uploadPart(meta,vodClient,0);
    }

    /**
     * 上传文件分段
     *
     * @param meta      FileMeta文件对象
     * @param vodClient vodClient客户端
     * @param tryTimes  重试次数
     * @return UploadPartResult结果
     * @throws Exception
     */
    public UploadPartResult uploadPart(FileMeta meta, VodClient vodClient, int tryTimes) throws Exception {
        try {
            // Retries recursively with no pause. With tryTimes 0, 1 and 2 a failure leads to
            // another call; at 3 the last exception is rethrown and the earlier ones are dropped.
            return uploadPartByObsSdk(meta, vodClient);
        } catch (Exception e) {
            if (tryTimes == UPLOAD_RETRY_TIME) {
                throw e;
            }
            return uploadPart(meta, vodClient, ++tryTimes);
        }
    }

    /**
     * 上传文件分段
     *
     * @param meta FileMeta文件对象
     * @param vodClient vodClient客户端
     * @return UploadPartResult结果
     * @throws Exception
     */
    public UploadPartResult uploadPartByObsSdk(FileMeta meta, VodClient vodClient) throws Exception {

        // Part numbers start at 1, and the offset arithmetic below relies on that.
        if (meta == null || meta.getPartNumber() < 1) {
            ValidatorException.throwsException("PartNumber of FileMeta is invalidate");
        }

        // Step 1: 获取签名uploadPart请求签名
        V11QueryAssetTempAuthorityReq assetAuthorityReq = new V11QueryAssetTempAuthorityReq();

        // One-element array used as an out parameter: computePartMd5 fills slot 0 with the bytes
        // it hashed, so the file branch reads the part from disk only once.
        ByteArrayInputStream[] inputStreamOfPart = new ByteArrayInputStream[1];
        long offset = 0l;
        File file = null;
        long currPartSize = 0l;

        byte[] inputStreamBytes = null;

        // 未填写文件输入流,填写文件地址
        if (meta.getFileInputStream() == null) {
            file = new File(meta.getFileUrl());
            long partSize = vodClient.getObsConfig().getPartSize() * 1024 * 1024L;
            long fileSize = file.length();
            int i = meta.getPartNumber() - 1;
            // Part 3 with 10 MB parts has index 2, so the offset is 20 MB. The last part takes
            // fileSize - offset, and every other part takes a full partSize.
            offset = i * partSize;
            long partCount = fileSize % partSize == 0L ? fileSize / partSize : fileSize / partSize + 1L;
            currPartSize = (i + 1 == partCount) ? fileSize - offset : partSize;
            // 计算一个分段的Md5值
            assetAuthorityReq.setContentMd5(computePartMd5(meta.getFileUrl(), offset, (int) currPartSize, inputStreamOfPart));
        } else if (StringUtils.isNotEmpty(meta.getContentMd5())) {
            //已经填写了该分段文件的Md5值
            assetAuthorityReq.setContentMd5(meta.getContentMd5());
            // A caller-supplied MD5 is used as given and not compared with the bytes. The stream
            // is still read fully into memory and then closed.
            inputStreamOfPart[0] = new ByteArrayInputStream(IOUtils.toByteArray(meta.getFileInputStream()));
            IOUtils.closeQuietly(meta.getFileInputStream());
        } else {
            // 未填写Md5值,根据文件流计算
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024 * 5);
            IOUtils.copy(meta.getFileInputStream(), byteArrayOutputStream);
            IOUtils.closeQuietly(meta.getFileInputStream());
            // The stream is copied into a byte array first because hashing reads it to the end,
            // and the same bytes must then be uploaded.
            inputStreamBytes = byteArrayOutputStream.toByteArray();
            inputStreamOfPart[0] = new ByteArrayInputStream(inputStreamBytes);
            String contentMd5 = ServiceUtils.toBase64(ServiceUtils.computeMD5Hash(inputStreamOfPart[0]));
            assetAuthorityReq.setContentMd5(contentMd5);
        }

        // The signature request also covers part number, upload id, PUT, bucket, key and the MD5
        // set above. This is why every branch settles the MD5 before this point.
        assetAuthorityReq.setPartNumber(meta.getPartNumber());
        assetAuthorityReq.setUploadId(meta.getUploadId());
        assetAuthorityReq.setHttpVerb("PUT");
        assetAuthorityReq.setBucketName(meta.getBucketName());
        assetAuthorityReq.setObjectKey(meta.getObjectKey());
        V11QueryAssetTempAuthorityRsp assetAuthorityRsp = vodClient.v11QueryAssetAuthority(assetAuthorityReq);
        if (assetAuthorityRsp.getStatus() != 0) {
            throw new VodException("Get MultipartUpload Signature failed : " + gson.toJson(assetAuthorityRsp));
        }

        // Step 2:上传Part
        V11QueryAssetTempAuthorityRsp.DecomposedSignature decomposedSignature = assetAuthorityRsp.decomposeSignature();

        UploadPartRequest request = new UploadPartRequest(meta.getBucketName(), meta.getObjectKey(), decomposedSignature.getAWSAccessKeyId(), decomposedSignature.getExpires(), decomposedSignature.getSignature());
        request.setUploadId(meta.getUploadId());
        // The same MD5 value that was signed is attached to the upload request.
        request.setAttachMd5(true);
        request.setPartNumber(meta.getPartNumber());
        // Rewinds to position 0, the default mark of a ByteArrayInputStream, after hashing
        // consumed it. In the caller-MD5 branch the stream was not read, so reset changes nothing.
        inputStreamOfPart[0].reset();
        request.setInput(inputStreamOfPart[0]);
        request.setContentMd5(assetAuthorityReq.getContentMd5());
        ObsClient obsClient = getVodObsClient(vodClient, decomposedSignature);
        try {
            return obsClient.uploadPart(request);
        } finally {
            // Drops the reference to the part bytes once the upload call has returned or thrown.
            inputStreamOfPart[0] = null;
            IOUtils.closeQuietly(obsClient);
        }

    }

    /**
     * Sends the whole file in one PUT to a ready-made URL through OkHttp, with no VOD signature
     * lookup. The meta's content type is used both for the body and for the header. Any non-2xx
     * status becomes an IOException carrying the response body text, and the response is closed by
     * try-with-resources.
     */
    public void putObject(FileMeta meta, String uploadUrl) throws Exception {
        //文件读取
        File file = new File(meta.getFileUrl());
        RequestBody fileBody = RequestBody.create(MediaType.parse(meta.getContentType()), file);
        Request request = new Request.Builder().url(uploadUrl).addHeader("Content-Type", meta.getContentType())
                .put(fileBody).build();
        OkHttpClient okHttpClient = RetrofitUtil.getHttpsOkHttpClient(null);
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response.body().string());
            }
        }
    }

    /**
     * 计算文件分段Md5值
     *
     * @param fileUrl 文件分段地址
     * @param offset  文件偏移量
     * @param length  文件长度
     * @return 文件的Md5值
     * @throws Exception
     */
    private String computePartMd5(String fileUrl, long offset, int length, ByteArrayInputStream[] inputStreamOfPart) throws Exception {

        // Reads exactly one part: seek to the offset, then read up to length bytes into a new
        // array.
        RandomAccessFile file = new RandomAccessFile(fileUrl, "r");
        file.seek(offset);
        byte[] data = new byte[length];
        file.read(data, 0, length);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);

        // Base64 of the raw MD5 digest, the form the Content-MD5 header uses.
        String md5 = ServiceUtils.toBase64(ServiceUtils.computeMD5Hash(byteArrayInputStream));
        file.close();
        // The stream is handed back already read to the end. uploadPartByObsSdk resets it before
        // setting it as the request input.
        inputStreamOfPart[0] = byteArrayInputStream;
        return md5;
    }

    /**
     * 通知监听器
     */
    public interface OnPartEtagUploadedListener{
        /**
         * 当初始化上传任务的回调
         * @param uploadId
         */
        void onInitMultiUploadPart(String uploadId);

        /**
         * 当成功上传到OBS进行的回调
         * @param partEtag
         */
        void onUploadEachPart(PartEtag partEtag, int percent, String uploadId);

        /**
         * 当合并分段时进行的回调
         */
        void onCompleteMultiUpload(String uploadId);

        /**
         * 当上传出现错误时进行的回调
         * @param throwable
         */
        void onError(Throwable throwable);
    }

}
