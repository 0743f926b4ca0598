/*
 * Enables the bounty plug-in. It writes the default config.yml and makes sure an empty
 * bounties.yml exists. It keeps the Economy service in a static field for getEconomy, then hands
 * all three commands to one shared Commands object and registers the Events listener.
 */
package fr.belbenix.wanted;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    // économie fournie par Vault
    private static Economy econ = null;

    @Override
    public void onEnable() {
        // messages du plugin
        saveDefaultConfig();
        // fichier qui contiendra la liste des primes
        File fichier = new File(getDataFolder(), "bounties.yml");
        // saveDefaultConfig has already created the data folder; without it createNewFile would
        // throw, and the error is only printed.
        if (!fichier.exists()) {
            try {
                fichier.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This is null when no Economy provider is registered, and getEconomy then returns that
        // null.
        econ = Bukkit.getServicesManager().load(Economy.class);
        // les 3 commandes du plugin et les événements
        Commands commands = new Commands(this);
        getCommand("wanted").setExecutor(commands);
        getCommand("listbounties").setExecutor(commands);
        getCommand("delbounty").setExecutor(commands);
        Bukkit.getPluginManager().registerEvents(new Events(this), this);
    }

    public static Economy getEconomy() {
        return econ;
    }
}
