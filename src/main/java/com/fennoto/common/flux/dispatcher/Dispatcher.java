/*
 * Keeps a list of stores. dispatch scans each store's public methods for a BindAction whose value
 * equals the tag and calls each match with the result map. Tag matching is exact, and a tag with
 * no bound method is dropped without any notice.
 */
package com.fennoto.common.flux.dispatcher;

import com.fennoto.common.flux.annotation.BindAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One dispatcher per screen: hands a tagged result to the methods of its stores bound to that tag.
 */
public class Dispatcher {

    private final List<Object> stores = new ArrayList<>();

    public void register(Object store) {
        // Registering a store twice has no effect, so one dispatch never runs the same method
        // twice.
        if (!stores.contains(store)) {
            stores.add(store);
        }
    }

    public void unregister(Object store) {
        stores.remove(store);
    }

    public void dispatch(String tag, HashMap<String, Object> data) {
        // Iterates a copy, so a store can unregister during dispatch without a
        // ConcurrentModificationException.
        for (Object store : new ArrayList<>(stores)) {
            // getMethods lists only public methods, including inherited ones, so bound methods
            // must be public.
            for (Method method : store.getClass().getMethods()) {
                BindAction bind = method.getAnnotation(BindAction.class);
                if (bind != null && bind.value().equals(tag)) {
                    try {
                        // The map is the only argument, so a bound method must take exactly one
                        // parameter that accepts a HashMap.
                        method.invoke(store, data);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // Unwraps the bound method's own exception and rethrows runtime exceptions
                        // unchanged.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        throw new IllegalStateException(cause);
                    }
                }
            }
        }
    }
}
