/*
 * Carries everything known about one book in a single object: catalog details, shelf and reading
 * state, pricing and discount terms, counters, the rating breakdown and its chapter list. Each
 * field except itemType is public and also has a plain getter and setter, so writing through
 * either path changes the same value. It implements MultiItemEntity so one list can show it as a
 * row or a grid cell according to itemType, and Serializable with a fixed version id so whole
 * instances can go through Java serialization.
 */
package com.ralnelin.yqreader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BookInfo implements MultiItemEntity, Serializable{

    /**
     * Codes stored in discountType. NORMAL (0) and END (4) both end up showing no discount yet are
     * different numbers, so a check for "no discount" must accept both; the setter accepts any
     * int, so unknown codes can arrive too.
     */
    public static final int DISCOUNT_TYPE_NORMAL = 0;
    public static final int DISCOUNT_TYPE_DISCOUNT = 1;
    public static final int DISCOUNT_TYPE_FREE = 2;
    public static final int DISCOUNT_TYPE_LIMITED_PRICE = 3;
    public static final int DISCOUNT_TYPE_END = 4;
    /**
     * Named values for payMonthly; compare against these instead of bare 0 and 1.
     */
    public static final int NOT_PAY_MONTHLY = 0;
    public static final int PAY_MONTHLY = 1;
    /**
     * Values for itemType, returned by getItemType; a multi-type list adapter picks the row or
     * grid layout from them.
     */
    public static final int LINEAR_LAYOUT = 0;
    public static final int GRID_LAYOUT = 1;
    /**
     * Fixed so serialized instances stay readable after fields change; changing this number makes
     * previously serialized BookInfo objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8666561754786625537L;

    /**
     * Private, unlike the data fields, and initialized to LINEAR_LAYOUT, so an instance shows as a
     * row until setItemType switches it to GRID_LAYOUT.
     */
    private int itemType = LINEAR_LAYOUT;


    /**
     * Same name and int type as BookHistory.bookId and BookMenu.bookId, so the value copies across
     * without conversion.
     */
    public int bookId;
    public String bookName;
    public String author;
    public String authorAvatar;
    public String detail;
    public int maxMenuId;
    /**
     * A String here but an int in BookHistory, so moving the count between the two needs parsing
     * one way and formatting the other.
     */
    public String wordsum;
    public String ftypeName;
    public int bookStatus;
    public String webface;
    public String updateTime;
    public String newMenu;
    /**
     * An int flag, while isNewMenuHasOrder beside it is a boolean, so the two are tested
     * differently.
     */
    public int isNewMenuVip;
    public String collectTime;
    public String history;//书籍阅读后是历史,返回章节名称和ID
    public boolean isNewMenuHasOrder;   //最新章节是否已经订阅
    /**
     * hitCount and collectionCount are Strings while collectCount below is an int, so numeric
     * comparisons on the first two need parsing.
     */
    public String hitCount;//书籍总阅读量
    public String collectionCount;
    /**
     * freeMaxMenuId and maxMenuId are independent ints; nothing here keeps the free limit at or
     * below the maximum.
     */
    public int freeMaxMenuId;//可阅读的免费章节最大ID
    public int collectCount;
    public String recommend;
    /**
     * currentMenu and currentMenuId are set separately; nothing keeps the name matching the id.
     */
    public String currentMenu;   //上次阅读章节名称
    public int currentMenuId;    //上次阅读章节ID
    public boolean isDelete;
    /**
     * Shelf membership is tested as an int compared with 1, whereas isDelete and isDeleteUpdate
     * are plain booleans.
     */
    public int isCollected;     //是否存在书架,新版书架 1表示已存在
    public String readTime;
    public int isNewUpdate;  //书籍最新章节是否已经阅读
    public String unReadInfo;   // 未看章节文本描述
    public String nativeFilePath; //本地文本文件路径
    public String maxMenuTime;  //一本书分卷最大值的时间
    public String addTime;
    public String attribution; // 书籍归属
    public boolean isDeleteUpdate;  //是否删除有更新的书籍
    public int order;   //书籍在书架项的位置.
    public String tags;
    public int commend; //书籍推荐 0 未推荐 1 推荐
    public String publishName;
    public int dependType;  //书籍类型,0表示第三方书籍,1自采书,2独家,3出版
    public int type;    //无用属性,逻辑判断忽略
    public int ruleId;  //第三方网易源ID
    public int orderMenuCount;  //购买章节数量
    public int vipMenuCount;    //vip章节数量
    public int orderCount;  //订阅用户数量
    public int commentCount;    //评论数量
    public int slammingCount;   //扔鸡蛋数量
    public int revealCount; //爆料数量
    public int isAutoOrder; //是否自动订阅
    public String menuRule; //免费章节数量规则
    public int ticket;  //推荐票数
    public int money;
    public String xsmfTime; //限时免费时间
    /**
     * A String, unlike the int menuCount below, so arithmetic between them needs parsing.
     */
    public String updateMenuCount;  //每月更新章节数量
    public int menuCount;   //书籍总章节数量
    public int pageView;    //书籍总浏览量
    /**
     * A double here, while BookHistory keeps progress as the String percent, so the two records of
     * progress need conversion between them.
     */
    public double readPercent; //阅读百分比,本地记录
    public String uv;   //独立访问用户
    public String recommendId;  //推荐ID
    public String tjc;  //什么时候推荐
    public int discountType; //折扣类型： 0-无折扣 1-折扣 2-限免 3-限时折扣 4-折扣时间已经过去，显示无折扣
    /**
     * Stored as long; nothing here checks that startTime comes before endTime.
     */
    public long startTime;  //折扣开始时间
    public long endTime;    //折扣结束时间
    public String customUrl;    //跳转的地址
    public int isImg;
    /**
     * A String, whereas currentMenuId is an int, so comparing the history chapter with the
     * last-read chapter needs a parse.
     */
    public String historyMenuId; //历史Id
    public String historyMenuName; //历史菜单名
    public String historyReadTime; //历史阅读时间
    public int payMonthly;  //按月订阅 0否 1是

    /**
     * Null until set, since it has no initializer; the getter returns this same list and the
     * setter keeps the caller's list, so changes through either reference show up here.
     */
    public List<BookMenu> menuInfoList; //菜单列表


    //书评相关
    public float score;//平均分
    /**
     * Nothing ties scoreUserCount to the sum of the five per-score counts; each is set on its own,
     * so code relying on them agreeing must check.
     */
    public int scoreUserCount;//评分人数
    public int score_1_user;//评1分人数
    public int score_2_user;//评2分人数
    public int score_3_user;//评3分人数
    public int score_4_user;//评4分人数
    public int score_5_user;//评5分人数
    public int isSetScore;//是否评分
    public String title;//评论标题
    public String img;//封面
    public String content;//评论内容


    /**
     * Reflection dumps every instance field, including detail, content and the whole chapter list
     * with each BookMenu's own toString, so the string can be long; static constants are left out.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * The value MultiItemEntity exposes to the adapter; it returns whatever was last set, and no
     * check keeps it to LINEAR_LAYOUT or GRID_LAYOUT.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getMaxMenuId() {
        return maxMenuId;
    }

    public void setMaxMenuId(int maxMenuId) {
        this.maxMenuId = maxMenuId;
    }

    public String getWordsum() {
        return wordsum;
    }

    public void setWordsum(String wordsum) {
        this.wordsum = wordsum;
    }

    public String getFtypeName() {
        return ftypeName;
    }

    public void setFtypeName(String ftypeName) {
        this.ftypeName = ftypeName;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getWebface() {
        return webface;
    }

    public void setWebface(String webface) {
        this.webface = webface;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getNewMenu() {
        return newMenu;
    }

    public void setNewMenu(String newMenu) {
        this.newMenu = newMenu;
    }

    public int getIsNewMenuVip() {
        return isNewMenuVip;
    }

    public void setIsNewMenuVip(int isNewMenuVip) {
        this.isNewMenuVip = isNewMenuVip;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    /**
     * With isNewMenuHasOrder and setNewMenuHasOrder, JavaBeans introspection sees a property named
     * newMenuHasOrder, while field reflection, as in toString, reports isNewMenuHasOrder.
     */
    public boolean isNewMenuHasOrder() {
        return isNewMenuHasOrder;
    }

    public void setNewMenuHasOrder(boolean newMenuHasOrder) {
        isNewMenuHasOrder = newMenuHasOrder;
    }

    public String getHitCount() {
        return hitCount;
    }

    public void setHitCount(String hitCount) {
        this.hitCount = hitCount;
    }

    public String getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(String collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getFreeMaxMenuId() {
        return freeMaxMenuId;
    }

    public void setFreeMaxMenuId(int freeMaxMenuId) {
        this.freeMaxMenuId = freeMaxMenuId;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    /**
     * Same pattern: the bean property is delete, while the field is isDelete.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public int getIsNewUpdate() {
        return isNewUpdate;
    }

    public void setIsNewUpdate(int isNewUpdate) {
        this.isNewUpdate = isNewUpdate;
    }

    public String getCurrentMenu() {
        return currentMenu;
    }

    public void setCurrentMenu(String currentMenu) {
        this.currentMenu = currentMenu;
    }

    public int getCurrentMenuId() {
        return currentMenuId;
    }

    public void setCurrentMenuId(int currentMenuId) {
        this.currentMenuId = currentMenuId;
    }

    public String getUnReadInfo() {
        return unReadInfo;
    }

    public void setUnReadInfo(String unReadInfo) {
        this.unReadInfo = unReadInfo;
    }

    public String getNativeFilePath() {
        return nativeFilePath;
    }

    public void setNativeFilePath(String nativeFilePath) {
        this.nativeFilePath = nativeFilePath;
    }

    public String getMaxMenuTime() {
        return maxMenuTime;
    }

    public void setMaxMenuTime(String maxMenuTime) {
        this.maxMenuTime = maxMenuTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    /**
     * Same pattern again: the bean property is deleteUpdate, while the field is isDeleteUpdate.
     */
    public boolean isDeleteUpdate() {
        return isDeleteUpdate;
    }

    public void setDeleteUpdate(boolean deleteUpdate) {
        isDeleteUpdate = deleteUpdate;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getCommend() {
        return commend;
    }

    public void setCommend(int commend) {
        this.commend = commend;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public int getDependType() {
        return dependType;
    }

    public void setDependType(int dependType) {
        this.dependType = dependType;
    }

    /**
     * Returns the field the code notes as ignored; it is still serialized and printed by toString.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getOrderMenuCount() {
        return orderMenuCount;
    }

    public void setOrderMenuCount(int orderMenuCount) {
        this.orderMenuCount = orderMenuCount;
    }

    public int getVipMenuCount() {
        return vipMenuCount;
    }

    public void setVipMenuCount(int vipMenuCount) {
        this.vipMenuCount = vipMenuCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSlammingCount() {
        return slammingCount;
    }

    public void setSlammingCount(int slammingCount) {
        this.slammingCount = slammingCount;
    }

    public int getRevealCount() {
        return revealCount;
    }

    public void setRevealCount(int revealCount) {
        this.revealCount = revealCount;
    }

    public int getIsAutoOrder() {
        return isAutoOrder;
    }

    /**
     * An int, while C's CONSTANTS_AUTO_BUY and CONSTANTS_NO_AUTO_BUY are the Strings "1" and "0",
     * so comparing them needs a conversion.
     */
    public void setIsAutoOrder(int isAutoOrder) {
        this.isAutoOrder = isAutoOrder;
    }

    public String getMenuRule() {
        return menuRule;
    }

    public void setMenuRule(String menuRule) {
        this.menuRule = menuRule;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getXsmfTime() {
        return xsmfTime;
    }

    public void setXsmfTime(String xsmfTime) {
        this.xsmfTime = xsmfTime;
    }

    public String getUpdateMenuCount() {
        return updateMenuCount;
    }

    public void setUpdateMenuCount(String updateMenuCount) {
        this.updateMenuCount = updateMenuCount;
    }

    public int getMenuCount() {
        return menuCount;
    }

    public void setMenuCount(int menuCount) {
        this.menuCount = menuCount;
    }

    public double getReadPercent() {
        return readPercent;
    }

    public void setReadPercent(double readPercent) {
        this.readPercent = readPercent;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getTjc() {
        return tjc;
    }

    public void setTjc(String tjc) {
        this.tjc = tjc;
    }

    /**
     * Returns the raw code; interpret it through the DISCOUNT_TYPE_* constants.
     */
    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public int getIsImg() {
        return isImg;
    }

    public void setIsImg(int isImg) {
        this.isImg = isImg;
    }

    public String getHistoryMenuId() {
        return historyMenuId;
    }

    public void setHistoryMenuId(String historyMenuId) {
        this.historyMenuId = historyMenuId;
    }

    public String getHistoryMenuName() {
        return historyMenuName;
    }

    public void setHistoryMenuName(String historyMenuName) {
        this.historyMenuName = historyMenuName;
    }

    public String getHistoryReadTime() {
        return historyReadTime;
    }

    public void setHistoryReadTime(String historyReadTime) {
        this.historyReadTime = historyReadTime;
    }

    /**
     * Compare with PAY_MONTHLY rather than a literal; a value other than 0 or 1 matches neither
     * constant.
     */
    public int getPayMonthly() {
        return payMonthly;
    }

    public void setPayMonthly(int payMonthly) {
        this.payMonthly = payMonthly;
    }

    /**
     * A float average stored as received; it is not derived from the per-score counts.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getScoreUserCount() {
        return scoreUserCount;
    }

    public void setScoreUserCount(int scoreUserCount) {
        this.scoreUserCount = scoreUserCount;
    }

    public int getIsSetScore() {
        return isSetScore;
    }

    public void setIsSetScore(int isSetScore) {
        this.isSetScore = isSetScore;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore_1_user() {
        return score_1_user;
    }

    public void setScore_1_user(int score_1_user) {
        this.score_1_user = score_1_user;
    }

    public int getScore_2_user() {
        return score_2_user;
    }

    public void setScore_2_user(int score_2_user) {
        this.score_2_user = score_2_user;
    }

    public int getScore_3_user() {
        return score_3_user;
    }

    public void setScore_3_user(int score_3_user) {
        this.score_3_user = score_3_user;
    }

    public int getScore_4_user() {
        return score_4_user;
    }

    public void setScore_4_user(int score_4_user) {
        this.score_4_user = score_4_user;
    }

    public int getScore_5_user() {
        return score_5_user;
    }

    public void setScore_5_user(int score_5_user) {
        this.score_5_user = score_5_user;
    }

    public List<BookMenu> getMenuInfoList() {
        return menuInfoList;
    }

    /**
     * Stores the given reference as is; passing null clears the chapter list.
     */
    public void setMenuInfoList(List<BookMenu> menuInfoList) {
        this.menuInfoList = menuInfoList;
    }
}
