package torlaVel.Compression.Compress;

import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Compresses one file, or a tar of several files, into destPath with LZMA. All work happens inside
 * the constructor, and IOExceptions are thrown as UncheckedIOException.
 */
public class CLZMA {

	final static int BUFFERSIZE = 1024;
	LZMAOutputStream lzOut;
	String inPath, destPath;
	List<File> sourceFiles, compressFiles;

	/**
	 * Not supported; always throws.
	 * 
	 * @throws Exception
	 */
	public CLZMA() throws Exception {
		throw new Exception("Default constructor Used");
	}

	/**
	 * Constructor initiating LZMA Compression. This constructor can be used
	 * for compressing a single file.
	 * 
	 * @param iPath
	 *            : Input file path
	 * @param dPath
	 *            : Compressed file path Starts the compression immediately
	 */
	public CLZMA(String iPath, String dPath) {
		this.inPath = iPath;
		this.destPath = dPath;

		// The file is written before the constructor returns.
		this.compress();
	}

	/**
	 * Constructor initiating LZMA Compression. This constructor can be used
	 * for compressing multiple files, however tarring them beforehand.
	 * 
	 * @param fileList
	 *            : List<File>
	 * @param dPath
	 *            : Compressed file path Starts the compression immediately
	 */
	public CLZMA(List<File> fileList, String dPath) {
		this.sourceFiles = fileList;
		this.destPath = dPath;

		this.compressAndTar();
	}
	
	/**
	 * Perform the actual compression
	 */
	private void compress() {
		BufferedInputStream fIs = null;
		try {
			// Create an LZMA Stream to the destinationPath, of unknown size
			this.lzOut = new LZMAOutputStream(new BufferedOutputStream(
					new FileOutputStream(destPath)), new LZMA2Options(), -1);

			fIs = new BufferedInputStream(new FileInputStream(this.inPath));

			int length;
			byte[] buffer = new byte[CLZMA.BUFFERSIZE]; // Write 1 Kb at a time
			while ((length = fIs.read(buffer)) > 0) {
				lzOut.write(buffer, 0, length);
			}
		} catch (IOException ioEx) {
			throw new UncheckedIOException(ioEx);
		} finally {
			try {
				if (fIs != null) {
					fIs.close();
				}
				// close writes the end marker that the unknown size needs.
				if (lzOut != null) {
					lzOut.close();
				}
			} catch (IOException iIoEx) {
				throw new UncheckedIOException(iIoEx);
			}
		}
	}

	/**
	 * Tar if multiple files into a single tar archive and then compress it
	 * using LZMA
	 */
	public void compressAndTar() {
		try {
			// Create an LZMA Stream to the destinationPath, of unknown size
			this.lzOut = new LZMAOutputStream(new BufferedOutputStream(
					new FileOutputStream(destPath)), new LZMA2Options(), -1);

			// CTar writes the whole archive into lzOut inside its constructor. The tar stream
			// flushes after each block, which LZMAOutputStream refuses, so flush is passed over.
			new CTar(new FilterOutputStream(lzOut) {
				public void write(byte[] buffer, int offset, int length) throws IOException {
					out.write(buffer, offset, length);
				}

				public void flush() {
				}
			}, sourceFiles, destPath);

		} catch (IOException ioEX) {
			throw new UncheckedIOException(ioEX);
		} finally {
			try {
				if (lzOut != null) {
					// Closing writes the end marker.
					lzOut.close();
				}
			} catch (IOException iIoEx) {
				throw new UncheckedIOException(iIoEx);
			}
		}
	}
}
