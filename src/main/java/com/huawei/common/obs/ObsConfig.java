/*
 * Holds the OBS upload settings: the endpoint, the part size, the concurrency thread count and
 * whether concurrency is on. setPartSize raises values below 5 to 5, and setConcurrencyLevel
 * raises negative values to 0. setConcurrency also resets the thread count to 0, so
 * setConcurrencyLevel must be called after it for the count to stick. getRequestUrl needs a
 * non-null endpoint, which obsValidate checks for, along with empty.
 */
package com.huawei.common.obs;

import com.huawei.common.exception.ValidatorException;
import com.huawei.common.util.ErrorEnum;

import org.apache.commons.lang3.StringUtils;

public class ObsConfig {

    /**
     * OBS endPoint
     * */
    private String endPoint;

    /**
     * 分段大小
     * 默认为20，小于5时按5处理
     * */
    private int partSize = 20;
    
    /**
     * OBS文件上传并发线程数
     * 默认为0，小于0时按0处理
     * */
    private int concurrencyLevel = 0;

    /**
     * 大文件上传是否启用并发
     * */
    private boolean concurrency = true;
    
    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }
    
    public String getRequestUrl() {
        String requestUrl = "";
        if(!endPoint.startsWith("http")) {
            requestUrl += "https://" + endPoint;
        }else {
            requestUrl = endPoint;
        }
        return requestUrl;
    }
    
    public void obsValidate() {
        if (StringUtils.isEmpty(endPoint)) {
            throw new ValidatorException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),"Please configure the endPoint of OBS");
        }
    }
    
    public int getPartSize() {
        return partSize;
    }
    
    public void setPartSize(int partSize) {
        // For example, 3 is stored as 5, while 5 or 30 are stored as given.
        if(partSize < 5) {
            partSize = 5;
        }
        this.partSize = partSize;
    }
    
    public int getConcurrencyLevel() {
        return concurrencyLevel;
    }
    
    public void setConcurrencyLevel(int concurrencyLevel) {
        if(concurrencyLevel < 0) {
            concurrencyLevel = 0;
        }
        this.concurrencyLevel = concurrencyLevel;
    }
    
    public boolean isConcurrency() {
        return concurrency;
    }
    
    /**
     * OBS大文件分段上传是否并发，同时将并发线程数重置为0
     * @param concurrency  true 启用并发  false 禁止并发  默认true 启用并发
     * */
    public void setConcurrency(boolean concurrency) {
        this.concurrency = concurrency;
        concurrencyLevel = 0;
    }
}
