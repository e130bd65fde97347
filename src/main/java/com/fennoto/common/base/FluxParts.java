/*
 * Builds the dispatcher, store and action for one screen by reflection. It finds the screen's
 * Store and ActionsCreator classes among the type arguments, then calls their constructors. The
 * store and the action share one new Dispatcher, which ties them together. detach later breaks
 * both links.
 */
package com.fennoto.common.base;

import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.flux.actions.ActionsCreator;
import com.fennoto.common.flux.dispatcher.Dispatcher;
import com.fennoto.common.flux.stores.Store;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes a screen's own dispatcher, store and action from the type arguments of its base class
 * (index 0: the Store, index 1: the ActionsCreator).
 */
final class FluxParts {

    final Store store;
    final ActionsCreator actionsCreator;

    FluxParts(Object view, Class<?> base) {
        // Throws IllegalStateException when no class in the chain declares base with type
        // arguments.
        Type[] types = typeArguments(view.getClass(), base);
        Dispatcher dispatcher = new Dispatcher();
        try {
            // The Store class needs a public constructor taking a Dispatcher. A type argument that
            // is not a plain Class, such as a type variable, makes this cast throw
            // ClassCastException.
            store = (Store) ((Class<?>) types[0]).getConstructor(Dispatcher.class).newInstance(dispatcher);
            // The ActionsCreator class needs a public (Dispatcher, BaseView) constructor. The view
            // is passed as the BaseView, so it must implement BaseView.
            actionsCreator = (ActionsCreator) ((Class<?>) types[1])
                    .getConstructor(Dispatcher.class, BaseView.class).newInstance(dispatcher, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the store and action of " + view.getClass().getName(), e);
        }
    }

    private static Type[] typeArguments(Class<?> cls, Class<?> base) {
        // Walks up from the concrete class, so a subclass of a subclass still finds the arguments
        // declared against base.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == base) {
                return ((ParameterizedType) superType).getActualTypeArguments();
            }
        }
        throw new IllegalStateException(cls.getName() + " names no Store and ActionsCreator types");
    }

    void detach() {
        // Drops the screen listener and leaves the dispatcher, then discards results of calls
        // still running.
        store.unregister();
        actionsCreator.dispose();
    }
}
