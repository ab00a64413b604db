// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.logic;

/** 请求参数类的基类：子类里的嵌套类各自声明 static WHAT（消息码）与 URL（接口路径） */
public class LogicParam {
}
