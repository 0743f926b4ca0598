package fr.belbenix.wanted;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class Events implements Listener {

    // instance du main.java
    private Main instance;
    // fichier qui contiendra la liste des primes
    private File fichier;
    // configuration de ce fichier
    private FileConfiguration config;
    // instance de possession du joueur dans l'économie
    private Economy econ = null;

    public Events(Main instance) {
        this.instance = instance;
    }

    // lorsque le joueur rejoind le serveur
    @EventHandler
    public void onPlayerConnexion(PlayerJoinEvent event) {

    }

    @EventHandler
    public void onPlayerDeath(final PlayerDeathEvent event) {

        Player killedPlayer = event.getEntity();
        // est-ce la mort du joueur a-t-elle été provoqué par un autre joueur?
        if (killedPlayer.getKiller() instanceof Player) {


            Player killer = killedPlayer.getKiller();

            // est-ce un suicide?
            if (!killedPlayer.equals(killer)) {

                fichier = new File("plugins/wanted/bounties.yml");
                //préparation à la lecture du fichier contenant la liste des primes
                config = YamlConfiguration.loadConfiguration(fichier);
                if (config.get(killedPlayer.getUniqueId().toString()) != null
                        && config.getDouble(killedPlayer.getUniqueId().toString()) != 0) {

                    //envoi des message aux différents joueurs
                    String msgIsKilledBy = instance.getConfig().getString("messages.isKilledBy");
                    msgIsKilledBy = msgIsKilledBy.replaceAll("KILLER", killer.getDisplayName());
                    msgIsKilledBy = msgIsKilledBy.replaceAll("PLAYER", killedPlayer.getDisplayName());
                    String msgThatWinsTheBountyOf = instance.getConfig().getString("messages.thatWinsTheBountyOf");
                    msgThatWinsTheBountyOf = msgThatWinsTheBountyOf.replaceAll("KILLER", killer.getDisplayName());
                    msgThatWinsTheBountyOf = msgThatWinsTheBountyOf.replaceAll("BOUNTY", config.getString(killedPlayer.getUniqueId().toString()));
                    for (Player allConnectedPlayer : Bukkit.getOnlinePlayers()) {
                        allConnectedPlayer.sendMessage(ChatColor.DARK_AQUA + "" + msgIsKilledBy);
                        allConnectedPlayer.sendMessage(ChatColor.DARK_AQUA + "" + msgThatWinsTheBountyOf);
                    }
                    String msgYouWon = instance.getConfig().getString("messages.youWon");
                    msgYouWon = msgYouWon.replaceAll("BOUNTY", config.getString(killedPlayer.getUniqueId().toString()));
                    killer.sendMessage(ChatColor.GREEN + msgYouWon);


                    //déposition de la prime sur le compte du joueur
                    econ = Main.getEconomy();
                    double primeversee = config.getDouble(killedPlayer.getUniqueId().toString());
                    econ.depositPlayer(killer, primeversee);

                    //mise a zero de la prime contre la victime
                    config.set(killedPlayer.getUniqueId().toString(), 0.0);
                    try {
                        config.save(fichier);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


            }

        }

    }
}
