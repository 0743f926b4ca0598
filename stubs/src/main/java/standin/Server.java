// Stand-in for the Minecraft server, with Vault and an in-memory economy plug-in beside it: it loads the
// plug-in that plugin.yml names, then reads lines from standard input, as the README tells.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final Set<Player> online = new LinkedHashSet<>();
    public final Map<UUID, Player> known = new HashMap<>();
    public final PluginManager pluginManager = new PluginManager();
    public final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    // the console's messages print as the text alone
    private final CommandSender console = message -> System.out.println(message);

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                server.run(line.trim().split("\\s+"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void enable() throws Exception {
        // the economy plug-in: a balance per player, 0 at first
        Map<UUID, Double> balances = new HashMap<>();
        // withdrawPlayer here never fails and lets a balance go below zero, while Vault's returns
        // an EconomyResponse that can report a failure.
        servicesManager.register(Economy.class, new Economy() {
            public double getBalance(OfflinePlayer player) {
                return balances.getOrDefault(player.getUniqueId(), 0.0);
            }

            public void withdrawPlayer(OfflinePlayer player, double amount) {
                depositPlayer(player, -amount);
            }

            public void depositPlayer(OfflinePlayer player, double amount) {
                balances.merge(player.getUniqueId(), amount, Double::sum);
            }
        });

        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, properties) ->
                commands.put(name, new PluginCommand(name, properties.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", (String) description.get("name")), commands);
        plugin.onEnable();
    }

    private void run(String[] words) {
        switch (words[0]) {
            case "join":
                online.add(known.computeIfAbsent(offlineId(words[1]), id -> new Player(words[1], id)));
                pluginManager.callEvent(new PlayerJoinEvent());
                break;
            // Unlike a real server, quitting here fires no PlayerQuitEvent.
            case "quit":
                online.remove(Bukkit.getPlayer(words[1]));
                break;
            case "give":
                servicesManager.load(Economy.class).depositPlayer(known.get(offlineId(words[1])),
                        Double.parseDouble(words[2]));
                break;
            case "kill":
                Player victim = Bukkit.getPlayer(words[2]);
                victim.setKiller(Bukkit.getPlayer(words[1]));
                pluginManager.callEvent(new PlayerDeathEvent(victim));
                break;
            default:
                CommandSender sender = words[0].equals("console") ? console : Bukkit.getPlayer(words[0]);
                String label = words[1].substring(1);
                PluginCommand command = commands.get(label.toLowerCase());
                if (command == null) {
                    sender.sendMessage("Unknown command.");
                } else {
                    command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
                }
        }
    }

    // the UUID that a server in offline mode gives a player's name
    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
