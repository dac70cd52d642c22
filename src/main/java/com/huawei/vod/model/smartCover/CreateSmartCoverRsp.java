package com.huawei.vod.model.smartCover;

import com.huawei.vod.model.BaseResponse;

/**
 * 创建指定asset的智能封面任务
 *
 */
public class CreateSmartCoverRsp extends BaseResponse {



}
