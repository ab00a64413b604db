/*
 * Parses an Alipay result string into status, result and memo fields in a single regex pass. Empty
 * or null input leaves all three fields null.
 */
package com.ralnelin.yqreader.been.alipay;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，解析形如 "resultStatus={9000};memo={};result={...}" 的字符串
 * resultStatus：9000 成功，8000 处理中，其他为失败
 */
public class PayResult {

    // key={value}，value 到下一个 ";key=" 或结尾为止，其中可含 ; 和 }
    private static final Pattern ITEM = Pattern.compile(
            "(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each match fills the field named by group 1; a repeated key keeps its last value, and
        // text that does not match is skipped. For "resultStatus={9000};memo={};result={ok}",
        // resultStatus becomes "9000", memo "" and result "ok".
        Matcher m = ITEM.matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            } else {
                memo = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Rebuilds the string in the fixed order status, memo, result; a null field prints as
        // "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
