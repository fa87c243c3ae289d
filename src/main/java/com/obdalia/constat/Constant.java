/*
 * Request and result codes passed between screens; each request code here pairs with a result code
 * 10000 higher, for example 10003 with 20003 when an organization is picked from a list and handed
 * back.
 */
package com.obdalia.constat;

import com.example.baseproject.config.RequestCode;

/**
 * Constant类 请求码和请求结果码
 */

public class Constant extends RequestCode {

    public static final int LOGIN_REQUEST = 10001 ;
    public static final int LOGIN_RESULT = 20001 ;

    /**
     * 注册
     */
    public static final int REGISTER_REQUEST = 10002 ;
    public static final int REGISTER_RESULT = 20002 ;


    public static final int SELECTCARD_REQUEST = 10003 ;
    public static final int SELECTCARD_RESULT = 20003 ;
}
