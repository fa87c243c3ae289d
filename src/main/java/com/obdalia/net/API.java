/*
 * Builds one HTTP request per public method for a rescue, volunteer, organization and social-feed
 * backend and hands each request to the inherited get, post or getUrl. Each method fills a
 * UrlParameters with a path, key/value fields and, for some, image files. Where a response is
 * expected, it also builds a Jackson JavaType, either one object or an ArrayList of a model class.
 * It passes that type with a whichAPI request code, so the response can be matched to the call
 * that made it. The methods are void and share only the UserInfo taken when the API is
 * constructed, which supplies the userId or createid field of most calls.
 */
package com.obdalia.net;

import android.text.TextUtils;

import com.obdalia.CDApplication;
import com.obdalia.model.AlreadyJoinedOrganization;
import com.obdalia.model.CopyPowerTime;
import com.obdalia.model.EvaluationLabel;
import com.obdalia.model.FriendsCircleInfo;
import com.obdalia.model.FriendsCircleReply;
import com.obdalia.model.HotInformation;
import com.obdalia.model.Information;
import com.obdalia.model.InformationByType;
import com.obdalia.model.Inpersonate;
import com.obdalia.model.LimitLine;
import com.obdalia.model.MonthSign;
import com.obdalia.model.MyOrganization;
import com.obdalia.model.Myorgan;
import com.obdalia.model.NearbyPeople;
import com.obdalia.model.OrganizationInfo;
import com.obdalia.model.OrganizationInfoByOrgName;
import com.obdalia.model.Region;
import com.obdalia.model.RescueInformation;
import com.obdalia.model.RescueList;
import com.obdalia.model.RescueRecordById;
import com.obdalia.model.RescueRecordList;
import com.obdalia.model.RescueState;
import com.obdalia.model.SelectNearby;
import com.obdalia.model.SelectOurs;
import com.obdalia.model.SelectReason;
import com.obdalia.model.ShareSign;
import com.obdalia.model.SowingMap;
import com.obdalia.model.StatusUpdate;
import com.obdalia.model.UserDetails;
import com.obdalia.model.UserInfo;
import com.obdalia.model.UserNum;
import com.obdalia.model.UserPolls;
import com.obdalia.model.UserVote;
import com.obdalia.model.VehicleInformation;
import com.obdalia.model.VersionInfo;
import com.obdalia.model.Volunteer;
import com.obdalia.model.VolunteerList;
import com.obdalia.model.Vote;
import com.obdalia.model.VotingList;
import com.example.baseproject.net.MCBaseAPI;
import com.example.baseproject.net.SNRequestDataListener;
import com.example.baseproject.net.UrlParameters;
import com.fasterxml.jackson.databind.JavaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance wraps one SNRequestDataListener through MCBaseAPI and takes mapper, get, post and
 * getUrl from that base class. Calls need no set order, apart from the user rule on the field
 * below. Every method that attaches a file through addFile sends it with post. Several read-only
 * calls use get with a null JavaType, which gives no response type.
 */
public class API extends MCBaseAPI {
    /**
     * Request codes, one per call. Each is passed with the request so that responses reaching the
     * SNRequestDataListener can be told apart. Each value is BASE plus an offset, for example
     * Register is 100000 + 1 = 100001 and selectVolByIsOrNoHm is 100000 + 82 = 100082. Codes are
     * matched by value, so a new entry needs an offset no other entry uses. Order of declaration
     * does not matter, as updateBrowseNum (34) listed before addOrDelFriends (33) shows.
     */
    public class whichAPI {
        /**
         * Offsets 1 through 82 each appear exactly once below, so codes run from 100001 to 100082
         * with no gaps and the next unused offset is 83. Changing BASE moves every code at once,
         * but the trailing numeric comments would then no longer match.
         */
        private static final int BASE = 100000;

        /**
         * 注册100001
         */
        public static final int Register = BASE + 1; //100001

        /**
         * 登录100002
         */
        public static final int Login = BASE + 2;  //100002

        /**
         * 修改手机号码100003
         */
        public static final int updatePhone = BASE + 3; //100003

        /**
         * 通过userId查询userInfo100004
         */

        public static final int FindUserByRegId = BASE + 4; //100004

        /**
         * 忘记密码100005
         */

        public static final int updateUserPwd = BASE + 5; //100005

        /**
         * 获取志愿车辆里程最大的10个100006
         */

        public static final int selectVolByLongAndLat = BASE + 6; //100006

        /**
         * 响应救援，（新增救援申请）100007
         */

        public static final int addRescueData = BASE + 7; //100007

        /**
         * 轻救援列表正在救援和请求帮助100008
         */

        public static final int selectRescueData = BASE + 8; //100008

        /**
         * Used only by WeatherQuery. That method is one of the two that set an absolute address
         * and go through getUrl instead of get.
         */
        public static final int WeatherQuery = BASE + 9;  //100009

        /**
         * 申请成为志愿者 或者 申请成为企业客户 100010
         */

        public static final int applyUser = BASE + 10; //100010

        /**
         * 选择用户是否救援100011
         */

        public static final int selectRescueDataByType = BASE + 11; //100011
        /**
         * Sent by updatelng, which reports fresh coordinates under the latitudeFresh and
         * longitudeFresh keys and expects no typed response.
         */
        public static final int updatelng = BASE + 12; //100012

        /**
         * 用户选择修理原因100013
         */

        public static final int selectReason = BASE + 13; //100013

        /**
         * Sent by cancelRescue, which names the rescue only by its id and adds no userId.
         */
        public static final int cancelRescue = BASE + 14; //100014

        /**
         * 轻救援选择拖车公司100015
         */

        public static final int selectNearby = BASE + 15; //100015

        /**
         * 選擇一個轻救援100016
         */

        public static final int selectRescueByRescueId = BASE + 16; //100016

        /**
         * 绑定cid 用于推送单一客户端100017
         */

        public static final int bindingCid = BASE + 17; //100017

        /**
         * 完善用户信息100018
         */

        public static final int updateUserInfo = BASE + 18; //100018

        /**
         * 获取省100019
         */
        public static final int getProvinceAll = BASE + 19; //100019

        /**
         * 获取城市100020
         */
        public static final int getCityAll = BASE + 20; //100020

        /**
         * 获取地区100021
         */
        public static final int getAreaAll = BASE + 21; //100021

        /**
         * 更新暂时不用100022
         */
        public static final int updateRescue = BASE + 22; //100022

        /**
         * 志愿者到达目的地100023
         */
        public static final int updateArriveTime = BASE + 23; //100023

        /**
         * 救援完成100024
         */
        public static final int updateRescueSuccess = BASE + 24; //100024

        /**
         * 救援失败100025
         */
        public static final int rescueFail = BASE + 25; //100025

        /**
         * 注册組織機構100026
         */
        public static final int registeredOrganization = BASE + 26; //100026
        /**
         * 查询组织机构100027
         */
        public static final int selectOrganization = BASE + 27; //100027

        /**
         * 申请加入一个组织100028
         */
        public static final int joinOrganization = BASE + 28; //100028

        /**
         * 无用户求救100029
         */
        public static final int aKeyRescueData = BASE + 29; //100029

        /**
         * 获得点赞地址100030
         */
        public static final int selectVolunteerList = BASE + 30;//100030

        /**
         * 更新赞100031
         */
        public static final int giveLikes = BASE + 31;      //100031
        /**
         * 查询救援记录100032
         */
        public static final int selectRescueRecord = BASE + 32;    //100032

        /**
         * 更新浏览数100034
         */
        public static final int updateBrowseNum = BASE + 34;   //100034
        /**
         * 添加好友和删除好友100033
         */
        public static final int addOrDelFriends = BASE + 33;   //100033

        /**
         * 查询我的救援记录100035
         */
        public static final int selectMyRescueRecord = BASE + 35;   //100035

        /**
         * 查询评价标签100036
         */
        public static final int selectEvaluateLabel = BASE + 36;   //100036

        /**
         * 用户评价100037
         */
        public static final int userEvaluation = BASE + 37;   //100037

        /**
         * 获取首页焦点图100038
         */
        public static final int selectHomePageFocusmap = BASE + 38;   //100038

        /**
         * 通过用户id获取车辆信息100039
         */
        public static final int getVehiclemanagerByUserId = BASE + 39;   //100039

        /**
         * 通过车辆id删除车辆信息100040
         */
        public static final int delVehiclemanager = BASE + 40;   //100040
        /**
         * 添加车辆信息100041
         */
        public static final int addCarManage = BASE + 41;   //100041
        /**
         * 添加  救援用户的评论100042
         */
        public static final int saveRescueUserComment = BASE + 42;   //100042
        /**
         * 根据志愿者用户id查询详情100043
         */
        public static final int selectUserDetailsByUserId = BASE + 43;   //100043
        /**
         * 添加  救援用户的评论的回复 100044
         */
        public static final int saveRescueUserReply = BASE + 44;   //100044

        /**
         * 注册商家100045
         */
        public static final int registeredMerchants = BASE + 45;   //100045
        /**
         * 修改密码100046
         */
        public static final int updatePwdTwo = BASE + 46;   //100046
        /**
         * 获得标语100047
         */
        public static final int selectOurs = BASE + 47;   //100047
        /**
         * 看看附近的公益组织100048
         */
        public static final int selectOrganizedByOrgName = BASE + 48;   //100048

        /**
         * 添加志愿者对帖子的评论100049
         */
        public static final int addRescueRecordComment = BASE + 49;   //100049
        /**
         * 添加志愿者对帖子评论的回复100050
         */
        public static final int addRescueRecordReply = BASE + 50;   //100050
        /**
         * 返回志愿者救援记录（帖子）和评论100051
         */
        public static final int selectRescueRecordAndCommentById = BASE + 51;   //100051
        /**
         * 发送验证码100052
         */
        public static final int sendSMS = BASE + 52;   //100052
        /**
         * 发布当前按位置动态100053
         */
        public static final int releaseDynamic = BASE + 53;   //100053
        /**
         * 分页查询朋友圈动态列表100054
         */
        public static final int selectFriendsCircle = BASE + 54;   //100054
        /**
         * 保存朋友圈评论100055
         */
        public static final int saveFriendsCircleReply = BASE + 55;   //100055
        /**
         * 版本号请求100056
         */
        public static final int selectVersion = BASE + 56;    //100056
        /**
         * 更新车辆信息100057
         */
        public static final int updateCarManage = BASE + 57;    //100057
        /**
         * 阅读量和分享量加1100058
         */
        public static final int updatePageViewsAndShares = BASE + 58;    //100058
        /**
         * 根据id查询资讯类别100059
         */
        public static final int selectInformationByType = BASE + 59;    //100059
        /**
         * 用户在线咨询类别100060
         */
        public static final int selectInformationType = BASE + 60;    //100060
        /**
         * 切换用户志愿者状态为在线100061
         */
        public static final int updateUserStatusByUserId = BASE + 61;    //100061
        /**
         * 查询热点资讯100062
         */
        public static final int selectHotInformation = BASE + 62;    //100062
        /**
         * 获得限行100063
         */
        public static final int limitLine = BASE + 63;    //100063
        /**
         * 获得轿车100064
         */
        public static final int Car = BASE + 64;    //100064
        /**
         * 我的社团100065
         */
        public static final int selectOrganizationInfoByUserId = BASE + 65;    //100065
        /**
         * 观察数据100066
         */
        public static final int countRescuerUserNum = BASE + 66;    //100066
        /**
         * 查询我加入的社团100067
         */
        public static final int selectOrganizationInfoByUserIds = BASE + 67;    //100067
        /**
         * 签到100068
         */
        public static final int insertSign = BASE + 68;    //100068
        /**
         * 查询用户一个月的签到信息100069
         */
        public static final int selectMonthSign = BASE + 69;    //100069
        /**
         * 查询附近的人100070
         */
        public static final int selectNearbyPeople = BASE + 70;    //100070
        /**
         * 退出社团100071
         */
        public static final int ByUserIdAndOrgId = BASE + 71;    //100071
        /**
         * 获取类型搜索社团100072
         */
        public static final int selectOrganizedByOrgType = BASE + 72;    //100072
        /**
         * 极速救援发布，不用判断线路100073
         */
        public static final int quickRescue = BASE + 73;    //100073
        /**
         * 获取加入的社团100074
         */
        public static final int selectOrgByUserId = BASE + 74;
        /**
         * 100075 查询开启投票的主题
         */
        public static final int selectVote = BASE + 75;
        /**
         * 100076 投票成员
         */
        public static final int insertUserPolls = BASE + 76;

        /**
         * 100077 投票主题
         */
        public static final int insertUserVote = BASE + 77;
        /**
         * 100078 查询2个月内投票的人数
         */
        public static final int selectVoteU = BASE + 78;

        /**
         * 100079 查询签到分享奖励
         */
        public static final int selectSignIn = BASE + 79;

        /**
         * 100080 查询用户与投票状态
         */
        public static final int selectOneVoteU = BASE + 80;
        /**
         * 100081 查询复活卡时间
         */
        public static final int selectCopyPowerType = BASE + 81;
        /**
         * 100082模拟司机
         */
        public static final int selectVolByIsOrNoHm = BASE + 82;

    }

    /**
     * Assigned once, in the constructor, and never reassigned. Every method that sends userId or
     * createid calls user.getId() when it runs, so those methods need a non-null user. Methods
     * such as register, login, sendSMS and getProvinceAll never read it.
     */
    private UserInfo user;

    /**
     * The listener goes to MCBaseAPI first, so the inherited members are set up before the user is
     * read on the next line.
     */
    public API(SNRequestDataListener requestDataListener) {
        super(requestDataListener);
        // Takes the application's current UserInfo. If the application later replaces that object,
        // for example after another login, this instance still holds the reference taken here, and
        // a new API must be created to pick up the replacement.
        this.user = CDApplication.getUserInfo();
    }

    /**
     * Reads nothing from user, so it can run before anyone is logged in. The caller supplies
     * phone, password, the code field and both coordinates, and the response is read as a single
     * UserInfo.
     */
    public void register(String phone, String password, String code, String longitude, String latitude) {
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/insertUser.do");
        parameters.add("phone", phone);
        parameters.add("password", password);
        parameters.add("longitude", longitude);
        parameters.add("latitude", latitude);
        parameters.add("code", code);
        // uncheckedSimpleType wraps a plain, non-generic class, so the response body is bound to
        // one UserInfo object. Calls that expect a JSON array use constructParametricType with
        // ArrayList instead.
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(UserInfo.class);
        post(parameters, whichAPI.Register, javaType);

    }

    /**
     * Sends only phone and password and expects the same UserInfo type as register, so a handler
     * for Login and Register can parse both payloads the same way.
     */
    public void login(String phone, String password) {
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/userLogin.do");
        parameters.add("phone", phone);
        parameters.add("password", password);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(UserInfo.class);
        post(parameters, whichAPI.Login, javaType);
    }

    /***
     * 改变手机号码
     *
     * @param oldPhone
     * @param newPhone
     * @param code
     */
    public void updatePhone(String oldPhone, String newPhone, String code) {
        // Sends the cached userId with the old number, the new number and a code, all through get
        // with no response type. The code key is the same one register and updateUserPwd send.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/updatePhoneByUserPhone.do");
        parameters.add("userId", user.getId());
        parameters.add("oldPhone", oldPhone);
        parameters.add("newPhone", newPhone);
        parameters.add("code", code);
        get(parameters, whichAPI.updatePhone, null);
    }

    /***
     * 修改密码
     *
     * @param newPassword
     * @param oldPassword
     */
    public void updatePwdTwo(String newPassword, String oldPassword) {
        // Needs a logged-in user and the old password. updateUserPwd changes the password with
        // phone and code instead and never reads user. Both put the new password under the
        // newPassword key.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/updatePwdTwo.do");
        parameters.add("userId", user.getId());
        parameters.add("newPassword", newPassword);
        parameters.add("oldPassword", oldPassword);
        post(parameters, whichAPI.updatePwdTwo, null);
    }

    /***
     * 查询标语
     *
     */
    public void selectOurs(String type) {
        // No fields are added to the request; the response is read as one SelectOurs object.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/selectOurs.do");
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(SelectOurs.class);
        get(parameters, whichAPI.selectOurs, javaType);
    }


    /***
     * 通过regid查询userInfo
     *
     */
    public void FindUserByRegId() {
        // The only field is userId from the cached user. The response uses the same UserInfo type
        // as login, so the result can replace the user details held elsewhere.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/getUserData.do");
        parameters.add("userId", user.getId());
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(UserInfo.class);
        get(parameters, whichAPI.FindUserByRegId, javaType);
    }

    /***
     * 忘记密码
     *
     * @param phone
     * @param code
     * @param psw
     */
    public void updateUserPwd(String phone, String code, String psw) {
        // Builds the request from phone and code alone, so it works while logged out. psw is
        // renamed to the newPassword key, the same key updatePwdTwo uses.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/updateUserPwd.do");
        parameters.add("phone", phone);
        parameters.add("code", code);
        parameters.add("newPassword", psw);
        post(parameters, whichAPI.updateUserPwd, null);
    }

    /**
     * 获取志愿车辆里程最大的10个
     *
     */
    public void selectVolByLongAndLat() {
        // Sends only the cached userId, with no coordinates.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/selectVolByLongAndLat.do");
        parameters.add("userId", user.getId());
        // constructParametricType(ArrayList.class, Volunteer.class) describes
        // ArrayList<Volunteer>, which a bare Class object cannot express because generics are
        // erased. The response must therefore be a JSON array of volunteer entries.
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, Volunteer.class);
        get(parameters, whichAPI.selectVolByLongAndLat, javaType);
    }

    /**
     * 响应救援，（新增救援申请）
     *
     * @param name
     * @param plateNumber
     * @param phone
     * @param address
     * @param content
     * @param latitude
     * @param longitude
     * @param imagePaths
     */
    public void addRescueData(String name, String plateNumber, String phone, String address, String content, String latitude, String longitude,
                              List<String> imagePaths, String detailedAddress, String describe, int isImg, Object image) {
        // Argument names differ from wire keys: name goes as userName, plateNumber as vehicleinfo
        // and describe as describes, and createid comes from the cached user. Reordering the many
        // String parameters at a call site would silently send values under the wrong keys.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/addRescueData.do");
        parameters.add("createid", user.getId());
        parameters.add("userName", name);
        parameters.add("vehicleinfo", plateNumber);
        parameters.add("phone", phone);
        parameters.add("latitude", latitude);
        parameters.add("longitude", longitude);
        parameters.add("address", address);
        parameters.add("content", content);
        parameters.add("detailedAddress", detailedAddress);
        parameters.add("describes", describe);
        // isImg is sent exactly as given. Nothing here derives it from imagePaths or image, so the caller
        // must keep it consistent with what is attached.
        parameters.add("isImg", isImg);
        // If the list has any paths, each is attached under the same "image" field, giving the
        // server repeated parts with one name, and image is not sent at all. Only an empty list makes
        // image the single image. imagePaths must not be null, because its size is read first.
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                parameters.addFile("image", imagePaths.get(i), UrlParameters.FileType.IMAGE);
            }
        } else {
            parameters.addFile("image", image, UrlParameters.FileType.IMAGE);
        }
        // Sent with post and no response type, so the handler gets no typed model for the
        // addRescueData code.
        post(parameters, whichAPI.addRescueData, null);
    }

    /**
     * 主页查询轻救援
     *
     * @param type
     * @param page
     */
    public void selectRescueData(int type, int page, String cityName) {
        // rescue/selectRescueData.do is shared with selectRescueRecord (type "3") and
        // selectMyRescueRecord (type "1"). Here type is the caller's int and cityName is added.
        // The response is read as RescueList, not RescueRecordList, and only the request code
        // tells a handler which type arrived.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectRescueData.do");
        parameters.add("type", type);
        parameters.add("createid", user.getId());
        parameters.add("pageNum", page);
        parameters.add("cityName", cityName);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(RescueList.class);
        get(parameters, whichAPI.selectRescueData, javaType);
    }

    /**
     * 获取天气
     *
     * @param city
     */
    public void WeatherQuery(String city) {
        // Sets an absolute address instead of a backend-relative path and sends it with getUrl,
        // passing an empty string as the first argument. No user data is sent, and the response
        // type is null.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("http://apicloud.mob.com/v1/weather/query");
        parameters.add("city", city);
        parameters.add("key", "YOUR_MOB_APP_KEY");
        getUrl("", parameters, whichAPI.WeatherQuery, null);
    }

    /**
     * 获取品牌
     */
    public void Car() {
        // Follows the same pattern as WeatherQuery, with an absolute address through getUrl and an
        // empty first argument. The key field is the only parameter, and the request carries the
        // Car code.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("http://apicloud.mob.com/car/brand/query");
        parameters.add("key", "YOUR_MOB_APP_KEY");
        getUrl("", parameters, whichAPI.Car, null);
    }

    /**
     * 申请加入一个组织。
     *
     * @param reason
     * @param type
     * @param nikename
     * @param sex
     * @param birthday
     * @param userSignature
     * @param provinceid
     * @param cityid
     * @param areaid
     * @param address
     * @param industry
     * @param companyName
     * @param job
     * @param hobby
     * @param organizedId
     * @param image
     */
    public void applyUser(String reason, String type, String nikename, int sex, String birthday, String userSignature, String provinceid
            , String cityid, String areaid, String address, String industry, String companyName, String job, String hobby, String organizedId, Object image) {
        // user/applyUser.do is also the path for registeredOrganization (type 4), joinOrganization
        // (type "6") and registeredMerchants (type 3). Here type is the caller's String, so this
        // one method can send any of those kinds with the full profile fields.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/applyUser.do");
        parameters.add("userId", user.getId());
        parameters.add("reason", reason);
        parameters.add("nikename", nikename);
        parameters.add("sex", sex);
        parameters.add("birthday", birthday);
        parameters.add("userSignature", userSignature);
        parameters.add("provinceid", provinceid);
        parameters.add("cityid", cityid);
        parameters.add("areaid", areaid);
        parameters.add("address", address);
        parameters.add("industry", industry);
        parameters.add("companyName", companyName);
        parameters.add("job", job);
        parameters.add("hobby", hobby);
        // remark is always sent as an empty string here; only registeredOrganization lets a caller
        // supply one.
        parameters.add("remark", "");
        parameters.add("type", type);
        parameters.add("organizedId", organizedId);
        // isImg is always 1 here because a doorImg is always attached from image.
        parameters.add("isImg", 1);
        parameters.addFile("doorImg", image, UrlParameters.FileType.IMAGE);
        post(parameters, whichAPI.applyUser, null);
    }

    /**
     * 救援选择，按用户的
     *
     */
    public void selectRescueDataByType() {
        // Sends only the cached userId and reads one RescueState, which holds the user's current
        // rescue status for the selectRescueDataByType code.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectRescueDataByTypeAndUserId.do");
        parameters.add("userId", user.getId());
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(RescueState.class);
        get(parameters, whichAPI.selectRescueDataByType, javaType);
    }

    /**
     * 更新经纬度
     *
     * @param latitude
     * @param longitude
     */
    public void updatelng(String latitude, String longitude) {
        // The argument order is latitude, then longitude, matching the key order latitudeFresh,
        // longitudeFresh. A caller that passes (lng, lat) by mistake stores, for example, 116.4 as
        // the latitude and 39.9 as the longitude, and nothing here checks the ranges.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/updatelngFreshAndlatFresh.do");
        parameters.add("userId", user.getId());
        parameters.add("latitudeFresh", latitude);
        parameters.add("longitudeFresh", longitude);
        get(parameters, whichAPI.updatelng, null);
    }

    /**
     * 选择原因
     */
    public void selectReason() {
        // No fields are sent; the reason list comes back as an ArrayList of SelectReason.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectReason.do");
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, SelectReason.class);
        get(parameters, whichAPI.selectReason, javaType);
    }

    /**
     * 取消救援
     *
     * @param id
     */
    public void cancelRescue(String id) {
        // The id argument goes out under the rescueId key, and no user field is added.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/cancelRescue.do");
        parameters.add("rescueId", id);
        get(parameters, whichAPI.cancelRescue, null);
    }

    /**
     * 选择附近的拖车公司
     *
     * @param type
     */
    public void selectNearby(int type) {
        // Sends the cached userId and the caller's int type but no coordinates, and reads the
        // companies as an ArrayList of SelectNearby.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectNearbyCompany.do");
        parameters.add("userId", user.getId());
        parameters.add("type", type);

        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, SelectNearby.class);
        get(parameters, whichAPI.selectNearby, javaType);
    }

    /**
     * 赠送列表
     *
     * @param page
     */
    public void selectVolunteerList(int page) {
        // Paged by the pageNum key and read as one VolunteerList object, not as an array, for the
        // selectVolunteerList code.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectVolunteerList.do");
        parameters.add("userId", user.getId());
        parameters.add("pageNum", page);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(VolunteerList.class);
        get(parameters, whichAPI.selectVolunteerList, javaType);
    }

    /**
     * 查询救援记录
     *
     * @param createid
     * @param page
     */
    public void selectRescueRecord(int createid, int page) {
        // Same path as selectRescueData, with type fixed to "3" and createid taken from the
        // argument instead of the cached user, so records of any given id can be listed. For
        // example, selectRescueRecord(42, 2) sends type=3, createid=42, pageNum=2.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectRescueData.do");
        parameters.add("type", "3");
        parameters.add("createid", createid);
        parameters.add("pageNum", page);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(RescueRecordList.class);
        get(parameters, whichAPI.selectRescueRecord, javaType);
    }

    /**
     * 选择一个轻救援 包括下面评论
     *
     * @param rescuId
     */
    public void selectRescueRecordAndCommentById(int rescuId, int pageNum) {
        // The id goes under the key spelled rescuId, as in several rescue calls, while others use
        // rescueId. A new call must copy the key from the endpoint it mirrors, not from a
        // neighbouring method.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectRescueRecordAndCommentById.do");
        parameters.add("rescuId", rescuId);
        parameters.add("pageNum", pageNum);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(RescueRecordById.class);
        get(parameters, whichAPI.selectRescueRecordAndCommentById, javaType);
    }

    /**
     * 查询我的救援记录
     *
     * @param page
     */
    public void selectMyRescueRecord(int page) {
        // Same path and the same RescueRecordList type as selectRescueRecord, but type is "1" and
        // createid is the cached user. The separate request code is what lets one handler parse
        // both and still know which list it is filling.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectRescueData.do");
        parameters.add("type", "1");
        parameters.add("createid", user.getId());
        parameters.add("pageNum", page);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(RescueRecordList.class);
        get(parameters, whichAPI.selectMyRescueRecord, javaType);
    }

    /**
     * 更新赞
     *
     * @param rescueId
     * @param type
     */
    public void giveLikes(int rescueId, String type) {
        // type is passed through unchanged as a String with the cached userId and the rescue id,
        // and the response is not typed.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/giveLikes.do");
        parameters.add("userId", user.getId());
        parameters.add("rescueId", rescueId);
        parameters.add("type", type);
        get(parameters, whichAPI.giveLikes, null);
    }

    /**
     * 添加好友和删除好友
     *
     * @param friendId
     */
    public void addOrDelFriends(int friendId) {
        // Only userId and friendId are sent; nothing in this request says whether to add or
        // remove, so the same call is used for both.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/addOrDelFriends.do");
        parameters.add("userId", user.getId());
        parameters.add("friendId", friendId);
        get(parameters, whichAPI.addOrDelFriends, null);
    }

    /**
     * 更新浏览数
     *
     * @param rescueId
     */
    public void updateBrowseNum(int rescueId) {
        // The path sits under user/ though it takes a rescue id. No userId is sent, so each call
        // counts one view of that rescue, whoever makes it.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/updateBrowseNum.do");
        parameters.add("rescueId", rescueId);
        get(parameters, whichAPI.updateBrowseNum, null);
    }

    /**
     * 選擇一個轻救援
     *
     * @param rescuId
     */
    public void selectRescueByRescueId(String rescuId) {
        // Here the rescuId value is a String, while selectRescueRecordAndCommentById sends an int
        // under the same key. The response is one RescueInformation.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectRescueByRescueId.do");
        parameters.add("rescuId", rescuId);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(RescueInformation.class);
        get(parameters, whichAPI.selectRescueByRescueId, javaType);
    }

    /**
     * 注册組織機構
     *
     * @param reason
     * @param remark
     * @param organizedname
     * @param organizasuggest
     * @param contacts
     * @param idcard
     * @param phone
     * @param email
     * @param provinceid
     * @param cityid
     * @param areaid
     */
    public void registeredOrganization(String reason, String remark, String organizedname, String organizasuggest, String contacts,
                                       String idcard, String phone, String email, String provinceid
            , String cityid, String areaid, Object pic, int organizedType) {

        // Shares user/applyUser.do with applyUser, with type fixed to the int 4 and isImg fixed to
        // 1. The pic argument is always attached as doorImg.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/applyUser.do");
        parameters.add("userId", user.getId());
        parameters.add("reason", reason);
        // TextUtils.isEmpty is true for null and for "", so both send remark="". A value such as
        // "note" is sent as is.
        if (TextUtils.isEmpty(remark)) {
            parameters.add("remark", "");
        } else {
            parameters.add("remark", remark);
        }
        parameters.add("type", 4);
        parameters.add("organizedname", organizedname);
        parameters.add("organizasuggest", organizasuggest);
        parameters.add("contacts", contacts);
        parameters.add("idcard", idcard);
        parameters.add("phone", phone);
        parameters.add("email", email);
        parameters.add("provinceid", provinceid);
        parameters.add("cityid", cityid);
        // organizedType is the only int field supplied by the caller. It is sent next to the
        // String region ids provinceid, cityid and areaid.
        parameters.add("organizedType", organizedType);
        parameters.add("areaid", areaid);
        parameters.add("isImg", 1);
        parameters.addFile("doorImg", pic, UrlParameters.FileType.IMAGE);
        post(parameters, whichAPI.registeredOrganization, null);
    }

    /**
     * 查询所有组织机构
     *
     * @param pageNum
     */
    public void selectOrganizationAll(int pageNum) {
        // This method has no code of its own and uses whichAPI.selectOrganization. The page of
        // organizations is read as one OrganizationInfo object.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("organiza/selectOrganizationAll.do");
        parameters.add("userId", user.getId());
        parameters.add("pageNum", pageNum);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(OrganizationInfo.class);
        get(parameters, whichAPI.selectOrganization, javaType);
    }

    /**
     * 申请加入一个组织。
     *
     * @param reason
     * @param organizedId
     * @param image
     */
    public void joinOrganization(String reason, String organizedId, Object image) {
        // A short form of the applyUser.do request with type given as the String "6", where the
        // other fixed types 4 and 3 are ints. It still sends isImg 1 and a doorImg from image.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/applyUser.do");
        parameters.add("userId", user.getId());
        parameters.add("reason", reason);
        parameters.add("remark", "");
        parameters.add("type", "6");
        parameters.add("organizedId", organizedId);
        parameters.add("isImg", 1);
        parameters.addFile("doorImg", image, UrlParameters.FileType.IMAGE);
        post(parameters, whichAPI.joinOrganization, null);
    }

    /**
     * 搜索社团
     *
     * @param pageNum
     * @param orgName
     */
    public void selectOrganizedByOrgName(int pageNum, String orgName) {
        // organiza/selectOrganizedByOrgName.do is also used by selectOrganizedByOrgType. This
        // method sends an orgName key and the other an orgType key, both read as
        // OrganizationInfoByOrgName, and only the request codes tell the two results apart.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("organiza/selectOrganizedByOrgName.do");
        parameters.add("pageNum", pageNum);
        parameters.add("orgName", orgName);
        parameters.add("userId", user.getId());

        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(OrganizationInfoByOrgName.class);
        get(parameters, whichAPI.selectOrganizedByOrgName, javaType);
    }

    /**
     * 搜索社团
     *
     * @param pageNum
     * @param type
     */
    public void selectOrganizedByOrgType(int pageNum, int type) {
        // Same path and response type as the name search, but the int type goes under orgType and
        // no orgName is sent.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("organiza/selectOrganizedByOrgName.do");
        parameters.add("pageNum", pageNum);
        parameters.add("orgType", type);
        parameters.add("userId", user.getId());

        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(OrganizationInfoByOrgName.class);
        get(parameters, whichAPI.selectOrganizedByOrgType, javaType);
    }

    /**
     * 注冊商家
     *
     * @param reason
     * @param contacts
     * @param idcard
     * @param phone
     * @param companyName
     * @param address
     * @param provinceid
     * @param cityid
     * @param areaid
     * @param pic
     */
    public void registeredMerchants(String reason, String contacts, String idcard, String phone, String companyName, String address, String provinceid, String cityid,
                                    String areaid, String pic, String latitude, String longitude) {
        // Type 3 of the applyUser.do family. The keys are lower case companyname and
        // detailedaddress, where applyUser sends companyName and address. No isImg field is added,
        // and pic is a String attached as doorImg.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("/user/applyUser.do");
        parameters.add("userId", user.getId());
        parameters.add("reason", reason);
        parameters.add("remark", "");
        parameters.add("type", 3);
        parameters.add("contacts", contacts);
        parameters.add("idcard", idcard);
        parameters.add("phone", phone);
        parameters.add("companyname", companyName);
        parameters.add("detailedaddress", address);
        parameters.add("provinceid", provinceid);
        parameters.add("cityid", cityid);
        parameters.add("areaid", areaid);
        // Merchants are the only applyUser.do kind here that also sends coordinates, as latitude
        // and longitude.
        parameters.add("latitude", latitude);
        parameters.add("longitude", longitude);

        parameters.addFile("doorImg", pic, UrlParameters.FileType.IMAGE);
        post(parameters, whichAPI.registeredMerchants, null);
    }

    /**
     * 绑定推送
     *
     * @param cid
     */
    public void bindingCid(String cid) {
        // The argument cid is sent under the key cId, together with the cached userId.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/bindingCid.do");
        parameters.add("userId", user.getId());
        parameters.add("cId", cid);
        get(parameters, whichAPI.bindingCid, null);
    }

    /**
     * 完善用户信息
     *
     * @param nickname      用户昵称
     * @param sex           用户性别
     * @param birthday      用户生日
     * @param userSignature 用户签名
     * @param provinceid    用户地址
     * @param cityid        用户城市
     * @param areaid        用户区域
     * @param job           用户职业
     * @param hobby         用户爱好
     * @param image         用户头像
     */
    public void updateUserInfo(String nickname, int sex, String birthday, String userSignature, String provinceid
            , String cityid, String areaid, String address, String industry, String companyName, String job, Object image, String hobby, int isImg) {
        // nickname is sent under the key nikename, the same spelling applyUser uses. In the
        // parameter list image comes before hobby, so call sites must keep that order even though
        // the keys are added in a different one.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/updateUserInfo.do");
        parameters.add("userId", user.getId());
        parameters.add("nikename", nickname);
        parameters.add("sex", sex);
        parameters.add("birthday", birthday);
        parameters.add("userSignature", userSignature);
        parameters.add("provinceid", provinceid);
        parameters.add("cityid", cityid);
        parameters.add("areaid", areaid);
        parameters.add("address", address);
        parameters.add("industry", industry);
        parameters.add("companyName", companyName);
        parameters.add("job", job);
        parameters.add("hobby", hobby);
        parameters.add("isImg", isImg);
        // The head image is always attached from image; isImg is passed through unchanged for the
        // server to read.
        parameters.addFile("headImg", image, UrlParameters.FileType.IMAGE);
        post(parameters, whichAPI.updateUserInfo, null);
    }

    /**
     * 获取省
     */
    public void getProvinceAll() {
        // No fields are sent, so nothing here narrows the result; the province list comes back as
        // an ArrayList of Region.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("address/getProvinceAll.do");
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, Region.class);
        get(parameters, whichAPI.getProvinceAll, javaType);
    }

    /**
     * 获取城市
     */
    public void getCityAll() {
        // Like getProvinceAll, no parent province id is sent. The city list comes back as Region
        // entries, the same element type, told apart only by the getCityAll code.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("address/getCityAll.do");
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, Region.class);
        get(parameters, whichAPI.getCityAll, javaType);
    }

    /**
     * 获取区、县
     */
    public void getAreaAll() {
        // This third Region list call also sends no parent id, and the getAreaAll code is all that
        // separates its result from the province and city lists.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("address/getAreaAll.do");
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, Region.class);
        get(parameters, whichAPI.getAreaAll, javaType);
    }

    /**
     * 接单
     *
     * @param id
     * @param cityName
     */
    public void updateRescue(String id, String cityName) {
        // Sends the cached userId, the rescue id and cityName with get, and reads no typed
        // response.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/updateRescue.do");
        parameters.add("userId", user.getId());
        parameters.add("id", id);
        parameters.add("cityName", cityName);
        get(parameters, whichAPI.updateRescue, null);
    }

    /**
     * 救援中到达，目的地
     *
     * @param id
     */
    public void updateArriveTime(String id) {
        // Only the rescue id goes out, under the key id, through post with no response type.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/updateArriveTime.do");
        parameters.add("id", id);
        post(parameters, whichAPI.updateArriveTime, null);
    }

    /**
     * 救援完成
     *
     * @param id
     * @param pic
     */
    public void updateRescueSuccess(String id, String pic) {
        // The rescue id goes under rescuId and the String pic is attached as image. Unlike
        // addRescueData, there is no list of paths and no isImg field.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/updateRescueSuccess.do");
        parameters.add("rescuId", id);
        parameters.addFile("image", pic, UrlParameters.FileType.IMAGE);
        post(parameters, whichAPI.updateRescueSuccess, null);
    }

    /**
     * 緊急救援選擇的志愿者
     *
     * @param rescueId
     * @param pageNum
     */
    public void selectUserDetailsByUserId(int rescueId, int pageNum) {
        // Sends the rescue id, a page number and the cached userId, and reads one UserDetails for
        // that rescue.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectUserDetailsByUserId.do");
        parameters.add("rescueId", rescueId);
        parameters.add("pageNum", pageNum);
        parameters.add("userId", user.getId());
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(UserDetails.class);
        get(parameters, whichAPI.selectUserDetailsByUserId, javaType);
    }

    /**
     * 救援失败
     *
     * @param id
     * @param failReason
     */
    public void rescueFail(String id, String failReason) {
        // Reports a failure with the rescue id under rescuId and the caller's failReason text,
        // through get with no response type.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/rescueFail.do");
        parameters.add("rescuId", id);
        parameters.add("failReason", failReason);
        get(parameters, whichAPI.rescueFail, null);
    }

    /**
     * 一键救援
     *
     * @param name
     * @param plateNumber
     * @param phone
     * @param address
     * @param content
     * @param latitude
     * @param longitude
     * @param imagePaths
     * @param detailedAddress
     * @param describe
     * @param isImg
     * @param image
     */
    public void aKeyRescueData(String name, String plateNumber, String phone, String address, String content, String latitude, String longitude,
                               List<String> imagePaths, String detailedAddress, String describe, int isImg, Object image) {
        // Same fields and the same image rule as addRescueData; only the path and the request code
        // differ. imagePaths must not be null.
        UrlParameters parameters = new UrlParameters();
        // This path differs from addRescueData's rescue/addRescueData.do, and createid still comes
        // from the cached user, so a logged-in user is required here too.
        parameters.setUrl("rescue/addRescueOne.do");
        parameters.add("createid", user.getId());
        parameters.add("userName", name);
        parameters.add("vehicleinfo", plateNumber);
        parameters.add("phone", phone);
        parameters.add("latitude", latitude);
        parameters.add("longitude", longitude);
        parameters.add("address", address);
        parameters.add("content", content);
        parameters.add("detailedAddress", detailedAddress);
        parameters.add("describes", describe);
        parameters.add("isImg", isImg);
        // A non-empty imagePaths wins over image, exactly as in addRescueData.
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                parameters.addFile("image", imagePaths.get(i), UrlParameters.FileType.IMAGE);
            }
        } else {
            parameters.addFile("image", image, UrlParameters.FileType.IMAGE);
        }
        // The response is untyped, like addRescueData's, and the aKeyRescueData code is what
        // separates the two.
        post(parameters, whichAPI.aKeyRescueData, null);
    }

    /**
     * 主页焦点图(type:1代表轻救援 2代表商家)
     *
     * @param type
     */
    public void selectHomePageFocusmap(int type) {
        // type is passed through as an int, per the javadoc values 1 and 2, and the images come
        // back as an ArrayList of SowingMap.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/selectHomePageFocusmap.do");
        parameters.add("type", type);
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, SowingMap.class);
        get(parameters, whichAPI.selectHomePageFocusmap, javaType);
    }

    /**
     * 用户评价
     *
     * @param id
     * @param content
     * @param label
     */
    public void userEvaluation(String id, String content, String label) {
        // label is one String field, so a caller with several labels must join them into one value
        // before this call.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/userEvaluation.do");
        parameters.add("rescuId", id);
        parameters.add("content", content);
        parameters.add("label", label);
        get(parameters, whichAPI.userEvaluation, null);
    }

    /**
     * 查询评价标签
     */
    public void selectEvaluateLabel() {
        // No fields; the labels come back as an ArrayList of EvaluationLabel for the user to pick
        // from before calling userEvaluation.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/selectEvaluateLabel.do");
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, EvaluationLabel.class);
        get(parameters, whichAPI.selectEvaluateLabel, javaType);
    }

    /**
     * 通过用户id获得车辆信息
     */
    public void getVehiclemanagerByUserId() {
        // Sends the cached userId and reads the user's cars as an ArrayList of VehicleInformation.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("car/getVehiclemanagerByUserId.do");
        parameters.add("userId", user.getId());
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, VehicleInformation.class);
        get(parameters, whichAPI.getVehiclemanagerByUserId, javaType);
    }

    /**
     * 通过车辆id删除车辆信息
     *
     * @param id
     */
    public void delVehiclemanager(String id) {
        // Only the car id is sent, under id, and no userId is added.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("car/delVehiclemanager.do");
        parameters.add("id", id);
        get(parameters, whichAPI.delVehiclemanager, null);
    }

    /**
     * 添加车辆信息
     *
     * @param carType      车的类别
     * @param carColour    车的颜色
     * @param licenseplate 车牌号
     * @param engineNumber 车引擎号
     * @param image        汽车照片
     */
    public void addCarManage(String carType, String carColour, String licenseplate, String engineNumber, Object image, int isImg) {
        // The car image is always attached from image, with isImg passed through as given.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("car/addCarManage.do");
        parameters.add("userId", user.getId());
        parameters.add("carType", carType);
        parameters.add("carColour", carColour);
        parameters.add("licenseplate", licenseplate);
        parameters.add("engineNumber", engineNumber);
        parameters.add("isImg", isImg);
        parameters.addFile("carImg", image, UrlParameters.FileType.IMAGE);
        // Sent with post and no response type, so the result of adding a car is not parsed into a
        // model.
        post(parameters, whichAPI.addCarManage, null);
    }

    /**
     * 更新车辆信息
     *
     * @param carType      车的类别
     * @param carColour    车的颜色
     * @param licenseplate 车牌号
     * @param engineNumber 车引擎号
     * @param image        汽车照片
     * @param carId        车的id
     */
    public void updateCarManage(String carType, String carColour, String licenseplate, String engineNumber, String image, int carId) {
        // Unlike addCarManage, image is a String and no isImg is sent; carId picks the car to change.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("car/updateCarManage.do");
        parameters.add("userId", user.getId());
        parameters.add("carType", carType);
        parameters.add("carColour", carColour);
        parameters.add("licenseplate", licenseplate);
        parameters.add("engineNumber", engineNumber);
        parameters.add("carId", carId);
        // The String image is attached as carImg every time, including when the car's picture has
        // not changed.
        parameters.addFile("carImg", image, UrlParameters.FileType.IMAGE);
        post(parameters, whichAPI.updateCarManage, null);
    }

    /**
     * 添加对救援用户的评论
     *
     * @param rescueId
     * @param content
     */
    public void saveRescueUserComment(int rescueId, String content) {
        // Sends the cached userId, the rescue id and the text. It has the same fields as
        // addRescueRecordComment and differs only in the comments/ endpoint and the request code.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("comments/saveRescueUserComment.do");
        parameters.add("userId", user.getId());
        parameters.add("rescueId", rescueId);
        parameters.add("content", content);
        get(parameters, whichAPI.saveRescueUserComment, null);
    }

    /**
     * 添加对尬聊的评论
     *
     * @param rescueId
     * @param content
     */
    public void addRescueRecordComment(int rescueId, String content) {
        // Same fields as saveRescueUserComment but a different path and code, so a handler must
        // switch on the code to know which comment list was changed.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("comments/addRescueRecordComment.do");
        parameters.add("userId", user.getId());
        parameters.add("rescueId", rescueId);
        parameters.add("content", content);
        get(parameters, whichAPI.addRescueRecordComment, null);
    }

    /**
     * 添加  对用户评论的回复
     *
     * @param rescueId
     * @param commentUserId
     * @param commentId
     * @param content
     */
    public void saveRescueUserReply(int rescueId, int commentUserId, int commentId, String content) {
        // This reply names both the comment and its author by int ids, together with the rescue id
        // and the cached userId.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("comments/saveRescueUserReply.do");
        parameters.add("userId", user.getId());
        parameters.add("rescueId", rescueId);
        parameters.add("commentUserId", commentUserId);
        parameters.add("commentId", commentId);
        parameters.add("content", content);
        get(parameters, whichAPI.saveRescueUserReply, null);
    }

    /**
     * 添加  对闲聊回复的评论
     *
     * @param rescueId
     * @param commentUserId
     * @param commentId
     * @param content
     */
    public void addRescueRecordReply(int rescueId, int commentUserId, int commentId, String content) {
        // Identical fields to saveRescueUserReply; only the path addRescueRecordReply.do and the
        // request code differ.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("comments/addRescueRecordReply.do");
        parameters.add("userId", user.getId());
        parameters.add("rescueId", rescueId);
        parameters.add("commentUserId", commentUserId);
        parameters.add("commentId", commentId);
        parameters.add("content", content);
        get(parameters, whichAPI.addRescueRecordReply, null);
    }

    /**
     * 发送验证码
     *
     * @param phone
     * @param type
     */
    public void sendSMS(String phone, String type) {
        // Reads no user, so it can run before register or login. The phone and the caller's type
        // string are the only fields.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/sendSMS.do");
        parameters.add("phone", phone);
        parameters.add("type", type);
        get(parameters, whichAPI.sendSMS, null);
    }

    /**
     * 发布  动态
     */
    public void releaseDynamic(String latitude, String longitude, String content, String position, int isImg, Object image, List<String> imagePaths) {
        // imagePaths must not be null, because its size is read before anything is attached.
        UrlParameters parameters = new UrlParameters();
        // The fields match addRescueData's location part, but the place text goes under position,
        // not address.
        parameters.setUrl("user/releaseDynamic.do");
        parameters.add("userId", user.getId());
        parameters.add("latitude", latitude);
        parameters.add("longitude", longitude);
        parameters.add("content", content);
        parameters.add("position", position);
        parameters.add("isImg", isImg);
        // Same image rule as addRescueData: every path in imagePaths goes under "image", and image is used
        // only when the list is empty.
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                parameters.addFile("image", imagePaths.get(i), UrlParameters.FileType.IMAGE);
            }
        } else {
            parameters.addFile("image", image, UrlParameters.FileType.IMAGE);
        }
        post(parameters, whichAPI.releaseDynamic, null);
    }

    /**
     * 分页查询活动列表
     *
     * @param pageNum
     */
    public void selectFriendsCircle(int pageNum, String type) {
        // Paged by pageNum; type is passed through as a String, and one FriendsCircleInfo object
        // is read back.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/selectFriendsCircle.do");
        parameters.add("userId", user.getId());
        parameters.add("type", type);
        parameters.add("pageNum", pageNum);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(FriendsCircleInfo.class);
        get(parameters, whichAPI.selectFriendsCircle, javaType);
    }

    /**
     * 保存   朋友圈评论   以此评论id
     *
     * @param commentUserId
     * @param friendsCircleId
     * @param commentId
     * @param content
     */
    public void saveFriendsCircleReply(String commentUserId, int friendsCircleId, String commentId, String content, String type) {
        // Here commentUserId and commentId are Strings, where the rescue reply methods take ints.
        // This is also the one comment-saving call in the file with a typed response,
        // FriendsCircleReply.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("comments/saveFriendsCircleReply.do");
        parameters.add("userId", user.getId());
        parameters.add("commentUserId", commentUserId);
        parameters.add("friendsCircleId", friendsCircleId);
        parameters.add("commentId", commentId);
        parameters.add("content", content);
        parameters.add("type", type);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(FriendsCircleReply.class);
        get(parameters, whichAPI.saveFriendsCircleReply, javaType);
    }

    /**
     * 获得限行
     *
     * @param cityName
     */
    public void limitLine(String cityName) {
        // Only cityName is sent; the result is read as one LimitLine object for that city.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/selectTodayLimitPlateNumberByCityName.do");
        parameters.add("cityName", cityName);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(LimitLine.class);
        get(parameters, whichAPI.limitLine, javaType);
    }

    /**
     * 版本号请求
     */

    public void selectVersion() {
        // No fields; the response is read as one VersionInfo.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("ver/selectVersion.do");
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(VersionInfo.class);
        get(parameters, whichAPI.selectVersion, javaType);
    }

    /**
     * 查询所有的资讯类型
     */
    public void selectInformationType() {
        // No fields; the categories come back as an ArrayList of Information, whose entries supply
        // the type ints passed to selectInformationByType.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/selectInformationType.do");
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, Information.class);
        get(parameters, whichAPI.selectInformationType, javaType);
    }

    /**
     * 根据类型分片查询资讯列表
     *
     * @param type    资讯类型
     * @param pageNum 页码
     */
    public void selectInformationByType(int type, int pageNum) {
        // Sends the int type and pageNum and reads one InformationByType page.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/selectInformationByType.do");
        parameters.add("type", type);
        parameters.add("pageNum", pageNum);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(InformationByType.class);
        get(parameters, whichAPI.selectInformationByType, javaType);
    }

    /**
     * 浏览量加1 分享量加1
     *
     * @param informationId 资讯id
     * @param type          1 代表浏览量加1 ,2 代表分享量加一
     */
    public void updatePageViewsAndShares(int informationId, String type) {
        // type is a String and, per the javadoc, "1" adds a view and "2" adds a share. For
        // example, updatePageViewsAndShares(7, "2") sends informationId=7 and type=2.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/updatePageViewsAndShares.do");
        parameters.add("informationId", informationId);
        parameters.add("type", type);
        get(parameters, whichAPI.updatePageViewsAndShares, null);
    }

    /**
     * 切换用户志愿者状态为在线
     */
    public void updateUserStatusByUserId() {
        // Only the cached userId is sent; the result is one StatusUpdate for the
        // updateUserStatusByUserId code.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/updateUserStatusByUserId.do");
        parameters.add("userId", user.getId());
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(StatusUpdate.class);
        get(parameters, whichAPI.updateUserStatusByUserId, javaType);
    }

    /**
     * 查询热点资讯（轮播图）
     */
    public void selectHotInformation() {
        // No fields; the hot items come back as an ArrayList of HotInformation.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/selectHotInformation.do");
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, HotInformation.class);
        get(parameters, whichAPI.selectHotInformation, javaType);
    }

    /**
     * 通过用户的 组织id得到社团信息
     *
     * @param page
     * @param orgId
     */
    public void selectOrganizationInfoByUserId(int page, String orgId) {
        // Sends both the cached userId and orgId to selectOrganizationInfoByUserIdAndOrgId.do,
        // paged by pageNum, and reads one MyOrganization.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("organiza/selectOrganizationInfoByUserIdAndOrgId.do");
        parameters.add("userId", user.getId());
        parameters.add("orgId", orgId);
        parameters.add("pageNum", page);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(MyOrganization.class);
        get(parameters, whichAPI.selectOrganizationInfoByUserId, javaType);
    }

    /**
     * 柏拉图
     */
    public void countRescuerUserNum() {
        // No fields; the counts come back as one UserNum.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/countRescuerUserNum.do");
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(UserNum.class);
        get(parameters, whichAPI.countRescuerUserNum, javaType);
    }

    /**
     * 查询我加入的社团
     */
    public void selectOrganizationInfoByUserIds() {
        // Sends the cached userId to selectOrgNameByUserId.do and reads an ArrayList of
        // AlreadyJoinedOrganization. selectOrgByUserId sends the same field to a different path
        // and reads Myorgan.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("organiza/selectOrgNameByUserId.do");
        parameters.add("userId", user.getId());
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, AlreadyJoinedOrganization.class);
        get(parameters, whichAPI.selectOrganizationInfoByUserIds, javaType);
    }

    /**
     * 签到
     */
    public void insertSign() {
        // Sends only the cached userId; no date is part of this request.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/insertSign.do");
        parameters.add("userId", user.getId());
        get(parameters, whichAPI.insertSign, null);
    }

    /**
     * 查询一个月的签到表
     */
    public void selectMonthSign(int month) {
        // The month argument is sent as "monthNum", the same key selectSignIn uses. No range
        // is checked here.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/selectMonthSign.do");
        parameters.add("userId", user.getId());
        parameters.add("monthNum", month);
        // The month's data is read as one MonthSign object.
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(MonthSign.class);
        get(parameters, whichAPI.selectMonthSign, javaType);
    }

    /**
     * 查询附近的人
     */
    public void selectNearbyPeople(String lat, String lng, int page, int type) {
        // Coordinates go under lat and lng here, where most other calls use latitude and
        // longitude. Paging uses pageNum, and the int type is passed through.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/selectNearbyPeople.do");
        parameters.add("userId", user.getId());
        parameters.add("lat", lat);
        parameters.add("lng", lng);
        parameters.add("pageNum", page);
        parameters.add("type", type);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(NearbyPeople.class);
        get(parameters, whichAPI.selectNearbyPeople, javaType);
    }

    /**
     * 退出社团
     */
    public void ByUserIdAndOrgId(String orgId) {
        // Leaves an organization by sending the cached userId with orgId to
        // exitOrganizationByUserIdAndOrgId.do, through get with no response type.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("organiza/exitOrganizationByUserIdAndOrgId.do");
        parameters.add("userId", user.getId());
        parameters.add("orgId", orgId);
        get(parameters, whichAPI.ByUserIdAndOrgId, null);
    }

    /**
     * 极速救援
     *
     * @param describes
     */
    public void quickRescue(String describes) {
        // The shortest rescue request, with only userId and describes. It goes through post
        // without files or coordinates.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("rescue/quickRescue.do");
        parameters.add("userId", user.getId());
        parameters.add("describes", describes);
        post(parameters, whichAPI.quickRescue, null);
    }

    /**
     * 获取加入的社团
     */
    public void selectOrgByUserId() {
        // Sends the cached userId and reads the joined organizations as an ArrayList of Myorgan.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("organiza/selectOrgByUserId.do");
        parameters.add("userId", user.getId());
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, Myorgan.class);
        get(parameters, whichAPI.selectOrgByUserId, javaType);
    }

    /**
     * 查询开启投票的主题
     */
    public void selectVote() {
        // No fields; the open topic comes back as one Vote.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("voteApp/selectVote.do");
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(Vote.class);
        get(parameters, whichAPI.selectVote, javaType);
    }

    /**
     * 投票成员
     *
     * @param pollUserID
     */
    public void insertUserPolls(int pollUserID) {
        // Posts the cached userId with the key pollUserID, capitalized as written, and reads one
        // UserPolls.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("voteApp/insertUserPolls.do");
        parameters.add("userId", user.getId());
        parameters.add("pollUserID", pollUserID);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(UserPolls.class);
        post(parameters, whichAPI.insertUserPolls, javaType);
    }

    /**
     * 投票主题
     *
     * @param voteId
     */
    public void insertUserVote(int voteId) {
        // Posts the cached userId with voteId and reads one UserVote.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("voteApp/insertUserVote.do");
        parameters.add("userId", user.getId());
        parameters.add("voteId", voteId);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(UserVote.class);
        post(parameters, whichAPI.insertUserVote, javaType);
    }

    /**
     * 查询2个月内投票的人数
     *
     * @param page
     */
    public void selectVoteU(int page) {
        // Uses the key page, where the other paged calls in this class send pageNum. The result is
        // an ArrayList of VotingList.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("voteApp/selectVoteU.do");
        parameters.add("page", page);
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, VotingList.class);
        get(parameters, whichAPI.selectVoteU, javaType);
    }

    /**
     * 查询签到分享奖励
     *
     * @param month
     */
    public void selectSignIn(int month) {
        // Uses the same monthNum key as selectMonthSign but reads one ShareSign.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("index/selectSignIn.do");
        parameters.add("userId", user.getId());
        parameters.add("monthNum", month);
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(ShareSign.class);
        get(parameters, whichAPI.selectSignIn, javaType);
    }

    /**
     * 查询单个用户是否进开启投票
     *
     * @param phone
     */
    public void selectOneVoteU(String phone) {
        // Same path and same request code, selectOneVoteU, as selectOneVoteID. This one sends
        // phone, so a handler cannot tell from the code alone which of the two made the request.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("voteApp/selectOneVoteU.do");
        parameters.add("phone", phone);
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, VotingList.class);
        post(parameters, whichAPI.selectOneVoteU, javaType);
    }

    /**
     * 查询单个用户是否进开启投票
     *
     * @param id
     */
    public void selectOneVoteID(String id) {
        // Sends id in place of phone to the same selectOneVoteU.do path, reusing
        // whichAPI.selectOneVoteU and the same ArrayList of VotingList type.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("voteApp/selectOneVoteU.do");
        parameters.add("id", id);
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, VotingList.class);
        post(parameters, whichAPI.selectOneVoteU, javaType);
    }

    /**
     * 查询复活卡时间
     */
    public void selectCopyPowerType() {
        // No fields; the time setting comes back as one CopyPowerTime.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("sysDicApp/selectCopyPowerType.do");
        JavaType javaType = mapper.getTypeFactory().uncheckedSimpleType(CopyPowerTime.class);
        get(parameters, whichAPI.selectCopyPowerType, javaType);
    }

    /**
     * 查询是否有模拟人
     */
    public void selectVolByIsOrNoHm() {
        // Sends the cached userId and reads an ArrayList of Inpersonate under the
        // selectVolByIsOrNoHm code.
        UrlParameters parameters = new UrlParameters();
        parameters.setUrl("user/selectVolByIsOrNoHm.do");
        parameters.add("userId", user.getId());
        JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, Inpersonate.class);
        get(parameters, whichAPI.selectVolByIsOrNoHm, javaType);
    }
}
