// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.model;

/** 接口返回的信封：{"success","errorMsg","content","code"} */
public class Result<T> {
    public boolean success;
    public String errorMsg;
    public T content;
    public int code;

    @Override
    public String toString() {
        return "Result{success=" + success + ", errorMsg=" + errorMsg + ", code=" + code + ", content=" + content + "}";
    }
}
