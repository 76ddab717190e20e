package torlaVel;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: closes the message boxes that the program raises, records their text, answers
 * No to confirmations, and waits for the program's worker threads.
 */
public final class Dialogs {
	public static final List<String> shown = new CopyOnWriteArrayList<String>();
	static final Map<JOptionPane, Long> seen = new IdentityHashMap<>();

	static {
		Thread closer = new Thread(() -> {
			while (true) {
				try {
					closeShowing();
				} catch (RuntimeException e) { // a window changing as it is read
					e.printStackTrace();
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "message-closer");
		closer.setDaemon(true);
		closer.start();
	}

	static void closeShowing() {
		for (Window w : Window.getWindows()) {
			JOptionPane pane = w instanceof JDialog && w.isShowing() ? find((JDialog) w) : null;
			if (pane != null && seen.putIfAbsent(pane, System.currentTimeMillis()) == null)
				shown.add(String.valueOf(pane.getMessage()));
			// A box hidden at once from a worker thread can block it for good, as no user could;
			// and showing the box resets its value once, so it is set again while it shows.
			if (pane != null && System.currentTimeMillis() - seen.get(pane) > 200) {
				int answer = pane.getOptionType() == JOptionPane.YES_NO_OPTION
						? JOptionPane.NO_OPTION : JOptionPane.OK_OPTION;
				SwingUtilities.invokeLater(() -> pane.setValue(answer));
			}
		}
	}

	static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane)
				return (JOptionPane) child;
			if (child instanceof Container) {
				JOptionPane pane = find((Container) child);
				if (pane != null)
					return pane;
			}
		}
		return null;
	}

	public static long count(String message) {
		return shown.stream().filter(message::equals).count();
	}

	/** Polls until the condition holds, failing after a minute. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++)
			Thread.sleep(20);
		if (!condition.getAsBoolean())
			fail("timed out");
	}

	/** Runs the action, then waits until every worker thread it started has ended. */
	public static void runAndJoin(Runnable action) throws InterruptedException {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		action.run();
		List<Thread> started;
		do {
			started = Thread.getAllStackTraces().keySet().stream()
					.filter(t -> !before.contains(t) && t.getName().startsWith("Thread-") && t.isAlive())
					.toList();
			for (Thread t : started) {
				t.join(60000);
				if (t.isAlive())
					fail("worker still running: " + Arrays.toString(t.getStackTrace()));
			}
		} while (!started.isEmpty());
	}

	/** True when every file below expected stands below actual with the same bytes. */
	public static boolean sameFiles(Path expected, Path actual) {
		try (Stream<Path> walk = Files.walk(expected)) {
			for (Path p : walk.filter(Files::isRegularFile).toList()) {
				Path other = actual.resolve(expected.relativize(p).toString());
				if (!Files.isRegularFile(other) || Files.mismatch(p, other) != -1)
					return false;
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Writes dir/top.txt, dir/sub/inner.txt and dir/sub/deeper/deep.bin. */
	public static Path tree(Path dir) throws IOException {
		Files.createDirectories(dir.resolve("sub/deeper"));
		Files.writeString(dir.resolve("top.txt"), "top level\n");
		Files.writeString(dir.resolve("sub/inner.txt"), "inner file\n".repeat(50));
		byte[] data = new byte[20000];
		new java.util.Random(7).nextBytes(data);
		Files.write(dir.resolve("sub/deeper/deep.bin"), data);
		return dir;
	}
}
