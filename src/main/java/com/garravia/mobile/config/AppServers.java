/*
 * Holds the app's server endpoints as string constants: relative API paths with no leading slash,
 * share-page URL prefixes that end in a query key such as "p=" or "id=", and message-type codes.
 * Only two methods compute anything: apiServer() picks the base URL from the "api.server" system
 * property, and chatRoomAPIServer() appends "chatroom/" to that result. accid and token are the
 * only non-final fields, so they are shared mutable state that any caller can reassign at run
 * time.
 */
package com.garravia.mobile.config;

/**
 * app相关服务器接口
 */
public class AppServers {
    public static final String VIDEO_BANNER = "Detail/video_banner";//视频banner
    /**
     * Not final: any code can overwrite this value at run time, and every later reader sees the
     * latest assignment.
     */
    public static String accid = "YOUR_ACCID";
    /**
     * Mutable like accid; its initial value holds until some caller assigns another.
     */
    public static String token = "YOUR_TOKEN";
    public static final String INDEX_BANNER = "Index/index_banner";//首页banner(广告)
    public static final String INFOR_TITLE_TAB = "Index/category";//资讯首页标签
    public static final String NEWS_LIST = "Index/news_list";//资讯列表
    public static final String NEWS_SEND = "Content/news_send";//资讯发布
    public static final String NEWS_LIKE = "Content/news_likes";//资讯点赞
    public static final String NEWS_DISLIKE = "Content/news_dislikes";//资讯点踩
    public static final String NEWS_SHARE_URL = "http://www.legalapp.example/Share/news?p=";//资讯分享
    public static final String NEWS_SEARCH = "Search/news_search";//资讯搜索
    /**
     * The version sits in the path itself, as in help_send_v4, comment_posts_v4, loginV4 and
     * BillingRecordV4, so moving to another version means editing these strings.
     */
    public static final String VIDEO_LIST = "Detail/video_list_v4";//视频列表
    public static final String VIDEO_TAGS = "Detail/head_tags";//视频标签
    public static final String VIDEO_DETAIL = "Detail/video";//视频详请
    public static final String VIDEO_COMMENT = "Content/comment_video";//视频评论
    public static final String VIDEO_FAVOR = "Content/favorite_video";//视频收藏
    public static final String VIDEO_SHARE_URL = "http://www.legalapp.example/Share/train?p=";//视频分享
    public static final String NEWS_RECOMMEND = "Index/recommend";//推荐页json
    public static final String HELP_SHARE_URL = "http://www.legalapp.example/Share/helps?p=";
    public static final String USER_SHARE_URL = "http://www.legalapp.example/Share/lawyer?p=";
    /**
     * Unlike the other share prefixes this one ends in "id=", so the appended value becomes the id
     * parameter, e.g. "...Share/live?id=7".
     */
    public static final String LIVE_SHARE_URL = "http://www.legalapp.example/Share/live?id=";
    public static final String POST_SHARE_URL = "http://www.legalapp.example/Share/posts?p=";
    public static final String LAW_SHARE_URL = "http://www.legalapp.example/Share/laws?p=";
    public static final String LAW_DETAIL = "Detail/laws";
    public static final String ACTIVITY_SHARE_URL = "http://www.legalapp.example/Share/activity?p=";
    //红包
    public static final String SEND_PERSION_RED = "RedPackage/sendPersonBonus";//发送个人专属红包
    public static final String GET_PERSION_RED = "RedPackage/getPersonBonus";//查询个人专属红包信息
    public static final String SEND_TEAM_RED = "RedPackage/sendGroupBonus";//发送律师团红包
    public static final String GET_TEAM_RED = "RedPackage/getGroupBonus";//查询律师团红包信息
    public static final String RED_RESULT = "RedPackage/bonusResult";//查询红包领取情况
    public static final String WALLET_PAYMENT = "RedPackage/walletPayment";//支付
    /**
     * Mixed-case name kept as is; the path points at the Activity controller even though it is
     * listed with the red-packet group.
     */
    public static final String Activity_invite = "Activity/invite";  //邀请律师加入律师团

    /**
     * Private base hosts, each ending in "/" so a relative path such as "User/myProfile" joins
     * without a separator; apiServer() falls back to API_SERVER_TEST.
     */
    private static final String API_SERVER = "https://app.netease.im/api/";
    private static final String API_SERVER_TEST = "https://api.legalapp.example/";
    private static final String API_SERVER_TEST_SHARE = "http://www.legalapp.example/";
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * 聊天室API服务器
     *
     * @return
     */
    public static final String chatRoomAPIServer() {
        return apiServer() + "chatroom/";
    }


    /**
     * App业务服务器
     */
    public static final String apiServer() {
        // Returns the system property "api.server" (a base URL ending in "/") when it is set, else
        // API_SERVER_TEST. chatRoomAPIServer() builds on this value, so changing the host here
        // moves both.
        String server = System.getProperty("api.server");
        return server == null || server.isEmpty() ? API_SERVER_TEST : server;
    }


    /**
     * "帮助"接口
     */
    public static final String INDEX_HOT = "Index/helps_list";

    /**
     * "搜索用户信息"接口
     */
    public static final String SEARCH__ACC = "Search/accounts";
    /**
     * "修改律师联系方式是否可见"接口
     */
    public static final String PHONE_SET = "User/hide_mobile";
    /**
     * "退出律所"接口
     */
    public static final String OUT_LAWYER = "User/out_lawyer";

    /**
     * "代表律所相关信息"接口
     */
    public static final String EDIT_LAW = "User/law_firms";

    /**
     * 获取专业领域列表
     */
    public static final String API_MAJOR = "Index/getMajor";

    /**
     * 创建律所
     */
    public static final String API_CREATE_LAW = "User/create_law";

    /**
     * "查询个人信息"接口
     */
    public static final String API_PER_PROFILE = "User/myProfile";
    /**
     * 用户信息
     */
    public static final String API_USER_INFO = "User/user_info";
    /**
     * 获取法律法规列表
     */
    public static final String API_GETLAW = "User/getLaw";

    /**
     * "修改头像"接口
     */
    public static final String API_UP_HEAD = "User/uploadPicture";

    /**
     * 检验是否认证过的接口
     */
    public static final String API_AUTH_CHECK = "User/auth_check";
    /**
     * 检验是否认证失败原因
     */
    public static final String API_AUTH_CHECKSTATUS = "User/checkRreview";

    /**
     * 修改在线状态
     */
    public static final String API_USER_STATUS = "User/editOnline";

    /**
     * 首页  标签切换
     */
    public static final String WD_TABS_LIST = "Content/condition_list";

    /**
     * 首页 帖子赞
     */
    public static final String API_LIKES = "Content/likes";

    /**
     * 首页 帖子踩
     */
    public static final String API_DISLIKES = "Content/dislikes";

    /**
     * 举报
     */
    public static final String API_REPORT = "Content/report";


    /**
     * 福利互动标签
     */
    public static final String WD_ADD = "Content/save_tags";

    /**
     * The login group uses a lowercase "login/" prefix while most groups start uppercase; keep the
     * case exactly as written, since "login/" and "Login/" are different strings.
     */
    public static final String API_REG_VF = "login/sendCode";
    public static final String API_REG = "login/register";
    public static final String API_CHECK_SMS = "login/checkSMS";
    public static final String API_RESET_PWD = "login/resetPwd";
    public static final String API_LOGIN = "login/loginV4";


    // 动态提交: 切换律所
    public static final String CHANGE_ADMIN = "User/change_admin";




    /*****************a模块********************/
    public static final String API_SEND_POST = "Content/topic_send"; //发帖
    public static final String API_SEND_HTLP = "Content/help_send_v4"; //发求助
    /**
     * Same path as INDEX_HOT ("Index/helps_list"); the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String API_HELPS_LIST = "Index/helps_list"; //帮助接口
    public static final String API_FAVORITE = "Content/favorite_topic"; //首页帖子收藏
    /**
     * One endpoint serves both the post and the help detail, so a change here affects both pages.
     */
    public static final String API_DETAIL_POSTS = "Detail/posts_back"; //首页帖子、帮助详情
    public static final String API_COMMTELIST_POSTS = "Detail/comment_posts_v4"; //首页帖子、帮助精选评论列表
    public static final String API_CONDITION_LIST = "Search/condition_list";  //帖子搜索 福利互动图片
    public static final String API_OTHER_USER_INFO = "Detail/other_info"; //查看他人资料接口
    public static final String API_DETAIL_NEWS = "Detail/news_detail"; //首页资讯详情



    /*****************b模块********************/

    public static final String API_MY_FAVORITE = "User/my_favorite"; //律师个人 我的收藏
    /**
     * The "User/my_" paths in this group each fetch one list of the current user's own items.
     */
    public static final String API_MY_QUESTION ="User/my_question"; //我的提问
    public static final String API_MY_REPLY = "User/my_reply"; //我的回复
    public static final String API_MY_COMMENT ="User/my_comment"; //我的评论
    public static final String API_MY_POSTS = "User/my_posts";//我的发帖
    public static final String API_MY_EVALUATE = "Detail/evaluate_view";  // 个人主页前三条评价
    /**
     * Uses the User controller, while the first-three-reviews read above goes through
     * Detail/evaluate_view.
     */
    public static final String POST_CALL_EVA = "User/evaluate_add"; //通话结束后提交评价
    public static final String API_ADOPT_REPLY = "Content/adopt_reply";//采纳回复
    public static final String API_COMMENT_POSTS = "Content/comment_posts";//评论回复
    public static final String API_MY_ACTIVITY = "User/my_activity"; //我的活动
    //活动
    public static final String ACT_JOIN = "Content/activity_join";//报名活动
    public static final String ACT_DETAIL = "Detail/activity";//活动详情
    public static final String ACT_COMMENT = "Content/comment_activity"; //评论活动
    public static final String ACT_FAVORITE = "Content/favorite_activity";//活动收藏
    public static final String ACT_ADD = "Content/activity_send";//发布活动
    public static final String ACT_DEL = "Content/activity_del"; // 删除活动
    /**
     * Activity endpoints split reads (Detail/) from writes (Content/), so a new activity call
     * should follow the same split.
     */
    public static final String ACT_LIST = "Detail/activity_list";// 活动列表
    public static final String API_GETVIDEOURL = "Content/video_posts"; //获取视频提问的播放地址接口。

    public static final String API_UPLOADIMGS = "User/uploadImgs"; //发布百科 上传图片接口
    /**
     * UP_IMAGE and API_UPLOADIMGS hold the same path, so either name reaches User/uploadImgs.
     */
    public static final String UP_IMAGE = "User/uploadImgs"; //上传图片接口
    /**
     * Video upload goes to Content/uploadInit rather than the User/ image upload path above.
     */
    public static final String API_UPLOADVIDEO = "Content/uploadInit"; //发布百科 上传视频接口



    /*****************c模块********************/
    public static final String SEARCH_LAWS = "Search/laws"; //律师 法律法规搜索
    public static final String LAWS_UPLOADS = "User/laws_uploads"; //律师 法律库保存
    public static final String LAWS_DELETE = "User/laws_delete"; //律师 法律库删除
    /**
     * Same string as API_GETLAW, "User/getLaw", under a second name.
     */
    public static final String SEARCH_LAWS_KEYWORD = "User/getLaw"; //关键字搜索接口
    /**
     * Account keyword search uses Search/accounts_key, distinct from the Search/accounts path in
     * SEARCH__ACC.
     */
    public static final String SEARCH_USER_KEYWORD = "Search/accounts_key";  //关键字搜索接口

    /*****************d模块********************/
    public static final String VERSION = "System/versionRefresh"; //版本检测接口
    public static final String IDEA_COMMENT = "User/feed_back"; // 提交反馈建议接口
    public static final String LAWS_ALBUM = "Detail/laws_album"; //查看法律库接口


    /*****************消息类型********************/
    public static final String xt = "msg_0";//系统消息
    /**
     * With xt ("msg_0"), these codes run from msg_0 to msg_4, one type per index; they are plain
     * values rather than endpoint paths.
     */
    public static final String hd = "msg_1";// 回答消息
    public static final String qz = "msg_2";//求助消息
    public static final String pl = "msg_3";//评论消息
    public static final String xy = "msg_4"; //回应消息


    /*****************推送消息模块********************/
    public static final String MSG_SYS = "PushMsg/sys_msg";//系统通知消息
    /**
     * Push-message reads share the "PushMsg/" prefix, one path per category of message addressed
     * to the user.
     */
    public static final String MSG_HUI_DA_WO = "PushMsg/replyTome";//回答我的
    public static final String MSG_PING_LUN_WO = "PushMsg/commTome";//评论我的
    public static final String MSG_QIU_ZHU_WO = "PushMsg/helpTome";//求助我的
    public static final String MSG_XIANG_YING_WO = "PushMsg/responseTome";//相应我的
    public static final String MSG_SYS_DEL = "PushMsg/del_msg "; //删除系统通知


    /*****************直播模块********************/
    public static final String LIVE_CHATROOM_DETAIL = "Live/liveChatRoomDetail";//直播房间信息接口和房间是否设置密码


    /*****************支付模块********************/
    public static final String QUERYPAYRESULT = "Order/getOrderType"; //查询订单支付状态接口
    /**
     * Another versioned path; the "V4" suffix is part of the endpoint name.
     */
    public static final String MONEY_BILLINGRECORD = "Money/BillingRecordV4"; //我的钱包 查询账单
    public static final String MONEY_WALLET = "Money/wallet"; //我的钱包 查询余额
    public static final String POPAD = "Activity/pop_ad"; //弹出广告
    /**
     * Lowercase "order/" here and in Create_call_order, and "money/" in Balance_Paymet, differ
     * from the "Money/" prefix used by the rest of this group; keep each spelling as written.
     */
    public static final String Create_order = "order/createOrder"; //创建订单
    public static final String UPDATE_PAY_PWD = "Money/updatePayPassword"; //修改钱包密码
    /**
     * "final public static" is the same modifier set as "public static final"; only the order
     * differs.
     */
    final public static String RedPackage_getBonusStatus = "RedPackage/getBonusStatus";    //红包显示时判断是否可以抢
    public static final String Money_recharge = "Money/recharge"; //充值获取金额标识符
    /**
     * Distinct from MONEY_BALANCEPAY ("Money/balancePay") despite the similar names: one pays, the
     * other looks up the balance-payment password.
     */
    public static final String Balance_Paymet = "money/balancePayment"; //余额支付
    public static final String Money_alipay = "Money/alipay"; //支付宝支付
    public static final String Money_wxpay = "Money/wxpay"; //微信支付
    public static final String MONEY_BALANCEPAY = "Money/balancePay"; //查询余额支付密码
    public static final String Answer_Reward = "Content/answerReward"; // 提交已回答文章打赏
    public static final String Create_call_order = "order/createCallOrder"; // 创建通话订单接口
    public static final String Money_TAKE_ACCOUNT = "Money/take_account"; //提现


    /*****************app首页模块********************/
    public static final String API_WEB_LIST = "Content/web_list";//百科列表接口
    /**
     * Background-image upload has its own path, separate from the general User/uploadImgs upload.
     */
    public static final String UPLOAD_GBIMG = "User/upload_bgimg";//编辑背景图




}
