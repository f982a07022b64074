/*
 * JUnit tests that run the whole plug-in inside StandInServer and judge it only from outside. They
 * check the lines in server.output, the YAML files under plugins/ILobby, inventories and the
 * static fields ILobby.spawn and IWarp.config. Each test begins with no plugins folder and a
 * cleared BuildMode.buildmode, so the plug-in writes its default files anew. restart stops the
 * server, edits a file and boots a new server, which tests what survives a restart. Alex joins
 * with true and passes the guarded commands, while Steve joins with false and is refused them.
 */
package de.garbezo.ilobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garbezo.ilobby.commands.BuildMode;
import de.garbezo.ilobby.configs.IWarp;
import de.garbezo.ilobby.configs.SpawnConfig;
import de.garbezo.ilobby.utils.ChatFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Runs the plug-in in the stand-in server, from plugin.yml, with plugins/ under target/server. */
class ILobbyTest {

    /**
     * These are the expected reply texts as replies returns them, with the prefixed message head
     * already cut off.
     */
    static final String WRONG_SERVER = "§cWrong argument! Use /serverwarp <create | delete | list | edit>";
    static final String WRONG_TELEPORT = "§cWrong argument! Use /teleportwarp <create | delete | list | edit>";
    static final String EXISTS = "§cThis warp already exists!";
    static final String MISSING = "§cThis warp does not exist!";
    static final String NO_ITEM = "§cYou have to hold an item in your hand!";
    static final String SLOT_TAKEN = "§cThis slot already exists!";
    static final String EDITED_A = "§7You have §bsuccessfully §7edited the warp §ba§7!";
    /**
     * This is Location.toString of the spot that setSpawn moves Alex to, world at 10, 65, -3,
     * printed as doubles.
     */
    static final String SPAWN = "world 10.0 65.0 -3.0";

    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Removing the folder means that no warp, spawn or edited setting from an earlier test is
        // on disk when the plug-in starts.
        delete(new File("plugins"));
        // buildmode is static and outlives each server; without this, a player put in build mode
        // by one test would still be in it in the next.
        BuildMode.buildmode.clear();
        boot();
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        // Children go first because File.delete does not remove a directory that still has
        // entries. listFiles gives null for a plain or missing file, which ends the recursion.
        if(children != null) for(File child : children) delete(child);
        file.delete();
    }

    /** The config classes read their files again, as in a new server process. */
    void boot() throws Exception {
        // After the delete in start these files are gone, so both configs come back empty; without
        // this, the static fields would keep the previous test's warps and spawn.
        IWarp.config = YamlConfiguration.loadConfiguration(IWarp.file);
        SpawnConfig.config = YamlConfiguration.loadConfiguration(SpawnConfig.file);
        server = new StandInServer(getClass().getClassLoader());
    }

    /** Stops the server, edits a config file as an operator would (path, value, ...) and starts again. */
    void restart(String file, Object... edits) throws Exception {
        server.stop();
        // The file is loaded as it is on disk, so keys not named in edits keep their values.
        YamlConfiguration config = config(file);
        // edits are read in pairs, path then value. ("DefaultGamemode", "CREATIVE",
        // "TeleportSound", null) sets one key and, since set with null removes a key, drops the
        // other; an odd count throws at edits[i + 1].
        for(int i = 0; i < edits.length; i += 2) config.set((String) edits[i], edits[i + 1]);
        config.save(new File("plugins/ILobby/" + file));
        boot();
    }

    static YamlConfiguration config(String file) {
        return YamlConfiguration.loadConfiguration(new File("plugins/ILobby/" + file));
    }

    static String message(String player, String text) {
        // message("Alex", "§cX") gives "[Alex] message: §b§lILobby §7| §cX"; with empty text it
        // gives just the head that replies cuts away.
        return "[" + player + "] message: §b§lILobby §7| " + text;
    }

    void assertShown(String... lines) {
        // contains compares whole lines, so each expected text must equal one output line exactly;
        // a failure prints the full output.
        for(String line : lines) assertTrue(server.output.contains(line), line + " in " + server.output);
    }

    long count(String start) {
        // Matches by prefix, so count("[Steve] teleport") counts every teleport of Steve, wherever
        // it goes.
        return server.output.stream().filter(line -> line.startsWith(start)).count();
    }

    /** The messages that Alex gets for each command line, without the prefix. */
    List<String> replies(Player alex, String... lines) {
        server.output.clear();
        for(String line : lines) server.command(alex, line);
        // Lines without Alex's prefixed head stay whole, for example the warp list entries "[Alex]
        // message: §8- §7arena".
        return server.output.stream().map(line -> line.replace(message("Alex", ""), "")).toList();
    }

    Player setSpawn() {
        Player alex = server.join("Alex", true);
        // Alex is moved before setspawn, so the spawn taken from his location equals SPAWN.
        server.perform("Alex move world 10 65 -3");
        server.command(alex, "setspawn");
        return alex;
    }

    /** A server warp at slot 13 and a teleport warp at slot 11, both with a diamond icon. */
    Player createWarps() {
        Player alex = server.join("Alex", true);
        // The held diamond is what the two "edit … icon" commands store; holding nothing gives
        // NO_ITEM instead.
        server.perform("Alex hold diamond");
        server.command(alex, "serverwarp create survival &aSurvival survival1");
        server.command(alex, "serverwarp edit survival icon");
        server.command(alex, "serverwarp edit survival slot 13");
        // Alex moves to the arena before creating the teleport warp, because that warp stores
        // where he stands.
        server.perform("Alex move arena 1 70 2");
        server.command(alex, "teleportwarp create arena &cArena");
        server.command(alex, "teleportwarp edit arena icon");
        server.command(alex, "teleportwarp edit arena slot 11");
        return alex;
    }

    @Test
    void startWritesTheDefaultConfigs() {
        assertEquals("ADVENTURE", config("iconfig.yml").getString("DefaultGamemode"));
        assertEquals("&bNavigator", config("imessages.yml").getString("NavigatorTitle"));
        assertEquals("COMPASS", config("General/ihotbar.yml").getString("Hotbar.1.Material"));
        assertEquals("GRAY_STAINED_GLASS_PANE", config("General/inavigator.yml").getString("FillInvGlassType"));
    }

    @Test
    void restartKeepsEditedValuesAndFillsMissingOnes() throws Exception {
        // TeleportSound is removed from the file, yet the next assert expects it back with its
        // default. So a start fills in missing keys, while DefaultGamemode keeps the edited
        // CREATIVE.
        restart("iconfig.yml", "DefaultGamemode", "CREATIVE", "TeleportSound", null);
        restart("General/ihotbar.yml", "Hotbar.1.Name", "&aMenu", "Hotbar.1.Lore", "&aOne,Two");
        assertEquals("ENTITY_ENDERMAN_TELEPORT", config("iconfig.yml").getString("TeleportSound"));
        Player steve = server.join("Steve", false);
        assertShown("[Steve] game mode: CREATIVE");
        // Inventory index 3 holds the Hotbar.1 item, and its lore text is split at the comma into
        // two lines.
        assertEquals("COMPASS \"§aMenu\" [§aOne, Two]", steve.getInventory().getItem(3).toString());
    }

    @Test
    void joinGreetsTeleportsAndGivesTheHotbarItems() {
        setSpawn();
        Player steve = server.join("Steve", false);
        assertShown("[broadcast] §7[§b+§7] §bSteve", "[Steve] sound: ENTITY_ENDERMAN_TELEPORT", "[Steve] teleport: " + SPAWN, "[Steve] game mode: ADVENTURE");
        assertEquals("COMPASS \"§b§lNavigator\" [§bRightclick§7: §bOpen Navigator]", steve.getInventory().getItem(3).toString());
        assertEquals("NETHER_STAR \"§b§lSpawn\" [§bRightclick§7: §bTeleport to Spawn]", steve.getInventory().getItem(5).toString());
    }

    @Test
    void joinSettingsTurnOffTheMessageAndTheLaterTeleport() throws Exception {
        restart("iconfig.yml", "ActivateJoinMessage", false, "OnJoinTeleportToSpawn", false);
        setSpawn();
        server.join("Steve", false);
        server.quit("Steve");
        server.join("Steve", false);
        // One teleport is expected, from Steve's first join; with OnJoinTeleportToSpawn off, the
        // rejoin after quit brings no second one.
        assertEquals(1, count("[Steve] teleport"));
        assertEquals(0, count("[broadcast] §7[§b+"));
    }

    @Test
    void quitBroadcastsTheLeaveMessageUnlessItIsOff() throws Exception {
        server.join("Steve", false);
        server.quit("Steve");
        assertShown("[broadcast] §7[§c-§7] §cSteve");
        restart("iconfig.yml", "ActivateLeaveMessage", false);
        server.join("Steve", false);
        server.quit("Steve");
        // boot made a new server, so this count sees only output from after the restart and not
        // the leave line of the first quit.
        assertEquals(0, count("[broadcast] §7[§c-"));
    }

    @Test
    void buildModeTogglesCreativeAndFreeInteraction() {
        Player alex = server.join("Alex", true);
        server.command(alex, "buildmode");
        assertShown(message("Alex", "§7You have §benabled §7your buildmode!"), "[Alex] game mode: CREATIVE");
        // Build mode takes the hotbar items away, and disabling it gives the compass back, which
        // the last assert checks.
        assertNull(alex.getInventory().getItem(3));
        server.perform("Alex hold stone");
        server.use(alex, 1);
        server.click(alex, 0);
        // Cancelled events show up as "[event] … cancelled" lines, so none here means the
        // interaction and the click went through.
        assertEquals(0, count("[event]"));
        server.command(alex, "buildmode");
        assertShown(message("Alex", "§7You have §bdisabled §7your buildmode!"), "[Alex] game mode: ADVENTURE");
        assertEquals("COMPASS", alex.getInventory().getItem(3).getType().toString());
    }

    @Test
    void commandsRefuseMissingPermissionsAndTheConsole() {
        Player steve = server.join("Steve", false);
        // Each command is sent once by Steve and once from the console, whose line form is
        // "console /<command>".
        List<String> commands = List.of("buildmode", "spawn", "setspawn", "serverwarp create a A lobby", "teleportwarp create b B");
        for(String command : commands) {
            server.command(steve, command);
            server.perform("console /" + command);
        }
        assertEquals(3, count(message("Steve", "§cYou don't have the permission to do this!")));
        assertEquals(3, count("[Steve] sound: ENTITY_VILLAGER_HURT"));
        // All five console runs are refused, while Steve gets three permission refusals, each with
        // its error sound. The last two asserts show that no warp and no spawn came out of any of
        // the runs.
        assertEquals(5, count("[console] §cYou must be a player to execute this command!"));
        assertTrue(IWarp.config.getKeys(false).isEmpty());
        assertNull(ILobby.spawn);
    }

    @Test
    void serverWarpCreatesEditsListsAndDeletes() {
        Player alex = createWarps();
        server.command(alex, "serverwarp edit survival server survival2");
        server.command(alex, "serverwarp edit survival displayName &bSurvival");
        server.command(alex, "serverwarp edit survival name smp");
        YamlConfiguration warps = config("General/iwarps.yml");
        // getKeys keeps file order. survival came before arena, so smp at the end shows that the
        // rename writes the warp as a new last key.
        assertEquals(List.of("arena", "smp"), List.copyOf(warps.getKeys(false)));
        assertEquals("survival2 &bSurvival DIAMOND 13", warps.getString("smp.server") + " " + warps.getString("smp.displayName")
                + " " + warps.getString("smp.icon") + " " + warps.getInt("smp.slot"));
        // The "§7Warps:" header carries the prefix and is cut, while the list entries are sent
        // without it and stay whole.
        assertEquals(List.of("§7Warps:", "[Alex] message: §8- §7arena", "[Alex] message: §8- §7smp", "§7You have §bsuccessfully §7deleted the warp §bsmp§7!"),
                replies(alex, "serverwarp list", "serverwarp delete smp"));
        assertEquals(List.of("arena"), List.copyOf(config("General/iwarps.yml").getKeys(false)));
    }

    @Test
    void serverWarpReportsEachWrongUse() {
        Player alex = server.join("Alex", true);
        assertEquals(List.of("§cThere are no warps!"), replies(alex, "serverwarp list"));
        replies(alex, "serverwarp create a A lobby", "serverwarp create b B lobby", "serverwarp edit b slot 5");
        // Fifteen commands give fifteen replies in order. b got slot 5 just above, so "edit a slot
        // 5" gives SLOT_TAKEN and "edit a name b" gives EXISTS. "edit a icon" gives NO_ITEM
        // because Alex holds nothing, while "edit a slot 0" succeeds.
        assertEquals(List.of(WRONG_SERVER, WRONG_SERVER, EXISTS, WRONG_SERVER, MISSING, WRONG_SERVER, MISSING, NO_ITEM,
                        WRONG_SERVER, WRONG_SERVER, SLOT_TAKEN, EXISTS, WRONG_SERVER, WRONG_SERVER, EDITED_A),
                replies(alex, "serverwarp", "serverwarp create c C", "serverwarp create a A lobby", "serverwarp delete", "serverwarp delete x",
                        "serverwarp edit a", "serverwarp edit x icon", "serverwarp edit a icon", "serverwarp edit a slot", "serverwarp edit a slot x",
                        "serverwarp edit a slot 5", "serverwarp edit a name b", "serverwarp edit a server", "serverwarp edit a displayName",
                        "serverwarp edit a slot 0"));
    }

    @Test
    void teleportWarpStoresTheLocationThroughAReload() {
        Player alex = createWarps();
        // The lower-case sub-command displayname is accepted and still saved under displayName.
        server.command(alex, "teleportwarp edit arena displayname &4Arena");
        server.command(alex, "teleportwarp edit arena name pvp");
        YamlConfiguration warps = config("General/iwarps.yml");
        assertEquals("arena 1.0 70.0 2.0", warps.getLocation("pvp.location").toString());
        assertEquals("&4Arena DIAMOND 11", warps.getString("pvp.displayName") + " " + warps.getString("pvp.icon") + " " + warps.getInt("pvp.slot"));
        server.command(alex, "teleportwarp delete pvp");
        assertEquals(List.of("survival"), List.copyOf(config("General/iwarps.yml").getKeys(false)));
    }

    @Test
    void teleportWarpReportsEachWrongUse() {
        Player alex = server.join("Alex", true);
        replies(alex, "teleportwarp create a A", "teleportwarp create b B", "teleportwarp edit b slot 5");
        // There are fourteen replies, one fewer than for serverwarp, since teleport warps have no
        // server field to edit.
        assertEquals(List.of(WRONG_TELEPORT, WRONG_TELEPORT, EXISTS, WRONG_TELEPORT, MISSING, WRONG_TELEPORT, MISSING, NO_ITEM,
                        WRONG_TELEPORT, WRONG_TELEPORT, SLOT_TAKEN, EXISTS, WRONG_TELEPORT, EDITED_A),
                replies(alex, "teleportwarp", "teleportwarp create c", "teleportwarp create a A", "teleportwarp delete", "teleportwarp delete x",
                        "teleportwarp edit a", "teleportwarp edit x icon", "teleportwarp edit a icon", "teleportwarp edit a slot",
                        "teleportwarp edit a slot x", "teleportwarp edit a slot 5", "teleportwarp edit a name b", "teleportwarp edit a displayname",
                        "teleportwarp edit a slot 0"));
    }

    @Test
    void warpCommandsCompleteTheirArguments() {
        Player alex = createWarps();
        assertEquals(List.of("create", "delete", "list", "edit"), server.tabComplete(alex, "serverwarp "));
        assertEquals(List.of("survival", "arena"), server.tabComplete(alex, "serverwarp edit "));
        assertEquals(List.of("slot", "icon", "name", "displayName", "server"), server.tabComplete(alex, "serverwarp edit survival "));
        assertEquals(List.of("serverName"), server.tabComplete(alex, "serverwarp create a A "));
        assertEquals(List.of("survival", "arena"), server.tabComplete(alex, "teleportwarp delete "));
        assertEquals(List.of("slot", "icon", "name", "displayName"), server.tabComplete(alex, "teleportwarp edit arena "));
        // A player without the permission gets null, not an empty list.
        assertNull(server.tabComplete(server.join("Steve", false), "serverwarp "));
    }

    @Test
    void spawnCommandTeleportsAndNeedsThePermissionOnlyWhileItIsOn() throws Exception {
        Player alex = server.join("Alex", true);
        server.command(alex, "spawn");
        // Before any setspawn, ILobby.spawn is null and /spawn answers with this message.
        assertShown(message("Alex", "§cThe spawn is not set!"));
        setSpawn();
        server.command(alex, "spawn");
        assertShown("[Alex] teleport: " + SPAWN, message("Alex", "§7You have been §bteleported §7to the spawn!"), "[Alex] sound: ENTITY_ENDERMAN_TELEPORT");
        restart("iconfig.yml", "ActivateUseSpawnCommandPermission", false);
        Player steve = server.join("Steve", false);
        server.output.clear();
        server.command(steve, "spawn");
        // With the permission check off, Steve is teleported and hears the sound, and no chat line
        // is sent at all.
        assertEquals(List.of("[Steve] teleport: " + SPAWN, "[Steve] sound: ENTITY_ENDERMAN_TELEPORT"), server.output);
    }

    @Test
    void setSpawnIsUsedAtOnceAndAfterARestart() throws Exception {
        setSpawn();
        assertShown(message("Alex", "§7You have §bsuccessfully §7set the spawn!"), "[Alex] sound: ENTITY_EXPERIENCE_ORB_PICKUP");
        assertEquals(SPAWN, ILobby.spawn.toString());
        // There are no edits here, so the file is only reloaded, and the join below shows the
        // spawn read back from General/ispawn.yml.
        restart("General/ispawn.yml");
        server.join("Steve", false);
        assertShown("[Steve] teleport: " + SPAWN);
    }

    @Test
    void navigatorItemOpensTheMenuWithOrWithoutGlass() throws Exception {
        Player alex = createWarps();
        server.use(alex, 4);
        Inventory menu = alex.getOpenInventory().getTopInventory();
        assertEquals("§bNavigator 27", alex.getOpenInventory().getTitle() + " " + menu.getSize());
        // Slot 0 holds no warp, so the glass fill shows there; slots 13 and 11 carry the warps set
        // in createWarps.
        assertEquals("GRAY_STAINED_GLASS_PANE \" \"", menu.getItem(0).toString());
        assertEquals("DIAMOND \"§aSurvival\"", menu.getItem(13).toString());
        restart("General/inavigator.yml", "FillInvWithGlass", false);
        // The restarted server has no players, so Alex joins again before using the compass.
        alex = server.join("Alex", true);
        server.use(alex, 4);
        menu = alex.getOpenInventory().getTopInventory();
        assertNull(menu.getItem(0));
        assertEquals("DIAMOND \"§cArena\"", menu.getItem(11).toString());
    }

    @Test
    void navigatorClickSendsThePlayerToTheWarpAndTakesNothing() {
        Player alex = createWarps();
        server.use(alex, 4);
        server.output.clear();
        server.click(alex, 13);
        server.click(alex, 11);
        server.click(alex, 0);
        // Slot 13 sends Alex to server survival1 through the proxy, and slot 11 teleports him to
        // the arena. Slot 0, which holds glass, only has its click cancelled.
        assertEquals(List.of("[proxy] Alex BungeeCord Connect to server survival1", "[Alex] sound: ENTITY_ENDERMAN_TELEPORT",
                "[event] InventoryClickEvent cancelled", "[Alex] teleport: arena 1.0 70.0 2.0", "[Alex] sound: ENTITY_ENDERMAN_TELEPORT",
                "[event] InventoryClickEvent cancelled", "[event] InventoryClickEvent cancelled"), server.output);
    }

    @Test
    void spawnItemTeleportsWithACooldownOf60Ticks() {
        Player steve = server.join("Steve", false);
        server.use(steve, 6);
        assertShown(message("Steve", "§cThe spawn is not set!"));
        setSpawn();
        // The earlier use while no spawn was set started no cooldown, since this use right after
        // setSpawn still teleports.
        server.use(steve, 6);
        server.use(steve, 6);
        server.scheduler.tick(59);
        // Counted from the teleport, 59 ticks are too few; the 60th tick ends the cooldown, so the
        // next use teleports again.
        server.use(steve, 6);
        assertEquals(1, count("[Steve] teleport: " + SPAWN));
        server.scheduler.tick(1);
        server.use(steve, 6);
        assertEquals(2, count("[Steve] teleport: " + SPAWN));
    }

    @Test
    void lobbyProtectsPlayersAndKeepsThemFed() {
        Player steve = server.join("Steve", false);
        server.output.clear();
        server.perform("Steve hold stone");
        server.use(steve, 1);
        server.click(steve, 3);
        server.damage("Steve", 5);
        server.damage("Zombie", 5);
        assertEquals(List.of("[event] PlayerInteractEvent cancelled", "[event] InventoryClickEvent cancelled",
                "[event] EntityDamageEvent cancelled", "[Zombie] health: 15.0"), server.output);
        steve.setHealth(10);
        steve.setFoodLevel(3);
        server.scheduler.tick(20);
        // Within 20 ticks, health and food are topped up to full again.
        assertEquals("20.0 20", steve.getHealth() + " " + steve.getFoodLevel());
    }

    List<String> listenTo(Player player) {
        List<String> heard = new ArrayList<>();
        ChatFactory.addListener(new ChatFactory.ChatListenerEvent(player) {
            @Override
            public void onChat(String message) {
                heard.add(message);
            }
        });
        return heard;
    }

    @Test
    void chatFactoryHandsOnlyTheNextMessageToItsListener() {
        Player steve = server.join("Steve", false);
        List<String> heard = listenTo(steve);
        server.chat(steve, "secret");
        assertTrue(heard.isEmpty());
        // Nothing is heard until a tick passes, so the message reaches the listener through the
        // scheduler. The secret is cancelled and never broadcast, while the next line goes to chat
        // as usual.
        server.scheduler.tick(1);
        server.chat(steve, "hello");
        assertEquals(List.of("secret"), heard);
        assertShown("[event] AsyncPlayerChatEvent cancelled", "[broadcast] <Steve> hello");
        assertFalse(server.output.contains("[broadcast] <Steve> secret"));
    }

    @Test
    void chatFactoryDropsItsListenerAfter1200Ticks() {
        Player steve = server.join("Steve", false);
        List<String> heard = listenTo(steve);
        // After 1200 ticks the listener is gone, so the late message is broadcast and is not heard
        // even after one more tick.
        server.scheduler.tick(1200);
        server.chat(steve, "late");
        server.scheduler.tick(1);
        assertTrue(heard.isEmpty());
        assertShown("[broadcast] <Steve> late");
    }
}
