// Stand-in for the Bukkit API: loads, enables and disables plugins and hands events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Plugin> owners = new ArrayList<Plugin>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Creates the main class, with its description, its data folder plugins/NAME/ and its file. */
	public JavaPlugin loadPlugin(PluginDescriptionFile description) throws ReflectiveOperationException {
		Class<?> main = Class.forName(description.getMain());
		JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		File dataFolder = new File(server.getFolder(), "plugins" + File.separator + description.getName());
		File file = new File(main.getProtectionDomain().getCodeSource().getLocation().getPath());
		plugin.init(server, description, dataFolder, file);
		plugins.add(plugin);
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		if(plugin.isEnabled()) return;
		plugin.setEnabled(true);
		// An exception from onEnable propagates here, whereas Bukkit catches and logs it.
		plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		if(!plugin.isEnabled()) return;
		JavaPlugin p = (JavaPlugin) plugin;
		p.setEnabled(false);
		try {
			p.onDisable();
		} catch (RuntimeException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Error disabling " + p.getDescription().getName(), e);
		}
		// Services the plugin registered stay registered here, whereas Bukkit also unregisters
		// them when disabling.
		server.getScheduler().cancelTasks(plugin);
		synchronized(listeners) {
			for(int i = owners.size() - 1; i >= 0; i--) {
				if(owners.get(i) == plugin) {
					owners.remove(i);
					listeners.remove(i);
				}
			}
		}
	}

	public Plugin getPlugin(String name) {
		for(JavaPlugin plugin: plugins) {
			if(plugin.getDescription().getName().equals(name)) return plugin;
		}
		return null;
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		synchronized(listeners) {
			listeners.add(listener);
			owners.add(plugin);
		}
	}

	/** Calls every @EventHandler method that takes this event's type. */
	public void callEvent(Object event) {
		List<Listener> copy;
		synchronized(listeners) {
			copy = new ArrayList<Listener>(listeners);
		}
		for(Listener listener: copy) {
			for(Method method: listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e);
					}
				}
			}
		}
	}
}
