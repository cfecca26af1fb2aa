/*
 * Non-instantiable holder of string constants: a preferences name, keys for user name, password
 * and network address, and the IntentKey group of node, parent and camera keys.
 */
package com.gallavel.zhgd.app;

/**
 * app配置类
 */

public final class Constants {

    private Constants(){
    }

    public static String APP_DATA="app_data";

    public static String  USER_NAME="user_name";
    public static String  PASSWORD="password";
    public static String  ADDRESS_NET="address_net";


    public interface IntentKey {
        String GET_SUB_NODE = "getChildNode";
        String GET_ROOT_NODE = "getRootNode";
        String PARENT_ID = "parentId";
        String PARENT_NODE_TYPE = "parentNodeType";
        String CAMERA = "Camera";
        String CAMERA_LIST = "videolist";
    }

}
