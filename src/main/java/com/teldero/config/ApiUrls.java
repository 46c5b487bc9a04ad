/*
 * Builds the request URLs the app calls on its servers, spread across several hosts. Most
 * constants are joined once, during class initialization, from a host prefix, a path and the
 * shared commonParams query string. Constants ending in '=' or '?' expect the caller to append a
 * value or a query. Patterns holding %d or %s are filled with String.format, either by the helper
 * methods here or by callers. addPublicParams sends the same shared values as body parameters
 * instead of in the query string.
 */
package com.teldero.config;

import com.app.micaihu.AppApplication;
import com.lidroid.xutils.http.RequestParams;

/**
 * commonParams calls SystemUtils.getVersionCode() once, during class initialization. It is
 * declared above every constant that uses it, so textual initialization order makes sure it is set
 * before they are built.
 */
public class ApiUrls {
	/**
	 * Not final, yet each final constant below that starts with baseUrl copies its value at class
	 * initialization. Only getNewsList, getNewsDetail and getSendComment read baseUrl at call
	 * time, so reassigning it reaches just those three.
	 */
	public static String baseUrl = "http://oldapi.news-app.example/api/2.0.3";
	// Query string shared by most endpoints
	private static final String commonParams = "plat=android&proct=mierapp&versioncode=" + SystemUtils.getVersionCode()
			+ "&apiCode=4";
	
	/**
	 * Also non-final, but the constants through taskDescription1Url copy it at class
	 * initialization, so a later change does not move them.
	 */
	public static String mainHost = "http://api.news-app.example";
	public static final String sendCaptchaUrl = mainHost + "/captcha/send";
	public static final String registerCaptchaCheckUrl = mainHost + "/register/captcha_check";
	public static final String registerSubmitFinishUrl = mainHost + "/register/submit_finish";
	public static final String mobileLoginUrl = mainHost + "/user/mobile_login";
	public static final String checkMobileUrl = mainHost + "/mobile/check_mobile";
	public static final String passwordResetUrl = mainHost + "/password/reset";
	public static final String mobileEditUrl = mainHost + "/user/mobile_edit";
	public static final String mobileBindingUrl = mainHost + "/user/mobile_binding";
	public static final String weChatLoginUrl = mainHost + "/user/wei_login";
	public static final String userSignUrl = mainHost + "/user/sign";
	public static final String editAvatarUrl = mainHost + "/user/edit_avatar";
	public static final String editNicknameUrl = mainHost + "/user/edit_nickname";
	public static final String quickLoginUrl = mainHost + "/user/quick_login";
	public static final String userAgreementUrl = mainHost + "/static/yhxy.html";
	public static final String taskDescription3Url = mainHost + "/static/rwsm3.html";
	public static final String taskDescription4Url = mainHost + "/static/rwsm4.html";
	public static final String taskDescription2Url = mainHost + "/static/rwsm2.html";
	public static final String taskDescription1Url = mainHost + "/static/rwsm1.html";
	/**
	 * A relative pattern: getNewsList prepends baseUrl before formatting. Both placeholders are
	 * %d, so only integer arguments fit; a String would make String.format throw.
	 */
	public static String newsListFormat = "/newlist.php?list=%d&page=%d&" + commonParams;
	public static final String newsDetailFormat = "/article_json.php?id=%d&" + commonParams;
	

	/**
	 * Unlike most endpoints, these two channel-list URLs carry no commonParams.
	 */
	public static final String forumChannelListUrl = baseUrl + "/forumchannelist.json";
	public static final String newsChannelListUrl = baseUrl + "/newschannelist.php";
	/**
	 * Both placeholders are %s, so fid and page may be passed as strings or numbers. The forum
	 * host is written out in full rather than derived from baseUrl.
	 */
	public static final String threadListFormat = "http://bbs.forum-site.example/api/2.0.3/thread_json.php?fid=%s&page=%s&"
			+ commonParams;

	public static final String viewThreadFormat = "http://bbs.forum-site.example/api/2.0.3/viewthread_json.php?tid=%d&"
			+ commonParams;
	public static final String feedbackFormat = "http://bbs.forum-site.example/api/2.0.3/feedback.php?tid=%d&page=%d&"
			+ commonParams;
	public static final String postReplyUrl = "http://bbs.forum-site.example/api/2.0.3/post_reply.php?" + commonParams;
	public static final String laudStampFormat = baseUrl + "/laud_stamp.php?tid=%d&" + commonParams;
	/**
	 * Same script as laudStampFormat; only the extra act=stamp pair tells the two requests apart.
	 */
	public static final String stampActionFormat = baseUrl + "/laud_stamp.php?tid=%d&act=stamp&" + commonParams;
	public static final String replyLaudFormat = baseUrl + "/reply_laud.php?fid=%d&" + commonParams;
	public static final String threadLaudStampFormat = "http://bbs.forum-site.example/api/2.0.3/thread_laud_stamp.php?tid=%d&"
			+ commonParams;
	public static final String threadStampFormat = "http://bbs.forum-site.example/api/2.0.3/thread_laud_stamp.php?tid=%d&stamp=true&"
			+ commonParams;
	public static final String replyLaudThreadFormat = "http://bbs.forum-site.example/api/2.0.3/reply_laud.php?tid=%d&fid=%d&"
			+ commonParams;
	public static final String upgradeUrl = baseUrl + "/upgrade.php?" + commonParams;

	
	
	/**
	 * Ends in '&page=' so the caller appends the value; for example, picListUrl + 2 ends in
	 * "&apiCode=4&page=2".
	 */
	public static final String picListUrl = baseUrl + "/pic_list.php?" + commonParams + "&page=";
	public static final String picArcUrl = baseUrl + "/pic_arc.php?" + commonParams + "&id=";


	public static final String searchListUrl = baseUrl + "/searchlist.php?" + commonParams + "&search=";
	

	/**
	 * Already contains baseUrl, as captured at class initialization, so getNowCommentList formats
	 * it without prepending the host again.
	 */
	public static final String nowCommentListFormat = baseUrl + "/feedback.php?act=get_list&aid=%d&page=%d&"
			+ commonParams;
	/**
	 * Relative path; getSendComment joins it to the current baseUrl.
	 */
	public static final String feedbackPathUrl = "/feedback.php?" + commonParams;

	public static final String logRegUrl = "http://bbs.forum-site.example/api/2.0.3/logreg_json.php?" + commonParams;
	public static final String logRegAltUrl = "http://bbs.forum-site.example/api/2.0.3/logreg_json.php?" + commonParams;
	
	/**
	 * Stops at '?' with no shared parameters, so the caller supplies the whole query.
	 */
	public static final String userInfoUrl = baseUrl + "/userinfo.php?";
	public static final String specListUrl = baseUrl + "/spec_list.php?" + commonParams;
	public static final String myCommentUrl = baseUrl + "/get_my_comment.php?" + commonParams;
	public static final String userLikeUrl = baseUrl + "/user_like.php?" + commonParams;
	public static final String userFollowUrl = baseUrl + "/user_follow.php?" + commonParams;
	public static final String followDataUrl = baseUrl + "/follow_data.php?" + commonParams;
	public static final String myThreadFormat = "http://bbs.forum-site.example/api/2.0.3/mythread_json.php?uid=%s&page=%d&"
			+ commonParams;
	public static final String deleteThreadFormat = "http://bbs.forum-site.example/api/2.0.3/delete_thread.php?tid=%d&uid=%s&"
			+ commonParams;
	

	/**
	 * Worked example: getNewsList(3, 2) yields baseUrl +
	 * "/newlist.php?list=3&page=2&plat=android&proct=mierapp&versioncode=" + the version code +
	 * "&apiCode=4". baseUrl is joined into the pattern before formatting, so it must contain no
	 * percent sign, or String.format reads it as a specifier.
	 */
	public static String getNewsList(int listId, int page) {
		return String.format(baseUrl + newsListFormat, listId, page);
	}

	public static String getNewsDetail(int aid) {
		return String.format(baseUrl + newsDetailFormat, aid);
	}

	/**
	 * Plain concatenation, because the path holds no placeholders.
	 */
	public static String getSendComment() {
		return baseUrl + feedbackPathUrl;
	}

	/**
	 * The host inside nowCommentListFormat was fixed at class initialization, so a later change to
	 * baseUrl does not reach this method.
	 */
	public static String getNowCommentList(int aid, int page) {
		return String.format(nowCommentListFormat, aid, page);
	}



	/**
	 * Adds the four values that commonParams carries in query strings as body parameters. The
	 * version code is read again on each call rather than taken from commonParams.
	 */
	public static void addPublicParams(RequestParams params) {
		params.addBodyParameter("plat", "android");
		params.addBodyParameter("proct", "mierapp");
		params.addBodyParameter("versioncode", "" + SystemUtils.getVersionCode());
		params.addBodyParameter("apiCode", "4");
	}
	
	
	/**
	 * Appends sid as given, with no encoding; for example, getTopicList("7", 1) gives specListUrl
	 * + "&sid=7&page=1".
	 */
	public static String getTopicList(String sid, int page) {
		return specListUrl + "&sid=" + sid + "&page=" + page;
	}

	/**
	 * Returns an empty string when isLogin() is false, so callers must handle "" rather than a
	 * URL. The conditional evaluates only the chosen branch, so getUserInfo() is called only when
	 * logged in.
	 */
	public static String getCommentList(int page) {
		return AppApplication.getApp().isLogin() ? myCommentUrl + "&uid=" + AppApplication.getApp().getUserInfo().getId() + "&page="
				+ page : "";
	}

	/**
	 * Same logged-in check and empty-string result as getCommentList, built on userLikeUrl.
	 */
	public static String getZanList(int page) {
		return AppApplication.getApp().isLogin() ? userLikeUrl + "&uid=" +  AppApplication.getApp().getUserInfo().getId() + "&page="
				+ page : "";
	}
	/**
	 * ApiUrls.commonParams is the same field as the unqualified commonParams used elsewhere.
	 */
	public static final String appTagUrl = baseUrl + "/App_tag.php?" + ApiUrls.commonParams;
	public static final String appJsonUrl = baseUrl + "/app_json.php?" + ApiUrls.commonParams;

	public static final String adviceUrl = baseUrl + "/advice_new.php";
	/**
	 * regVerifyFormat and wxVerifyFormat differ only in the act value; the uid placeholder is %s.
	 */
	public static final String regVerifyFormat = baseUrl + "/verify_code.php?act=get_reg_verify&uid=%s&"
			+ commonParams;
	public static final String wxVerifyFormat = baseUrl + "/verify_code.php?act=get_wx_verify&uid=%s&"
			+ commonParams;
	public static final String missionFormat = baseUrl + "/mission.php?uid=%s&" + commonParams;
	public static final String missionMoreFormat = baseUrl + "/mission_more.php?uid=%s&" + commonParams;
	/**
	 * Bare score endpoint ending at '?'. scoreParamsUrl and scoreRewardUrl below reach the same
	 * script with the shared query already attached.
	 */
	public static final String scoreUrl = baseUrl + "/score.php?";
	public static final String quickLoginBbsUrl = "http://bbs.forum-site.example/api/2.0.3/quick_login.php?" + commonParams;
	public static final String quickLoginAltUrl = "http://bbs.forum-site.example/api/2.0.3/quick_login.php?" + commonParams;

	public static final String helpUrl = baseUrl + "/help.php?" + commonParams;
	public static final String helpArcFormat = baseUrl + "/help_arc.php?id=%s&" + commonParams;
	/**
	 * Spelled out in full rather than built from baseUrl, though it begins with the same text as
	 * baseUrl's initial value.
	 */
	public static final String startImgAdUrl = "http://oldapi.news-app.example/api/2.0.3/start_img_ad.php?" + commonParams; 
	public static final String goodsListFormat = "http://bbs.forum-site.example/api/2.0.3/app_goods_list.php?" + commonParams
			+ "&page=";
	public static final String goodsShowFormat = "http://bbs.forum-site.example/api/2.0.3/app_goods_show.php?" + commonParams
			+ "&id=";
	public static final String integralExchangeUrl = "http://bbs.forum-site.example/api/2.0.3/app_integral_exchange.php?"
			+ commonParams;
	public static final String scoreParamsUrl = baseUrl + "/score.php?" + commonParams;
	/**
	 * The first placeholder is %d and needs an integer; military, gold and mission use %s.
	 */
	public static final String adjutantFormat = baseUrl + "/adjutant_new.php?p=%d&military=%s&gold=%s&mission=%s&"
			+ commonParams;
	public static final String lotteryUrl = "http://bbs.forum-site.example/api/2.0.3/lottery.php?" + commonParams;
	public static final String drawIndexFormat = baseUrl + "/draw/index.php?s=/Index/index&uid=%s&" + commonParams;
	public static final String lotteryExchangeUrl = "http://bbs.forum-site.example/api/2.0.3/lottery_exchange.php?"
			+ commonParams;
	public static final String goodsRwUrl = baseUrl + "/goods_rw.php?";

	public static final String articleShareFormat = "http://bbs.forum-site.example/api/2.0.3/article_share.php?" + commonParams
			+ "&aid=";
	public static final String articleShareAltUrl = baseUrl + "/article_share.php?" + commonParams
			+ "&aid=";
	public static final String shareDownloadUrl = baseUrl + "/share_download.html?+PLATFORM";

	/**
	 * Fixes type=9 and ends in 'uid=', so the caller appends only the user id.
	 */
	public static final String scoreRewardUrl = baseUrl + "/score.php?" + commonParams
			+ "&type=9&uid=";

	public static final String channelDataFormat = baseUrl + "/channel_data.php?channel=%s&" + commonParams;
	public static final String laudStampUrl = baseUrl + "/laud_stamp.php?" + commonParams;
	public static final String tipOffFormat = baseUrl + "/tip_off.php?" + commonParams
			+ "&fid=";
	/**
	 * Carries no commonParams and ends in 'uid=' for the caller to complete.
	 */
	public static final String drawMiUrl = baseUrl + "/draw/index.php?s=/Mi/index&uid=";

	/**
	 * Circle endpoints sit under a separate path on the forum host. Each ends with commonParams,
	 * so any extra pair a caller adds must start with '&'.
	 */
	public static final String boardCountUrl = "http://bbs.forum-site.example/api/quanzi/boardCount.php?" + commonParams;
	public static final String circleThreadListUrl = "http://bbs.forum-site.example/api/quanzi/thread_json.php?" + commonParams;
	public static final String circleViewThreadUrl = "http://bbs.forum-site.example/api/quanzi/viewthread_json.php?" + commonParams;
	public static final String circleFeedbackUrl = "http://bbs.forum-site.example/api/quanzi/feedback.php?" + commonParams;
	public static final String circlePostReplyUrl = "http://bbs.forum-site.example/api/quanzi/post_reply.php?" + commonParams;
	public static final String circleThreadLaudUrl = "http://bbs.forum-site.example/api/quanzi/thread_laud.php?" + commonParams;
	public static final String circleReportCommentUrl = "http://bbs.forum-site.example/api/quanzi/reportComment.php?" + commonParams;
	public static final String circleReplyLaudUrl = "http://bbs.forum-site.example/api/quanzi/reply_laud.php?" + commonParams;
	public static final String circleHotThreadUrl = "http://bbs.forum-site.example/api/quanzi/hot_thread.php?" + commonParams;

	/**
	 * Bonus endpoints on a third host, each ending with commonParams.
	 */
	public static final String exchangeDetailsUrl = "http://api.wap.portal-site.example/api/bonus/exchangedetails.php?" + commonParams;
	public static final String walletBalanceUrl = "http://api.wap.portal-site.example/api/bonus/walletbalance.php?" + commonParams;
	public static final String accountBindUrl = "http://api.wap.portal-site.example/api/bonus/accountbinde.php?" + commonParams;
	public static final String balanceProposeUrl = "http://api.wap.portal-site.example/api/bonus/balancepropose.php?" + commonParams;
	public static final String redEnvelopeUrl = "http://api.wap.portal-site.example/api/bonus/redenvelope.php?" + commonParams;
	public static final String bonusHelpUrl = "http://api.wap.portal-site.example/api/bonus/helpful.php?" + commonParams;
	
	/**
	 * Built from baseUrl at class initialization, like the message index URL below.
	 */
	public static final String keywordsUrl = baseUrl+"/keywords.php?"+commonParams;
	
	public static final String messageIndexUrl = baseUrl+"/message/index.php?"+commonParams;
}
