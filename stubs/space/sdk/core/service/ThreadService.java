// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.service;

import com.google.inject.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
public class ThreadService {

    private final Map<String, Thread> threads = new ConcurrentHashMap<>();

    public void runDedicatedThread(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        threads.put(name, thread);
        thread.start();
    }

    public void killThread(String name) {
        Thread thread = threads.remove(name);
        if (thread != null) {
            thread.interrupt();
        }
    }
}
