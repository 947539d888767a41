/*
 * A checked exception that carries an int code beside its message. The named constants put login
 * failures in the 1000s, payment in the 2000s and device-info lookups in the 3000s, and getCode
 * returns the code as given.
 */
package com.gartatix.platform.api;

/**
 * 平台调用失败，带错误码
 */
public class PlatformException extends Exception {
    public static final int LOGIN_FAILED = 1001;
    public static final int NOT_LOGGED_IN = 1002;
    public static final int NOT_PAID = 2001;
    public static final int ORDER_NOT_FOUND = 2002;
    public static final int NO_OAID = 3001;
    public static final int NO_REFERRER = 3002;

    private final int code;

    public PlatformException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
