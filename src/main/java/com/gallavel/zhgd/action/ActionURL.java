/*
 * Table of HTTP endpoint strings. The server and OSS roots are read once from the system
 * properties zhgd.server and zhgd.oss, each with a fixed fallback host. Every other endpoint
 * except the fixed H5_URL is one of those roots plus a path. The action classes append ids to
 * these strings: for example, HomeBarAction adds "/" and an id to PROJECT_STAFF_NUM_URL, and
 * HomeTask adds "/id/home" to HOME_URL. Several paths begin with a slash while their root already
 * ends in one, so the joined string keeps both slashes; HOME_URL, for instance, ends in
 * /zhgd//client/company.
 */
package com.gallavel.zhgd.action;

/**
 * http接口请求地址
 */
public class ActionURL {

    /**
     * These are static finals, so System.getProperty runs once, when ActionURL is first
     * initialized. zhgd.server must therefore be set before any code touches ActionURL; setting it
     * later has no effect. A property value v yields v followed by "/zhgd/", so a v that ends in a
     * slash gives a double slash before zhgd. Because of the method call these are not
     * compile-time constants, and readers get the runtime value.
     */
    public final static String SERVER_ROOT = System.getProperty("zhgd.server", "http://203.0.113.10:28002") + "/zhgd/";

    //OSS存储地址
    public final static String OSS_URL = System.getProperty("zhgd.oss", "http://203.0.113.20:28003") + "/aliyun/sts/oss";
    // H5地址
    public final static String H5_URL = "http://h5.app.example/#";

    //源服务器地址
    public final static String SERVER_ROOT_CMS = System.getProperty("zhgd.server", "http://203.0.113.10:28002") + "/cms/";

    //上传地址
    public final static String SERVER_ROOT_OSS = System.getProperty("zhgd.oss", "http://203.0.113.20:28003") + "/";

    //获取阿里云验证码地址
    public final static String SERVER_ROOT_ALIYUN = System.getProperty("zhgd.server", "http://203.0.113.10:28002") + "/aliyun/";

    //登录页面地址
    public final static String START_URL = SERVER_ROOT_CMS + "admin/cms/list";
    //登录地址
    public final static String LOGIN_URL = SERVER_ROOT + "client/account/login";
    //获取验证码地址
    public final static String GETCODE_URL = SERVER_ROOT + "client/account/getCode";
    //获取阿里云验证码地址
    public final static String GETCODE_ALIYUN_URL = SERVER_ROOT_ALIYUN + "/aliyun/sms/sendCode";

    //绑定设备码+更新APP地址
    public final static String VERIFY_URL = SERVER_ROOT + "client/account/verify";
    //系统消息列表地址
    public final static String SYSTEM_MESSAGE_LIST_URL = SERVER_ROOT_CMS + "/admin/cms/list";
    //关于我们地址
    public final static String ABOUT_US_URL = SERVER_ROOT_CMS + "admin/cms/list";
    //项目概况地址
    public final static String HOME_URL = SERVER_ROOT + "/client/company";
    //系统消息详情
    public final static String GET_CMS_DETAIL_URL = SERVER_ROOT_CMS + "admin/cms/detail";
    //公告消息详情
    public final static String GET_MESSAGE_DETAIL_URL = SERVER_ROOT + "/message";
    //项目视频列表
    public final static String VIDEO_LIST_URL = SERVER_ROOT + "device/video/project";
    //启动APP上传信息
    public final static String SYSTEM_VERSION = SERVER_ROOT_CMS + "admin/cms/list";
    //在线人数接口
    public final static String PROJECT_STAFF_NUM_URL = SERVER_ROOT + "client/staff/company";
    //项目详情接口
    public final static String PROJECT_DETAIL_URL = SERVER_ROOT + "client/project";
    //获取天气接口
    public final static String PROJECT_WEATHER_URL = SERVER_ROOT + "client/project/weather";
    //更新密码接口
    public final static String UPLOAD_PWD_URL = SERVER_ROOT + "/client/account/updatePassword";
    //报警记录接口
    public final static String MESSAGE_LIST_URL = SERVER_ROOT + "/message/staff/list";
    //项目列表
    public final static String PROJECT_LIST_URL = SERVER_ROOT + "client/project/list";
    //人员信息
    public static final String STAFF_URL = SERVER_ROOT + "client/staff";
    //首页-图片上传
    public final static String UPLOAD_URL = SERVER_ROOT + "file/uploadBase64";
    //人员列表接口
    public static final String CONTACT_STAFF_URL = SERVER_ROOT + "client/staff/communication";
    //发送报警信息
    public static final String SEND_MESSAGE_URL = SERVER_ROOT + "message";
    //报警记录
    public static final String MESSAGE_NOT_READ_URL = SERVER_ROOT + "/message/staff/not_read";
    //环境监测接口
    public static final String MONITOR_RECORD_URL = SERVER_ROOT + "/device/monitor/record/";

}
