/*
 * Drives a Main window as a user would: press selects a file in main's chooser and queues a button
 * click, preDecompress waits for the PreDecompress window that click opens, and okay fills in a
 * destination and presses Okay. Okay is pressed inside runAndJoin, so the extraction threads have
 * finished before the output is compared. Dialogs closes message boxes and answers No to
 * confirmations, so tests wait on its recorded text instead of on a shown box. Each test gets a
 * fresh Main on the event thread and disposes it afterwards.
 */
package torlaVel.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torlaVel.Dialogs.runAndJoin;
import static torlaVel.Dialogs.sameFiles;
import static torlaVel.Dialogs.tree;
import static torlaVel.Dialogs.waitFor;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torlaVel.Compression.Compress.CGzip;
import torlaVel.Compression.Compress.CZip;
import torlaVel.Dialogs;

/**
 * The main window's jobs, pressed as a user presses them.
 */
class MainTest {
	@TempDir
	Path tmp;
	Main main;

	@BeforeEach
	void open() throws Exception {
		Dialogs.shown.clear();
		// Swing windows are built on the event thread; invokeAndWait returns only once main has
		// been set.
		SwingUtilities.invokeAndWait(() -> main = new Main());
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> main.dispose());
	}

	/** The PreDecompress window that the last press opened. */
	PreDecompress preDecompress() throws Exception {
		waitFor(() -> Arrays.stream(Window.getWindows())
				.anyMatch(w -> w instanceof PreDecompress && w.isShowing()));
		// An empty task runs only after the tasks queued before it, so once it returns the press
		// has filled the window's fields.
		SwingUtilities.invokeAndWait(() -> { }); // until the press has filled it
		return (PreDecompress) Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof PreDecompress && w.isShowing()).findFirst().get();
	}

	/** Selects file in the chooser and presses button. */
	void press(File file, javax.swing.JButton button) throws Exception {
		SwingUtilities.invokeAndWait(() -> main.mainChooser.setSelectedFile(file));
		// The click is queued instead of awaited, as it may raise a message box that holds the
		// event thread until Dialogs closes it.
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Fills the open PreDecompress window with out and presses Okay. */
	void okay(PreDecompress window, Path out) throws Exception {
		// Okay starts extraction threads, and runAndJoin waits until they have all ended.
		runAndJoin(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> {
					window.destinationText.setText(out.toString());
					window.okayButton.doClick();
				});
			} catch (Exception e) {
				// invokeAndWait throws checked exceptions that a Runnable cannot pass on, so they
				// are wrapped.
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	void extractArchiveThroughMain() throws Exception {
		Path src = tree(tmp.resolve("src"));
		Path archive = tmp.resolve("a.tar.gz");
		new CGzip(List.of(src.toFile()), archive.toString());
		press(archive.toFile(), main.decompressButton);
		PreDecompress window = preDecompress();
		// The destination starts as the folder the archive lies in, here tmp.
		assertEquals(tmp.toString(), window.destinationText.getText());
		okay(window, Files.createDirectories(tmp.resolve("out")));
		assertTrue(sameFiles(src, tmp.resolve("out/src")));
		// Pressing Okay disposes the settings window.
		assertFalse(window.isDisplayable());
	}

	@Test
	void batchThroughMain() throws Exception {
		Path src = tree(tmp.resolve("src"));
		Path dir = Files.createDirectories(tmp.resolve("batch"));
		new CZip(List.of(src.toFile()), dir.resolve("one.zip").toString());
		new CGzip(List.of(src.toFile()), dir.resolve("two.tar.gz").toString());
		Files.writeString(dir.resolve("notes.txt"), "not an archive");
		press(dir.toFile(), main.batchButton);
		PreDecompress window = preDecompress();
		// The batch button switches the label to the batch text.
		assertEquals(MainVocabulary.strBatchArchiveLabel + ":", window.archiveLabel.getText());
		okay(window, Files.createDirectories(tmp.resolve("out")));
		assertTrue(sameFiles(src, tmp.resolve("out/one/src")));
		assertTrue(sameFiles(src, tmp.resolve("out/two/src")));
		// Each archive extracts into a folder named after it without its suffix, and notes.txt
		// produces none, so exactly two folders exist.
		assertEquals(2, tmp.resolve("out").toFile().list().length);

		// Batch needs a folder; given a plain file the program shows strNotDir.
		press(dir.resolve("notes.txt").toFile(), main.batchButton);
		waitFor(() -> Dialogs.count(MainVocabulary.strNotDir) == 1);
	}

	@Test
	void unknownTypeIsUnsupported() throws Exception {
		Path notes = Files.writeString(tmp.resolve("notes.txt"), "not an archive");
		press(notes.toFile(), main.decompressButton);
		waitFor(() -> Dialogs.count(MainVocabulary.strUnsupportedArchive) == 1);
	}

	@Test
	void cancelClosesSettingsWindows() throws Exception {
		PreCompress[] preCompress = new PreCompress[1];
		SwingUtilities.invokeAndWait(() -> preCompress[0] = new PreCompress());
		SwingUtilities.invokeAndWait(preCompress[0].cancelButton::doClick);
		assertFalse(preCompress[0].isDisplayable());

		Path archive = tmp.resolve("a.tar.gz");
		new CGzip(List.of(tree(tmp.resolve("src")).toFile()), archive.toString());
		press(archive.toFile(), main.decompressButton);
		PreDecompress window = preDecompress();
		SwingUtilities.invokeAndWait(window.cancelButton::doClick);
		assertFalse(window.isDisplayable());
		// Cancel starts no extraction, so tmp still holds only src and a.tar.gz.
		assertEquals(2, tmp.toFile().list().length);
	}

	@Test
	void aboutShowsDevelopersAndLicencesAndCloses() throws Exception {
		SwingUtilities.invokeAndWait(main.aboutInfo::doClick);
		About about = (About) Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof About && w.isShowing()).findFirst().get();
		assertEquals(AboutVocabulary.strDevelopers.length, about.devCombo.getItemCount());
		// The licence box must list the vocabulary's licences in order, checked here at index 3.
		assertEquals(AboutVocabulary.strLicenses[3], about.licenseCombo.getItemAt(3));
		SwingUtilities.invokeAndWait(about.closeBtn::doClick);
		assertFalse(about.isDisplayable());
	}

	@Test
	void quitAnsweredNoKeepsWindowOpen() throws Exception {
		SwingUtilities.invokeLater(main.fileQuit::doClick);
		waitFor(() -> Dialogs.count(MainVocabulary.strQuitMessage) == 1);
		// Flushes the event queue after the No answer, so the window's state is settled before it
		// is checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(main.isDisplayable());
	}
}
