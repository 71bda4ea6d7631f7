/*
 * Status codes shared by the Java side and the native license check, each pairing an integer with
 * a message. A static map built from all the values turns a raw int returned by native code back
 * into text.
 */
package com.aliyun.ai.viapi.core;

import com.aliyun.ai.viapi.keep.KeepAll;

import java.util.HashMap;
import java.util.Map;

public enum VIAPIStatusCode implements KeepAll {
    SUCCESS(0, "success"),
    /**
     * Chained from SUCCESS, so this is 1 and the next constant is 2; the native codes are
     * negative, so none collide.
     */
    GLOBAL_LICENSE_INSTALL_FAIL(SUCCESS.errorCode + 1, "global license install fail"),
    GLOBAL_LICENSE_NOT_EXIST_FAIL(GLOBAL_LICENSE_INSTALL_FAIL.errorCode + 1,
            "global license is not exist fail"),
    LICENSE_NOT_INIT(-2011, "license have not init"),
    LICENSE_NOT_BIND_PACKAGE_NAME(-2012, "this license is not bound to call package name"),
    LICENSE_INVALID(-2013, "invalid license file"),
    LICENSE_EXPIRE(-2014, "license is expired"),
    LICENSE_NOT_SUPPORT(-2015, "license not support"),
    LICENSE_NOT_AUTH_CALLER(-2016, "can not get auth caller id"),
    LICENSE_TMP_AUTH_FAIL(-2017, "tmp license auth time check fail");


    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    private String msg;
    private int errorCode;

    VIAPIStatusCode(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    private static Map<Integer, String> code2msg = new HashMap<>();

    static {
        for (VIAPIStatusCode value : VIAPIStatusCode.values()) {
            code2msg.put(value.errorCode, value.msg);
        }
    }

    /**
     * An unknown code, for example -1, returns "not find" instead of null.
     */
    public static String getErrorMsg(int code) {
        if (code2msg.containsKey(code)) {
            return code2msg.get(code);
        }
        return "not find";
    }

}
