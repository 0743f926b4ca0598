package fr.belbenix.wanted;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    // instance du main.java
    private Main instance;
    // fichier qui contiendra la liste des primes
    private File fichier;
    // configuration de ce fichier
    private FileConfiguration config;
    // instance de possession du joueur dans l'économie
    private Economy econ = null;

    public Commands(Main instance){

        this.instance=instance;
    }

    // déclaration de la commande
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if (!(sender instanceof Player)){
            String msgBeaPlayer = instance.getConfig().getString("messages.notAPlayer");
            System.out.println(ChatColor.RED + msgBeaPlayer);
            return true;
        }
        Player player = (Player) sender;

        // switch la commande executé (parmi les 3 commandes possible de ce plugin)
        switch (cmd.getName().toLowerCase()){
            case "wanted":
                if (args.length == 2){
                    return primeCommand(player, Bukkit.getPlayer(args[0]), args[1]);
                }
                break;
            case "listbounties":
                if (args.length == 0){
                    return listprimesCommand(player);
                }
                break;
            case "delbounty":
                if (args.length == 1){
                    return delprimeCommand(Bukkit.getPlayer(args[0]));
                }
                break;
            default:
                return errorCommand(player, cmd.getName());
        }
        return false;
    }

    // commande /listbounties
    // liste les primes en cours
    private boolean listprimesCommand(Player player){
        fichier = new File("plugins/wanted/bounties.yml");
        if (fichier.exists()){
            //se préparer à lire le fichier bounties
            config = YamlConfiguration.loadConfiguration(fichier);
            String sentence="";
            String line = "";
            BufferedReader file;
            try
            {
                file = new BufferedReader(new FileReader(fichier));
                // la récupération des primes passe par la lecture du fichier bounties et la recherche
                // dans se dernier de la valeur contenu dans la clé portant le nom de l'uuid d'un joueur
                String msgListBounties = instance.getConfig().getString("messages.listBounties");
                player.sendMessage(ChatColor.GREEN + msgListBounties);
                // le fichier est fermé à la fin, même en cas d'erreur
                try (file) {
                    while((line=file.readLine())!=null)
                    {
                        if (line.endsWith(" " + 0.0)){
                        }
                        else {
                            String wantedUuid = line.replaceAll(":[^:]*\\z", "");
                            wantedUuid = wantedUuid.replaceAll(" ", "");
                            line = config.getString(wantedUuid);
                            // un joueur hors ligne est affiché sous son nom de compte
                            Player wantedOnline = Bukkit.getPlayer(UUID.fromString(wantedUuid));
                            wantedUuid = wantedOnline != null ? wantedOnline.getDisplayName()
                                    : Bukkit.getOfflinePlayer(UUID.fromString(wantedUuid)).getName();
                            player.sendMessage(ChatColor.GREEN + wantedUuid + " : " +line);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    // commande /delbounty contre le joueur "player"
    // mettre à zero la prime contre un joueur
    private boolean delprimeCommand(Player wantedPlayer){
        // joueur introuvable
        if (wantedPlayer == null){
            return false;
        }
        fichier = new File("plugins/wanted/bounties.yml");
        if (fichier.exists()){
            //préparation à lire le fichier des primes
            config = YamlConfiguration.loadConfiguration(fichier);
            config.set(wantedPlayer.getUniqueId().toString(), 0.0);
            try {
                config.save(fichier);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String msgBountySetToZeroFor = instance.getConfig().getString("messages.bountySetToZeroFor");
            msgBountySetToZeroFor = msgBountySetToZeroFor.replaceAll("WANTEDPLAYER", wantedPlayer.getDisplayName());
            for (Player allConnectedPlayer : Bukkit.getOnlinePlayers()) {
                allConnectedPlayer.sendMessage(ChatColor.DARK_AQUA + msgBountySetToZeroFor);
            }
        }
        return true;
    }

    // commande /wanted "sommeplace" contre le joueur "player"
    private boolean primeCommand(Player wanterPlayer, Player wantedPlayer, String prime){
        fichier = new File("plugins/wanted/bounties.yml");
        if (fichier.exists()){

            //vérification que "prime" soit un nombre
            try {
                Double.parseDouble(prime);
            } catch (NumberFormatException nfe) {
                return false;
            }

            // joueur visé introuvable
            if (wantedPlayer == null) {
                return false;
            }

            //préparation à la lecture du fichier de primes
            config = YamlConfiguration.loadConfiguration(fichier);

            //accès à l'économie
            econ = Main.getEconomy();

            // on dit au players sa fortune
            double budjet = econ.getBalance(wanterPlayer);
            String msgPossession = instance.getConfig().getString("messages.youHave");
            msgPossession = msgPossession.replaceAll("MONEY", Double.toString(budjet));
            wanterPlayer.sendMessage(ChatColor.GREEN + msgPossession);
            double primeMonney = Double.parseDouble(prime);


            // Si la prime est supérieur à la fortune du joueur ou négative
            // si oui, le joueur en est averti, si non,
            // la prime est atorisé
            if (!(primeMonney <= budjet && primeMonney > 0.0)){
                String msgYouCantDepositBountyOf = instance.getConfig().getString("messages.youCantDepositBountyOf");
                msgYouCantDepositBountyOf = msgYouCantDepositBountyOf.replaceAll("BOUNTY", prime);
                wanterPlayer.sendMessage(ChatColor.RED + msgYouCantDepositBountyOf);
                return true;
            }

            // Si la prime est possible
            else{
                //retrait de l'argent du joueur
                econ.withdrawPlayer(wanterPlayer, primeMonney);

                //ajout au fichier des primes
                if (config.get(wantedPlayer.getUniqueId().toString()) == null) {
                    config.set(wantedPlayer.getUniqueId().toString(), primeMonney);
                }
                else{
                    double addition = (config.getDouble(wantedPlayer.getUniqueId().toString())+primeMonney);
                    config.set(wantedPlayer.getUniqueId().toString(), addition);
                }
                try {
                    config.save(fichier);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //message pour le joueur
                String msgYouDepositABountyOf = instance.getConfig().getString("messages.youDepositABountyOf");
                msgYouDepositABountyOf = msgYouDepositABountyOf.replaceAll("PLAYERWANTED", wantedPlayer.getDisplayName());
                msgYouDepositABountyOf = msgYouDepositABountyOf.replaceAll("BOUNTY", Double.toString(primeMonney));
                wanterPlayer.sendMessage(ChatColor.GREEN + msgYouDepositABountyOf);
                String msgRemainingMoney = instance.getConfig().getString("messages.remainingMoney");
                msgRemainingMoney = msgRemainingMoney.replaceAll("MONEY", Double.toString(econ.getBalance(wanterPlayer)));
                wanterPlayer.sendMessage(ChatColor.GREEN + msgRemainingMoney);

                //message au autres joueurs
                String msgSomeoneDepositsABountyOf = instance.getConfig().getString("messages.someoneDepositsABountyOf");
                msgSomeoneDepositsABountyOf = msgSomeoneDepositsABountyOf.replaceAll("BOUNTY", prime);
                msgSomeoneDepositsABountyOf = msgSomeoneDepositsABountyOf.replaceAll("WANTEDPLAYER", wantedPlayer.getDisplayName());
                String msgBountyNowAmountsTo = instance.getConfig().getString("messages.bountyNowAmountsTo");
                msgBountyNowAmountsTo = msgBountyNowAmountsTo.replaceAll("BOUNTY", config.getString(wantedPlayer.getUniqueId().toString()));
                for (Player allConnectedPlayer : Bukkit.getOnlinePlayers()) {
                    allConnectedPlayer.sendMessage(ChatColor.DARK_AQUA + msgSomeoneDepositsABountyOf);
                    allConnectedPlayer.sendMessage(ChatColor.DARK_AQUA + msgBountyNowAmountsTo);
                }
                return true;
            }

        }
        return false;
    }

    // si commande non reconnue, le joueur en aise au moyen d'un message
    private boolean errorCommand(Player player,String command ){
        String msgCommandIsWrong = instance.getConfig().getString("messages.commandIsWrong").replace("&", "\u00a7");
        player.sendMessage(ChatColor.RED + msgCommandIsWrong + command);

        return false;
    }
}
