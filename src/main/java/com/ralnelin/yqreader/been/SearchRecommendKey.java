/*
 * A read-only pair: a recommended search keyword and its type string, both kept exactly as parsed.
 */
package com.ralnelin.yqreader.been;

/**
 * 搜索推荐关键字，type "1"/"2"/"3" 决定标签样式
 */
public class SearchRecommendKey {

    private String key;
    private String type;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }
}
