// Stand-in for xldutils (not published): an app-wide event bus; listeners register for an event
// number and receive each event sent with it on the main thread.
package com.xilada.xldutils.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventManager {

    private static final EventManager INSTANCE = new EventManager();
    private final Map<Integer, List<EventListener>> listeners = new HashMap<>();

    public static EventManager ins() {
        return INSTANCE;
    }

    public synchronized void registListener(int what, EventListener listener) {
        if (!listeners.containsKey(what)) listeners.put(what, new ArrayList<EventListener>());
        listeners.get(what).add(listener);
    }

    public synchronized void removeListener(int what, EventListener listener) {
        if (listeners.containsKey(what)) listeners.get(what).remove(listener);
    }

    public void sendEvent(final int what, final int arg1, final int arg2, final Object dataobj) {
        final List<EventListener> targets;
        synchronized (this) {
            targets = listeners.containsKey(what) ? new ArrayList<>(listeners.get(what)) : new ArrayList<EventListener>();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : targets) listener.handleMessage(what, arg1, arg2, dataobj);
            }
        });
    }
}
