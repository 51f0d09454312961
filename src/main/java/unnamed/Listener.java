package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Event bus. register(object) subscribes every public one-argument method of the object marked
 * with {@link MethodAnnotation}; post(event) calls, on the posting thread, each subscribed method
 * whose parameter type the event is an instance of. Events posted while an event is being
 * delivered on the same thread are queued and delivered after it, in order. By default the bus
 * may be used only from the main thread.
 */
public class Listener {

    private final String identifier;

    private final ThreadEnforcer enforcer;

    /** Event type to the handlers subscribed for it. */
    private final ConcurrentHashMap<Class<?>, Set<Handler>> handlersByType = new ConcurrentHashMap<>();

    /** Events waiting on each thread while that thread delivers an earlier one. */
    private final ThreadLocal<ConcurrentLinkedQueue<Runnable>> eventsToDispatch = new ConcurrentQueueThreadLocal(this);

    /** Whether the thread is delivering events right now. */
    private final ThreadLocal<Boolean> isDispatching = new BooleanThreadLocal(this);

    /** Event class to the classes and interfaces it can be delivered as. */
    private final Map<Class<?>, Set<Class<?>>> flattenHierarchyCache = new HashMap<>();

    public Listener() {
        this("default");
    }

    public Listener(Object identifier) {
        this(identifier, ThreadEnforcer.MAIN);
    }

    Listener(Object identifier, ThreadEnforcer enforcer) {
        this.identifier = String.valueOf(identifier);
        this.enforcer = enforcer;
    }

    @Override
    public String toString() {
        return "[Listener \"" + identifier + "\"]";
    }

    /**
     * Subscribes the marked methods of the object. Registering the same object twice is an error.
     */
    public void register(Object object) {
        if (object == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        enforcer.checkMainThread(this);
        Map<Class<?>, Set<Handler>> found = findHandlers(object);
        for (Map.Entry<Class<?>, Set<Handler>> e : found.entrySet()) {
            Set<Handler> handlers = handlersByType.get(e.getKey());
            if (handlers == null) {
                Set<Handler> created = new CopyOnWriteArraySet<>();
                handlers = handlersByType.putIfAbsent(e.getKey(), created);
                if (handlers == null) {
                    handlers = created;
                }
            }
            for (Handler h : e.getValue()) {
                if (!handlers.add(h)) {
                    throw new IllegalArgumentException("Object already registered: " + object);
                }
            }
        }
    }

    /**
     * Removes the object's subscriptions. Unregistering an object that is not registered is an
     * error.
     */
    public void unregister(Object object) {
        if (object == null) {
            throw new NullPointerException("Object to unregister must not be null.");
        }
        enforcer.checkMainThread(this);
        Map<Class<?>, Set<Handler>> found = findHandlers(object);
        for (Map.Entry<Class<?>, Set<Handler>> e : found.entrySet()) {
            Set<Handler> current = handlersByType.get(e.getKey());
            if (current == null || !current.containsAll(e.getValue())) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is " + object.getClass() + " registered?");
            }
            for (Handler h : current) {
                if (e.getValue().contains(h)) {
                    h.invalidate();
                }
            }
            current.removeAll(e.getValue());
        }
    }

    /**
     * Delivers the event to every handler subscribed for its class or a supertype. Returns
     * quietly when nobody listens.
     */
    public void post(Object event) {
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        enforcer.checkMainThread(this);
        for (Class<?> type : flattenHierarchy(event.getClass())) {
            Set<Handler> handlers = handlersByType.get(type);
            if (handlers != null) {
                for (Handler h : handlers) {
                    eventsToDispatch.get().offer(() -> h.handle(event));
                }
            }
        }
        dispatchQueuedEvents();
    }

    private void dispatchQueuedEvents() {
        // A post from inside a handler only queues; the outer call delivers it afterwards.
        if (isDispatching.get()) {
            return;
        }
        isDispatching.set(true);
        try {
            Runnable next;
            while ((next = eventsToDispatch.get().poll()) != null) {
                next.run();
            }
        } finally {
            isDispatching.set(false);
        }
    }

    private Set<Class<?>> flattenHierarchy(Class<?> concreteClass) {
        synchronized (flattenHierarchyCache) {
            Set<Class<?>> classes = flattenHierarchyCache.get(concreteClass);
            if (classes == null) {
                classes = new LinkedHashSet<>();
                List<Class<?>> parents = new ArrayList<>();
                parents.add(concreteClass);
                while (!parents.isEmpty()) {
                    Class<?> c = parents.remove(0);
                    if (classes.add(c)) {
                        if (c.getSuperclass() != null) {
                            parents.add(c.getSuperclass());
                        }
                        for (Class<?> i : c.getInterfaces()) {
                            parents.add(i);
                        }
                    }
                }
                flattenHierarchyCache.put(concreteClass, classes);
            }
            return classes;
        }
    }

    /** The marked methods of the object's class and its superclasses, by parameter type. */
    private static Map<Class<?>, Set<Handler>> findHandlers(Object target) {
        Map<Class<?>, Set<Handler>> result = new HashMap<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(MethodAnnotation.class) || m.isBridge()) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1) {
                    throw new IllegalArgumentException("Method " + m + " has @MethodAnnotation but requires " + params.length + " arguments. Methods must require a single argument.");
                }
                if (!Modifier.isPublic(m.getModifiers())) {
                    throw new IllegalArgumentException("Method " + m + " has @MethodAnnotation but is not 'public'.");
                }
                // An override in a subclass is found first; the overridden one is skipped.
                if (!seen.add(m.getName() + "/" + params[0].getName())) {
                    continue;
                }
                m.setAccessible(true);
                Class<?> type = params[0].isPrimitive() ? box(params[0]) : params[0];
                Set<Handler> set = result.get(type);
                if (set == null) {
                    set = new HashSet<>();
                    result.put(type, set);
                }
                set.add(new Handler(target, m));
            }
        }
        return result;
    }

    private static Class<?> box(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == float.class) return Float.class;
        if (primitive == double.class) return Double.class;
        if (primitive == short.class) return Short.class;
        if (primitive == byte.class) return Byte.class;
        return Character.class;
    }

    /** One subscribed method of one object. */
    static final class Handler {
        final Object target;
        final Method method;
        private volatile boolean valid = true;

        Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        void invalidate() {
            valid = false;
        }

        /** Calls the method unless it was unregistered since the event was queued. */
        void handle(Object event) {
            if (!valid) {
                return;
            }
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException("Could not dispatch event: " + event.getClass() + " to handler " + this, cause);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Handler)) {
                return false;
            }
            Handler other = (Handler) o;
            return target == other.target && method.equals(other.method);
        }

        @Override
        public int hashCode() {
            return (31 + method.hashCode()) * 31 + System.identityHashCode(target);
        }

        @Override
        public String toString() {
            return "[Handler " + method + "]";
        }
    }
}
