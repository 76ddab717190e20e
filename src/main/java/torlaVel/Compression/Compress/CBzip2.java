package torlaVel.Compression.Compress;

import org.apache.tools.bzip2.CBZip2OutputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Compresses one file, or a tar of several files, into destPath with bzip2. All work happens
 * inside the constructor, and IOExceptions are thrown as UncheckedIOException.
 */
public class CBzip2 {
	final static int BUFFERSIZE = 1024;
	CBZip2OutputStream bzOut;
	String inPath, destPath;
	List<File> sourceFiles, compressFiles;

	/**
	 * Not supported; always throws.
	 * 
	 * @throws Exception
	 */
	public CBzip2() throws Exception {
		throw new Exception("Default constructor Used");
	}

	/**
	 * Constructor initiating CBzip2 Compression. This constructor can be used
	 * for compressing a single file.
	 * 
	 * @param iPath
	 *            : Input file path
	 * @param dPath
	 *            : Compressed file path Starts the compression immediately
	 */
	public CBzip2(String iPath, String dPath) {
		this.inPath = iPath;
		this.destPath = dPath;

		// The file is written before the constructor returns, or the failure is thrown.
		this.compress();
	}

	/**
	 * Constructor initiating CBzip2 Compression. This constructor can be used
	 * for compressing multiple files, however tarring them beforehand.
	 * 
	 * @param fileList
	 *            : List<File>
	 * @param dPath
	 *            : Compressed file path Starts the compression immediately
	 */
	public CBzip2(List<File> fileList, String dPath) {
		this.sourceFiles = fileList;
		this.destPath = dPath;

		this.compressAndTar();
	}

	/**
	 * Opens destPath and writes the "BZ" magic, which CBZip2OutputStream
	 * leaves to its caller
	 */
	private FileOutputStream bzFile() throws IOException {
		FileOutputStream fOut = new FileOutputStream(destPath);
		fOut.write('B');
		fOut.write('Z');
		return fOut;
	}

	/**
	 * Perform the actual compression
	 */
	private void compress() {
		BufferedInputStream fIs = null;
		try {
			// Create a BZip2 Stream to the destinationPath
			this.bzOut = new CBZip2OutputStream(bzFile());

			fIs = new BufferedInputStream(new FileInputStream(this.inPath));

			int length;
			byte[] buffer = new byte[CBzip2.BUFFERSIZE]; // Write 1 Kb at a time
			// read returns -1 at end of stream, which ends the loop.
			while ((length = fIs.read(buffer)) > 0) {
				bzOut.write(buffer, 0, length);
			}
		} catch (IOException ioEx) {
			throw new UncheckedIOException(ioEx);
		} finally {
			try {
				// This runs even when opening or reading failed. The null checks cover streams
				// that were never opened.
				if (fIs != null) {
					fIs.close();
				}
				if (bzOut != null) {
					bzOut.flush();
					bzOut.close();
				}
			} catch (IOException iIoEx) {
				throw new UncheckedIOException(iIoEx);
			}
		}
	}

	/**
	 * Tar the files into a single archive and compress it using BZip2
	 */
	private void compressAndTar() {
		try {
			// Create a BZip2 Stream to the destinationPath
			this.bzOut = new CBZip2OutputStream(bzFile());

			// CTar writes the whole archive into bzOut inside its constructor.
			new CTar(bzOut, sourceFiles, destPath);

		} catch (IOException ioEX) {
			throw new UncheckedIOException(ioEX);
		} finally {
			try {
				if (bzOut != null) {
					// Closing finishes the bzip2 stream. Without it the output is not a complete
					// archive.
					bzOut.close();
				}
			} catch (IOException iIoEx) {
				throw new UncheckedIOException(iIoEx);
			}
		}
	}
}
