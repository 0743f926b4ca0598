// Stand-in for the Bukkit API (org.bukkit.Bukkit): the static entry to the running stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

import standin.Server;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Player getPlayer(String name) {
        for (Player player : server.online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public static Player getPlayer(UUID id) {
        Player player = server.known.get(id);
        return server.online.contains(player) ? player : null;
    }

    // a player never seen has no name, as on a real server
    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return server.known.getOrDefault(id, new Player(null, id));
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.online;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return server.servicesManager;
    }
}
