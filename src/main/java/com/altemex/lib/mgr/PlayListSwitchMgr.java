/*
 * Holds one process-wide set of play-list switch listeners that callers add to and remove from.
 */
package com.altemex.lib.mgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of play-list switches.
 */
public class PlayListSwitchMgr {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final PlayListSwitchMgr INSTANCE = new PlayListSwitchMgr();

    /**
     * A copy-on-write list: a walk over it works on a snapshot, so adding or removing a listener
     * during a walk does not disturb it.
     */
    private final List<ISwitchListListener> listeners = new CopyOnWriteArrayList<>();

    public static PlayListSwitchMgr getInstance() {
        return INSTANCE;
    }

    public void setSwitchListListener(ISwitchListListener listener) {
        // Null is ignored and the same listener is kept only once, even if it is added again.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwitchListListener(ISwitchListListener listener) {
        listeners.remove(listener);
    }
}
