/*
 * The flag and the pending list share one lock; tasks always run outside it, on the calling
 * thread, so a slow initializer never blocks other threads that register or query.
 */
package com.gartatix.platform.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds SDK initializers until the user agrees to the privacy terms, then runs each once, in the
 * order they were registered. Once agreed, a newly registered initializer runs at once.
 */
public class SdkInitializerService implements ISdkInitializerService {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean agreed;

    public SdkInitializerService(boolean agreed) {
        this.agreed = agreed;
    }

    @Override
    public void registerInitializer(String name, Runnable task) {
        synchronized (this) {
            if (!agreed) {
                pending.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public void notifyPrivacyAgreed() {
        List<Runnable> tasks;
        synchronized (this) {
            agreed = true;
            // Copying and clearing under the lock makes each queued task run once: a second
            // notifyPrivacyAgreed finds the list empty, and a task registered during the loop runs
            // at once because agreed is already true.
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public synchronized boolean hasPrivacyAgreed() {
        return agreed;
    }
}
