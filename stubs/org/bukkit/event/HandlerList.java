// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** The handlers of one event class, kept in priority order. */
public class HandlerList {
    private static final Map<Class<?>, HandlerList> LISTS = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) { }

    public static HandlerList of(Class<?> eventClass) { return LISTS.computeIfAbsent(eventClass, k -> new HandlerList()); }

    /** Adds every @EventHandler method of the listener's class, private ones too. */
    public static void register(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getDeclaredMethods()) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null) continue;
            m.setAccessible(true);
            List<Handler> list = of(m.getParameterTypes()[0]).handlers;
            list.add(new Handler(plugin, listener, m, h.priority()));
            list.sort(Comparator.comparing(Handler::priority));
        }
    }

    public static void unregisterAll(Plugin plugin) { LISTS.values().forEach(l -> l.unregister(plugin)); }

    public void unregister(Plugin plugin) { handlers.removeIf(h -> h.plugin == plugin); }

    /** Runs each handler; an exception from one is printed and the others still run. */
    public void call(Event e) {
        for (Handler h : new ArrayList<>(handlers)) {
            try {
                h.method.invoke(h.listener, e);
            } catch (InvocationTargetException ex) {
                ex.getCause().printStackTrace();
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
