package torlaVel.Compression.Compress;

import torlaVel.Compression.FileSpider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a zip of the given files and the contents of the given directories, inside the
 * constructor. Directories and zero-length files get no entry, so empty ones are absent from the
 * archive. A failure to write it is thrown as an UncheckedIOException.
 */
public class CZip {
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
    public CZip() throws Exception {
        throw new Exception("Default Constructor Used");
    }

    /**
     * Constructor initiating CZip Compressor
     * 
     * @param sourceFiles
     *            : List<File>
     * @param destinationPath
     *            : Compressed file path
     */
    public CZip(List<File> sourceFiles, String destinationPath) {
        this.destPath = destinationPath;
        this.sourceFiles = sourceFiles;

        this.zip();
    }

    private void zip() {
        ZipOutputStream zOut = null;
        try {
            // Create a Zip Stream to the destinationPath
            zOut = new ZipOutputStream(new FileOutputStream(destPath));
            // Add the files to the zip stream 1 by 1

            for (File theFile : sourceFiles) {
                theFile = theFile.getAbsoluteFile();

                // The parent prefix is cut from absolute paths so entry names keep the source's
                // own name. Example: source "/data/in/docs", file "/data/in/docs/a.txt", parent
                // "/data/in", entry "/docs/a.txt".
                String parentPath = theFile.getParent();

                // The directory itself is not added. Only the files from its walk are.
                if (theFile.isDirectory()) {
                    FileSpider fSeek = new FileSpider();
                    List<File> innerList = fSeek.initiate(theFile);

                    for (File innerFile : innerList) {
                        if (!innerFile.isDirectory()) {
                            if (innerFile.length() > 0) {
                                
                                // Two files mapping to the same name make putNextEntry throw a
                                // ZipException, which is an IOException, so writing stops there.
                                final ZipEntry zEntry = new ZipEntry(innerFile.getAbsolutePath().substring(parentPath.length(), innerFile.getAbsolutePath().length()));
                                
                                zOut.putNextEntry(zEntry);
                                fIs = new BufferedInputStream(new FileInputStream(innerFile));
                                int length;
                                byte[] buffer = new byte[BUFFERSIZE]; // Write 1 Kb at a
                                // time
                                while ((length = fIs.read(buffer)) > 0) {
                                    zOut.write(buffer, 0, length);
                                }
                                fIs.close();
                                zOut.closeEntry();
                            }
                        }
                    }
                } else {

                    // Zero-length top-level files are skipped.
                    if (theFile.length() > 0) {
                        
                        final ZipEntry zEntry = new ZipEntry(theFile.getAbsolutePath().substring(parentPath.length(), theFile.getAbsolutePath().length()));
                        
                        zOut.putNextEntry(zEntry);
                        fIs = new BufferedInputStream(new FileInputStream(theFile));
                        int length;
                        byte[] buffer = new byte[BUFFERSIZE]; // Write 1 Kb at a time
                        while ((length = fIs.read(buffer)) > 0) {
                            zOut.write(buffer, 0, length);
                        }
                        fIs.close();
                        zOut.closeEntry();
                    }
                }
            }
        } catch (IOException ioEx) {
            // The partial archive is still closed in finally.
            throw new UncheckedIOException(ioEx);
        } finally {
            try {
                if (zOut != null) {
                    // close writes the zip central directory. Without it the archive cannot be
                    // read.
                    zOut.close();
                }
            } catch (IOException iIoEx) {
                throw new UncheckedIOException(iIoEx);
            }
        }
    }
}
