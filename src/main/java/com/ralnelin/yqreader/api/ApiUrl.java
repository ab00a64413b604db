/*
 * Gathers the server's endpoint paths, the request parameter key names and the default paging
 * values as string and int constants. Most endpoints are relative paths with no leading slash,
 * written to follow URL_DOMAIN, which ends in a slash; the two domain-list entries are full
 * addresses of their own. URL_DOMAIN is the one field that is not final, so it alone can be
 * reassigned while the app runs. Some paths sit under more than one name, such as Book/detail,
 * Book/directory and BookCollect/delBookCollect, so editing one constant leaves its twin
 * unchanged.
 */
package com.ralnelin.yqreader.api;

/**
 * Has only static members and no instance state, so its fields are read through the class name.
 */
public class ApiUrl {
    //正式域名
    public static String URL_DOMAIN = "https://api.reader.example/";

    //用户登录
    public static final String URL_USER_LOGIN = "User/smsLogin";
    //第三方登录
    public static final String URL_THIRD_LOGIN = "User/thirdpartyLogin";
    //用户重复登录验证
    public static final String URL_USER_CHECK_LOGIN_REPEAT = "User/checkLoginRepeat";
    //重新登录
    public static final String URL_USER_LOGIN_AGAIN = "User/login";
    //修改头像
    public static final String URL_EDIT_FACE = "User/editFaceImg";
    //短信验证码
    public static final String URL_USER_AUTH_CODE = "User/sendCode";
    //绑定手机号
    public static final String URL_USER_BIND_MOBILE = "User/bindMobile";
    //编辑邮箱
    public static final String URL_USER_EDIT_EMAIL = "User/editEmail";
    //编辑手机号
    public static final String URL_USER_EDIT_PHONE = "User/editMobile";
    //修改昵称
    public static final String URL_USER_EDIT_NICKNAME = "User/editNickName";

    //获取书籍目录
    public static final String URL_GETMENU_LIST = "Book/directory";
    //获取小说内容
    public static final String URL_GETMENU_CONTENT = "Book/content";

    //添加阅读足迹
    public static final String URL_ADD_BOOK_HISTORY = "BookHistory/addBookHistory";

    //添加收藏
    public static final String URL_ADD_COLLECTION = "BookCollect/addbookcollect";
    //获取我的收藏列表
    public static final String URL_COLLECTION_LIST = "BookCollect/bookCollectList";
    //删除收藏
    public static final String URL_DELETE_BOOK = "BookCollect/delBookCollect";
    //收藏图书
    public static final String URL_BOOK_ADD = "BookCollect/addBookCollect";
    //删除收藏图书
    public static final String URL_BOOK_DELETE = "BookCollect/delBookCollect";

    //书籍详情
    public static final String URL_BOOK_DETAIL = "Book/detail";
    //获取书籍详细信息
    public static final String URL_BOOKINFO = "Book/detail";
    //获取书籍目录
    public static final String URL_BOOK_DIRECTORY = "Book/directory";

    //获取图书搜索结果列表
    public static final String URL_BOOK_SEARCH_LIST = "Search/searchList";
    //获取搜索推荐
    public static final String URL_BOOK_SEARCH_RECOMMEND = "Search/searchRecommend";
    //获取图书排行榜
    public static final String URL_RANK_LIST = "Rank/rankList";

    //首页推荐书籍
    public static final String URL_INDEX_BOORECOMMEND = "Index/bookRecommend";
    //首页随机书籍
    public static final String URL_INDEX_BOOKRAND = "Index/bookRand";
    //发现页banner
    public static final String URL_DISCOVER_BANNER = "Index/discoverBanner";
    //发现页卡片列表
    public static final String URL_DISCOVER_CARD = "Index/discoverCard";
    //发现页置顶图书
    public static final String URL_DISCOVER_TOP = "Index/discoverTop";
    //全部作品 card
    public static final String URL_ALL_WORKS_CARD_LIST = "Index/discoverCardList";
    //专题列表
    public static final String URL_SPECIAL_LIST = "Index/specialList";
    //获取通知列表
    public static final String URL_NOTICE_LIST = "Notice/noticeList";
    //获取域名列表
    public static final String URL_GET_DOMAIN_LIST = "https://m.reader.example?m=ApkDomain&a=getList";
    /**
     * Declared beside the domain-list address as a fixed string, separate from the request key
     * names further down.
     */
    public static final String MD5KEY = "mApk";

    //获取公告详情
    public static final String URL_NOTICE_WEBVIEW = "Notice/noticeDetail";

    //检查更新
    public static final String URL_UPDATEAPP = "Version/getNewVersion";

    //用户确认支付状态
    public static final String URL_RECHARGE_ORDER_CONFIRM = "Recharge/orderConfirm";
    //提交订单
    public static final String URL_ORDER_DIFFERENT = "BookOrder/addDifferentOrder";
    //获取每页书籍数量
    public static final int PS_V = 10;
    //获取第几页的图书
    public static final int PN_V = 1;

    //域名列表服务器地址
    public static final String GET_DOMAIN_LIST_DOMAIN = "https://m.reader.example";

    //设备识别码(UUID)
    public static final String UUID = "UUID";
    //应用版本号
    public static final String VERSIONCODE = "versionCode";
    //应用版本名
    public static final String VERSIONNAME = "versionName";
    /**
     * Key names like those below; the string values are what goes on the wire, so they must keep
     * their exact spelling.
     */
    public static final String MID = "mid";
    public static final String PID = "pid";
    /**
     * The key is written in lowerCamel case as imeiTime, unlike the upper-case constant name.
     */
    public static final String IMEI_TIME = "imeiTime";

    /*
     * 公共的常用
     */
    public static final String MENU_ID = "menuId"; //目录id
    /**
     * Request keys mix naming styles, bookId in lowerCamel case beside type_id with an underscore,
     * and each must match what the server expects.
     */
    public static final String BOOK_ID = "bookId"; //书籍id
    /**
     * The underscore in type_id is part of the key string itself, not only of the constant name.
     */
    public static final String TYPE_ID = "type_id";//小说类型
    /**
     * PS_V above holds the default for this key, 10 books per page.
     */
    public static final String PS = "ps";//每页获取数量

    /**
     * PN_V above holds the default for this key, page 1.
     */
    public static final String PN = "pn"; //是第几页
    public static final String UID = "uid";//用户id
    public static final String IMEI = "imei";//设备号
    public static final String PASS = "pass";//密码
    public static final String TIMESTAMP = "timestamp";//时间戳
    public static final String LAST_EXIT_TIME = "lastExitTime";//最后一次退出时间
    public static final String ENCRYPT_ID = "encryptId";//加密id
    /**
     * The key string here is lower case with an underscore, s_ver.
     */
    public static final String S_VER = "s_ver";
    /**
     * The key string here follows the same form, m_ver.
     */
    public static final String M_VER = "m_ver";
    /**
     * A shared key for requests that only need a generic id.
     */
    public static final String ID = "id";//通用id

    /**
     * The key string is plain lower-case status.
     */
    public static final String STATUS = "status";
}
