// Stand-in for the Minecraft server: runs the plug-in as the README tells.
package org.bukkit;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Set<String> grants = new HashSet<>();
    private final PrintStream out;

    private Server(PrintStream out) {
        this.out = out;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        run(new InputStreamReader(System.in, UTF_8), new PrintStream(System.out, true, UTF_8), new File("plugins"));
    }

    /**
     * Unlike a real server, this reads a script. "perm <name> <permission>" grants a permission,
     * "<name> /cmd" runs a command after the preprocess event, and other "<name> text" lines are
     * chat formatted by the event. "stop" or the end of input disables the plug-in.
     */
    public static void run(Reader input, PrintStream out, File plugins) throws Exception {
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        Server server = new Server(out);
        plugin.init(server, new File(plugins, (String) yml.get("name")));
        plugin.onEnable();
        for (Scanner in = new Scanner(input); in.hasNextLine(); ) {
            String line = in.nextLine();
            if (line.equals("stop")) break;
            String[] words = line.split(" ", 2);
            if (words.length < 2) continue;
            Player player = server.player(words[0]);
            if (words[0].equals("perm")) {
                server.grants.add(words[1]);
            } else if (words[1].startsWith("/")) {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, words[1]);
                server.pluginManager.callEvent(event);
                if (event.isCancelled()) continue;
                String[] args = words[1].substring(1).split(" ");
                if (((Map<?, ?>) yml.get("commands")).containsKey(args[0])) {
                    plugin.onCommand(player, new Command(args[0]), args[0], Arrays.copyOfRange(args, 1, args.length));
                } else {
                    player.sendMessage("Unknown command.");
                }
            } else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
                server.pluginManager.callEvent(event);
                out.println(String.format(event.getFormat(), words[0], words[1]));
            }
        }
        plugin.onDisable();
    }

    private Player player(String name) {
        return new Player() {
            public void sendMessage(String message) {
                out.println("[" + name + "] " + message);
            }

            public boolean hasPermission(String permission) {
                return grants.contains(name + " " + permission);
            }

            public UUID getUniqueId() {
                // This is the offline-mode UUID for the name. kickPlayer only prints, and the
                // player can still act afterwards.
                return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
            }

            public void kickPlayer(String message) {
                out.println(name + " was kicked: " + message);
            }
        };
    }
}
