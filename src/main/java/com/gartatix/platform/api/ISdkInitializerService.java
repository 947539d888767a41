/*
 * Takes named initialization tasks and reports whether privacy was agreed.
 */
package com.gartatix.platform.api;

public interface ISdkInitializerService {
    void registerInitializer(String name, Runnable task);

    void notifyPrivacyAgreed();

    boolean hasPrivacyAgreed();
}
