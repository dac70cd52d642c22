package com.huawei.vod.model.category;

import com.huawei.vod.model.BaseResponse;

import java.util.List;

public class QueryCategoryRsp extends BaseResponse {

    /**
     * The categories of the answer, a JSON array read by the service
     */
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
