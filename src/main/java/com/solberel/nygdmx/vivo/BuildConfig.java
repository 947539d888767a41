package com.solberel.nygdmx.vivo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.solberel.nygdmx.vivo";
    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1001002;
    public static final String VERSION_NAME = "112";

    /**
     * 目标平台：vivo
     */
    public static final String TARGET_PLATFORM = "vivo";

    /**
     * 平台 IPlatformService 实现类全限定名。
     */
    public static final String PLATFORM_IMPL_CLASS = "com.gartatix.platform.vivo.VivoPlatformService";

    /**
     * 屏幕方向
     */
    public static final String SCREEN_ORIENTATION = "landscape";

    public static final String USER_AGREEMENT_URL = "https://terms.example/user_agreement.html?appCompany=%E6%9F%90%E6%9F%90%E6%B8%B8%E6%88%8F%E5%B7%A5%E4%BD%9C%E5%AE%A4";
    public static final String PRIVACY_POLICY_URL = "https://privacy.example/privacy_policy.html?appCompany=%E6%9F%90%E6%9F%90%E6%B8%B8%E6%88%8F%E5%B7%A5%E4%BD%9C%E5%AE%A4";
    public static final String SOFTWARE_COPYRIGHT_NUMBER = "软著认000360534号";
    public static final String COPYRIGHT_OWNER = "某某游戏工作室";
    public static final String OWNER = "某某游戏工作室";
}
