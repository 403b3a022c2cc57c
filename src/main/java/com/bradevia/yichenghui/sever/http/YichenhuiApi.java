/*
 * Wraps each server endpoint as a blocking method. Each method builds form fields and optional
 * file uploads, posts them below the host through HttpManager.postSync, and reads the JSON answer.
 * Answers share one shape, a "status" string plus a "data" member, and the private helpers at the
 * end turn that shape into results: call gives the raw status, ok a Boolean, data the data as
 * text, and bean and list parse it with JsonUtils. Every helper passes a null JSONObject from post
 * on as a null result. Login and user calls also save the user to UserPrefs, and getTaskClasses
 * caches the classes in ClassifyDao.
 */
package com.bradevia.yichenghui.sever.http;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bradevia.yichenghui.b.ClassifyDao;
import com.bradevia.yichenghui.bean.BannerBean;
import com.bradevia.yichenghui.bean.CardBean;
import com.bradevia.yichenghui.bean.CardDetail;
import com.bradevia.yichenghui.bean.ClassifyIcon;
import com.bradevia.yichenghui.bean.CreateTrade;
import com.bradevia.yichenghui.bean.DoTaskInfo;
import com.bradevia.yichenghui.bean.IdentifyHelperInfo;
import com.bradevia.yichenghui.bean.IdentifyInfo;
import com.bradevia.yichenghui.bean.LeaderContactInfo;
import com.bradevia.yichenghui.bean.LeaderGetTaskList;
import com.bradevia.yichenghui.bean.MyPublishedTask;
import com.bradevia.yichenghui.bean.NotifyMessage;
import com.bradevia.yichenghui.bean.PublishTaskCallBack;
import com.bradevia.yichenghui.bean.StatusTask;
import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.bean.TaskDetail;
import com.bradevia.yichenghui.bean.TaskSignUpDetail;
import com.bradevia.yichenghui.bean.TaskSignUpInfo;
import com.bradevia.yichenghui.bean.TaskSignUpPerson;
import com.bradevia.yichenghui.bean.TradeMember;
import com.bradevia.yichenghui.bean.TradeUnion;
import com.bradevia.yichenghui.bean.TransactionRecord;
import com.bradevia.yichenghui.bean.UserInfo;
import com.bradevia.yichenghui.utils.json.JsonUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.DbException;
import org.xutils.ex.HttpException;

/**
 * Blocking calls to the app server; run them off the main thread. A null result means the request
 * failed (no answer, or no usable data).
 */
public class YichenhuiApi {

    /**
     * The server's address, ending with "/". API calls go to index.php/api/ below it, and uploaded
     * files are served back at their relative paths below it.
     */
    public static String getHost() {
        // The default is used unless the yichenghui.host system property is set. Any value must
        // keep the trailing slash, because post appends the API path directly.
        return System.getProperty("yichenghui.host", "http://www.server.example/");
    }

    // ---- session / login

    /**
     * FALSE without a request when not logged in; TRUE (and the user saved) when the stored user
     * still exists and is not banned.
     */
    public Boolean checkLogin() throws HttpException {
        String uid = UserPrefs.getUserId();
        // A stored uid of "-1" also counts as logged out, even when the login flag is set.
        if (!UserPrefs.isLogin() || "-1".equals(uid)) {
            return false;
        }
        JSONObject json = post("user/info", params("uid", uid), null);
        // No answer at all gives null rather than FALSE, so a caller can tell a failed request
        // from a logged-out user.
        if (json == null) {
            return null;
        }
        UserInfo user = bean(json, UserInfo.class);
        // A user that cannot be parsed also counts as logged out. In both FALSE cases the stored
        // user is left untouched.
        if (user == null || "-1".equals(user.getStatus())) {
            return false;
        }
        saveUser(json, user);
        return true;
    }

    /** Saves the user on status "1". */
    public String login(String phone, String password) throws HttpException {
        // saveUser stores something only when bean finds status "1" and data, so a failed login
        // saves nothing. The raw status is still returned for the caller to act on.
        JSONObject json = post("login/login", params("mob", phone, "password", password), null);
        saveUser(json, bean(json, UserInfo.class));
        return status(json);
    }

    public String sendVerifyCode(String phone) throws HttpException {
        return call("login/Sms_code", "mob", phone);
    }

    public String sendVcode(String phone) throws HttpException {
        return call("login/Sms_code", "mob", phone);
    }

    /** A wrong code gives an empty UserInfo (id "-1"). */
    public UserInfo loginByVerifyCode(String phone, String code) throws HttpException {
        // The three-argument bean gives the empty UserInfo only when an answer arrived. With no
        // answer at all the result is null, so callers must handle both.
        return bean(post("login/sms_login", params("mob", phone, "code", code), null), UserInfo.class, new UserInfo());
    }

    /** Also saves the user to UserPrefs. */
    public UserInfo getUserInfo(String uid) throws HttpException {
        // Saves whatever user the server returns, plus the chat token when present. A null user
        // saves nothing.
        JSONObject json = post("user/info", params("uid", uid), null);
        UserInfo user = bean(json, UserInfo.class);
        saveUser(json, user);
        return user;
    }

    public String getLoginConfig() throws HttpException {
        return call("login/config");
    }

    public String setPassword(String uid, String password) throws HttpException {
        return call("login/set_password", "uid", uid, "password", password);
    }

    public String resetPassword(String phone, String password, String vcode) throws HttpException {
        return call("login/reset_password", "mob", phone, "password", password, "code", vcode);
    }

    // ---- user

    public String updatePhone(String uid, String newPhone, String vcode) throws HttpException {
        return call("user/update_phone", "uid", uid, "mob", newPhone, "code", vcode);
    }

    public String updateUserInfo(String uid, String nickname, String avatarPath) throws HttpException {
        // The avatar goes up as a file field only when avatarPath is non-null, and a null nickname
        // is dropped from the form too, so a call can send just one of them.
        return status(post("user/update_info", params("uid", uid, "nicename", nickname), files("avatar", avatarPath)));
    }

    public String bindInviteCode(String uid, String inviteCode) throws HttpException {
        return call("user/bind_invite", "uid", uid, "code", inviteCode);
    }

    public List<UserInfo> getInvitePersons(String uid) throws HttpException {
        return list(post("user/invite_list", params("uid", uid), null), UserInfo.class);
    }

    public List<TransactionRecord> getTransactionRecords(String uid, int type) throws HttpException {
        return list(post("user/money_log", params("uid", uid, "type", String.valueOf(type)), null), TransactionRecord.class);
    }

    public List<NotifyMessage> getNotices(String uid, int type) throws HttpException {
        return list(post("user/notice_list", params("uid", uid, "type", String.valueOf(type)), null), NotifyMessage.class);
    }

    public String getAgreement(int type) throws HttpException {
        return data(post("index/agreement", params("type", String.valueOf(type)), null));
    }

    // ---- home

    public List<BannerBean> getBanners() throws HttpException {
        return list(post("index/banner", null, null), BannerBean.class);
    }

    /** Also stores the classes in ClassifyDao, which the task filters read. */
    public List<ClassifyIcon> getTaskClasses() throws HttpException {
        // A failed request hands null on to ClassifyDao.saveAll.
        List<ClassifyIcon> list = list(post("index/task_class", null, null), ClassifyIcon.class);
        // A database failure is only logged, so the fetched classes are still returned even when
        // caching fails.
        try {
            ClassifyDao.saveAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<Task> getRecommendedTasks() throws HttpException {
        return list(post("index/recommend", null, null), Task.class);
    }

    // ---- tasks, participant side

    public List<Task> getTaskList(String classId, String sort) throws HttpException {
        return list(post("task/task_list", params("class_id", classId, "sort", sort), null), Task.class);
    }

    public List<Task> getClassifyTasks(String classify, String sort) throws HttpException {
        return list(post("task/class_list", params("class_id", classify, "sort", sort), null), Task.class);
    }

    public List<Task> searchTasks(String keyword) throws HttpException {
        return list(post("task/search", params("keyword", keyword), null), Task.class);
    }

    public TaskDetail getTaskDetail(String uid, String taskId) throws HttpException {
        return bean(post("task/detail", params("uid", uid, "tid", taskId), null), TaskDetail.class);
    }

    /** The publisher's own task, with its sign-up questions, for editing. */
    public Task getTaskDetail(String taskId) throws HttpException {
        // This overload of getTaskDetail asks the edit endpoint and parses a Task, not a
        // TaskDetail.
        return bean(post("task/edit_info", params("tid", taskId), null), Task.class);
    }

    public String cancelTask(String uid, String taskId) throws HttpException {
        return call("task/cancel", "uid", uid, "tid", taskId);
    }

    public String receiveTask(String uid, String taskId, String type) throws HttpException {
        return call("task/receive", "uid", uid, "tid", taskId, "type", type);
    }

    public String receiveUnionTask(String uid, String taskId) throws HttpException {
        return call("guild/receive_task", "uid", uid, "tid", taskId);
    }

    public Boolean isUnionTaskReceived(String uid, String taskId) throws HttpException {
        return ok("guild/is_received", "uid", uid, "tid", taskId);
    }

    public List<TaskSignUpInfo> getSignUpInfo(String uid, String taskId) throws HttpException {
        return list(post("task/signup_info", params("uid", uid, "tid", taskId), null), TaskSignUpInfo.class);
    }

    /** Sends the answers as one JSON object keyed by question id; the task is the first info's. */
    public String signUpTask(String uid, List<TaskSignUpInfo> infos) throws HttpException {
        // JSONObject keeps one value per key, so two infos with the same question id send only the
        // later answer, and a null answer removes the key. put throws JSONException for a null
        // question id, which ends the call with null before any request is sent.
        JSONObject content = new JSONObject();
        try {
            for (TaskSignUpInfo info : infos) {
                content.put(info.getQuestionId(), info.getAnswer());
            }
        } catch (JSONException e) {
            return null;
        }
        // infos must hold at least one entry, because the task id is read from the first one. All
        // answers travel as a single text field.
        return call("task/signup", "uid", uid, "tid", infos.get(0).getTid(), "content", content.toString());
    }

    /** Null when the task has no items to submit. */
    public List<DoTaskInfo> getTaskInfo(String uid, String taskId) throws HttpException {
        List<DoTaskInfo> list = list(post("task/do_info", params("uid", uid, "tid", taskId), null), DoTaskInfo.class);
        // An empty list also becomes null, so null here means either no answer or nothing to
        // submit.
        return list == null || list.isEmpty() ? null : list;
    }

    /** A content naming a local file is uploaded; any other content is sent as text. */
    public String uploadTaskItem(String uid, String taskId, String itemId, String content) throws HttpException {
        // The field name content_a is used for both text and file, and exactly one of them is
        // filled, because params and files both drop null values. For example, a path to an
        // existing photo is uploaded as a file, while "abc" is sent as form text.
        boolean isFile = content != null && new File(content).isFile();
        return status(post("task/upload_item", params("uid", uid, "tid", taskId, "id", itemId, "content_a", isFile ? null : content),
                files("content_a", isFile ? content : null)));
    }

    public String commitTask(String uid, String taskId) throws HttpException {
        return call("task/commit", "uid", uid, "tid", taskId);
    }

    public List<StatusTask> getMyTasks(String uid, String type) throws HttpException {
        return list(post("task/my_task", params("uid", uid, "type", type), null), StatusTask.class);
    }

    // ---- tasks, publisher side

    /** The callback holds the order id and the amount still to pay. */
    public PublishTaskCallBack publishTask(String uid, String classId, String title, String needNum, String commission,
                                           String introduce, String overTime, String verifyDaysNum, String completeHourNum,
                                           String isTop, String isAddTrade, String needSignUp, String signUpInfo,
                                           String imagePath) throws HttpException {
        // dataObject returns the data only on status "1" and only when it is a JSON object;
        // otherwise the method returns null and no callback is built. A missing orderid or money
        // becomes an empty string through optString.
        JSONObject data = dataObject(postTask("task/publish", "uid", uid, classId, title, needNum, commission, introduce,
                overTime, verifyDaysNum, completeHourNum, isTop, isAddTrade, needSignUp, signUpInfo, imagePath));
        return data == null ? null : new PublishTaskCallBack(data.optString("orderid"), data.optString("money"));
    }

    public String editTask(String taskId, String classId, String title, String needNum, String commission,
                           String introduce, String overTime, String verifyDaysNum, String completeHourNum,
                           String isTop, String isAddTrade, String needSignUp, String signUpInfo,
                           String imagePath) throws HttpException {
        // Shares postTask with publishTask. Only the id field differs: tid with the task id
        // instead of uid with the user.
        return status(postTask("task/edit", "tid", taskId, classId, title, needNum, commission, introduce,
                overTime, verifyDaysNum, completeHourNum, isTop, isAddTrade, needSignUp, signUpInfo, imagePath));
    }

    public List<MyPublishedTask> getPublishedTasks(String uid) throws HttpException {
        return list(post("task/my_publish", params("uid", uid), null), MyPublishedTask.class);
    }

    /** Each person gets the task id filled in. */
    public List<TaskSignUpPerson> getSignUpPersons(String taskId) throws HttpException {
        // The task id is copied into each person here, and MyInvitePersonHolder passes it on to
        // the detail screen. A failed request returns null and skips the loop.
        List<TaskSignUpPerson> list = list(post("task/signup_persons", params("tid", taskId), null), TaskSignUpPerson.class);
        if (list != null) {
            for (TaskSignUpPerson person : list) {
                person.setTaskId(taskId);
            }
        }
        return list;
    }

    /** No detail gives an empty TaskSignUpDetail. */
    public TaskSignUpDetail getTaskSignUpDetail(String targetUid, String taskId) throws HttpException {
        return bean(post("task/signup_detail", params("uid", targetUid, "tid", taskId), null), TaskSignUpDetail.class,
                new TaskSignUpDetail());
    }

    public String verifyTaskSignUpPerson(String targetUid, String taskId, String reason, boolean agree) throws HttpException {
        // agree becomes status "1" or "0". The refusal reason is sent as jj_content and is dropped
        // when null.
        return call("task/verify_signup", "uid", targetUid, "tid", taskId, "jj_content", reason, "status", agree ? "1" : "0");
    }

    // ---- guilds

    public Boolean isJoinedUnion(String uid) throws HttpException {
        return ok("guild/is_join", "uid", uid);
    }

    public List<Task> getGuildTaskList() throws HttpException {
        return list(post("guild/task_list", null, null), Task.class);
    }

    public List<LeaderGetTaskList> getMyGuildTasks(String uid) throws HttpException {
        return list(post("guild/my_task", params("uid", uid), null), LeaderGetTaskList.class);
    }

    /** Three groups: created, joined, all. */
    public List<List<TradeUnion>> getTradeUnionList(String uid) throws HttpException {
        // The data is an array of arrays, so it is parsed as a nested list with Gson instead of
        // list(). When data returns null, Gson's fromJson returns null as well.
        String data = data(post("guild/guild_list", params("uid", uid), null));
        return new Gson().fromJson(data, new TypeToken<List<List<TradeUnion>>>() {
        }.getType());
    }

    public List<TradeUnion> searchGuilds(String keyword) throws HttpException {
        return list(post("guild/search", params("keyword", keyword), null), TradeUnion.class);
    }

    public TradeUnion getTradeUnionDetail(String uid, String guildId) throws HttpException {
        return bean(post("guild/detail", params("uid", uid, "gid", guildId), null), TradeUnion.class);
    }

    public Boolean quitTradeUnion(String uid, String guildId) throws HttpException {
        return ok("guild/quit", "uid", uid, "gid", guildId);
    }

    /** No data gives an empty LeaderContactInfo (no permission). */
    public LeaderContactInfo getLeaderContactInfo(String uid, String guildId) throws HttpException {
        return bean(post("guild/leader_info", params("uid", uid, "gid", guildId), null), LeaderContactInfo.class,
                new LeaderContactInfo());
    }

    public String applyJoinTrade(String guildId, String uid, String name, String sex, String age, String phone,
                                 String weixin, String address, String content) throws HttpException {
        // params drops null values, so only the filled fields reach the server.
        return call("guild/apply", "gid", guildId, "uid", uid, "name", name, "sex", sex, "age", age, "phone", phone,
                "weixin", weixin, "address", address, "content", content);
    }

    public List<TradeMember> getTradeMembers(String guildId) throws HttpException {
        return list(post("guild/members", params("gid", guildId), null), TradeMember.class);
    }

    public List<TradeMember> getPendingTradeMembers(String guildId) throws HttpException {
        return list(post("guild/pending_members", params("gid", guildId), null), TradeMember.class);
    }

    public Boolean verifyTradeMember(String memberId, boolean agree) throws HttpException {
        return ok("guild/verify_member", "id", memberId, "status", agree ? "1" : "0");
    }

    /** No application gives an empty CreateTrade (id null). */
    public CreateTrade getCreateTrade(String uid) throws HttpException {
        return bean(post("guild/create_info", params("uid", uid), null), CreateTrade.class, new CreateTrade());
    }

    public String createTradeUnion(String uid, String imagePath, String title, String introduce, String contactPerson,
                                   String contactTel, String contactWX, String contactQQ, String videoPath) throws HttpException {
        // The image goes up as avatar and the file at videoPath as license; either one is left out
        // when its path is null.
        return status(post("guild/create", params("uid", uid, "name", title, "content", introduce, "company_name", contactPerson,
                "company_phone", contactTel, "weixin", contactWX, "qq", contactQQ), files("avatar", imagePath, "license", videoPath)));
    }

    // ---- identity verification

    /** No record gives an empty IdentifyInfo (status "-1"). */
    public IdentifyInfo getIdentifyInfo(String uid) throws HttpException {
        return bean(post("identify/info", params("uid", uid), null), IdentifyInfo.class, new IdentifyInfo());
    }

    public IdentifyHelperInfo getIdentifyHelperInfo(String uid) throws HttpException {
        return bean(post("identify/helper", params("uid", uid), null), IdentifyHelperInfo.class);
    }

    public String submitIdentify(String uid, String type, String name, String tel, String addr, String idNumber,
                                 String image1, String image2, String image3, String bankAccount) throws HttpException {
        // The three images are sent as img1 to img3, and any null path is simply not uploaded.
        return status(post("identify/submit", params("uid", uid, "type", type, "name", name, "phone", tel, "addr", addr,
                "id_num", idNumber, "kahao", bankAccount), files("img1", image1, "img2", image2, "img3", image3)));
    }

    // ---- forum

    public String getIndexNotice() throws HttpException {
        return data(post("bbs/notice", null, null));
    }

    public List<CardBean> getPostList() throws HttpException {
        return list(post("bbs/wz_list", null, null), CardBean.class);
    }

    public CardDetail getPostDetail(String cardId) throws HttpException {
        return bean(post("bbs/wz_detail", params("wid", cardId), null), CardDetail.class);
    }

    /** A null replyToUid replies to the post itself. */
    public String replyPost(String uid, String cardId, String replyToUid, String content) throws HttpException {
        return call("bbs/wz_reply", "uid", uid, "wid", cardId, "fid", replyToUid == null ? "0" : replyToUid, "content", content);
    }

    public String likePost(String uid, String cardId) throws HttpException {
        return call("bbs/wz_fabulous", "wid", cardId, "uid", uid);
    }

    public String deleteReply(String commentId) throws HttpException {
        return call("bbs/del_reply", "id", commentId);
    }

    /** Each image is sent as a file field "image[]". */
    public String publishCard(String uid, String content, List<String> imagePaths) throws HttpException {
        // Every path becomes a File under the same name image[], in list order, and an empty list
        // posts the form with no files. imagePaths itself must not be null, because it is iterated
        // directly.
        List<KeyValue> images = new ArrayList<>();
        for (String path : imagePaths) {
            images.add(new KeyValue("image[]", new File(path)));
        }
        return status(post("bbs/wz_add", params("uid", uid, "content", content), images));
    }

    public List<CardBean> getPublishedCards(String uid) throws HttpException {
        return list(post("bbs/my_wz", params("uid", uid), null), CardBean.class);
    }

    public String deleteCard(String cardId) throws HttpException {
        return call("bbs/wz_del", "wid", cardId);
    }

    // ---- VIP and payment

    public String getVipPrice() throws HttpException {
        return data(post("vip/price", null, null));
    }

    public String getVipInviteCount(String uid) throws HttpException {
        return data(post("vip/invite_count", params("uid", uid), null));
    }

    public String getVipAlipayOrder(String uid) throws HttpException {
        return data(post("pay/vip_alipay", params("uid", uid), null));
    }

    public String getTaskAlipayOrder(String orderId) throws HttpException {
        return data(post("pay/task_alipay", params("orderid", orderId), null));
    }

    /** Alipay's result status, "9000" when paid. Without an order nothing is paid ("4000"). */
    public String payByAlipay(Activity activity, String orderInfo) {
        if (orderInfo == null) {
            return "4000";
        }
        // payV2 blocks until the Alipay flow ends, which is one more reason to call this off the
        // main thread. Only the resultStatus entry of its result map is returned.
        return new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
    }

    /** TRUE when WeChat took the pay request; the outcome arrives in WXPayEntryActivity. */
    public Boolean payTaskByWechat(IWXAPI wxapi, String orderId) throws HttpException {
        return payByWechat(wxapi, post("pay/task_wxpay", params("orderid", orderId), null));
    }

    public Boolean payVipByWechat(IWXAPI wxapi, String uid) throws HttpException {
        return payByWechat(wxapi, post("pay/vip_wxpay", params("uid", uid), null));
    }

    public String openVip(String uid) throws HttpException {
        return call("vip/open", "uid", uid);
    }

    // ---- withdrawals

    public String getWechatOpenId(String code) throws HttpException {
        return data(post("withdraw/wx_openid", params("code", code), null));
    }

    public String withdrawToWechat(String uid, String money, String openid) throws HttpException {
        return call("withdraw/wechat", "uid", uid, "money", money, "openid", openid);
    }

    public String withdrawToAlipay(String uid, String account, String realName, String money) throws HttpException {
        return call("withdraw/alipay", "uid", uid, "account", account, "name", realName, "money", money);
    }

    // ---- helpers

    private JSONObject postTask(String action, String idKey, String id, String classId, String title, String needNum,
                                String commission, String introduce, String overTime, String verifyDaysNum,
                                String completeHourNum, String isTop, String isAddTrade, String needSignUp,
                                String signUpInfo, String imagePath) throws HttpException {
        // Maps the form fields to the server's names. idKey lets publishTask send uid and editTask
        // send tid through the same code. At most one image is sent, under images, and only when
        // imagePath is non-null.
        return post(action, params(idKey, id, "task_class", classId, "title", title, "task_num", needNum,
                "pt_money", commission, "content", introduce, "task_endtime", overTime, "task_shenhetime", verifyDaysNum,
                "task_wanchengtime", completeHourNum, "is_top", isTop, "is_guild", isAddTrade, "is_shenhe", needSignUp,
                "signup_info", signUpInfo), files("images", imagePath));
    }

    private Boolean payByWechat(IWXAPI wxapi, JSONObject json) {
        // There are three outcomes: null when there was no answer, FALSE when the server answered
        // without status "1" or without an object as data, and otherwise whatever sendReq returns.
        JSONObject data = dataObject(json);
        if (data == null) {
            return json == null ? null : Boolean.FALSE;
        }
        PayReq req = new PayReq();
        // The fields are copied one by one from the server's signed answer. optString turns a
        // missing field into an empty string rather than failing here.
        req.appId = data.optString("appid");
        req.partnerId = data.optString("partnerid");
        req.prepayId = data.optString("prepayid");
        req.packageValue = data.optString("package");
        req.nonceStr = data.optString("noncestr");
        req.timeStamp = data.optString("timestamp");
        req.sign = data.optString("sign");
        return wxapi.sendReq(req);
    }

    /** Saves a parsed user, and the chat token the server may send with it. */
    private void saveUser(JSONObject json, UserInfo user) {
        // bean returns null on failure, so a failed call saves nothing.
        if (user == null) {
            return;
        }
        UserPrefs.saveUserInfo(user);
        // The token is read from the same data object the user was parsed from, and optString
        // gives it as text even when it is not a string.
        JSONObject data = json.optJSONObject("data");
        if (data.has("token")) {
            UserPrefs.saveRongyunToken(data.optString("token"));
        }
    }

    /** Form fields from name/value pairs; null values are left out. */
    private static Map<String, String> params(String... pairs) {
        // LinkedHashMap keeps the fields in the order of the pairs. pairs must have an even
        // length, or the loop reads past the end. For example, ("uid", "7", "type", null) gives
        // {uid=7}, and type is dropped.
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        return params;
    }

    /** File fields from name/local path pairs; null paths are left out. */
    private static List<KeyValue> files(String... pairs) {
        // Each path is wrapped in a File without checking that it exists. For example, ("img1",
        // "/a.jpg", "img2", null) gives one entry, named img1.
        List<KeyValue> files = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                files.add(new KeyValue(pairs[i], new File(pairs[i + 1])));
            }
        }
        return files;
    }

    private JSONObject post(String action, Map<String, String> params, List<KeyValue> files) throws HttpException {
        // Every action is a path below getHost() plus index.php/api/, so "task/detail" goes to the
        // host followed by index.php/api/task/detail.
        return HttpManager.postSync(getHost() + "index.php/api/" + action, params, files);
    }

    private String call(String action, String... pairs) throws HttpException {
        // call sends only plain fields and returns the raw status string. The result is null when
        // there was no answer or the answer had no status member.
        return status(post(action, params(pairs), null));
    }

    private Boolean ok(String action, String... pairs) throws HttpException {
        // Gives TRUE only for status "1" and FALSE for any other status, while no answer stays
        // null, so callers need a null check before unboxing.
        String status = call(action, pairs);
        return status == null ? null : "1".equals(status);
    }

    private String status(JSONObject json) {
        return json == null ? null : json.optString("status", null);
    }

    /** The data of a status "1" answer as text (JSON text for objects and arrays), else null. */
    private String data(JSONObject json) {
        // A JSON null data counts as missing. Objects and arrays come back as their JSON text,
        // ready for JsonUtils or Gson, and a plain value such as 12 comes back as "12".
        if (json == null || !"1".equals(status(json)) || json.isNull("data")) {
            return null;
        }
        return json.opt("data").toString();
    }

    private JSONObject dataObject(JSONObject json) {
        // optJSONObject yields null when data is absent or is not an object, so an array here
        // gives null as well.
        return "1".equals(status(json)) ? json.optJSONObject("data") : null;
    }

    private <T> T bean(JSONObject json, Class<T> type) {
        // Parsing goes through data, so any status other than "1" gives null without parsing
        // anything.
        String data = data(json);
        return data == null ? null : JsonUtils.fromJson(data, type);
    }

    /** Like bean, but an answer without usable data gives the empty instance. */
    private <T> T bean(JSONObject json, Class<T> type, T empty) {
        // The empty instance stands for an answer that arrived without usable data. When json is
        // null, the plain result, null, is returned instead. For example, status "0" gives the
        // empty instance, while no answer gives null.
        T bean = bean(json, type);
        return json == null || bean != null ? bean : empty;
    }

    /** Status "1" gives a list, empty when data is missing; anything else null. */
    private <T> List<T> list(JSONObject json, Class<T> type) {
        // An empty list and null mean different things. Status "1" gives an empty list when data
        // is missing or JsonUtils returns null. Only no answer or a status other than "1" gives
        // null.
        if (json == null || !"1".equals(status(json))) {
            return null;
        }
        String data = data(json);
        List<T> list = data == null ? null : JsonUtils.fromJsonList(data, type);
        return list == null ? new ArrayList<T>() : list;
    }
}
