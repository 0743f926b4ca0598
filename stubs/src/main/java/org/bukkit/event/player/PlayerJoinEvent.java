// Stand-in for the Bukkit API: a player comes online; the plug-in's handler reads nothing from it.
package org.bukkit.event.player;

public class PlayerJoinEvent {
}
