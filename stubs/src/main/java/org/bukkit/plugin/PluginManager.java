// Stand-in for Bukkit's PluginManager: an event reaches every @EventHandler method of every
// registered listener whose parameter type matches (private and static ones too).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getDeclaredMethods()) {
            if (!m.isAnnotationPresent(EventHandler.class)) continue;
            m.setAccessible(true);
            handlers.add(new Object[] {plugin, listener, m});
        }
    }

    public void unregister(JavaPlugin plugin) { handlers.removeIf(h -> h[0] == plugin); }

    /**
     * This returns the event, while Bukkit's callEvent returns void.
     */
    public <T extends Event> T callEvent(T event) {
        for (Object[] h : new ArrayList<>(handlers)) {
            Method m = (Method) h[2];
            // Handlers match by isInstance in registration order, while Bukkit goes by each
            // event's own handler list and priority.
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(h[1], event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + ((JavaPlugin) h[0]).getName() + ": " + (e.getCause() == null ? e : e.getCause()));
            }
        }
        return event;
    }
}
