package torlaVel.Compression.Compress;

import java.io.File;
import java.util.List;

/**
 * The constructors store the paths and call compress or compressAndTar, and both are empty. No
 * output file is created.
 */
public class CLZMA {

	final static int BUFFERSIZE = 1024;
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

		// Returns without writing anything to destPath.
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
	
	// Not implemented; does nothing
	private void compress() {
	}

	// Not implemented; does nothing
	public void compressAndTar() {
		
	}
}
