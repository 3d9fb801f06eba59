/*
 * Runs an online-time plugin for a Bukkit server: it records how long each player has been online,
 * shows those times and a leaderboard through one command, and hands rank checks to a RankChanger.
 * onEnable builds config defaults, including one promotion entry for each consecutive pair of
 * Vault groups, and checks that the loaded config has every key. Only when all keys are present
 * and 'enabled' is true does it create the data store, a java.util.Timer task that runs every
 * second, save and leaderboard tasks on the server scheduler, and the rank-change listener.
 * onCommand chooses one of two near-parallel command sets from the 'english' value; both read the
 * shared DataStorage, fill time placeholders in templates and call getRankInfo to report the next
 * promotion. The errors counter is the state shared by enable and disable: onDisable saves and
 * cancels tasks only while it is still zero.
 */
package de.dalvotro.omwonlinezeit;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.logging.Logger;

import net.gravitydevelopment.updater.Updater;
import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Extends JavaPlugin, so the server calls onEnable, onDisable and onCommand; each helper object
 * built in onEnable receives this instance and can reach the shared objects through the getters at
 * the bottom.
 */
public class onlinezeit extends JavaPlugin {
	// declare logger
	private Logger log = Logger.getLogger("Minecraft");
	
	// wrappers
	private Config config;
	/**
	 * Holds play time in seconds, keyed by lower-cased player name; it is created only on a
	 * successful enable, so it stays null when startup stops early.
	 */
	private DataStorage data;
	/**
	 * Created only when the Vault plugin is present; getRankInfo and the debug command read
	 * permission groups through it.
	 */
	private VaultHandler vault;
	/**
	 * Runnable that onEnable hands to the server scheduler with a period of 10000 ticks.
	 */
	private onlinezeitSaveData save;
	private Leaderboard leaderboard;
	/**
	 * Runnable that onEnable schedules with a 33 tick delay and a 600000 tick period.
	 */
	private onlinezeitUpdateLeaderboard leaderboardUpdate;
	/**
	 * Set only from the optional 'Debugmodus' config key; it stays false when that key is absent,
	 * which keeps debugMessage silent.
	 */
	private boolean debug;
	/**
	 * java.util.Timer that runs the per-second update task on its own thread, apart from the
	 * server scheduler; onDisable cancels it separately.
	 */
	private Timer timer;
	/**
	 * Registered as an event listener, and also called directly when a time request finds that the
	 * required time has been reached.
	 */
	private RankChanger changer;
	/**
	 * Overwritten by each time command with the lines split out of the formatted template.
	 */
	private String[] messages; // output lines
	/**
	 * Template for the current time command, taken from the config or a fallback; it is reassigned
	 * before every use, so nothing carries over between commands.
	 */
	private String onlinezeitnachricht; // message template
	/**
	 * Singular or plural verb for the server info header, picked from the online player count.
	 */
	private String einodermehrzahl;
	/**
	 * Singular or plural player label, set only in the English server info branch.
	 */
	private String einodermehrzahlspieler;
	/**
	 * Counts failed startup checks; any nonzero value makes onDisable skip saving and task
	 * cancellation, because those objects are only built while the count is zero.
	 */
	private Integer errors = 0;
	public static boolean update = false;
	/**
	 * Language switch read from the config; false selects German. onCommand reads it again on
	 * every call.
	 */
	private boolean english;

	
	// on plugin activation
	public void onEnable(){
		PluginDescriptionFile descFile = this.getDescription();

		logMessage("==========  OMWOnlineZeit  ==============");

		//set up config defaults
		LinkedHashMap<String, Object> def = new LinkedHashMap<String, Object>();
		// Absolute path of config.yml inside the plugin's data folder, passed to Config together
		// with the defaults.
		String configPath = this.getDataFolder().getAbsolutePath() + File.separator + "config.yml";
		def.put("enabled", true);
		def.put("updatecheck", true);
		def.put("metrics-enabled", true);
		def.put("english", false);
		def.put("Essentials AFK integrieren", false);
		def.put("gruppeloeschen", "pex user &n group remove &g &w");
		def.put("gruppehinzufuegen", "pex user &n group add &g &w");
		// deutsche bezeichnungen
		def.put("de.Meldungsfarbe", "&6");
		// In these templates onCommand replaces &n with the player name and &th, &m and &s with
		// time parts; &p appears only in the leaderboard templates.
		def.put("de.Ranglistennachricht", "&p | &n - &th Stunde(n) | &m Minute(n) | &s Sekunde(n)");
		def.put("de.onlinezeitnachricht", "Deine Spielzeit | &th Stunde(n) | &m Minute(n) | &s Sekunde(n)");
		def.put("de.onlinezeitnachricht_andere", "Spielzeit von &n | &th Stunde(n) | &m Minute(n) | &s Sekunde(n)");
		def.put("de.ranglistenueberschrift_farbe", "&3");
		def.put("de.ranglistenueberschrift", "Rangliste der Onlinezeiten");
		// english description
		def.put("en.messagecolor", "&6");
		def.put("en.leaderboardmessage", "&p | &n - &th Hour(s) | &m Minute(s) | &s Second(s)");
		def.put("en.onlinemessage", "You're played time | &th Hour(s) | &m Minute(s) | &s Second(s)");
		def.put("en.onlinemessage_others", "Played time from &n | &th Hour(s) | &m Minute(s) | &s Second(s)");
		def.put("en.leaderboardheadline_color", "&3");
		def.put("en.leaderboardheadline", "Leaderboard");
		
		
		//get world permissions handler
		Plugin vaultPlugin = getServer().getPluginManager().getPlugin("Vault");
		// Startup goes on only when a plugin named Vault is loaded and is an instance of the Vault
		// class; otherwise the else branch logs the problem and disables this plugin.
		if(vaultPlugin != null & vaultPlugin instanceof Vault) {
			vault = new VaultHandler(this);
			
			//add vault groups to default config
			String[] groups = vault.getGroups();
			// Builds one promotion entry for each consecutive pair of groups in Vault's order.
			// With groups [a, b, c] the loop runs for i = 0 and 1: entry 1 moves a to b after 7200
			// seconds, and entry 2 moves b to c after 14400.
			for(int i = 0; i < groups.length-1; i++) {
				String von  = groups[i];
				String zum  = groups[i+1];
				def.put((i+1)+".von", von);
				def.put((i+1)+".zum", zum);
				def.put((i+1)+".benoetigte Spielzeit", (i+1)*7200);
				def.put((i+1)+".nachricht", "&2Herzlichen Glueckwunsch! Du wurdest um einen Rang befoerdert."); //congratulations message
				// World and commands default to null; a null world lets getRankInfo accept the
				// entry in any world.
				def.put((i+1)+".world", null);
				def.put((i+1)+".commands", null);
			}

			//load config
			config = new Config(this, configPath, def, "config.yml");
			
			// Boolean.TRUE.equals treats a missing or non-boolean value as false, so German is
			// used unless the key is explicitly true.
			english = Boolean.TRUE.equals(config.get("english"));
			
			//Versionsinfo in der gewaehlten Sprache
			if(english) {
				logMessage("Plugin Language: English");
				logMessage("Version: " + descFile.getVersion() + " is loading...!");
			}
			else {
				logMessage("Plugin Sprache: Deutsch");
				logMessage("Version: " + descFile.getVersion() + " wird geladen...");
			}
			logMessage("=========================================");
			
			// Format strings for the missing-key log lines; %s receives the key name.
			String messageEnglish = "The line '%s' wasn't found in the config.yml. Please delete the file, that we regenerate one for you.";
			String messageGerman = "Die Zeile '%s' wurde in der config.yml nicht gefunden. Bitte loeschen Sie ihre config.yml, damit Sie neu angelegt werden kann.";
			
			// Each check logs one missing key and adds one error; all checks run, so every missing
			// key is reported in a single startup.
			if ((Boolean)config.get("enabled") == null) { //check if the configuration is ok
				if(english) logMessage(String.format(messageEnglish, "enabled"));
				else logMessage(String.format(messageGerman, "enabled"));
				errors++;
			}
			if ((Boolean)config.get("updatecheck") == null) {
				if(english) logMessage(String.format(messageEnglish, "updatecheck"));
				else logMessage(String.format(messageGerman, "updatecheck"));
				errors++;
			}
			if ((Boolean)config.get("metrics-enabled") == null) {
				if(english) logMessage(String.format(messageEnglish, "metrics-enabled"));
				else logMessage(String.format(messageGerman, "metrics-enabled"));
				errors++;
			}
			if ((Boolean)config.get("english") == null) {
				if(english) logMessage(String.format(messageEnglish, "english"));
				else logMessage(String.format(messageGerman, "english"));
				errors++;
			}
			if ((Boolean)config.get("Essentials AFK integrieren") == null) {
				if(english) logMessage(String.format(messageEnglish, "Essentials AFK integrieren"));
				else logMessage(String.format(messageGerman, "Essentials AFK integrieren"));
				errors++;
			}
			if (config.get("gruppeloeschen") == null) {
				if(english) logMessage(String.format(messageEnglish, "gruppeloeschen"));
				else logMessage(String.format(messageGerman, "gruppeloeschen"));
				errors++;
			}
			if (config.get("gruppehinzufuegen") == null) {
				if(english) logMessage(String.format(messageEnglish, "gruppehinzufuegen"));
				else logMessage(String.format(messageGerman, "gruppehinzufuegen"));
				errors++;
			}
			// For paired language keys the check fails when either the German or the English
			// variant is missing, and each pair counts as one error.
			if (config.get("de.Meldungsfarbe") == null || config.get("en.messagecolor") == null) {
				if(english) logMessage(String.format(messageEnglish, "Meldungsfarbe"));
				else logMessage(String.format(messageGerman, "messagecolor"));
				errors++;
			}
			if (config.get("de.Ranglistennachricht") == null || config.get("en.leaderboardmessage") == null) {
				if(english) logMessage(String.format(messageEnglish, "Ranglistennachricht"));
				else logMessage(String.format(messageGerman, "leaderboardmessage"));
				errors++;
			}
			if (config.get("de.onlinezeitnachricht") == null || config.get("en.onlinemessage") == null) {
				if(english) logMessage(String.format(messageEnglish, "onlinezeitnachricht"));
				else logMessage(String.format(messageGerman, "onlinemessage"));
				errors++;
			}
			if (config.get("de.onlinezeitnachricht_andere") == null || config.get("en.onlinemessage_others") == null) {
				if(english) logMessage(String.format(messageEnglish, "onlinezeitnachricht_andere"));
				else logMessage(String.format(messageGerman, "onlinemessage_others"));
				errors++;
			}
			if (config.get("de.ranglistenueberschrift_farbe") == null || config.get("en.leaderboardheadline_color") == null) {
				if(english) logMessage(String.format(messageEnglish, "ranglistenueberschrift_farbe"));
				else logMessage(String.format(messageGerman, "leaderboardheadline_color"));
				errors++;
			}
			if (config.get("de.ranglistenueberschrift") == null || config.get("en.leaderboardheadline") == null) {
				if(english) logMessage(String.format(messageEnglish, "ranglistenueberschrift"));
				else logMessage(String.format(messageGerman, "leaderboardheadline"));
				errors++;
			}
			// Disables the plugin when a key was missing or when 'enabled' is false; the inner
			// test picks which of the two reasons is logged.
			if(errors > 0 || !(Boolean)config.get("enabled")){ //Plugin bei Fehlern oder Deaktivierung abschalten
				if(Boolean.FALSE.equals(config.get("enabled"))){
					if(english) logMessage("OMWOnlineZeit is disabled. Change 'enabled' to 'true' to activate the system.");
					else logMessage("OMWOnlineZeit ist deaktiviert. Bitte setze 'enabled' auf 'true' um das System zu aktivieren.");
				}
				else {
					if(english) logMessage("Plugin will be disabled, because one or more config settings are missing!");
					else logMessage("Das Plugin wird deaktiviert, da eine oder mehr Konfigurations Einstellungen fehlen!");
				}
				errors++; // onDisable skips the data store and timer, which were never created
				Bukkit.getServer().getPluginManager().disablePlugin(this);
			}
			else if(errors <= 0 && (Boolean)config.get("enabled")) { //keine Fehler und Plugin aktiviert
				//Metrics system
				if((Boolean)config.get("metrics-enabled")) {
					try {
						Metrics metrics = new Metrics(this);
						metrics.start();
					} catch (IOException e) {
					}
				}
				// The data store and save task are created before any timer or scheduler task is
				// started.
				data = new DataStorage(this);
				save = new onlinezeitSaveData(this);
				timer = new Timer();
				// The update task first runs after 1000 ms and then every 1000 ms on the Timer's
				// own thread, not on the server thread.
				timer.scheduleAtFixedRate(new onlinezeitUpdateData(this), 1000, 1000);
				leaderboard = new Leaderboard(this);
				
				// Bukkit scheduler delays and periods are counted in server ticks, so the save
				// task first runs 10000 ticks after enable and then every 10000 ticks.
				getServer().getScheduler().scheduleSyncRepeatingTask(this, save, 10000, 10000);
				
				leaderboardUpdate = new onlinezeitUpdateLeaderboard(this);
				// The first leaderboard update runs 33 ticks after enable, then every 600000
				// ticks.
				getServer().getScheduler().scheduleSyncRepeatingTask(this, leaderboardUpdate, 33, 600000);
				
				changer = new RankChanger(this);
				// Registering the changer lets it receive server events; the time commands reuse
				// the same instance.
				Bukkit.getPluginManager().registerEvents(changer, this);
				
				// 'Debugmodus' is not among the defaults, so debug mode is on only when the key is
				// added to the config by hand.
				if(config.get("Debugmodus") != null) {
					debug = (Boolean) config.get("Debugmodus");
				}
				
				if((Boolean)config.get("updatecheck")) {
					// NO_DOWNLOAD makes the updater only look up the latest release; its name and
					// file link are then only written to the log.
					Updater updater = new Updater(this, 56563, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);				
					String name = updater.getLatestName();
					String lastversion = updater.getLatestName();
					String link = updater.getLatestFileLink();

					// Any result other than UPDATE_AVAILABLE, including a failed lookup, is logged
					// as being up to date.
					if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
						if(english) {
							logMessage("New Update available! Download: ");
							logMessage("Newer Version: " + name + " for " + lastversion);
							logMessage(link);
						}
						else {
							logMessage("Neues Update verfuegbar! Download unter: ");
							logMessage("Neu Version: " + name + " f\u00fcr " + lastversion);
							logMessage(link);		
						}
					} else {
						if(english) logMessage("Plugin is up to date!");
						else logMessage("Das Plugin ist auf dem neusten Stand!");
					}
				} else {
					if(english) logMessage("!!!IMPORTANT!!! Change 'updatecheck' to true!");
					else logMessage("!!!WICHTIG!!! Stellen Sie 'updatecheck' auf true!");
				}

				logMessage("=========================================");

				if(english) logMessage("Version: " + descFile.getVersion() + " enabled!");
				else logMessage("Version: " + descFile.getVersion() + " aktiviert!");
			}
			logMessage("=========================================");
		}
		else {
			if(english) {
				logMessage("Vault wasn't found! OMWOnlinezeit wasn't enabled! :(");
				logMessage("Please download and install Vault first. Download:");
				logMessage("http://dev.bukkit.org/server-mods/vault/");
			}
			else {
				logMessage("Vault wurde NICHT gefunden! OMWOnlinezeit konnte nicht aktiviert werden! :(");
				logMessage("Bitte installieren Sie zuerst Vault! Download unter:");
				logMessage("http://dev.bukkit.org/server-mods/vault/");				
			}
			logMessage("=========================================");
			if(english) logMessage("[OMWOnlineZeit] Version: " + descFile.getVersion() + " disabled!");
			else logMessage("[OMWOnlineZeit] Version: " + descFile.getVersion() + " wird deaktiviert!");
			// disablePlugin calls back into onDisable; the nonzero count makes onDisable skip the
			// save, because no data store exists here.
			errors++;
			Bukkit.getServer().getPluginManager().disablePlugin(this);
			logMessage("=========================================");			
		}
	}

	// on plugin deactivation
	public void onDisable() {
		// Only a plugin that enabled fully, with errors still zero, owns a data store, a timer and
		// scheduler tasks to shut down.
		if(errors == 0) { //only if no errors occurred on enable
			Plugin vaultPlugin = getServer().getPluginManager().getPlugin("Vault");
			if(vaultPlugin != null & vaultPlugin instanceof Vault) {
				// Player data is saved before the tasks are cancelled.
				getData().save(); //save player data
				if(english) {
					logMessage("Data saved");
					logMessage("Disabled.");
				}
				else {
					logMessage("Daten gespeichert");
					logMessage("Deaktiviert.");					
				}
				getServer().getScheduler().cancelTasks(this);
				// The Timer is a java.util.Timer rather than a server scheduler task, so
				// cancelTasks does not stop it and it has to be cancelled here.
				timer.cancel();
			}
			else {
				if(english)	logMessage("Plugin disabled!");
				else logMessage("Das Plugin wurde deaktiviert!");
				getServer().getScheduler().cancelTasks(this);
			}
			//disable metrics system
			if((Boolean)config.get("metrics-enabled")){
				try {
					Metrics metrics = new Metrics(this);
					metrics.disable();
				} catch (IOException e) {
				}
			}
		}
	}

	// captures all commands passed to plugin
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// The language is read again on every command, so after the reload subcommand a changed
		// 'english' value applies to the next command.
		english = (Boolean)config.get("english");

		if(english == true) { // check which language
			// With no arguments the command prints server info: players online, maximum players, a
			// comma-separated list of display names, then the plugin info lines.
			if (args.length <1) { // check if no arg passed
				PluginDescriptionFile descFile = this.getDescription();

				Integer online = Bukkit.getServer().getOnlinePlayers().size(); // get number of online players
				String servername = Bukkit.getServer().getServerName(); // get server name
				Integer maxplayers = Bukkit.getServer().getMaxPlayers(); // get max number of players
				String allespieler = "";
				Integer counter = 0;
				for(Player p : Bukkit.getOnlinePlayers()) {
					String spielername = p.getDisplayName();
					allespieler = allespieler + spielername;
					// The comma is left out after the last player: with three players counter runs
					// 0, 1, 2, no comma follows index 2, and the result is "A, B, C".
					if(counter != Bukkit.getServer().getOnlinePlayers().size()-1) allespieler = allespieler + ", ";
					counter = counter+1;
				}

				if(Bukkit.getServer().getOnlinePlayers().size() >= 1) { // construct output
					// Singular wording for exactly one player, plural for more.
					if(Bukkit.getServer().getOnlinePlayers().size() == 1) {
						einodermehrzahl = "is";
						einodermehrzahlspieler = "Player: ";
					}
					else {
						einodermehrzahl = "are";
						einodermehrzahlspieler = "Players: ";
					}
					sender.sendMessage(ChatColor.GREEN + "On " + ChatColor.GOLD + servername + " " + ChatColor.GREEN + einodermehrzahl + " " + ChatColor.GOLD + online + ChatColor.GREEN + " of " + ChatColor.GOLD + maxplayers + ChatColor.GREEN + " players online"); // display header for command
					sender.sendMessage(ChatColor.GREEN + einodermehrzahlspieler + ChatColor.WHITE + allespieler);
				}
				else sender.sendMessage(ChatColor.GREEN + "Nobody is on " + ChatColor.GOLD + servername + ChatColor.GREEN + " online!");
				// Two empty lines separate the player list from the plugin info.
				sender.sendMessage(ChatColor.WHITE + "");
				sender.sendMessage(ChatColor.WHITE + "");
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.YELLOW + "OMWOnlineZeit" + ChatColor.WHITE + "]" + ChatColor.GOLD + " Developed by Max Beispiel | ExampleCraft"); // construct output
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.YELLOW + "OMWOnlineZeit" + ChatColor.WHITE + "]" + ChatColor.GOLD + " http://dev.example"); // construct output
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.YELLOW + "OMWOnlineZeit" + ChatColor.WHITE + "]" + ChatColor.GOLD + " Pluginversion " + descFile.getVersion()); // construct output
				return true;
			}

			// The prefix starts as the gold code "&6" and is replaced by the configured color when
			// one is set.
			String prefix = "&6"; // create prefix
			if(getConf().get("en.messagecolor") != null) {
				prefix = (String) getConf().get("en.messagecolor"); // prefix variable assigned to config color
			}			
			// The regex turns each & followed by a hex digit into the section sign followed by
			// that digit, so "&6" becomes a section sign and 6, the form chat clients read as a
			// color.
			prefix = prefix.replaceAll("(&([a-f0-9]))", "\u00A7$2"); // translate & color codes
			String noPerm = "&cYou don't have permissions for this command."; // generic permissions message
			// Holders of omwonlinezeit.* pass every permission check in this method.
			boolean overridePerms = sender.hasPermission("omwonlinezeit.*"); // check if * perms


			// Reload needs omwonlinezeit.neuladen or the wildcard, and it saves player data before
			// the config is loaded again.
			if(args[0].equalsIgnoreCase("reload")) { // catch reload command
				if (!sender.hasPermission("omwonlinezeit.neuladen") && !overridePerms) { // check perms
					sender.sendMessage(noPerm); // chastise
					return true;
				}
				getData().save(); // save player data
				logMessage("Data saved");
				getConf().load(); // reload config
				sender.sendMessage(prefix + "OMWOnlineZeit reloads the config"); // generic message to inform the command is being executed
				return true;
			}
			if(args[0].equalsIgnoreCase("help")) { // catch help command
				sender.sendMessage(ChatColor.GREEN + "------------------" + ChatColor.GOLD + "OMWOnlineZeit Help" + ChatColor.GREEN + "-----------------"); //create header and contents
				sender.sendMessage(ChatColor.WHITE + "/online time " + ChatColor.YELLOW + "Shows you're played time");
				sender.sendMessage(ChatColor.WHITE + "/online time [Name] " + ChatColor.YELLOW + "playes time of someone");
				sender.sendMessage(ChatColor.WHITE + "/online leaderboard " + ChatColor.YELLOW + "Prints Leaderboard");
				sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------");	//create footer
				return true;
			}


			// German subcommands in English mode only print a hint that names the English
			// equivalent.
			if(args[0].equalsIgnoreCase("zeit")) { // catch German command
				sender.sendMessage(ChatColor.GREEN + "------------------" + ChatColor.GOLD + "OMWOnlineZeit" + ChatColor.RED + " ERROR" + ChatColor.GREEN + "----------------"); // create header and contents
				sender.sendMessage(ChatColor.WHITE + "This is the english Version of the plugin");
				sender.sendMessage(ChatColor.WHITE + "the right command is /online time [Spieler]");
				sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------"); // create footer
				return true;				
			}

			if(args[0].equalsIgnoreCase("rangliste")) { // catch rangliste
				sender.sendMessage(ChatColor.GREEN + "------------------" + ChatColor.GOLD + "OMWOnlineZeit" + ChatColor.RED + " ERROR" + ChatColor.GREEN + "----------------"); // create header and contents
				sender.sendMessage(ChatColor.WHITE + "This is the english Version of the plugin");
				sender.sendMessage(ChatColor.WHITE + "the right command is /online leaderboard");
				sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------"); // create footer
				return true;				
			}

			if(args[0].equalsIgnoreCase("neuladen")) { // catch neuladen
				sender.sendMessage(ChatColor.GREEN + "------------------" + ChatColor.GOLD + "OMWOnlineZeit" + ChatColor.RED + " ERROR" + ChatColor.GREEN + "----------------"); // create header and contents
				sender.sendMessage(ChatColor.WHITE + "This is the english Version of the plugin");
				sender.sendMessage(ChatColor.WHITE + "the right command is /online reload");
				sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------"); // create footer
				return true;				
			}

			if(args[0].equalsIgnoreCase("leaderboard")) { // when leaderboard is called
				if (!sender.hasPermission("omwonlinezeit.rangliste") && !overridePerms) { // check perms
					sender.sendMessage(noPerm); // chastise
					return true;
				}
				// The leaderboard receives the prefix after its color codes are translated.
				leaderboard.display(sender, prefix); // generate leaderboard
				return true;
			}

			// Own time needs omwonlinezeit.zeit, turns away the console, and looks the sender up
			// by lower-cased name.
			if(args[0].equalsIgnoreCase("time") && args.length == 1) { // if no arg passed
				if (!sender.hasPermission("omwonlinezeit.zeit") && !overridePerms) { // check perms
					sender.sendMessage(noPerm); // chastise
					return true;
				}
				if (sender instanceof ConsoleCommandSender) { // check if issued by console
					sender.sendMessage("Command isn't available for the console."); // reprimand for console
					return true;
				}

				// Data keys are lower-case names, so lookups here and for other players lower-case
				// the name first.
				Integer time = data.get(sender.getName().toLowerCase()); // lowercase player name, retrieve playtime

				if(time != null) { // if player has a recorded playtime
					// info[1] is the next group, info[2] its world restriction and info[3] the
					// seconds still needed; each is null when it could not be found.
					String[] info = getRankInfo((Player) sender); // get rank info

					String text = "";
					if(config.get("en.onlinemessage") == null) {
						this.onlinezeitnachricht = "You're played time | &th Hour(s) | &m Minutes | &s Seconds"; // if no message configured, set default message
					} else {onlinezeitnachricht = (String) config.get("en.onlinemessage");}	// else, assign as configured		

					// The text is built as gold code, marker, message, marker; split drops the
					// trailing empty part, so it yields two lines, one holding only the gold code
					// and one holding the message.
					text = text + ChatColor.GOLD + "%split%";
					String message = onlinezeitnachricht; // the configured template

					// Totals are replaced first, then days, hours, minutes and seconds from a
					// running remainder. For 93784 seconds: &ts 93784, &tm 1563, &th 26, &d 1; the
					// remainder 7384 gives &h 2, then 184 gives &m 3, then 4 gives &s 4.
					message = message.replaceAll("&ts", Integer.toString(time)); // total seconds
					message = message.replaceAll("&tm", Integer.toString(time / 60));
					message = message.replaceAll("&th", Integer.toString(time / 3600));
					// &d has to be replaced before the color regex, because d is a hex digit and
					// that regex would otherwise turn "&d" into a color code.
					message = message.replaceAll("&d", Integer.toString(time / 86400));
					time = time - ((time / 86400) * 86400);
					message = message.replaceAll("&h", Integer.toString(time / 3600));
					time = time - ((time / 3600) * 3600);
					message = message.replaceAll("&m", Integer.toString(time / 60));
					time = time - ((time / 60) * 60);
					message = message.replaceAll("&s", Integer.toString(time));
					// Color translation runs last, so only the & codes left after placeholder
					// replacement become colors.
					message = message.replaceAll("(&([a-f0-9]))", "\u00A7$2"); // colors
					text = text + message + "%split%";
					messages =  text.split("%split%"); // one entry per output line
					for(String msg: messages) { // display messages
						// Each line is sent with gold first, then the configured prefix color.
						sender.sendMessage(ChatColor.GOLD + prefix + msg);
					}

					// Next-rank details are shown only when getRankInfo found a matching entry
					// that has a required time.
					if(info[1] != null && info[3] != null) { // if there are groups beyond the current
						// 'enabled' is read again here because the reload subcommand may have
						// changed it since startup.
						if(!(Boolean)config.get("enabled")) { // if plugin is disabled
							sender.sendMessage(prefix + "automatic rankchanging disabled"); // reprimand, don't process
							return true;
						}
						// info[3] holds the seconds still needed. A value of 0 or below means the
						// required time is already reached, so the promotion is triggered right
						// away.
						int reqSeconds = Integer.parseInt(info[3]); // get required playtime for next rank

						// A positive value means time is still missing: for example, 7200 required
						// and 5000 played gives 2200 seconds.
						if (reqSeconds > 0) { // report time to next rank
							sender.sendMessage(prefix + "You get promoted automatically to " + info[1] + " when you played " + info[3] + " more seconds.");
						} else { // or else, report imminent promotion
							sender.sendMessage(prefix + "You will now be promoted.");
							changer.CheckRank((Player) sender);
						}
					}

					// A non-null world means the next promotion applies only in that world.
					if(info[2] != null) { // if rank not valid for cross world advancement
						sender.sendMessage(prefix + "Only available for the current world. (" + info[2] + ")");
					}
					
				} else { // if there is no recorded playtime
					sender.sendMessage(prefix + "No played time found! Use the command in 60 seconds again.");
				}
				return true;
			}
			
			//check if correct args valid
			if ( args.length < 2 ) {
				return false;
			}
			
			// code for parsing optional player name passed
			String playerName = args[1].toLowerCase();
			// The online player matching this name, or null; it is used only to look up rank info.
			Player player = Bukkit.getPlayer(playerName);
			
			// catch timecode with optional arg
			if(args[0].equalsIgnoreCase("time")) { 

				Integer time = data.get(playerName);

				if(time == null) { // no recorded playtime for this player
					// When no time is stored, a sender without omwonlinezeit.zeitandere gets the
					// permission message instead of "not found".
					if (!sender.hasPermission("omwonlinezeit.zeitandere")  && !overridePerms) {
						sender.sendMessage(noPerm);
						return true;
					}
					sender.sendMessage(prefix + "No played time found! Check again in 60 seconds.");
					return true;
				}

				String text = "";
				if(config.get("en.onlinemessage_others") == null) {
					this.onlinezeitnachricht = "Played time of &n | &th Hour(s) | &m Minutes | &s Seconds";
				} else {onlinezeitnachricht = (String) config.get("en.onlinemessage_others");}			

				text = text + ChatColor.GOLD + "%split%";
				String message = onlinezeitnachricht;
				// &n is replaced with the lower-cased name as typed, not with the player's display
				// name.
				message = message.replaceAll("&n", playerName);
				message = message.replaceAll("&ts", Integer.toString(time));
				message = message.replaceAll("&tm", Integer.toString(time / 60));
				message = message.replaceAll("&th", Integer.toString(time / 3600));
				message = message.replaceAll("&d", Integer.toString(time / 86400));
				time = time - ((time / 86400) * 86400);
				message = message.replaceAll("&h", Integer.toString(time / 3600));
				time = time - ((time / 3600) * 3600);
				message = message.replaceAll("&m", Integer.toString(time / 60));
				time = time - ((time / 60) * 60);
				message = message.replaceAll("&s", Integer.toString(time));
				message = message.replaceAll("(&([a-f0-9]))", "\u00A7$2");
				text = text + message + "%split%";

				messages =  text.split("%split%");
				// The permission is checked after formatting; a sender without it receives only
				// the refusal.
				if (!sender.hasPermission("omwonlinezeit.zeitandere")  && !overridePerms) {
					sender.sendMessage(noPerm);
					return true;
				}
				//check if playtime saved on server
				if(time != null) {
					for(String msg: messages) {
						sender.sendMessage(ChatColor.GOLD + prefix + msg);
					}

					// Rank info needs an online player, because getRankInfo reads the world and
					// groups from the Player object.
					if(player != null) { //if player was found
						String[] info = getRankInfo(player);

						// For other players only the world restriction is shown; the next rank and
						// remaining seconds are not.
						if(info[2] != null) {
							//if the next role is set to be world-specific
							//report the setting
							sender.sendMessage(prefix + "Only available for the current world (" + info[2] + ").");
						}
						return true;
					}
					else { //if player couldn't be found
						sender.sendMessage(prefix + "Player is offline. Next rank can't be checked.");
					}
					return true;
				}				
				sender.sendMessage(prefix + "No played time found! Check again in 60 seconds.");
				return true;	
			}
		}

		
		
		
		/////////////// DEUTSCH LANG ///////////////
		else {
			//allgemeine informationen abrufen

			if (args.length <1) {
				// The German no-argument output lists the plugin info first and then the server
				// and player summary, the reverse of the English order.
				PluginDescriptionFile descFile = this.getDescription();
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.YELLOW + "OMWOnlineZeit" + ChatColor.WHITE + "]" + ChatColor.GOLD + " Entwickelt von Max Beispiel | ExampleCraft");
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.YELLOW + "OMWOnlineZeit" + ChatColor.WHITE + "]" + ChatColor.GOLD + " http://dev.example");
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.YELLOW + "OMWOnlineZeit" + ChatColor.WHITE + "]" + ChatColor.GOLD + " Pluginversion " + descFile.getVersion());
				sender.sendMessage("");
				sender.sendMessage("");

				Integer online = Bukkit.getOnlinePlayers().size();
				String servername = Bukkit.getServerName();
				Integer maxplayers = Bukkit.getMaxPlayers();

				String allespieler = "";
				Integer counter = 0;
				// Same comma rule as the English list: no comma after the last player.
				for(Player p : Bukkit.getOnlinePlayers()) {
					String spielername = p.getDisplayName();
					allespieler = allespieler + spielername;
					if(counter != Bukkit.getServer().getOnlinePlayers().size()-1) allespieler = allespieler + ", ";
					counter = counter+1;
				}

				if(Bukkit.getServer().getOnlinePlayers().size() >= 1) {
					if(Bukkit.getServer().getOnlinePlayers().size() == 1) {
						einodermehrzahl = "ist";}
					else {
						einodermehrzahl = "sind";}

					sender.sendMessage(ChatColor.GREEN + "Auf " + ChatColor.GOLD + servername + " " + ChatColor.GREEN + einodermehrzahl + " " + ChatColor.GOLD + online + ChatColor.GREEN + " von " + ChatColor.GOLD + maxplayers + ChatColor.GREEN + " Spielern online");
					sender.sendMessage(ChatColor.GREEN + "Spieler: " + ChatColor.WHITE + allespieler);}
				else sender.sendMessage(ChatColor.GREEN + "Auf " + ChatColor.GOLD + servername + ChatColor.GREEN + " ist niemand online!");
				return true;
			}

			// Same prefix rule as in English, using the German color key.
			String prefix = "&6";
			if(getConf().get("de.Meldungsfarbe") != null) {
				prefix = (String) getConf().get("de.Meldungsfarbe");
			}

			prefix = prefix.replaceAll("(&([a-f0-9]))", "\u00A7$2"); //Farbcodes werden generiert
			String noPerm = "&cDu bist nicht berechtigt diesen Befehl zu nutzen.";
			boolean overridePerms = sender.hasPermission("omwonlinezeit.*"); //Wildcard Recht abrufen

			//////////////// Debug Modus bei Problemen /////////////

			if(args[0].equalsIgnoreCase("debug")) {
				// Debug exists only in the German command set and only for the console; it reports
				// Vault's version, players holding ignore permissions, all Vault groups and every
				// numbered promotion entry.
				if (!(sender instanceof ConsoleCommandSender)) {
					sender.sendMessage("Bitte fuehre den Befehl ueber die Konsole aus");
					return true;
				}
				sender.sendMessage("----OMWOnlinezeit Debugmodus----");
				sender.sendMessage("Version: " + getDescription().getVersion());
				PluginManager pluginManager = this.getServer().getPluginManager();
				Plugin vaultPlugin = pluginManager.getPlugin("Vault");
				sender.sendMessage("Vault version: " + vaultPlugin.getDescription().getVersion());
				if((Boolean)config.get("enabled") == null) {
					sender.sendMessage("Die Zeile 'enabled' wurde in der Konfiguration nicht gefunden. Bitte loeschen Sie ihre Konfigurationsdatei, damit Sie neu angelegt werden kann.");
				}
				if(!(Boolean)config.get("enabled")) {
					sender.sendMessage("Die Zeile 'enabled' wurde in der Konfiguration nicht gefunden. Bitte loeschen Sie ihre Konfigurationsdatei, damit Sie neu angelegt werden kann.");
				}
				// For each online player it reports which of the two ignore permissions they hold.
				for(Player player: getServer().getOnlinePlayers().toArray(new Player[Bukkit.getOnlinePlayers().size()])) {
					if(player.hasPermission("omwonlinezeit.ignorieren")) {
						sender.sendMessage("Der Spieler " + player.getName() + " hat die omwonlinezeit.ignorieren permission und wird nicht befoerdert.");
					}
					if(player.hasPermission("omwonlinezeit.zeitignorieren")) {
						sender.sendMessage("Der Spieler " + player.getName() + " hat die omwonlinezeit.zeitignorieren permission seine Onlinezeit wird nicht gespeichert.");
					}
				}
				sender.sendMessage("Bekannte Gruppen sind:");
				String[] groups = vault.getGroups();
				for(String group: groups) {
					sender.sendMessage(" - " + group);
				}
				sender.sendMessage("Bekannte Einstellungen sind:");
				Integer entry = 1;
				// Walks entries 1, 2, 3 and so on, and stops at the first number whose '.von' key
				// is missing, so a gap in the numbering hides every later entry.
				while(true) {
					if(config.get(entry + ".von") == null) {
						sender.sendMessage("----OMWOnlinezeit Debug----");
						return true;
					};
					sender.sendMessage("Eintrag " + entry);
					sender.sendMessage("von: " + (String) config.get(entry + ".von"));
					// Each entry's from and to groups are compared by exact, case-sensitive string
					// match against Vault's group list; a warning is sent when there is no match.
					boolean existingGroup = false;
					for(String group: groups) {
						if(((String) config.get(entry + ".von")).equals(group)) {
							existingGroup = true;
						}
					}
					if(!existingGroup) {
						sender.sendMessage("WARNUNG: Die Gruppe " + config.get(entry + ".von") + " wurde in deinem Permissions Plugins nicht gefunden! Bitte ueberpruefe die Schreibweise.");
					}
					sender.sendMessage("zum: " + (String) config.get(entry + ".zum"));
					existingGroup = false;
					for(String group: groups) {
						if(((String) config.get(entry + ".zum")).equals(group)) {
							existingGroup = true;
						};
					}
					if(!existingGroup) {
						sender.sendMessage("WARNUNG: Die Gruppe " + config.get(entry + ".zum") + " wurde in deinem Permissions Plugins nicht gefunden! Bitte ueberpruefe die Schreibweise.");
					}
					sender.sendMessage("Welt: " + (String) config.get(entry + ".world"));
					entry++;
				}
			}

			///////////////// Konfigurationen Neu laden /////////////
			if(args[0].equalsIgnoreCase("neuladen")) { //Konfiguration neu laden
				// Same as the English reload: the same permission, then data is saved and the
				// config reloaded.
				if (!sender.hasPermission("omwonlinezeit.neuladen") && !overridePerms) { //Es wird eine Berechtigung benoetigt um den relod auszuloesen
					sender.sendMessage(noPerm);
					return true;
				}
				//Data Manager speichern
				getData().save();
				logMessage("Daten gesichert");
				//Config neuladen
				getConf().load();
				sender.sendMessage(prefix + "OMWOnlineZeit hat die Konfigurationen neugeladen");
				return true;
			}
			////////////////// HELP Befehl //////////////
			if(args[0].equalsIgnoreCase("help")) { //Help Befehl ausfuehren
				sender.sendMessage(ChatColor.GREEN + "------------------" + ChatColor.GOLD + "OMWOnlineZeit Hilfe" + ChatColor.GREEN + "-----------------");
				sender.sendMessage(ChatColor.WHITE + "/online zeit " + ChatColor.YELLOW + "Zeigt deine Onlinezeit an");
				sender.sendMessage(ChatColor.WHITE + "/online zeit [Name] " + ChatColor.YELLOW + "Zeit von Spielern anzeigen");
				sender.sendMessage(ChatColor.WHITE + "/online rangliste " + ChatColor.YELLOW + "Rangliste anzeigen");
				sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------");				
				return true;
			}

			////// Farbigen Ranglisten Befehl erstellen //////////////
			if(args[0].equalsIgnoreCase("rangliste")) {
				if (!sender.hasPermission("omwonlinezeit.rangliste") && !overridePerms) {
					sender.sendMessage(noPerm);
					return true;
				}
				leaderboard.display(sender, prefix);
				return true;
			}
			// English subcommands in German mode print a hint that names the German command.
			if(args[0].equalsIgnoreCase("reload")) { //Zeigt eine Fehlermeldung mit Fehlerbeschreibung an
				sender.sendMessage(ChatColor.GREEN + "------------------" + ChatColor.GOLD + "OMWOnlineZeit" + ChatColor.RED + " ERROR" + ChatColor.GREEN + "----------------");
				sender.sendMessage(ChatColor.WHITE + "Dies ist die deutsche Version des Plugins");
				sender.sendMessage(ChatColor.WHITE + "Der Befehl dieser Version lautet /online neuladen");
				sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------");				
				return true;
			}

			if(args[0].equalsIgnoreCase("time")) { //Englischer Befehl in der deutschen Version
				sender.sendMessage(ChatColor.GREEN + "------------------" + ChatColor.GOLD + "OMWOnlineZeit" + ChatColor.RED + " ERROR" + ChatColor.GREEN + "-----------------");
				sender.sendMessage(ChatColor.WHITE + "Dies ist die deutsche Version des Plugins");
				sender.sendMessage(ChatColor.WHITE + "Der Befehl dieser Version lautet /online zeit [Spieler]");
				sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------");				
				return true;
			}

			if(args[0].equalsIgnoreCase("leaderboard")) { //Englischer Befehl in der deutschen Version
				sender.sendMessage(ChatColor.GREEN + "------------------" + ChatColor.GOLD + "OMWOnlineZeit" + ChatColor.RED + " ERROR" + ChatColor.GREEN + "----------------");
				sender.sendMessage(ChatColor.WHITE + "Dies ist die deutsche Version des Plugins");
				sender.sendMessage(ChatColor.WHITE + "Der Befehl dieser Version lautet /online rangliste");
				sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------");				
				return true;
			}


			// Same flow as the English own-time command, using the German templates and messages.
			if(args[0].equalsIgnoreCase("zeit") && args.length == 1) { //Wenn nur /online zeit eingegeben wrid
				if (!sender.hasPermission("omwonlinezeit.zeit") && !overridePerms) { //Ueberprueft berechtigung
					sender.sendMessage(noPerm);
					return true;
				}
				if (sender instanceof ConsoleCommandSender) {
					sender.sendMessage("Befehl kann in der Konsole nicht benutzt werden.");
					return true;
				}

				Integer time = data.get(sender.getName().toLowerCase()); //Zeit holen

				if(time != null) { //Ueberprueft ob noch eine zeit fuer den Spieler existiert
					String[] info = getRankInfo((Player) sender);

					String text = "";
					if(config.get("de.onlinezeitnachricht") == null) {
						this.onlinezeitnachricht = "Deine Spielzeit | &th Stunde(n) | &m Minuten | &s Sekunden";
					} else {onlinezeitnachricht = (String) config.get("de.onlinezeitnachricht");}				

					text = text + ChatColor.GOLD + "%split%";
					String message = onlinezeitnachricht;
					// Same replacement order as in English; &d still has to come before the color
					// regex.
					message = message.replaceAll("&ts", Integer.toString(time)); //&ts wird durch Gesamt Sekunden ersetzt
					message = message.replaceAll("&tm", Integer.toString(time / 60)); //&tm wird durch Gesamt Minuten ersetzt
					message = message.replaceAll("&th", Integer.toString(time / 3600)); //&th wird durch Gesamt Stunden ersetzt
					message = message.replaceAll("&d", Integer.toString(time / 86400)); //&d wird durch Gesamt Tage ersetzt
					time = time - ((time / 86400) * 86400);
					message = message.replaceAll("&h", Integer.toString(time / 3600)); //&h wird durch Stunden ersetzt
					time = time - ((time / 3600) * 3600);
					message = message.replaceAll("&m", Integer.toString(time / 60)); //&m wird durch Minuten ersetzt
					time = time - ((time / 60) * 60);
					message = message.replaceAll("&s", Integer.toString(time)); //&s wird durch Sekunden ersetzt

					message = message.replaceAll("(&([a-f0-9]))", "\u00A7$2");
					text = text + message + "%split%";

					messages =  text.split("%split%"); //Zeile mit %split sollt in neue Zeile verschoben werden
					for(String msg: messages) {
						sender.sendMessage(ChatColor.GOLD + prefix + msg); //Sende Nachricht an den Spieler
					}

					// Same next-rank logic as in English: positive remaining seconds are reported,
					// and zero or below calls CheckRank right away.
					if(info[1] != null && info[3] != null) { //ueberprueft ob es noch eine naechste Rangstufe gibt
						if(!(Boolean)config.get("enabled")) {
							//Fuer den Fall das das PLuingi deaktiviert wurde
							sender.sendMessage(prefix + "Automatische Rangaenderungen wurden deaktiviert");
							return true;
						}
						int reqSeconds = Integer.parseInt(info[3]);

						if (reqSeconds > 0) {
							//Gibt eine Nachricht aus wenn noch eine weitere Zeit benoetigt wird bis der Rangeen Up Command ausgefuehrt wird
							sender.sendMessage(prefix + "Du wirst automatisch zum " + info[1] + " befoerdert, wenn du " + info[3] + " weitere Sekunden spielst.");
						} else {
							sender.sendMessage(prefix + "Du wirst nun befoerdert.");
							changer.CheckRank((Player) sender); //CheckRank fuehrt die Befoerderung aus
						}
					}

					if(info[2] != null) {
						sender.sendMessage(prefix + "Dies ist nur fuer die aktuelle Welt in der du dich befindest spezifiziert. (" + info[2] + ")");
					}
				} else { //Wenn noch keine Zeit fuer den Spieler gespeichert wurde
					sender.sendMessage(prefix + "Es wurde keine Onlinezeit gefunden. Nutze den Befehl in ca. 5 Minuten nochmal.");
				}				
				return true;
			}
			if(args.length < 2) {
				return false;
			}
			// The name is lower-cased to match the data store keys.
			String playerName = args[1].toLowerCase(); //Befehl ist kleingeschrieben
			Player player = Bukkit.getPlayer(playerName); //Den Spieler zu dem Namen finden

			if(args[0].equalsIgnoreCase("zeit")) { //Befehl zeit des Spielers nachsehen

				Integer time = data.get(playerName);

				if(time == null) { //keine Zeit fuer diesen Spieler gespeichert
					if (!sender.hasPermission("omwonlinezeit.zeitandere")  && !overridePerms) {
						sender.sendMessage(noPerm);
						return true;
					}
					sender.sendMessage(prefix + "Der Spieler hat derzeit keine Zeit eingetragen, versuche es spaeter erneut.");
					return true;
				}

				String text = "";
				if(config.get("de.onlinezeitnachricht_andere") == null) {
					this.onlinezeitnachricht = "Spielzeit von &n | &th Stunde(n) | &m Minuten | &s Sekunden";
				} else {onlinezeitnachricht = (String) config.get("de.onlinezeitnachricht_andere");}			

				text = text + ChatColor.GOLD + "%split%";
				// &n is replaced first, then the time placeholders in the same order as for the
				// player's own time.
				String message = onlinezeitnachricht.replaceAll("&n", playerName);
				message = message.replaceAll("&ts", Integer.toString(time));
				message = message.replaceAll("&tm", Integer.toString(time / 60));
				message = message.replaceAll("&th", Integer.toString(time / 3600));
				message = message.replaceAll("&d", Integer.toString(time / 86400));
				time = time - ((time / 86400) * 86400);
				message = message.replaceAll("&h", Integer.toString(time / 3600));
				time = time - ((time / 3600) * 3600);
				message = message.replaceAll("&m", Integer.toString(time / 60));
				time = time - ((time / 60) * 60);
				message = message.replaceAll("&s", Integer.toString(time));
				message = message.replaceAll("(&([a-f0-9]))", "\u00A7$2");
				text = text + message + "%split%";

				messages =  text.split("%split%");
				if (!sender.hasPermission("omwonlinezeit.zeitandere")  && !overridePerms) {
					sender.sendMessage(noPerm);
					return true;
				}
				if(time != null) {
					for(String msg: messages) {
						sender.sendMessage(ChatColor.GOLD + prefix + msg);
					}

					// Rank info is looked up only for online players, since it needs the player's
					// world and groups.
					if(player != null) {
						String[] info = getRankInfo(player);

						if(info[2] != null) {
							sender.sendMessage(prefix + "Dies ist nur fuer die spezifierte Welt (" + info[2] + ") aktiviert.");
						}
						return true;
					}
					else {
						sender.sendMessage(prefix + "Dieser Spieler ist offline, nachfolgender Rang kann nicht ermittelt werden.");
					}
					return true;
				}				
				sender.sendMessage(prefix + "Der Spieler hat derzeit keine Zeit eingetragen, versuche es spaeter erneut.");
				return true;	
			}
		}
		// Reached only when no branch matched, for example an unknown subcommand with a second
		// argument; false makes the server show the usage text.
		return false;
	}


	/********* LOGGING METHODS **********/

	/* output player messages */
	public void logMessage(String msg) {
		// Every log line is prefixed with the plugin name from its description.
		PluginDescriptionFile pdFile = this.getDescription();
		log.info("[" + pdFile.getName() + "] " + msg);
	}

	/* output messages relevant to developer */
	public void debugMessage(String msg) {
		// Logs only while debug is on, which depends on the optional 'Debugmodus' key.
		if(debug) log.info("OMWOlineZeit Debugmodus: " + msg);
	}


	/*********** GRAB DATA FROM WRAPPERS *************/
	public boolean getDebug() {
		return debug;
	}

	/**
	 * Null until onEnable finds Vault, because the config is only loaded in that branch.
	 */
	public Config getConf() {
		return config;
	}

	/**
	 * Null when enable stopped early; the reload subcommands and onDisable call save on it.
	 */
	public DataStorage getData() {
		return data;
	}

	public VaultHandler getVault() {
		return vault;
	}

	public Leaderboard getLeaderboard() {
		return leaderboard;
	}

	/**
	 * Returns four strings: [0] the player's groups in the current world joined with ", "
	 * ("default" when Vault reports none), [1] the group the first matching entry promotes to, [2]
	 * that entry's world, and [3] the required seconds minus the played seconds.
	 */
	public String[] getRankInfo(Player player) {
		String[] res = new String[4];
		String playerName = player.getName().toLowerCase();
		String world = player.getWorld().getName();
		String[] playerGroups = vault.getGroups(player, world);

		if(playerGroups.length == 0) {
			playerGroups = new String[1];
			playerGroups[0] = "default";
		}
		res[0] = "";
		for(String group: playerGroups) {
			if(!res[0].equals("")) res[0] += ", ";
			res[0] += group;
		}

		boolean found = false;
		Integer entry = 1;
		// Groups are tried in Vault's order and entries by number; the first entry whose '.von'
		// equals the group and whose world is null or the player's world wins, and both loops stop
		// there.
		for(int i = 0; !found && i < playerGroups.length; i++) {
			entry = 1;
			found = false;
			while(config.get(entry + ".von") != null && !found) {
				if(playerGroups[i].equals((String) config.get(entry + ".von")) && (config.get(entry + ".world") == null || world.equals((String) config.get(entry + ".world")))) {
					found = true;
				} else {
					entry = entry + 1;
				}
			}
		}
		if(found) {
			res[1] = (String) config.get(entry + ".zum");
			res[2] = (String) config.get(entry + ".world");
		}

		Integer timePlayed = data.get(playerName);
		// The result can be negative once play time passes the requirement: 7200 required and 8000
		// played gives "-800", which onCommand treats as a promotion that is due. It reads the
		// required time of the entry number the search stopped on.
		if(timePlayed != null && config.get(entry + ".benoetigte Spielzeit") != null) res[3] = Integer.valueOf(((Integer) config.get(entry + ".benoetigte Spielzeit")) - timePlayed).toString(); 
		return res;
	}

}
