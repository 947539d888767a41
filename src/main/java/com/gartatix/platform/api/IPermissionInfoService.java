/*
 * Declares one boolean gate for each kind of device identifier or personal data.
 * PermissionInfoService answers every gate with the same consent flag. When no implementation is
 * registered, HostRegistry returns PlatformDefaults.PERMISSION_INFO_SERVICE.
 */
package com.gartatix.platform.api;

public interface IPermissionInfoService {
    boolean canAccessIMEI();

    boolean canAccessIMSI();

    boolean canAccessMac();

    boolean canAccessAndroidId();

    boolean canAccessOAID();

    boolean canAccessMEID();

    boolean canAccessICCID();

    boolean canAccessSN();

    boolean canAccessSUPI();

    boolean canAccessSUCI();

    boolean canAccessInstallList();

    boolean canAccessLocation();

    boolean canAccessContacts();

    boolean canAccessCallLog();

    boolean canAccessCalendar();

    boolean canAccessSMS();

    boolean canAccessPhoneNumber();

    boolean canAccessMedia();

    boolean canAccessClipboard();
}
