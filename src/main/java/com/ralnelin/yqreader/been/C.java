/*
 * Gathers app-wide constants: storage folder, file and preference names, intent and bundle keys,
 * event names, request parameters, activity request codes and message codes. Every member is
 * static final except USER_REFRESH, the only mutable value, shared by the whole process. No method
 * computes anything; changing a stored key's string leaves data written under the old key unread.
 */
package com.ralnelin.yqreader.been;


/**
 * 保存一些常量的类
 */
public class C {

    /**
     * 阅读界面展开章节 跳转对话框定时器标记
     */
    public static final int WHAT_TIMER = 98765;
    /**
     * Not final: it starts false and keeps whatever value was last assigned for the life of the
     * process.
     */
    public static boolean USER_REFRESH;  // 进入主页是否刷新

    /**
     * Hours in a week: 7 × 24 = 168.
     */
    public static final int CACHE_HOUR_WEEK = 168;

    /**------------ webService 方法 key-----------**/

    // 阅读页面根据阅读顺序获取当前阅读菜单主键ID的特殊标记
    public static final int DEFAULT_MENU_ID = 1;
    /**
     * 书籍收藏标系信息
     */
    public static final int BOOK_COLLECT_SEX_UNKNOWN = 0;
    /**
     * Distinct from BOOK_COLLECT_SEX_UNKNOWN (0) and from each other, so any other number matches
     * none of the three.
     */
    public static final int BOOK_COLLECT_SEX_BOY = 1;
    public static final int BOOK_COLLECT_SEX_GIRL = 2;

    /**-------- end --------**/

    /**------------ 本地文件夹和 SP 文件名-----------**/

    public static final String FILE_BOOK_MENU_CONTENT_PAGE_NUM_DIR_NAME = "bookConPageNum";
    public static final String FILE_FONT_DIR_NAME = "font";
    public static final String FILE_SUFFIX_PAGE_NUM = ".page";

    public static final String BOOK_MENU = "book_menu";
    /**
     * The key string equals the constant's own name, so renaming the constant keeps stored data,
     * but editing the string loses saved values.
     */
    public static final String SP_STR_UUID = "SP_STR_UUID";
    public static final String SP_STR_READ_FONT_NAME = "SP_STR_READ_FONT_NAME";
    public static final String READ_FONT_DEFAULT_NAME = "默认字体";
    public static final String COLLECTION_RANK_CLICK = "collectionRankClick";
    public static final String READ_RANK_CLICK = "readRankClick";



    public static final String C_BOOK_COLLECTION_ = "book_collection_";
    public static final String C_BOOK_COLLECTION_AND_HEAD = "book_collection_and_head";
    public static final String C_SEARCH_HISTORY = "search_history";   //搜索历史 SP 文件名

    /**-------- end --------**/

    /**-------- 请求之间的处理 最短间隔 -----**/

    public static final int C_FRAGMENT_REQUEST_DATA_DELAYED = 300;   // 加载更多中延时处理的时间

    /**-------- end --------**/

    /**-------- intent & bundle key -----**/
    public static final String BOOKID = "BookId";

    /**
     * Only the string values leave this class, so they are what must stay stable.
     */
    public static final String DISLIKE_CLICK = "disLikeClick";
    public static final String LIKE_CLICK = "likeClick";
    public static final String JOIN_SHELF_CLICK = "joinShelfClick";
    public static final String SHARE_BTN_CLICK = "shareBtnClick";
    public static final String READ_ADD_BOOK_CLICK = "ReadAddBookClick";
    public static final String RECHARGE_MEMBER_CLICK = "rechargeMemberClick";
    public static final String READ_BOOK_CLICK = "readBookClick";
    public static final String SEARCH_BTN_CLICK = "searchBtnClick";
    public static final String SEARCH_RESULT_CLICK = "searchResultClick";
    public static final String SUBMIT_RECHARGE_CLICK = "submitRechargeClick";

    // userInfo:提交订单参数key
    public static final String PARAM_BOOKID = "bookId";
    /**
     * Request keys are lower camel case; PARAM_BOOKID "bookId" and BOOKID "BookId" differ only in
     * case, and keys are case-sensitive, so the two are not interchangeable.
     */
    public static final String PARAM_MONEY = "money";
    // ----------------必备的json数据key-----------------------------//

    public static final String CONSTANTS_CHOICE_FIRST = "INDEX_CHOICE_TIP";
    /**
     * The auto-buy flags are the Strings "1" and "0", not ints, so compare them with equals rather
     * than ==.
     */
    public static final String CONSTANTS_AUTO_BUY = "1";
    public static final String CONSTANTS_NO_AUTO_BUY = "0";

    public static final int CONSTANTS_READ_LOADING_CLOSE = 0;
    public static final int CONSTANTS_READ_LOADING_ONE = 1;
    public static final int CONSTANTS_READ_LOADING_FIVE = 5;
    public static final int CONSTANTS_READ_LOADING_TEN = 10;


    /**-------- 跳转 request Code -----**/
    public static final int REQUEST_BOOKREAD_LOGIN = 1004; //书籍阅读页面跳转登录页面.
    /**
     * Request codes must stay distinct from each other so the result callback can tell which
     * request returned; both fit in 16 bits, as FragmentActivity requires of request codes.
     */
    public static final int REQUEST_BOOKREAD_ORDER = 20110; //书籍阅读页面   订阅请求Code


    public static final String EXTRA_SER_BOOKINFO = "bookInfo";

    // bundle(serializable) key
    public static final String EXTRA_UMENG_PAGE_URL = "EXTRA_UMENG_PAGE_URL"; //友盟唤醒的页面url
    public static final String EXTRA_UMENG_BOOK_ID = "EXTRA_UMENG_BOOK_ID"; //友盟唤醒的带BookId的页面
    public static final String EXTRA_UMENG_WAKE = "EXTRA_UMENG_WAKE";   //友盟唤醒标记

    /**
     * The key is this plus the current user's encryptId (UserDbUtil.getEcryptUid()), so each user
     * has their own.
     */
    public static final String SP_SIGN_MISSION_IS_LOGIN = "SP_SIGN_MISSION_IS_LOGIN";
    /**-------- 微信消息 -----**/
    public static final int W_WECHAT_QUEST_SUCCESS = 32143;
    /**
     * These message codes and WHAT_TIMER are all distinct, so one handler can switch on them
     * without collisions.
     */
    public static final int W_WECHAT_QUEST_EMPTY = 32144;
    public static final int W_BOOK_READ_BACK = 32145;   // 书籍阅读时，点击返回键，在不符合条件的情况下，需要发送微信消息
    public static final int W_BOOK_NOT_COLLECT = 32147;     // 书籍阅读时，点击返回键，在书籍未收藏的情况下，需要发送微信消息

}
