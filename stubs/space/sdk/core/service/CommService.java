// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.service;

import com.google.inject.Singleton;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import space.sdk.core.entities.comm.CommAdapter;
import space.sdk.core.entities.comm.MessageHandler;

@Singleton
public class CommService {

    private final List<CommAdapter> adapters = new CopyOnWriteArrayList<>();
    private final List<MessageHandler> handlers = new CopyOnWriteArrayList<>();

    /**
     * Keeps the adapter; when enable is true, enables it and then connects it.
     */
    public void register(CommAdapter adapter, boolean enable) {
        adapters.add(adapter);
        if (enable) {
            adapter.setEnabled(true);
            adapter.connect();
        }
    }

    public void registerHandler(MessageHandler handler) {
        handlers.add(handler);
    }

    /**
     * The first registered adapter of that class, or null.
     */
    public <T extends CommAdapter> T getAdapterOfType(Class<T> type) {
        for (CommAdapter adapter : adapters) {
            if (type.isInstance(adapter)) {
                return type.cast(adapter);
            }
        }
        return null;
    }
}
