/*
 * Stand-in for the engine's notification centre: one listener per event name (the newest
 * replaces the one before), a method called on its target when the event is posted.
 */
package org.cocos2dx.lib;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Cocos2dxNotificationCenter {
    private static final Cocos2dxNotificationCenter sInstance = new Cocos2dxNotificationCenter();
    private final Map<String, Object> mTargets = new HashMap<String, Object>();
    private final Map<String, Method> mMethods = new HashMap<String, Method>();

    public static Cocos2dxNotificationCenter getInstance() {
        return sInstance;
    }

    public void addEventListener(Object target, String name, Method method) {
        mTargets.put(name, target);
        mMethods.put(name, method);
    }

    public void postNotification(String name) {
        Method method = mMethods.get(name);
        if (method == null) {
            return;
        }
        try {
            method.invoke(mTargets.get(name));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
