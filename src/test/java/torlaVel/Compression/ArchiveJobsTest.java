/*
 * Each test builds a small source tree, packs it with the program's compressors (CZip, CTar,
 * CGzip, CBzip2, CLZMA) or with library writers, and extracts it with DecompressHandler or
 * BatchDecompress. The extraction runs inside runAndJoin, so its worker threads have ended before
 * the output is compared byte for byte with sameFiles or Files.mismatch. Dialogs keeps a static
 * record of the message boxes shown, which setUp clears so counts such as strFileExists cover only
 * the current test. Some tests also compare the process's open file descriptor count before and
 * after compressing, which shows whether a compressor left a file open.
 */
package torlaVel.Compression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torlaVel.Dialogs.runAndJoin;
import static torlaVel.Dialogs.sameFiles;
import static torlaVel.Dialogs.tree;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

import com.sun.management.UnixOperatingSystemMXBean;

import torlaVel.Compression.Compress.CBzip2;
import torlaVel.Compression.Compress.CGzip;
import torlaVel.Compression.Compress.CLZMA;
import torlaVel.Compression.Compress.CTar;
import torlaVel.Compression.Compress.CZip;
import torlaVel.Dialogs;
import torlaVel.GUI.CompressVocabulary;

/**
 * The compressors' output, and archives made by the standard libraries, extracted as the
 * program does it, with DecompressHandler.
 */
class ArchiveJobsTest {
	@TempDir
	Path tmp;
	Path src;
	File srcFile;

	@BeforeEach
	void setUp() throws IOException {
		src = tree(tmp.resolve("in/src"));
		// The single file used for the one-file gzip, bzip2 and LZMA cases; assertSame compares it
		// with inner.txt at the top of an extraction folder.
		srcFile = src.resolve("sub/inner.txt").toFile();
		// shown is static and shared by every test in the run, so without clearing it message
		// counts from earlier tests would add up.
		Dialogs.shown.clear();
	}

	/** Extracts archive into a new folder out/name and returns it. */
	Path extract(Path archive, String name, boolean overwrite) throws Exception {
		// Each extraction gets its own folder under out, so two extractions in one test never mix
		// their files.
		Path out = Files.createDirectories(tmp.resolve("out/" + name));
		// DecompressHandler works on threads of its own; waiting for them here keeps the
		// assertions from reading a half-written folder.
		runAndJoin(() -> new DecompressHandler(archive.toFile(), out.toFile(), overwrite));
		return out;
	}

	/** The one file, inner.txt, came out whole. */
	void assertSame(Path out) throws IOException {
		// Files.mismatch returns -1 only when both files have the same bytes, otherwise the
		// position of the first difference.
		assertEquals(-1, Files.mismatch(srcFile.toPath(), out.resolve("inner.txt")));
	}

	String path(String name) {
		return tmp.resolve(name).toString();
	}

	static long openFiles() {
		// The count comes from the Unix variant of the MXBean, so the cast and these checks need a
		// Unix-like JVM.
		return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
	}

	@Test
	void zipAndJarRoundTrip() throws Exception {
		// The descriptor count before compressing; the same count afterwards shows CZip closed
		// every stream it opened.
		long open = openFiles();
		// The folder and a file inside it are both given; the lone file must land at the top of
		// the archive under its bare name, which assertSame checks below.
		new CZip(List.of(src.toFile(), srcFile), path("a.zip"));
		assertEquals(open, openFiles());
		// The copy has the same bytes under a .jar suffix, so it must extract like the zip.
		Files.copy(tmp.resolve("a.zip"), tmp.resolve("a.jar"));
		Path out = extract(tmp.resolve("a.zip"), "zip", false);
		assertTrue(sameFiles(src, out.resolve("src")));
		assertSame(out);
		assertTrue(sameFiles(src, extract(tmp.resolve("a.jar"), "jar", false).resolve("src")));
		// With a missing parent folder CZip fails with an exception instead of writing a partial
		// archive.
		assertThrows(UncheckedIOException.class, () -> new CZip(List.of(src.toFile()), path("none/a.zip")));
	}

	@Test
	void tarRoundTrip() throws Exception {
		new CTar(List.of(src.toFile()), path("a.tar")); // the first use opens the tar library's jar
		long open = openFiles();
		new CTar(List.of(src.toFile(), srcFile), path("a.tar"));
		assertEquals(open, openFiles());
		assertTrue(sameFiles(src, extract(tmp.resolve("a.tar"), "tar", false).resolve("src")));
	}

	/** A folder given relative to the working directory, and a bare file name in it. */
	@Test
	void relativeSourcesKeepTheirNames() throws Exception {
		// The file is written in the working directory so that a bare name with no parent can be
		// passed; the finally block removes it again.
		Path bare = Files.writeString(Path.of("relative-source.txt"), "bare\n");
		try {
			// If the working directory is /w and src is /t/in/src, this gives ../t/in/src, a
			// folder given relative to the working directory.
			File folder = Path.of("").toAbsolutePath().relativize(src).toFile();
			new CZip(List.of(folder, bare.toFile()), path("r.zip"));
			new CTar(List.of(folder, bare.toFile()), path("r.tar"));
			for (String name : new String[] {"r.zip", "r.tar"}) {
				Path out = extract(tmp.resolve(name), name, false);
				assertTrue(sameFiles(src, out.resolve("src")));
				assertEquals("bare\n", Files.readString(out.resolve(bare.toString())));
			}
		} finally {
			Files.delete(bare);
		}
	}

	@Test
	void unknownShortNameIsLeftAlone() throws Exception {
		// The name has no known suffix and the text no known header, so extraction must leave the
		// folder empty.
		Files.writeString(tmp.resolve("ab"), "not an archive");
		assertEquals(0, extract(tmp.resolve("ab"), "ab", false).toFile().list().length);
	}

	@Test
	void gzipOneFileAndTarGzRoundTrip() throws Exception {
		// Given a list, CGzip writes a gzipped tar; given one path below, it writes a plain .gz of
		// that file.
		new CGzip(List.of(src.toFile()), path("a.tar.gz"));
		assertTrue(sameFiles(src, extract(tmp.resolve("a.tar.gz"), "tgz", false).resolve("src")));
		new CGzip(srcFile.getPath(), path("inner.txt.gz"));
		assertSame(extract(tmp.resolve("inner.txt.gz"), "gz", false));
	}

	@Test
	void bzip2OneFileAndTarBz2RoundTrip() throws Exception {
		new CBzip2(List.of(src.toFile()), path("a.tar.bz2"));
		assertTrue(sameFiles(src, extract(tmp.resolve("a.tar.bz2"), "tbz", false).resolve("src")));
		new CBzip2(srcFile.getPath(), path("inner.txt.bz2"));
		// Every bzip2 stream starts with the signature BZh, so this shows the one-file output is a
		// real bzip2 stream.
		assertEquals("BZh", new String(Files.readAllBytes(tmp.resolve("inner.txt.bz2")), 0, 3));
		assertSame(extract(tmp.resolve("inner.txt.bz2"), "bz2", false));
	}

	@Test
	void lzmaOneFileAndTarLzmaRoundTrip() throws Exception {
		new CLZMA(List.of(src.toFile()), path("a.tar.lzma"));
		assertTrue(sameFiles(src, extract(tmp.resolve("a.tar.lzma"), "tlz", false).resolve("src")));
		new CLZMA(srcFile.getPath(), path("inner.txt.lzma"));
		assertSame(extract(tmp.resolve("inner.txt.lzma"), "lzma", false));
	}

	/** Files of known size, written without the end marker that CLZMA writes. */
	@Test
	void lzmaAndTarLzmaFromXzForJava() throws Exception {
		new CTar(List.of(src.toFile()), path("b.tar"));
		for (String name : new String[] {"b.tar", "inner.txt"}) {
			byte[] data = Files.readAllBytes(name.equals("b.tar") ? tmp.resolve(name) : srcFile.toPath());
			// The third argument gives the uncompressed size in the header; closing the stream at
			// the end of the try block finishes it.
			try (OutputStream out = new LZMAOutputStream(Files.newOutputStream(tmp.resolve(name + ".lzma")),
					new LZMA2Options(), data.length)) {
				out.write(data);
			}
		}
		assertTrue(sameFiles(src, extract(tmp.resolve("b.tar.lzma"), "tlz", false).resolve("src")));
		assertSame(extract(tmp.resolve("inner.txt.lzma"), "lzma", false));
	}

	@Test
	void sevenZipExtractsIntoFolderNamedAfterArchive() throws Exception {
		try (SevenZOutputFile out = new SevenZOutputFile(tmp.resolve("ab.7z").toFile())) {
			for (String name : new String[] {"top.txt", "sub", "sub/deeper/deep.bin"}) {
				File f = src.resolve(name).toFile();
				out.putArchiveEntry(out.createArchiveEntry(f, name));
				// Directory entries carry no data, so only files have bytes written.
				if (f.isFile())
					out.write(Files.readAllBytes(f.toPath()));
				out.closeArchiveEntry();
			}
		}
		Path out = extract(tmp.resolve("ab.7z"), "7z", false);
		// The 7z entries land under a folder named after the archive without its .7z suffix, here
		// ab.
		assertTrue(Files.isDirectory(out.resolve("ab/sub")));
		assertEquals(-1, Files.mismatch(src.resolve("top.txt"), out.resolve("ab/top.txt")));
		assertEquals(-1, Files.mismatch(src.resolve("sub/deeper/deep.bin"), out.resolve("ab/sub/deeper/deep.bin")));
	}

	@Test
	void overwriteOffKeepsExistingFile() throws Exception {
		new CGzip(srcFile.getPath(), path("inner.txt.gz"));
		Path out = Files.createDirectories(tmp.resolve("out/keep"));
		Files.writeString(out.resolve("inner.txt"), "mine");
		// Overwrite is off, so the existing inner.txt must keep its text and the user sees exactly
		// one strFileExists message.
		extract(tmp.resolve("inner.txt.gz"), "keep", false);
		assertEquals("mine", Files.readString(out.resolve("inner.txt")));
		assertEquals(1, Dialogs.count(ErrorMessages.strFileExists));
	}

	@Test
	void largeGzipSaysCompleteOnce() throws Exception {
		StringBuilder text = new StringBuilder();
		// The loop stops once the text passes 1,100,000 characters, more than one MiB (1048576
		// bytes); the count below checks strComplete is shown once for the whole file.
		for (int i = 0; text.length() < 1100000; i++)
			text.append("line ").append(i).append(" of the text, ").append(i * 31 % 977).append('\n');
		try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(tmp.resolve("big.txt.gz")))) {
			out.write(text.toString().getBytes());
		}
		Path out = extract(tmp.resolve("big.txt.gz"), "big", false);
		assertEquals(text.toString(), Files.readString(out.resolve("big.txt")));
		assertEquals(1, Dialogs.count(CompressVocabulary.strComplete));
	}

	@Test
	void batchExtractsArchiveWithLongName() throws Exception {
		// Only the first 30 characters of the folder name are checked, so the test holds whether
		// batch keeps or shortens a long name.
		String name = "an-archive-whose-name-runs-on-well-past-sixty-characters-in-all-here";
		Path dir = Files.createDirectories(tmp.resolve("batch"));
		new CTar(List.of(src.toFile()), dir.resolve(name + ".tar").toString());
		Path out = Files.createDirectories(tmp.resolve("out/batch"));
		runAndJoin(() -> new BatchDecompress(dir.toFile(), out.toFile()));
		File[] made = out.toFile().listFiles();
		assertEquals(1, made.length);
		assertTrue(made[0].getName().startsWith(name.substring(0, 30)));
		assertTrue(sameFiles(src, made[0].toPath().resolve("src")));
	}

	@Test
	void determineTypeBySuffixThenHeader() throws Exception {
		assertEquals(".tar.gz", new DetermineType(path("x.tar.gz")).getFileType());
		Path headerOnly = tmp.resolve("noSuffix");
		// 0x1f 0x8b is the gzip signature; with no suffix to go by, the type must come from these
		// header bytes.
		Files.write(headerOnly, new byte[] {(byte) 0x1f, (byte) 0x8b, 8, 0});
		assertEquals(".gz", new DetermineType(headerOnly.toString()).getFileType());
	}
}
