// Stand-in for the Bukkit API: a command as a plugin's plugin.yml declares it; the plugin reads nothing from it.
package org.bukkit.command;

public class Command {
}
