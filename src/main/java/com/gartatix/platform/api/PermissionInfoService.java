/*
 * Grants or denies every permission gate by one rule: access is allowed exactly when the current
 * shared-preference provider reports user consent. Each call looks the provider up through
 * HostRegistry again. A provider passed to init later is therefore picked up, and before init the
 * PlatformDefaults provider answers.
 */
package com.gartatix.platform.api;

/**
 * Holds no state, so one instance can be shared; every answer comes from HostRegistry.
 */
public class PermissionInfoService implements IPermissionInfoService {
    @Override
    public boolean canAccessIMEI() {
        // Consent is read on each call and not cached here, so the answer follows whatever the
        // provider reports at that moment.
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessIMSI() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessMac() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessAndroidId() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessOAID() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessMEID() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessICCID() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessSN() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessSUPI() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessSUCI() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessInstallList() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessLocation() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessContacts() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessCallLog() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessCalendar() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessSMS() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessPhoneNumber() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessMedia() {
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }

    @Override
    public boolean canAccessClipboard() {
        // The last gate follows the same consent-only rule. No method delegates to a shared
        // helper, so changing the rule means editing each method.
        return HostRegistry.getSharePreferenceProvider().isUserConsentAgreed();
    }
}
