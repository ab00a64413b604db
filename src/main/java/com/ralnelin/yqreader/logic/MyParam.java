/*
 * Holds constants for the app's server requests. Each nested class pairs a request path with a
 * WHAT value, which serves as the Handler message code for its reply, and some also add a cache
 * key prefix. LoginUtil passes SMSLoginParam.URL to ApiClient.http_get, and OtherLoginUtil passes
 * OtherLoginParam.URL to ApiUtil.getResultByPost.
 */
package com.ralnelin.yqreader.logic;

import com.ralnelin.yqreader.R;
import com.minggo.pluto.logic.LogicParam;

public class MyParam extends LogicParam {
    /**
     * Host part of the server address; the URL values below are paths with no scheme or host.
     */
    public static final String DOMAIN = "http://bookapk.example/";

    public static final class BookShelfParam {
        public static final int WHAT = R.id.w_BookShelf;
        public static final String URL = "BookCollect/bookCollectList";
        // The key is this plus the current user's encryptId, as CollectionNativeUtil.getCacheKey() builds it.
        public static final String CACHE_KEY = "book_collection_";
    }

    /**
     * The five Discover-screen classes each pair an Index path with a WHAT of their own, so their
     * replies stay apart in one handler.
     */
    public static final class DiscoverTopParam {
        public static final int WHAT = R.id.w_DiscoverTop;
        public static final String URL = "Index/discoverTop";
    }

    public static final class SpecialParam {
        public static final int WHAT = R.id.w_Special;
        public static final String URL = "Index/specialList";
    }

    public static final class DiscoverCardParam {
        public static final int WHAT = R.id.w_DiscoverCard;
        public static final String URL = "Index/discoverCard";
    }

    public static final class DiscoverAdParam {
        public static final int WHAT = R.id.w_DiscoverAd;
        public static final String URL = "Index/discoverBanner";
    }

    public static final class AllWorksParam {
        public static final int WHAT = R.id.w_AllWorks;
        public static final String URL = "Index/discoverCardList";
    }

    public static final class RankListParam {
        public static final int WHAT = R.id.w_RankList;
        public static final String URL = "Rank/rankList";
    }

    public static final class BookDetailParam {
        public static final int WHAT = R.id.w_BookDetail;
        public static final String URL = "Book/detail";
    }

    public static final class BookMenuParam {
        public static final int WHAT = R.id.w_BookMenu;
        public static final String URL = "Book/directory";
        /**
         * Prefix string for cached directory data.
         */
        public static final String CACHE_KEY = "bookmenu_";
    }

    /**
     * Adding and deleting use the same BookCollect controller as the shelf list.
     */
    public static final class BookAddParam {
        public static final int WHAT = R.id.w_BookAdd;
        public static final String URL = "BookCollect/addBookCollect";
    }

    /**
     * Same path as DeleteBookParam but a different WHAT, so the class the caller picks decides
     * which message code the reply uses.
     */
    public static final class BookDeleteParam {
        public static final int WHAT = R.id.w_BookDelete;
        public static final String URL = "BookCollect/delBookCollect";
    }

    public static final class BookSearchRecommendParam {
        public static final int WHAT = R.id.w_BookSearchRecommend;
        public static final String URL = "Search/searchRecommend";
    }

    public static final class BookSearchListParam {
        public static final int WHAT = R.id.w_BookSearchList;
        public static final String URL = "Search/searchList";
    }

    public static final class RechargeOrderParam {
        public static final int WHAT = R.id.w_RechargeOrder;
        public static final String URL = "Recharge/orderConfirm";
    }

    /**
     * Shares R.id.w_Login with OtherLoginParam, so a handler can't tell SMS logins from
     * third-party logins by what alone. LoginUtil and OtherLoginUtil send their own codes instead.
     */
    public static final class SMSLoginParam {
        public static final int WHAT = R.id.w_Login;
        public static final String URL = "User/smsLogin";
    }

    /**
     * Plain User/login request with its own WHAT, separate from the SMS and third-party logins.
     */
    public static final class LoginParam {
        public static final int WHAT = R.id.w_LoginAgain;
        public static final String URL = "User/login";
    }

    public static final class OtherLoginParam {
        public static final int WHAT = R.id.w_Login;
        public static final String URL = "User/thirdpartyLogin";
    }

    public static final class GetAuthCodeParam {
        public static final int WHAT = R.id.w_GetAuthCode;
        public static final String URL = "User/sendCode";
    }

    public static final class IndexBookRandParam {
        public static final int WHAT = R.id.w_IndexBookRand;
        public static final String URL = "Index/bookRand";
    }

    public static final class IndexBookRecommendParam {
        public static final int WHAT = R.id.w_IndexBookRecommend;
        public static final String URL = "Index/bookRecommend";
    }

    public static final class DeleteBookParam {
        public static final int WHAT = R.id.w_DeleteBook;
        public static final String URL = "BookCollect/delBookCollect";
    }

    /**
     * Version check; URL and WHAT play the same roles as elsewhere, only declared in the other
     * order.
     */
    public static final class NewVersionParam {
        public static final String URL = "Version/getNewVersion";
        public static final int WHAT = R.id.w_NewVersion;
    }

    // 消息中心
    public static final class MessageParam {
        public static final String URL = "Notice/noticeList";
        public static final int WHAT = R.id.w_Message;
    }

    // 用户绑定手机号
    public static final class BindMobile {
        public static final String URL = "User/bindMobile";
        public static final int WHAT = R.id.w_BindMobile;
    }
}
