package torlaVel.Compression.Compress;

import com.ice.tar.TarEntry;
import com.ice.tar.TarOutputStream;

import torlaVel.Compression.FileSpider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Writes a tar archive either to destPath or to a stream handed in by a compressor. The archive is
 * written inside the constructor. A failure to write it is thrown as an UncheckedIOException.
 */
public class CTar {

	BufferedInputStream fIs;
	final static int BUFFERSIZE = 1024;
	String destPath; // Final Path after compression
	List<File> sourceFiles, compressFiles;
	OutputStream outStream;

	/**
	 * Not supported; always throws.
	 * 
	 * @throws Exception
	 */
	public CTar() throws Exception {
		throw new Exception("Default Constructor Used");
	}

	/**
	 * Constructor initiating tar archiving
	 * 
	 * @param sourceFiles
	 *            : List<File>
	 * @param destinationPath
	 *            : Archive file path
	 */
	public CTar(List<File> sourceFiles, String destinationPath) {
		this.destPath = destinationPath;
		this.sourceFiles = sourceFiles;

		this.tar();
	}

	/**
	 * Overloaded constructor. Used when tarring multiple files to a
	 * Compression Output stream (GZip/ BZip2 etc.)
	 * 
	 * @param os
	 *            : OutputStream already initiated.
	 * @param sourceFiles
	 *            : List<File>
	 * @param destinationPath
	 *            : Compressed file path
	 */
	public CTar(OutputStream os, List<File> sourceFiles,
			String destinationPath) {
		this.outStream = os;
		this.destPath = destinationPath;
		this.sourceFiles = sourceFiles;

		this.tar();
	}

	private void tar() {
		TarOutputStream tOut = null;
		try {
			// When a stream was supplied, the tar goes into it and destPath is not opened here.
			if (this.outStream != null) {
				tOut = new TarOutputStream(outStream);
			} else {
				tOut = new TarOutputStream(new FileOutputStream(destPath));
			}

			for (File theFile : sourceFiles) {
				theFile = theFile.getAbsoluteFile();

				// This prefix is cut from each entry name so names start below the source's
				// parent. The file is made absolute first, so a bare name such as "a.txt" has one.
				String parentPath = theFile.getParent();

				// For a top-level directory this entry is never written. Only the entries from its
				// walk are.
				TarEntry tEntry = new TarEntry(theFile);
				if (theFile.isDirectory()) {
					FileSpider fSeek = new FileSpider();
					List<File> innerList = fSeek.initiate(theFile);

					for (File innerFile : innerList) {
						// Files found in the walk are stored with their data. Directories found in
						// the walk get a header-only entry below.
						if (!innerFile.isDirectory()) {
							// Zero-length files are left out of the archive, here and for
							// top-level files.
							if (innerFile.length() > 0) {
								tEntry = new TarEntry(innerFile); // Add this
																	// file to
																	// the tar
																	// stream
								tEntry.setName(tEntry.getName().substring(
										parentPath.length(),
										tEntry.getName().length()));
								tOut.putNextEntry(tEntry);
								fIs = new BufferedInputStream(
										new FileInputStream(innerFile));
								int length;
								byte[] buffer = new byte[BUFFERSIZE]; // Write 1
																		// Kb at
																		// a
																		// time
								while ((length = fIs.read(buffer)) > 0) {
									tOut.write(buffer, 0, length);
								}
								fIs.close();
								tOut.closeEntry();
							}
						} else {
							tEntry = new TarEntry(innerFile);
							tEntry.setName(tEntry.getName().substring(
									parentPath.length(),
									tEntry.getName().length()));
							tOut.putNextEntry(tEntry);
						}
					}
				} else {

					if (theFile.length() > 0) {
						tEntry.setName(tEntry.getName().substring(
								parentPath.length(),
								tEntry.getName().length()));
						tOut.putNextEntry(tEntry);
						fIs = new BufferedInputStream(new FileInputStream(
								theFile));
						int length;
						byte[] buffer = new byte[BUFFERSIZE]; // Write 1 Kb at
																// a time
						while ((length = fIs.read(buffer)) > 0) {
							tOut.write(buffer, 0, length);
						}
						fIs.close();
						tOut.closeEntry();
					}
				}
			}
		} catch (IOException ioEx) {
			// The archive may be partial. The finally block still closes it.
			throw new UncheckedIOException(ioEx);
		} finally {
			try {
				if (tOut != null) {
					tOut.close();
				}
			} catch (IOException iIoEx) {
				throw new UncheckedIOException(iIoEx);
			}
		}
	}

}
