// Stand-in for xldutils (not published): receives the events of EventManager.
package com.xilada.xldutils.event;

public interface EventListener {
    void handleMessage(int what, int arg1, int arg2, Object dataobj);
}
