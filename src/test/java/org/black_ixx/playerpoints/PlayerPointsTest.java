/*
 * Starts the plug-in through Bukkit.load in a new temporary folder for each test. The tests check
 * the start-up files, the reload command and its permission, usage replies, the update check
 * against a local HTTP server, player UUIDs, and YAML, MongoDB and JSON storage. Messages sent to
 * players are collected in messages. Logger output goes to log through a handler on the
 * PlayerPoints logger. Before each test the version URL points at a closed port, so only a test
 * that sets the property itself gets an answer.
 */
package org.black_ixx.playerpoints;

import static org.junit.jupiter.api.Assertions.*;

import com.mongodb.MongoClient;
import com.sun.net.httpserver.HttpServer;
import com.teldaro.playerpoins.storage.StorageType;
import com.teldaro.playerpoins.storage.models.YamlStorage;
import com.teldaro.playerpoins.utils.PluginUtil;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerPointsTest {

	/**
	 * JUnit gives each test a new empty folder, which load uses as the plugins folder, so no data
	 * files are carried from one test to the next.
	 */
	@TempDir
	File folder;

	private final List<String> messages = new ArrayList<>();
	/**
	 * JavaPlugin.getLogger looks the logger up by the plugin.yml name, so this same-named logger
	 * receives the plug-in's records.
	 */
	private final Logger logger = Logger.getLogger("PlayerPoints");
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private final StreamHandler handler = new StreamHandler(log, new SimpleFormatter());

	@BeforeEach
	void setUp() {
		// Nothing listens there, as when the plug-in site cannot be reached.
		System.setProperty("playerpoints.versionURL", "http://localhost:1/");
		logger.addHandler(handler);
	}

	private PlayerPoints load() throws Exception {
		return (PlayerPoints) Bukkit.load(folder);
	}

	private PlayerPoints load(String config) throws Exception {
		// Writing config.yml before start-up makes saveDefaultConfig find it and keep it instead
		// of copying the jar's file; createDirectory throws if the folder exists, so this runs at
		// most once per test.
		Files.writeString(Files.createDirectory(folder.toPath().resolve("PlayerPoints")).resolve("config.yml"), config);
		return load();
	}

	private String logged() {
		// StreamHandler buffers its output, so it must be flushed before log holds every record.
		handler.flush();
		return log.toString();
	}

	private Player player(String name, boolean op) {
		return new Player() {
			public UUID getUniqueId() {
				// The UUID is built from the bare name, not from the OfflinePlayer: prefix that
				// getOfflinePlayer uses, so the test can tell an online lookup from an offline
				// one.
				return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
			}

			public void sendMessage(String message) {
				messages.add(message);
			}

			public boolean hasPermission(String node) {
				return op;
			}
		};
	}

	@Test
	void startUpWritesDataFilesAndLogsNothingWithoutNetwork() throws Exception {
		final PlayerPoints plugin = load();
		assertSame(plugin, PlayerPoints.getInstance());
		assertEquals(Set.of("config.yml", "language.yml", "storage.yml"), Set.of(plugin.getDataFolder().list()));
		// An empty log shows that the update check failing at the closed port stays silent.
		assertEquals("", logged());
	}

	@Test
	void reloadReadsLanguageAgainAndNeedsPermission() throws Exception {
		final Path language = load().getDataFolder().toPath().resolve("language.yml");
		// The file is changed after start-up, so the edited texts appear only if the reload
		// command reads it again; the guest lacks the permission and gets permission_deny, with
		// %extra% filled by playerpoints.reload.
		Files.writeString(language, "reload: 'Edited %tag%'\npermission_deny: 'Missing %extra%'\n");
		Bukkit.dispatchCommand(player("Op", true), "points reload");
		Bukkit.dispatchCommand(player("Guest", false), "points reload");
		assertEquals(List.of("Edited [PlayerPoints]", "Missing playerpoints.reload"), messages);

		// With the reload message empty, the op's reload sends nothing, so the count stays at 2.
		Files.writeString(language, "reload: ''\n");
		Bukkit.dispatchCommand(player("Op", true), "points reload");
		assertEquals(2, messages.size());
	}

	@Test
	void missingOrUnknownSubcommandSendsUsage() throws Exception {
		load();
		Bukkit.dispatchCommand(player("Op", true), "points");
		Bukkit.dispatchCommand(player("Op", true), "points foo");
		// Commander returns false in both cases, so PluginCommand sends the usage from plugin.yml
		// with <command> replaced by the label points.
		assertEquals(List.of("/points reload", "/points reload"), messages);
	}

	@Test
	void updateCheckLogsOnlyAnotherVersion() throws Exception {
		// This is a one-element array, so the handler lambda sees the answer changed before the
		// second load.
		final String[] answer = {"9.9.9"};
		// Port 0 lets the system pick a free port, which is read back when the property is set.
		final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			final byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("playerpoints.versionURL", "http://localhost:" + server.getAddress().getPort() + "/");
		try {
			final String version = load().getDescription().getVersion();
			assertTrue(logged().contains("New update found! Version 9.9.9"));
			assertTrue(logged().contains("Download at: https://"));

			// Answering with the plug-in's own version must log nothing; clearing log first keeps
			// the first load's lines from counting.
			answer[0] = version;
			log.reset();
			load();
			assertEquals("", logged());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void uniqueIdOfOnlineAndUnknownPlayers() {
		final Player alice = player("Alice", false);
		Bukkit.players.put("Alice", alice);
		assertEquals(alice.getUniqueId(), PluginUtil.getUniqueId("Alice"));
		// Bob is not in Bukkit.players, so the UUID comes from getOfflinePlayer's name-based UUID.
		assertEquals(UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(StandardCharsets.UTF_8)), PluginUtil.getUniqueId("Bob"));
		// Clearing the map keeps Alice from being online in later tests.
		Bukkit.players.clear();
	}

	@Test
	void yamlStorageKeepsPointsAcrossRestart() throws Exception {
		final PlayerPoints plugin = load();
		final PlayerPointsAPI api = plugin.getAPI();
		final UUID kept = UUID.randomUUID(), removed = UUID.randomUUID();
		api.setPoints(removed, 8);
		api.setPoints(kept, 5);
		assertEquals(5, api.getPoints(kept));
		assertEquals(Set.of(kept.toString(), removed.toString()), new HashSet<>(api.getPlayers()));
		api.removePlayers(removed);
		// Both a removed player and one never stored read as 0 points.
		assertEquals(0, api.getPoints(removed));
		assertEquals(0, api.getPoints(UUID.randomUUID()));
		assertEquals(List.of(kept.toString()), api.getPlayers());

		plugin.onDisable();
		// Saves run in the background: wait until storage.yml holds the last state.
		final Path storage = plugin.getDataFolder().toPath().resolve("storage.yml");
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			String text;
			// The loop waits until kept has 5 points and removed is gone from the file; the
			// timeout ends the test if that never happens.
			while (!(text = Files.readString(storage)).contains(kept + ": 5") || text.contains(removed.toString())) {
				Thread.sleep(10);
			}
		});
		// A fresh load reads storage.yml, so this proves the points survived the restart.
		assertEquals(5, load().getAPI().getPoints(kept));

		final YamlStorage yaml = new YamlStorage(plugin);
		// After 1001 quick writes, the file must hold the last value, 1000, once disconnect
		// returns.
		for (int i = 0; i <= 1000; i++) yaml.setPoints(kept.toString(), i);
		yaml.disconnect();
		assertTrue(Files.readString(storage).contains(kept + ": 1000"));
	}

	@Test
	void mongoStorageKeepsPointsInPrefixedCollection() throws Exception {
		final MongoServer server = new MongoServer(new MemoryBackend());
		final int port = server.bind().getPort();
		final UUID stored = UUID.randomUUID(), added = UUID.randomUUID();
		try (MongoClient client = new MongoClient("127.0.0.1", port)) {
			// The seed goes into database points, collection test_uuid, which is the configured
			// prefix test_ followed by uuid, so reading 3 proves the prefix is used.
			client.getDatabase("points").getCollection("test_uuid").insertOne(new Document("_id", stored.toString()).append("points", 3));
			final PlayerPointsAPI api = load("storage:\n  type: mongodb\n  host: 127.0.0.1:" + port
					+ "\n  database: points\n  mongo:\n    prefix: test_\n").getAPI();
			assertEquals(3, api.getPoints(stored));
			api.setPoints(added, 5);
			api.setPoints(stored, 7);
			assertEquals(5, api.getPoints(added));
			assertEquals(7, api.getPoints(stored));
			assertEquals(Set.of(stored.toString(), added.toString()), new HashSet<>(api.getPlayers()));
			api.removePlayers(stored);
			assertEquals(0, api.getPoints(stored));
			assertEquals(List.of(added.toString()), api.getPlayers());
		} finally {
			server.shutdown();
		}
	}

	@Test
	void storageTypeIgnoresCaseAndFallsBackToJson() throws Exception {
		// Case is ignored, and both an unknown name and null fall back to JSON.
		assertEquals(StorageType.MONGODB, StorageType.get("MongoDB"));
		assertEquals(StorageType.JSON, StorageType.get("redis"));
		assertEquals(StorageType.JSON, StorageType.get(null));

		// The JSON storage round trip checks that the fallback type also stores and reads points.
		final PlayerPointsAPI api = load("storage:\n  type: json\n").getAPI();
		final UUID player = UUID.randomUUID();
		api.setPoints(player, 4);
		assertEquals(4, api.getPoints(player));
	}
}
