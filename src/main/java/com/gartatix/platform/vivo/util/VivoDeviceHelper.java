/*
 * Gathers a JSON description of the device from system properties read by reflection, Build
 * fields, package manager feature flags and the versions of a fixed list of installed packages.
 * getVivoExtraInfo calls the private getters in a fixed order, adds the flat string values first
 * and then the nested build, feature and service objects, and skips any that come back empty. Each
 * lookup helper catches its own exceptions and returns null, false or 0, so a missing property or
 * package only drops a key. The context given to the constructor is the one handle shared by every
 * package manager query.
 */
package com.gartatix.platform.vivo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIVO Device Helper
 * 
 * 用于获取VIVO设备的详细信息，包括FuntouchOS版本、设备型号、ROM版本等
 */
public class VivoDeviceHelper {
    private static final String TAG = "VivoDeviceHelper";
    
    /**
     * Used only for package manager queries. A null value is not rejected here; it makes each such
     * query throw and fall into its helper's false, null or 0 result.
     */
    private final Context context;
    
    public VivoDeviceHelper(Context context) {
        this.context = context;
    }
    
    /**
     * 获取VIVO设备的额外信息
     * @return VIVO设备信息JSON对象
     */
    public JSONObject getVivoExtraInfo() {
        // All sections share one try block, so a JSONException from any put skips the remaining
        // sections. Keys already added stay, and the partial object is still returned.
        JSONObject vivoInfo = new JSONObject();
        
        try {
            // FuntouchOS版本
            String funtouchVersion = getFuntouchOSVersion();
            // TextUtils.isEmpty treats null and the empty string alike, so both a reflection
            // failure and an unset property, which SystemProperties reports as an empty string,
            // leave the key out.
            if (!TextUtils.isEmpty(funtouchVersion)) {
                vivoInfo.put("funtouchVersion", funtouchVersion);
            }
            
            // OriginOS版本（如果适用）
            String originOSVersion = getOriginOSVersion();
            if (!TextUtils.isEmpty(originOSVersion)) {
                vivoInfo.put("originOSVersion", originOSVersion);
            }
            
            // VIVO系统版本
            String vivoSystemVersion = getVivoSystemVersion();
            if (!TextUtils.isEmpty(vivoSystemVersion)) {
                vivoInfo.put("vivoSystemVersion", vivoSystemVersion);
            }
            
            // ROM版本
            String romVersion = getVivoRomVersion();
            if (!TextUtils.isEmpty(romVersion)) {
                vivoInfo.put("romVersion", romVersion);
            }
            
            // 设备型号
            String deviceModel = getVivoDeviceModel();
            if (!TextUtils.isEmpty(deviceModel)) {
                vivoInfo.put("deviceModel", deviceModel);
            }
            
            // 设备代码
            String deviceCode = getVivoDeviceCode();
            if (!TextUtils.isEmpty(deviceCode)) {
                vivoInfo.put("deviceCode", deviceCode);
            }
            
            // VIVO构建信息
            JSONObject buildInfo = getVivoBuildInfo();
            // The length check keeps out a nested object whose puts were all skipped; buildInfo
            // normally holds at least buildTime, which is added without a condition.
            if (buildInfo != null && buildInfo.length() > 0) {
                vivoInfo.put("vivoBuild", buildInfo);
            }
            
            // VIVO系统特征
            JSONObject systemFeatures = getVivoSystemFeatures();
            // The three feature booleans are always put unless a JSONException interrupts, so this
            // object is normally non-empty even on devices without those features.
            if (systemFeatures != null && systemFeatures.length() > 0) {
                vivoInfo.put("systemFeatures", systemFeatures);
            }
            
            // VIVO服务信息
            JSONObject servicesInfo = getVivoServicesInfo();
            // hasGMS is put on every path in getVivoServicesInfo, so the services object is
            // normally included even when none of the probed packages exist.
            if (servicesInfo != null && servicesInfo.length() > 0) {
                vivoInfo.put("vivoServices", servicesInfo);
            }
            
        } catch (JSONException e) {
            Log.e(TAG, "Error creating VIVO info JSON", e);
        }
        
        return vivoInfo;
    }
    
    /**
     * 获取FuntouchOS版本
     */
    private String getFuntouchOSVersion() {
        // 尝试多个系统属性来获取FuntouchOS版本
        String version = getSystemProperty("ro.vivo.os.version");
        // The second property is tried only when the first is null or empty; if both are empty,
        // the second lookup's result, empty or null, is returned as is.
        if (TextUtils.isEmpty(version)) {
            version = getSystemProperty("ro.vivo.os.name");
        }
        return version;
    }
    
    /**
     * 获取OriginOS版本
     */
    private String getOriginOSVersion() {
        String version = getSystemProperty("ro.vivo.origin.version");
        if (TextUtils.isEmpty(version)) {
            version = getSystemProperty("ro.vivo.product.version");
        }
        return version;
    }
    
    /**
     * 获取VIVO系统版本
     */
    private String getVivoSystemVersion() {
        String version = getSystemProperty("ro.vivo.system.version");
        if (TextUtils.isEmpty(version)) {
            version = getSystemProperty("ro.vivo.product.software.version");
        }
        return version;
    }
    
    /**
     * 获取VIVO ROM版本
     */
    private String getVivoRomVersion() {
        String version = getSystemProperty("ro.vivo.rom.version");
        // Build.DISPLAY is used only as a fallback and only when it contains the substring "PD".
        // For example, an empty property and a display of "XPD1" return "XPD1" whole, while a
        // display without "PD" leaves the empty property result.
        if (TextUtils.isEmpty(version)) {
            // 从构建显示中提取版本信息
            String buildDisplay = Build.DISPLAY;
            if (!TextUtils.isEmpty(buildDisplay) && buildDisplay.contains("PD")) {
                // VIVO通常在build display中包含版本号
                version = buildDisplay;
            }
        }
        return version;
    }
    
    /**
     * 获取VIVO设备型号
     */
    private String getVivoDeviceModel() {
        // 优先使用VIVO特定属性
        String model = getSystemProperty("ro.vivo.product.model");
        if (TextUtils.isEmpty(model)) {
            // Build.MODEL is the public model string, so this getter normally returns a non-empty
            // value even when the vendor property is absent.
            model = Build.MODEL;
        }
        return model;
    }
    
    /**
     * 获取VIVO设备代码
     */
    private String getVivoDeviceCode() {
        String code = getSystemProperty("ro.vivo.product.devicecode");
        if (TextUtils.isEmpty(code)) {
            // ro.product.device is a standard Android property, giving a fallback that exists
            // outside this vendor's builds.
            code = getSystemProperty("ro.product.device");
        }
        return code;
    }
    
    /**
     * 获取VIVO构建信息
     */
    private JSONObject getVivoBuildInfo() {
        JSONObject buildInfo = new JSONObject();
        
        // Fields are added in a fixed order. buildTime, the build timestamp in milliseconds from
        // Build.TIME, is put unconditionally, while each string field is added only when
        // non-empty.
        try {
            // 构建类型
            String buildType = getSystemProperty("ro.build.type");
            if (!TextUtils.isEmpty(buildType)) {
                buildInfo.put("buildType", buildType);
            }
            
            // 构建时间
            buildInfo.put("buildTime", Build.TIME);
            
            // 构建版本ID
            if (!TextUtils.isEmpty(Build.ID)) {
                buildInfo.put("buildId", Build.ID);
            }
            
            // 构建显示信息
            if (!TextUtils.isEmpty(Build.DISPLAY)) {
                buildInfo.put("buildDisplay", Build.DISPLAY);
            }
            
            // 构建标签
            if (!TextUtils.isEmpty(Build.TAGS)) {
                buildInfo.put("buildTags", Build.TAGS);
            }
            
            // 构建指纹
            if (!TextUtils.isEmpty(Build.FINGERPRINT)) {
                buildInfo.put("fingerprint", Build.FINGERPRINT);
            }
            
        } catch (JSONException e) {
            Log.e(TAG, "Error creating VIVO build info", e);
        }
        
        return buildInfo;
    }
    
    /**
     * 获取VIVO系统特征
     */
    private JSONObject getVivoSystemFeatures() {
        JSONObject features = new JSONObject();
        
        // The three feature flags come from hasSystemFeature and are always written, as false when
        // the feature is absent or the query throws; the two property values are added only when
        // non-empty.
        try {
            // Jovi AI助手
            features.put("hasJovi", hasSystemFeature("vivo.software.jovi"));
            
            // 游戏空间
            features.put("hasGameSpace", hasSystemFeature("vivo.software.gamespace"));
            
            // 全局搜索
            features.put("hasGlobalSearch", hasSystemFeature("vivo.software.globalsearch"));
            
            // 设备平台
            String platform = getSystemProperty("ro.board.platform");
            if (!TextUtils.isEmpty(platform)) {
                features.put("platform", platform);
            }
            
            // 内存信息
            String ramInfo = getSystemProperty("ro.config.hw_ram");
            if (!TextUtils.isEmpty(ramInfo)) {
                features.put("ramInfo", ramInfo);
            }
            
        } catch (JSONException e) {
            Log.e(TAG, "Error creating VIVO system features", e);
        }
        
        return features;
    }
    
    /**
     * 获取VIVO服务信息
     */
    private JSONObject getVivoServicesInfo() {
        JSONObject services = new JSONObject();
        
        // Each package is probed with getPackageVersion and keyed only when its versionName is
        // non-empty. A version code is also fetched, by a second package query, for only four of
        // them: the launcher's primary name, the app store, the passport and the push packages.
        try {
            // VIVO桌面管理器
            String launcherVersion = getPackageVersion("com.vivo.launcher");
            if (!TextUtils.isEmpty(launcherVersion)) {
                services.put("launcherVersion", launcherVersion);
                // This second query can still return 0 if the package cannot be found this time,
                // since getPackageVersionCode reports failure as 0.
                services.put("launcherVersionCode", getPackageVersionCode("com.vivo.launcher"));
            }
            
            // 如果主要包名不存在，尝试备用包名
            if (TextUtils.isEmpty(launcherVersion)) {
                launcherVersion = getPackageVersion("com.bbk.launcher2");
                if (!TextUtils.isEmpty(launcherVersion)) {
                    services.put("launcherVersion", launcherVersion);
                }
            }
            
            // VIVO应用商店
            String appStoreVersion = getPackageVersion("com.vivo.appstore");
            if (!TextUtils.isEmpty(appStoreVersion)) {
                services.put("appStoreVersion", appStoreVersion);
                services.put("appStoreVersionCode", getPackageVersionCode("com.vivo.appstore"));
            }
            
            // VIVO服务框架
            String serviceFrameworkVersion = getPackageVersion("com.vivo.serviceframework");
            if (!TextUtils.isEmpty(serviceFrameworkVersion)) {
                services.put("serviceFrameworkVersion", serviceFrameworkVersion);
            }
            
            // VIVO系统服务
            String systemServiceVersion = getPackageVersion("com.vivo.daemonService");
            if (!TextUtils.isEmpty(systemServiceVersion)) {
                services.put("systemServiceVersion", systemServiceVersion);
            }
            
            // VIVO账户服务
            String accountVersion = getPackageVersion("com.vivo.passport");
            if (!TextUtils.isEmpty(accountVersion)) {
                services.put("accountVersion", accountVersion);
                services.put("accountVersionCode", getPackageVersionCode("com.vivo.passport"));
            }
            
            // VIVO推送服务
            String pushVersion = getPackageVersion("com.vivo.push");
            if (!TextUtils.isEmpty(pushVersion)) {
                services.put("pushVersion", pushVersion);
                services.put("pushVersionCode", getPackageVersionCode("com.vivo.push"));
            }
            
            // VIVO云服务
            String cloudVersion = getPackageVersion("com.vivo.cloud");
            if (!TextUtils.isEmpty(cloudVersion)) {
                services.put("cloudVersion", cloudVersion);
            }
            
            // VIVO系统更新服务
            String updateServiceVersion = getPackageVersion("com.vivo.abe");
            if (!TextUtils.isEmpty(updateServiceVersion)) {
                services.put("updateServiceVersion", updateServiceVersion);
            }
            
            // VIVO手机管家
            String securityCenterVersion = getPackageVersion("com.iqoo.secure");
            if (!TextUtils.isEmpty(securityCenterVersion)) {
                services.put("securityCenterVersion", securityCenterVersion);
            }
            // Same fallback pattern as the launcher: the second package name is consulted only
            // when the first yielded no versionName, and both write the same key.
            if (TextUtils.isEmpty(securityCenterVersion)) {
                securityCenterVersion = getPackageVersion("com.vivo.pureclean");
                if (!TextUtils.isEmpty(securityCenterVersion)) {
                    services.put("securityCenterVersion", securityCenterVersion);
                }
            }
            
            // VIVO浏览器
            String browserVersion = getPackageVersion("com.vivo.browser");
            if (!TextUtils.isEmpty(browserVersion)) {
                services.put("browserVersion", browserVersion);
            }
            
            // VIVO Jovi引擎
            String joviVersion = getPackageVersion("com.vivo.ai.engine");
            if (!TextUtils.isEmpty(joviVersion)) {
                services.put("joviEngineVersion", joviVersion);
            }
            
            // VIVO Jovi助手
            String joviAssistantVersion = getPackageVersion("com.vivo.smartcard");
            if (!TextUtils.isEmpty(joviAssistantVersion)) {
                services.put("joviAssistantVersion", joviAssistantVersion);
            }
            
            // VIVO输入法
            String inputMethodVersion = getPackageVersion("com.vivo.inputmethod");
            if (!TextUtils.isEmpty(inputMethodVersion)) {
                services.put("inputMethodVersion", inputMethodVersion);
            }
            // Falls back to the second input method package under the same rule, writing the same
            // key.
            if (TextUtils.isEmpty(inputMethodVersion)) {
                inputMethodVersion = getPackageVersion("com.bbk.inputmethod");
                if (!TextUtils.isEmpty(inputMethodVersion)) {
                    services.put("inputMethodVersion", inputMethodVersion);
                }
            }
            
            // VIVO分身
            String cloneAppVersion = getPackageVersion("com.vivo.space");
            if (!TextUtils.isEmpty(cloneAppVersion)) {
                services.put("appCloneVersion", cloneAppVersion);
            }
            
            // VIVO游戏空间
            String gameSpaceVersion = getPackageVersion("com.vivo.gamecube");
            if (!TextUtils.isEmpty(gameSpaceVersion)) {
                services.put("gameSpaceVersion", gameSpaceVersion);
            }
            
            // Google服务框架 (如果存在)
            String gmsVersion = getPackageVersion("com.google.android.gms");
            // hasGMS is written on both branches, but it is true only when the package has a
            // non-empty versionName, so an installed package without one reports false.
            if (!TextUtils.isEmpty(gmsVersion)) {
                services.put("gmsVersion", gmsVersion);
                services.put("hasGMS", true);
            } else {
                services.put("hasGMS", false);
            }
            
        } catch (JSONException e) {
            // Because all puts share this block, an exception here drops every later service;
            // earlier entries remain in the returned object.
            Log.e(TAG, "Error creating VIVO services info", e);
        }
        
        return services;
    }
    
    /**
     * 检查是否有指定的系统特征
     */
    private boolean hasSystemFeature(String featureName) {
        // Catching Exception also covers a null context, whose NullPointerException becomes false
        // with a debug log.
        try {
            return context.getPackageManager().hasSystemFeature(featureName);
        } catch (Exception e) {
            Log.d(TAG, "Unable to check system feature: " + featureName, e);
            return false;
        }
    }
    
    /**
     * 获取包版本信息
     */
    private String getPackageVersion(String packageName) {
        try {
            // Flags 0 requests only the basic PackageInfo. versionName can be null even for an
            // installed package, and callers treat that the same as absent.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            Log.d(TAG, "Package " + packageName + " not found", e);
            return null;
        }
    }
    
    /**
     * 获取包版本代码
     */
    private long getPackageVersionCode(String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // getLongVersionCode exists from API 28 and combines the major version code in the
            // upper 32 bits with versionCode; older releases only have the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.getLongVersionCode();
            } else {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
            Log.d(TAG, "Package " + packageName + " not found", e);
            // 0 stands for any failure, including a package that is not installed.
            return 0;
        }
    }
    
    /**
     * 获取系统属性
     */
    private String getSystemProperty(String key) {
        try {
            // SystemProperties is not in the public SDK, so its get(String) method is found by
            // reflection on every call, with no caching. Any failure, such as the class or method
            // being unavailable, ends in the catch.
            java.lang.reflect.Method getString = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class);
            Object value = getString.invoke(null, key);
            // Non-null results are converted with String.valueOf; null is returned only when the
            // call fails or yields null.
            return value != null ? String.valueOf(value) : null;
        } catch (Exception e) {
            Log.d(TAG, "Unable to get system property: " + key, e);
            return null;
        }
    }
}
