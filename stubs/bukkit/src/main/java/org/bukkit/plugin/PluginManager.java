// Stand-in for the Bukkit API, not the real one: hands each event to the listener methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	/** Finds the listener's @EventHandler methods, each by the event it takes. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Handler(listener, method));
		handlers.sort(Comparator.comparing(handler -> handler.method().getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Event event) throws ReflectiveOperationException {
		for (Handler handler : handlers)
			if (handler.method().getParameterTypes()[0].isInstance(event))
				handler.method().invoke(handler.listener(), event);
	}
}
