package com.cocos.compat.common;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.cocos.compat.common";
    public static final String TARGET_PLATFORM = "vivo";
    public static final String PLATFORM_IMPL_CLASS = "com.gartatix.platform.vivo.VivoPlatformService";
    public static final String OWNER = "示范软件工作室";
    public static final String COPYRIGHT_OWNER = "示范软件工作室";
    public static final String USER_AGREEMENT_URL = "https://policy.example/user_agreement.html?appCompany=%E7%A4%BA%E8%8C%83%E8%BD%AF%E4%BB%B6%E5%B7%A5%E4%BD%9C%E5%AE%A4";
    public static final String PRIVACY_POLICY_URL = "https://privacy.example/privacy_policy.html?appCompany=%E7%A4%BA%E8%8C%83%E8%BD%AF%E4%BB%B6%E5%B7%A5%E4%BD%9C%E5%AE%A4";
    public static final boolean CHECKING_MODE = false;
    public static final String SCREEN_ORIENTATION = "landscape";
    public static final String USER_CONSENT_TEXT_COLOR = "";
    public static final String SOFTWARE_COPYRIGHT_NUMBER = "软著认000360534号";
}
