// Stand-in of a server that runs the Bukkit API and of the proxy behind it (see README): it loads one
// plug-in, enables it and plays the actions typed on standard input. It holds no plug-in logic.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Plays a server and the proxy behind it in one process: the constructor loads the plug-in named
 * in plugin.yml and enables it, then perform turns each typed action into an event, a command or
 * scheduler ticks, and every result is printed and kept in output rather than sent to any client.
 */
public class StandInServer {

    static final String HELP = """
            Actions, one a line:
              join <player> [op] | quit <player> | tick <n> | damage <player or entity> <amount> | stop
              console /<command> | <player> /<command> | <player> tab /<partial command>
              <player> move <world> <x> <y> <z> | <player> hold <MATERIAL> | <player> use <hotbar slot 1-9>
              <player> click <slot of the open inventory> | <player> chat <message>""";

    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final PluginManager pluginManager = new PluginManager();
    public final Messenger messenger = new Messenger();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, World> worlds = new HashMap<>();
    /** Every line printed, in order. */
    public final List<String> output = new ArrayList<>();
    private final Map<String, Location> lastLocations = new HashMap<>();
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    /** Reads plugin.yml through the loader, creates its main class and enables it. */
    public StandInServer(ClassLoader loader) throws Exception {
        Bukkit.server = this;
        Map<String, Object> description;
        try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description);
        plugin.onEnable();
        print("[server] enabled " + plugin.getName());
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    private void broadcast(String message) {
        print("[broadcast] " + message);
    }

    /** Fires the event and tells when it is left cancelled. */
    private boolean call(Event event) {
        pluginManager.callEvent(event);
        boolean cancelled = event instanceof Cancellable cancellable && cancellable.isCancelled();
        if(cancelled) print("[event] " + event.getClass().getSimpleName() + " cancelled");
        return cancelled;
    }

    public Player join(String name, boolean op) {
        // A joining player starts in world at 0.5, 64, 0.5, or where they last quit during this
        // run; hasPlayedBefore is true only after such a quit, since nothing persists between
        // runs.
        Location location = lastLocations.getOrDefault(name, new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5, 0, 0));
        Player player = new Player(name, op, lastLocations.containsKey(name), location);
        players.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        call(event);
        if(event.getJoinMessage() != null) broadcast(event.getJoinMessage());
        return player;
    }

    public void quit(String name) {
        Player player = players.get(name);
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + name + " left the game");
        call(event);
        if(event.getQuitMessage() != null) broadcast(event.getQuitMessage());
        players.remove(name);
        lastLocations.put(name, player.getLocation());
    }

    /** Runs a command line, without its slash, for a player or the console. */
    public void command(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if(command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(Player player, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0]);
        List<String> completions = command == null ? null : command.tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length));
        print("[" + player.getName() + "] completions: " + completions);
        return completions;
    }

    /** Right-click with the item in a hotbar slot, 1 to 9. */
    public void use(Player player, int hotbarSlot) {
        call(new PlayerInteractEvent(player, player.getInventory().getItem(hotbarSlot - 1)));
    }

    public void click(Player player, int slot) {
        call(new InventoryClickEvent(player.getOpenInventory(), player, slot));
    }

    public void chat(Player player, String message) {
        // The chat event is fired on the calling thread rather than asynchronously, and a
        // cancelled message is simply not broadcast.
        if(!call(new AsyncPlayerChatEvent(player, message))) broadcast("<" + player.getName() + "> " + message);
    }

    public void damage(String name, double amount) {
        // A name that is not online gets a new Entity at health 20 on each call, so damage to it
        // never adds up.
        Entity entity = players.containsKey(name) ? players.get(name) : new Entity(name);
        if(!call(new EntityDamageEvent(entity))) entity.setHealth(Math.max(0, entity.getHealth() - amount));
    }

    /** The proxy behind the server: a BungeeCord Connect message sends the player to that server. */
    public void proxy(Player player, String channel, byte[] message) {
        try(DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            String subchannel = in.readUTF();
            String target = channel.equals("BungeeCord") && subchannel.equals("Connect") ? " to server " + in.readUTF() : "";
            // The proxy only prints the message; the player stays on this server even after a
            // Connect.
            print("[proxy] " + player.getName() + " " + channel + " " + subchannel + target);
        } catch (IOException e) {
            print("[proxy] unreadable message on " + channel);
        }
    }

    public void stop() {
        plugin.onDisable();
        print("[server] disabled " + plugin.getName());
    }

    /** Plays one typed action. */
    public void perform(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.split(" ");
        switch(words[0]) {
            case "join" -> join(args[0], args.length > 1 && args[1].equals("op"));
            case "quit" -> quit(online(args[0]).getName());
            case "tick" -> scheduler.tick(Integer.parseInt(args[0]));
            case "damage" -> damage(args[0], Double.parseDouble(args[1]));
            case "console" -> command(console, rest.substring(1));
            default -> {
                Player player = online(words[0]);
                String[] action = rest.split(" ", 2);
                switch(action[0]) {
                    case "tab" -> tabComplete(player, action[1].substring(1));
                    case "move" -> player.moveTo(new Location(Bukkit.getWorld(args[1]), Double.parseDouble(args[2]),
                            Double.parseDouble(args[3]), Double.parseDouble(args[4]), 0, 0));
                    case "hold" -> player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(args[1].toUpperCase())));
                    case "use" -> use(player, Integer.parseInt(args[1]));
                    case "click" -> click(player, Integer.parseInt(args[1]));
                    case "chat" -> chat(player, action[1]);
                    default -> {
                        if(!rest.startsWith("/")) throw new IllegalArgumentException("unknown action");
                        command(player, rest.substring(1));
                    }
                }
            }
        }
    }

    private Player online(String name) {
        if(!players.containsKey(name)) throw new IllegalArgumentException(name + " is not online");
        return players.get(name);
    }

    /** Loads the first jar in plugins/ and reads actions from standard input until stop or its end. */
    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if(jars == null || jars.length == 0) {
            System.out.println("No plug-in jar in " + new File("plugins").getAbsolutePath());
            return;
        }
        StandInServer server = new StandInServer(new URLClassLoader(new URL[]{jars[0].toURI().toURL()}, StandInServer.class.getClassLoader()));
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if(!line.isBlank()) server.perform(line.stripLeading());
            } catch (RuntimeException e) {
                System.out.println("? " + e + "\n" + HELP);
            }
        }
        server.stop();
    }
}
