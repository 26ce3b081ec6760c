/*
 * Shared keys, paging size, timeout and server addresses. HOST is read once when the class loads,
 * so DEAL_AGREEMENT and Net.URL are fixed from that moment. Setting the property later has no
 * effect.
 */
package com.solvalia.exam.constants;

/**
 * 一些常用的常量
 */
public class Constants {

    public static final String USER_INFO = "user_info";
    public static final String PLATFORM = "platform";
    public static final String CONTROLLER = "controller";
    public static final String ACTION = "action";
    public static final String PARAMS = "params";
    public static final String IMEI = "imei";
    public static final String CHECK_UID = "checkuid";
    public static final String SAVE_PICUTRE_FILE_PATH = "fj_kst";
    public static final String PASS_STRING = "pass_string";
    public static final String PASS_OBJECT = "pass_object";
    /**
     * Rows per page. InformationFragment sends it as "limit" and treats a response of exactly this
     * many items as a sign that more pages follow.
     */
    public static final int PAGE_SIZE = 20;
    //服务器地址，系统属性 exam.host 可改为别的服务器
    public static final String HOST = System.getProperty("exam.host", "http://203.0.113.1");
    public static final String DEAL_AGREEMENT = HOST + "/kaost/index/agreement";//用户协议


    public static final int MY_SOCKET_TIMEOUT_MS = 10000;

    public static class Net {
        /**
         * Mobile endpoint, built from HOST when the nested class is initialised.
         */
        public static final String URL = HOST + "/kaost/mobile";
    }
}
