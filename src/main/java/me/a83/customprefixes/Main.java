/*
 * Keeps a set of named chat prefixes, loaded from the plugin config with & colour codes
 * translated, plus each player's chosen prefix name stored by UUID in users.yml, and puts the
 * chosen prefix in front of that player's chat format. onEnable loads both into prefixMap and
 * users. The command handler edits them in memory, and onDisable writes them back to disk. Every
 * key put into prefixMap is lowercased. onChat and the command handler are both synchronized on
 * the plugin, so async chat never reads the maps while a command is changing them. A separate
 * listener kicks players who send one particular command.
 */
package me.a83.customprefixes;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {


    /**
     * Maps a lowercased prefix name to its display text with & codes already translated to
     * section-sign codes; onDisable saves these translated strings, so the config file then holds
     * section-sign codes rather than & codes.
     */
    private final Map<String, String> prefixMap = new HashMap<>();
    /**
     * Flat YAML mapping a player UUID string to a prefix name; the name may point at a prefix that
     * has since been deleted, which onChat then ignores.
     */
    private YamlConfiguration users;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // With replace set to false, an existing users.yml is left untouched and the bundled copy
        // is written only when the file is absent.
        saveResource("users.yml", false);
        users = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "users.yml"));
        // A config key "VIP" with value "&6[VIP]" becomes the entry "vip" -> "§6[VIP]", so command
        // lookups match whatever case the player types.
        getConfig().getConfigurationSection("prefixes").getKeys(false).forEach(key -> prefixMap.put(key.toLowerCase(), ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefixes." + key))));
        getServer().getPluginManager().registerEvents(this, this);

    }

    @Override
    public void onDisable() {
        FileConfiguration config = getConfig();
        // Emptying the whole section first means prefixes removed with /delprefix are not kept
        // from the old file.
        config.set("prefixes", new HashMap<>());
        // Each key is a single path segment because /newprefix rejects names containing dots.
        prefixMap.keySet().forEach(key -> config.set("prefixes." + key, prefixMap.get(key)));
        saveConfig();

        try {
            // Persists choices made with /setprefix and /clearprefix; an IOException is only
            // printed, so disabling still finishes.
            users.save(new File(getDataFolder(), "users.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        // Matches on the start of the raw message, so longer commands beginning with the same text
        // are caught too; cancelling keeps the command from running after the kick.
        if (event.getMessage().startsWith("/nigger")) {
            event.getPlayer().kickPlayer(ChatColor.BOLD + "Dunked on you racist fuck.");
            event.setCancelled(true);
        }
    }

    @EventHandler
    public synchronized void onChat(AsyncPlayerChatEvent event) {
        // A player with no stored choice keeps the server's default chat format.
        if (users.get(event.getPlayer().getUniqueId().toString()) == null) return;
        if (prefixMap.containsKey(users.getString(event.getPlayer().getUniqueId().toString()))) {
            // The prefix becomes part of the format string given to String.format, so each % is
            // doubled to print literally, e.g. "§c100%" becomes "§c100%%", followed by WHITE and a
            // space before the original format.
            event.setFormat(prefixMap.get(users.getString(event.getPlayer().getUniqueId().toString())).replace("%", "%%") + ChatColor.WHITE + " " + event.getFormat());
        }
    }

    @Override
    public synchronized boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every branch reports its outcome to the sender, and the method always returns true, so
        // Bukkit never shows its own usage text.
        if (command.getName().equalsIgnoreCase("clearprefix")) {
            if (!(sender instanceof Player) || !sender.hasPermission("customprefixes.clear")) {
                sender.sendMessage(ChatColor.RED + "Sorry, but you don't have permission to use that. (customprefixes.clear)");
            } else {
                sender.sendMessage(ChatColor.GOLD + "Prefix cleared.");
                // Removing the UUID entry makes onChat's null check skip this player from now on.
                users.set(((Player) sender).getUniqueId().toString(), null);
            }
        } else if (command.getName().equalsIgnoreCase("delprefix")) {
            if (!sender.hasPermission("customprefixes.delete")) {
                sender.sendMessage(ChatColor.RED + "Sorry, but you don't have permission to use that. (customprefixes.delete)");
            } else if (args.length == 0) {
                sender.sendMessage(ChatColor.RED + "Usage: /" + label + " <prefixName>");
            } else if (!prefixMap.containsKey(args[0].toLowerCase())) {
                sender.sendMessage(ChatColor.RED + "Can't delete a prefix that doesn't exist.");
            } else {
                sender.sendMessage(ChatColor.GOLD + "Deleted prefix " + args[0].toLowerCase());
                // Players who had chosen this name keep it in users.yml, but onChat no longer
                // finds a match, so no prefix is shown for them.
                prefixMap.remove(args[0].toLowerCase());
            }
        } else if (command.getName().equalsIgnoreCase("editprefix")) {
            if (!sender.hasPermission("customprefixes.edit")) {
                sender.sendMessage(ChatColor.RED + "Sorry, but you don't have permission to use that. (customprefixes.edit)");
            } else if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Usage: /" + label + " <prefixName> <newPrefix>");
            } else if (!prefixMap.containsKey(args[0].toLowerCase())) {
                sender.sendMessage(ChatColor.RED + "That prefix does not exist! Create it with /newprefix <prefixName> <prefix>");
            } else {
                sender.sendMessage(ChatColor.GOLD + "Edited prefix " + args[0].toLowerCase() + " to have text " + args[1]);
                // Only args[1] is used, so prefix text typed with spaces keeps just its first
                // word.
                prefixMap.put(args[0].toLowerCase(), ChatColor.translateAlternateColorCodes('&', args[1]));
            }
        } else if (command.getName().equalsIgnoreCase("newprefix")) {
            if (!sender.hasPermission("customprefixes.new")) {
                sender.sendMessage(ChatColor.RED + "Sorry, but you don't have permission to use that. (customprefixes.new)");
            } else if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Usage: /" + label + " <prefixName> <prefix>");
            } else if (args[0].contains(".")) {
                sender.sendMessage(ChatColor.RED + "Prefix names can't contain dots.");
            } else if (prefixMap.containsKey(args[0].toLowerCase())) {
                sender.sendMessage(ChatColor.RED + "That prefix already exists! Edit it with /editprefix <prefixName> <newPrefix>");
            } else {
                sender.sendMessage(ChatColor.GOLD + "Created new prefix " + args[0].toLowerCase() + " with text " + ChatColor.WHITE + args[1]);
                prefixMap.put(args[0].toLowerCase(), ChatColor.translateAlternateColorCodes('&', args[1]));
            }
        } else if(command.getName().equalsIgnoreCase("rlprefixes")) {
            if(!sender.hasPermission("customprefixes.reload")) {
                sender.sendMessage(ChatColor.RED + "Sorry, but you don't have permission to use that. (customprefixes.reload)");
            } else {
                sender.sendMessage(ChatColor.GOLD + "Prefixes reloaded.");
                // Rereads config.yml from disk, so prefixes created, edited or deleted since the
                // file was last saved are replaced by the file's contents.
                reloadConfig();
                prefixMap.clear();
                getConfig().getConfigurationSection("prefixes").getKeys(false).forEach(key -> prefixMap.put(key.toLowerCase(), ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefixes." + key))));

            }
        } else if (command.getName().equalsIgnoreCase("setprefix")) {
            // Only players can pick a prefix, because the choice is keyed by UUID.
            if (sender instanceof Player && sender.hasPermission("customprefixes.change")) {

                // The prefix must exist and the sender needs its own permission, e.g.
                // customprefixes.prefix.vip for "vip"; a missing argument or any failed check
                // falls through to the list of choices.
                if (args.length > 0 && prefixMap.get(args[0].toLowerCase()) != null && sender.hasPermission("customprefixes.prefix." + args[0].toLowerCase())) {
                    sender.sendMessage(ChatColor.GOLD + "You've selected " + ChatColor.WHITE + prefixMap.get(args[0].toLowerCase()) + ChatColor.GOLD + " as your prefix");
                    users.set(((Player) sender).getUniqueId().toString(), args[0].toLowerCase());
                } else {
                    sender.sendMessage(ChatColor.GOLD + "Please define a prefix to use. Valid prefixes are:");
                    // Lists only the prefixes this sender has permission to select.
                    prefixMap.keySet().forEach(key -> {
                        if (sender.hasPermission("customprefixes.prefix." + key))
                            sender.sendMessage(ChatColor.YELLOW + key + ": " + ChatColor.WHITE + prefixMap.get(key));
                    });
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Sorry, but you don't have permission to use that. (customprefixes.change)");
            }
        }
        return true;
    }
}
