// Stand-in for UMeng Share (com.umeng.socialize), which no registry serves: written from this app's calls; it shares nowhere.
package com.umeng.socialize.bean;

/** 分享平台；toString 为显示名 */
public enum SHARE_MEDIA {
    WEIXIN("微信", "微信"), WEIXIN_CIRCLE("微信朋友圈", "微信"), QQ("QQ", "QQ"), QZONE("QQ空间", "QQ");

    private final String label;
    /** 完成分享所需的客户端 */
    public final String app;

    SHARE_MEDIA(String label, String app) {
        this.label = label;
        this.app = app;
    }

    @Override
    public String toString() {
        return label;
    }
}
