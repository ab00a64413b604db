/*
 * Generic API reply: success flag, code, error text and an unparsed content string, which callers
 * decode themselves, as UpdateApp.get does with Gson.
 */
package com.ralnelin.yqreader.been;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 数据结果描述类，做API接口调用的时候返回该数据，它包含错误消息,成功与否,挂在的任何数据，开发者需要自行查询并把它们转换为实体对象
 */
public class Result implements Serializable {
    public String errorMsg;//服务器返回的错误信息
    public boolean success; //调用是否成功
    public String content; //挂载数据
    public int code;    //返回码


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
