/*
 * Runs the plugin in the test server and checks enabling, the config defaults, switching off, the
 * command texts in both languages, debug output, reload, the update check and shutdown. Each test
 * starts from an empty temporary server folder.
 */
package de.dalvotro.omwonlinezeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Launcher;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

class OnlinezeitTest extends ServerTest {

	@Test
	void startWritesConfigAndEnables() throws Exception {
		start();
		String config = Files.readString(file("config.yml").toPath());
		// Config nests the numbered default keys and writes them as quoted strings, such as '1'.
		assertTrue(config.contains("'1':\n  von: default\n  zum: Member\n  benoetigte Spielzeit: 7200"), config);
		assertTrue(config.contains("'2':\n  von: Member\n  zum: VIP\n  benoetigte Spielzeit: 14400"), config);
		// The colour code is quoted because a leading ampersand has a special meaning in YAML.
		assertTrue(config.contains("de:\n  Meldungsfarbe: '&6'"), config);
		assertTrue(plugin().isEnabled());
		assertTrue(log().contains("Plugin Sprache: Deutsch"), log());
		assertTrue(log().contains("[Metrics] started for OMWOnlineZeit"), log());
		assertTrue(log().contains("Version: 1.0 aktiviert!"), log());

		edit("english: false", "english: true");
		// The language is read from the config at enable time, so the log changes after a restart.
		restart();
		assertTrue(log().contains("Plugin Language: English"), log());
		assertTrue(log().contains("Version: 1.0 enabled!"), log());
	}

	@Test
	void missingLineOrDisabledSwitchesOff() throws Exception {
		start();
		// Removing a line from the existing file is reported, because the defaults are only
		// written when config.yml is missing.
		edit("enabled: true\n", "");
		restart();
		assertTrue(log().contains("Konfigurations Einstellungen fehlen"), log());
		// Deleting the file lets the next start write a complete default config again.
		file("config.yml").delete();
		restart();
		// A missing gruppeloeschen line disables the plugin, and disabling must not log an error.
		edit("gruppeloeschen: pex user &n group remove &g &w\n", "");
		restart();
		assertTrue(log().contains("Die Zeile 'gruppeloeschen' wurde in der config.yml nicht gefunden"), log());
		assertFalse(plugin().isEnabled());
		assertFalse(log().contains("Error disabling"), log());

		edit("enabled: true", "enabled: false");
		restart();
		assertTrue(log().contains("OMWOnlineZeit ist deaktiviert"), log());
		assertFalse(plugin().isEnabled());
		assertFalse(log().contains("Error disabling"), log());
		assertTrue(console("online").contains("OMWOnlineZeit is disabled"));
	}

	@Test
	void withoutVaultSwitchesOff() throws Exception {
		// The plugin is loaded without Vault, so enabling stops early.
		server = new Server(dir);
		assertFalse(Launcher.loadPlugin(server).isEnabled());
		assertTrue(log().contains("Vault wurde NICHT gefunden! OMWOnlinezeit konnte nicht aktiviert werden!"), log());
		assertFalse(log().contains("Error disabling"), log());
	}

	@Test
	void onlineListsPlayersInBothLanguages() throws Exception {
		start();
		join("alice", null);
		join("bob", null);
		String out = console("online");
		assertTrue(out.contains("Auf Testserver sind 2 von 20 Spielern online\nSpieler: alice, bob"), out);

		edit("english: false", "english: true");
		assertTrue(console("online neuladen").contains("neugeladen"));
		server.quit("bob");
		out = console("online");
		assertTrue(out.contains("On Testserver is 1 of 20 players online\nPlayer: alice"), out);
	}

	@Test
	void helpAndHintsForTheOtherLanguage() throws Exception {
		start();
		assertTrue(console("online help").contains("/online zeit [Name] Zeit von Spielern anzeigen"));
		// The English subcommand under German settings answers with a hint to the German command.
		assertTrue(console("online time").contains("Der Befehl dieser Version lautet /online zeit [Spieler]"));
		assertTrue(console("online leaderboard").contains("/online rangliste"));
		edit("english: false", "english: true");
		console("online neuladen");
		assertTrue(console("online help").contains("/online leaderboard Prints Leaderboard"));
		assertTrue(console("online rangliste").contains("the right command is /online leaderboard"));
		assertTrue(console("online neuladen").contains("the right command is /online reload"));
		assertTrue(console("online foo").contains("/online [help|time"));
	}

	@Test
	void debugListsSettingsForTheConsoleOnly() throws Exception {
		start();
		Player alice = join("alice", null, "omwonlinezeit.ignorieren");
		// Players are refused debug output.
		assertTrue(run(alice, "online debug").contains("Bitte fuehre den Befehl ueber die Konsole aus"));
		String out = console("online debug");
		assertTrue(out.contains("Version: 1.0\nVault version: 1.7.3\n"), out);
		assertTrue(out.contains("Der Spieler alice hat die omwonlinezeit.ignorieren permission"), out);
		assertTrue(out.contains(" - default\n - Member\n - VIP\n"), out);
		// Entry 2 has no world, which debug prints as null.
		assertTrue(out.contains("Eintrag 2\nvon: Member\nzum: VIP\nWelt: null\n"), out);
		assertFalse(out.contains("WARNUNG"), out);

		// A target group that Vault does not know produces a warning.
		edit("zum: VIP", "zum: Admin");
		console("online neuladen");
		out = console("online debug");
		assertTrue(out.contains("WARNUNG: Die Gruppe Admin wurde in deinem Permissions Plugins nicht gefunden!"), out);
	}

	@Test
	void reloadNeedsPermissionAndSavesData() throws Exception {
		start();
		Player alice = join("alice", null);
		assertTrue(run(alice, "online neuladen").contains("nicht berechtigt"));
		// The permission is added while alice is online and takes effect at once.
		server.getPermissions("alice").add("omwonlinezeit.neuladen");
		edit("english: false", "english: true");
		assertTrue(run(alice, "online neuladen").contains("OMWOnlineZeit hat die Konfigurationen neugeladen"));
		// A reload also writes data.yml.
		assertTrue(file("data.yml").exists());
		// With English now active, the German subcommand only gives a hint.
		assertTrue(run(alice, "online neuladen").contains("online reload"));
		assertTrue(run(alice, "online reload").contains("OMWOnlineZeit reloads the config"));
	}

	@Test
	void updateCheckAsksTheFilesApi() throws Exception {
		// Held in an array so the handler can see the value changed later in the test.
		final String[] newest = {"OMWOnlineZeit v1.1"};
		// Port 0 lets the system choose a free port.
		HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		api.createContext("/files", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// Files are only listed for project 56563, so the positive result also shows which
				// project id the plugin asks for. The Updater stub takes the last file as the
				// newest.
				byte[] body = ("projectIds=56563".equals(exchange.getRequestURI().getQuery()) ? "[{\"name\":\"OMWOnlineZeit v0.9\",\"downloadUrl\":\"http://files.test/0.9.jar\"},"
						+ "{\"name\":\"" + newest[0] + "\",\"downloadUrl\":\"http://files.test/new.jar\"}]" : "[]").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		api.start();
		// The Updater stub reads this property as the address of the files API.
		System.setProperty("updater.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/files");
		try {
			start();
			assertTrue(log().contains("Neues Update verfuegbar! Download unter: \n[OMWOnlineZeit] Neu Version: OMWOnlineZeit v1.1"), log());
			assertTrue(log().contains("http://files.test/new.jar"), log());
			// A newest version equal to the plugin's version must report no update.
			newest[0] = "OMWOnlineZeit v1.0";
			restart();
			assertTrue(log().contains("Das Plugin ist auf dem neusten Stand!"), log());
		} finally {
			// Cleared so the other tests do not contact a stopped server.
			System.clearProperty("updater.url");
			api.stop(0);
		}
	}

	@Test
	void stopSavesDataAndEndsTasks() throws Exception {
		start();
		join("alice", null);
		// Gives the timer time to add to alice's count before shutdown saves the data.
		Thread.sleep(1500);
		server.shutdown();
		assertTrue(Files.readString(file("data.yml").toPath()).contains("alice: "));
		assertTrue(log().contains("Daten gespeichert"), log());
		assertTrue(log().contains("[Metrics] stopped for OMWOnlineZeit"), log());
		// Shutdown must leave no scheduled tasks behind.
		assertEquals(0, server.getScheduler().getPendingTasks());
	}
}
