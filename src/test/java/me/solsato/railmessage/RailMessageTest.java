/*
 * Runs the RailMessage plugin end to end through the stub Server. Before each test, the plugin
 * named in the classpath's plugin.yml is loaded into a fresh temporary plugins folder and enabled,
 * and steve and bob are made operators while alex is not, so alex checks the permission refusals.
 * Each test then feeds console lines to Server.run and checks one of three things: the messages a
 * player got, the YAML written to RailMessage/config.yml, or the lines of a placed sign.
 */
package me.solsato.railmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class RailMessageTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/**
	 * JUnit builds a new instance for each test, so each test starts with an empty server.
	 */
	private Server server = new Server();
	private File config;

	@Before
	public void enable() throws Exception {
		server.load(getClass().getClassLoader(), plugins.getRoot());
		config = new File(plugins.getRoot(), "RailMessage/config.yml");
		server.run("op steve");
		server.run("op bob");
	}

	// What a console line sends to its player.
	private List<String> run(String line) throws Exception {
		// The first word names the player, who is created on first use. The list is live, so check
		// it before the next line runs.
		List<String> messages = server.getPlayer(line.split(" ")[0]).messages;
		messages.clear();
		server.run(line);
		return messages;
	}

	private void assertSent(String line, String... messages) throws Exception {
		assertEquals(Arrays.asList(messages), run(line));
	}

	private Object saved(String name) throws Exception {
		// Reads the file on disk rather than the plugin's memory; a name missing under list.steve
		// gives null.
		Map<?, ?> root = new Yaml().load(new String(Files.readAllBytes(config.toPath()), "UTF-8"));
		return ((Map<?, ?>) ((Map<?, ?>) root.get("list")).get("steve")).get(name);
	}

	private String sign(int x) {
		Sign sign = (Sign) server.getBlockAt(x, 0, 0).getState();
		return sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2);
	}

	@Test
	public void enableWritesConfig() {
		assertTrue(config.isFile());
	}

	@Test
	public void helpNeedsPermission() throws Exception {
		assertEquals("§2||§6 /rm list§r List all of your Rail Messages", run("steve /rm").get(3));
		assertSent("alex /rm", "§4You do not have permission!");
	}

	@Test
	public void addStoresMessage() throws Exception {
		assertSent("steve /rm add");
		// Server.run splits on runs of spaces, so the double space is lost and the saved text is
		// "&aHello there".
		assertSent("steve /rm add hi &aHello  there", "§6Your new RailMessage has been added to hi");
		assertSent("steve /rm add hi Again", "§cRailMessage hi already exists");
		assertSent("steve /rm add bye", "§4Incorrect usage!");
		assertEquals("&aHello there", saved("hi"));
		assertNull(saved("bye"));
	}

	@Test
	public void listOwnMessages() throws Exception {
		assertSent("steve /rm list", "§4You don't have any RailMessages!");
		run("steve /rm add hi &aHello");
		assertEquals("§2||hi: §aHello", run("steve /rm list").get(1));
	}

	@Test
	public void listOthersMessages() throws Exception {
		run("steve /rm add hi &aHello");
		assertEquals("§2||hi: §aHello", run("bob /rm list steve").get(1));
		assertSent("bob /rm list nobody", "§4That user doesn't have any RailMessages!");
		assertSent("alex /rm list steve", "§4You do not have permission!");
	}

	@Test
	public void removeOwnMessage() throws Exception {
		assertSent("steve /rm rem bye", "§cRailMessage bye does not exist");
		run("steve /rm add hi Hello");
		assertSent("steve /rm rem hi", "§cYour RailMessage hi has been removed");
		assertNull(saved("hi"));
	}

	@Test
	public void removeOthersMessage() throws Exception {
		run("steve /rm add hi Hello");
		assertSent("alex /rm rem steve hi", "§4You do not have permission!");
		assertSent("bob /rm rem");
		assertSent("bob /rm rem nobody hi", "§cRailMessage hi does not exist");
		assertSent("bob /rm rem steve hi", "§csteve's RailMessage hi has been removed");
		assertNull(saved("hi"));
	}

	@Test
	public void reloadReadsConfigFromDisk() throws Exception {
		// Rewrites the file behind the plugin's back, so only a reread from disk can show
		// "Edited".
		Files.write(config.toPath(), "list:\n  steve:\n    hi: '&bEdited'\n".getBytes());
		run("steve /rm reload");
		assertEquals("§2||hi: §bEdited", run("steve /rm list").get(1));
	}

	@Test
	public void signBecomesRailMessageSign() throws Exception {
		run("steve sign 0 0 0 post [rm]|hi");
		run("steve sign 1 0 0 wall [railmessage]|hi");
		run("alex sign 2 0 0 post [rm]|hi");
		assertEquals("§8[§4RailMessage§8]|hi|§2steve", sign(0));
		assertEquals("§8[§4RailMessage§8]|hi|§2steve", sign(1));
		// alex is not an operator, so his sign is placed with its lines untouched.
		assertEquals("[rm]|hi|", sign(2));
		assertSent("steve sign 3 0 0 post [rm]", "Don't forget to add a message name on line 2");
		assertFalse(server.getBlockAt(3, 0, 0).getState() instanceof Sign);
	}

	@Test
	public void ridingOverSignSendsMessage() throws Exception {
		run("steve /rm add hi &aHello");
		run("steve sign 0 0 0 post [rm]|hi");
		run("steve sign 5 0 0 wall [rm]|hi");
		run("steve sign 9 0 0 post Just a sign|hi|§2steve");
		// Location floors 0.5 2 0.5 to block 0,2,0, two above the sign at 0,0,0.
		assertSent("alex ride 0.5 2 0.5", "§aHello");
		// This point floors to the same block 0,2,0, and the test expects no repeat message.
		assertSent("alex ride 0.9 2.5 0.1");
		assertSent("alex ride 3.5 2 0.5");
		assertSent("alex ride 5.5 2 0.5", "§aHello");
		assertSent("alex ride 9.5 2 0.5");
	}
}
