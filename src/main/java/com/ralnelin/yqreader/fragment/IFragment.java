/*
 * Contract for fragments that register broadcast actions, handle the matching broadcasts and
 * process UI messages sent asynchronously.
 */
package com.ralnelin.yqreader.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

public interface IFragment {


    /**
     * 初始化广播的Receiver，即广播中action参数
     */
    void setupActions(ArrayList<String> actions);

    /**
     * 广播接收处理
     */
    void handleBroadcast(Context context, Intent intent);

    /**
     * ui异步处理
     */
    void handleUiMessage(Message msg);
}
