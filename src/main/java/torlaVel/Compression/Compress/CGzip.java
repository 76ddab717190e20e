package torlaVel.Compression.Compress;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses one file, or a tar of several files, into destPath with GZIP. All work happens inside
 * the constructor, and IOExceptions are thrown as UncheckedIOException.
 */
public class CGzip {
	final static int BUFFERSIZE = 1024;
	GZIPOutputStream gzOut;
	String inPath, destPath;
	List<File> sourceFiles, compressFiles;

	/**
	 * Not supported; always throws.
	 * 
	 * @throws Exception
	 */
	public CGzip() throws Exception {
		throw new Exception("Default constructor Used");
	}

	/**
	 * Constructor initiating GZIP Compression. This constructor can be used
	 * for compressing a single file.
	 * 
	 * @param iPath
	 *            : Input file path
	 * @param dPath
	 *            : Compressed file path Starts the compression immediately
	 */
	public CGzip(String iPath, String dPath) {
		this.inPath = iPath;
		this.destPath = dPath;

		// The file is written before the constructor returns.
		this.compress();
	}

	/**
	 * Constructor initiating GZip Compression. This constructor can be used
	 * for compressing multiple files, however tarring them beforehand.
	 * 
	 * @param fileList
	 *            : List<File>
	 * @param dPath
	 *            : Compressed file path Starts the compression immediately
	 */
	public CGzip(List<File> fileList, String dPath) {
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
			// Create a GZip Stream to the destinationPath
			this.gzOut = new GZIPOutputStream(new FileOutputStream(destPath));

			fIs = new BufferedInputStream(new FileInputStream(this.inPath));

			int length;
			byte[] buffer = new byte[CGzip.BUFFERSIZE]; // Write 1 Kb at a time
			while ((length = fIs.read(buffer)) > 0) {
				gzOut.write(buffer, 0, length);
			}
		} catch (IOException ioEx) {
			throw new UncheckedIOException(ioEx);
		} finally {
			try {
				if (fIs != null) {
					fIs.close();
				}
				// flush alone does not finish GZIP output. close writes the trailer that makes the
				// file readable.
				if (gzOut != null) {
					gzOut.flush();
					gzOut.close();
				}
			} catch (IOException iIoEx) {
				throw new UncheckedIOException(iIoEx);
			}
		}
	}

	/**
	 * Tar if multiple files into a single tar archive and then compress it
	 * using GZIP
	 */
	public void compressAndTar() {
		try {
			// Create a GZip Stream to the destinationPath
			this.gzOut = new GZIPOutputStream(new FileOutputStream(destPath));

			// CTar writes the whole archive into gzOut inside its constructor.
			new CTar(gzOut, sourceFiles, destPath);

		} catch (IOException ioEX) {
			throw new UncheckedIOException(ioEX);
		} finally {
			try {
				if (gzOut != null) {
					// Closing writes the GZIP trailer.
					gzOut.close();
				}
			} catch (IOException iIoEx) {
				throw new UncheckedIOException(iIoEx);
			}
		}
	}

}
