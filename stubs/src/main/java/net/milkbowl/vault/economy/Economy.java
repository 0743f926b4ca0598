// Stand-in for Vault's economy API: the accounts that an economy plug-in keeps for players.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    double getBalance(OfflinePlayer player);

    void withdrawPlayer(OfflinePlayer player, double amount);

    void depositPlayer(OfflinePlayer player, double amount);
}
