/*
 * Stand-in for the game's server (not the game's code): it loads a plugin from its folder as the
 * game does, through plugin.yml, and plays the players' part from lines read on standard input.
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import net.risingworld.api.Plugin;
import net.risingworld.api.World;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.UITextField;

public class ConsoleServer {
	static final String COMMANDS = "connect NAME [admin] | show NAME | click NAME ID | type NAME ID TEXT | quit";

	private final PrintStream out;
	private final Plugin plugin;
	private final Map<String, Player> players = new HashMap<>();

	/** Loads the plugin from the jars in its folder and enables it. */
	public ConsoleServer(File folder, String worldName, PrintStream out) throws Exception {
		this.out = out;
		List<URL> jars = new ArrayList<>();
		for (File file : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			jars.add(file.toURI().toURL());
		}
		ClassLoader loader = new URLClassLoader(jars.toArray(new URL[0]), getClass().getClassLoader());
		String mainClass = null;
		try (BufferedReader yml = new BufferedReader(
				new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
			for (String line = yml.readLine(); line != null; line = yml.readLine()) {
				if (line.startsWith("main:")) {
					mainClass = line.substring("main:".length()).trim();
				}
			}
		}
		plugin = (Plugin) loader.loadClass(mainClass).getDeclaredConstructor().newInstance();
		plugin.setPath(folder.getPath());
		World.setName(worldName);
		plugin.onEnable();
	}

	/** Arguments: the plugin's folder, and the world's name (World if left out). */
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File(args[0]), args.length > 1 ? args[1] : "World", System.out);
		System.out.println("Notes is enabled. Commands: " + COMMANDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			server.command(line);
		}
		server.stop();
	}

	/** Disables the plugin, as the game does when it stops. */
	public void stop() {
		plugin.onDisable();
	}

	/** Runs one console line. */
	public void command(String line) {
		String[] words = line.trim().split("\\s+", 4);
		String command = words[0];
		if (command.isEmpty()) {
			return;
		}
		if (!List.of("connect", "show", "click", "type").contains(command) || words.length < 2) {
			out.println("Unknown command. Commands: " + COMMANDS);
			return;
		}
		if (command.equals("connect")) {
			Player player = new Player(words[1], words.length > 2 && words[2].equals("admin"), out);
			players.put(player.getName(), player);
			dispatch(player, new PlayerConnectEvent(player));
			return;
		}
		Player player = players.get(words[1]);
		if (player == null) {
			out.println("No player named " + words[1] + " is connected.");
			return;
		}
		if (command.equals("show")) {
			out.println(player.getName() + ": cursor " + (player.isMouseCursorVisible() ? "shown" : "hidden")
					+ ", inventory " + (player.isInventoryVisible() ? "shown" : "hidden"));
			for (UIElement element : player.getUIElements()) {
				if (element.getParent() == null) {
					show(element, "");
				}
			}
			return;
		}
		UIElement element = words.length > 2 ? shownElement(player, words[2]) : null;
		if (element == null) {
			out.println(player.getName() + " is shown no element with the ID " + (words.length > 2 ? words[2] : "(none)") + ".");
		} else if (command.equals("click")) {
			dispatch(player, new PlayerUIElementClickEvent(player, element));
		} else if (element instanceof UITextField field) {
			String text = words.length > 3 ? words[3] : "";
			field.setText(text.substring(0, Math.min(text.length(), field.getMaxCharacters())));
		} else {
			out.println(element.getID() + " is not a text field.");
		}
	}

	/** Calls each listener's event methods for the event, then the player's client replies. */
	private void dispatch(Player player, Object event) {
		for (Listener listener : plugin.getEventListeners()) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventMethod.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0] == event.getClass()) {
					run(() -> method.invoke(listener, event));
				}
			}
		}
		for (Runnable reply = player.nextReply(); reply != null; reply = player.nextReply()) {
			run(Executors.callable(reply));
		}
	}

	/** An exception in the plugin is printed, and the server goes on. */
	private void run(Callable<Object> call) {
		try {
			call.call();
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace(out);
		} catch (Exception e) {
			e.printStackTrace(out);
		}
	}

	private void show(UIElement element, String indent) {
		if (!element.isVisible()) {
			return;
		}
		String text = element instanceof UILabel label ? label.getText()
				: element instanceof UITextField field ? field.getText() : "";
		out.println(indent + element.getID() + " " + element.getClass().getSimpleName()
				+ (text.isEmpty() ? "" : " " + text.replace("\n", "\n" + indent + "  | ")));
		for (UIElement child : element.getChildren()) {
			show(child, indent + "  ");
		}
	}

	private UIElement shownElement(Player player, String id) {
		for (UIElement element : player.getUIElements()) {
			UIElement found = find(element, id);
			if (found != null && isShown(found)) {
				return found;
			}
		}
		return null;
	}

	private static UIElement find(UIElement element, String id) {
		if (String.valueOf(element.getID()).equals(id)) {
			return element;
		}
		for (UIElement child : element.getChildren()) {
			UIElement found = find(child, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** An element is shown when it and all its parents are visible. */
	private static boolean isShown(UIElement element) {
		return element == null || element.isVisible() && isShown(element.getParent());
	}
}
