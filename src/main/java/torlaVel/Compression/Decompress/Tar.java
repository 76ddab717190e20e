package torlaVel.Compression.Decompress;

import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

import torlaVel.Compression.ErrorMessages;
import torlaVel.GUI.Compress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

/**
 * Extracts a tar archive, either from a file on its own thread or from a stream already opened by
 * Bzip2 or Gzip.
 */
public class Tar implements ErrorMessages
{
    TarInputStream iTStream;
    FileOutputStream outStream;
    String filePath;
    String fileName;
    boolean doOverwrite; // Do we want to overwrite the file
    Compress comDiag;

    /**
     * <strong>NO DEFAULT CONSTRUCTOR!</strong>
     *
     * @throws Exception always
     */
    public  Tar() throws Exception
    {
        throw new Exception("Default constructor used!");
    }

    /**
     * Creates a Tar extractor and starts it on a new thread.
     * This constructor is used for tar files, uncompressed.
     *
     * @param iStream Full path to file to untar
     * @param fPath (Future) Extraction directory
     * @param overwrite Do we want to overwrite existing files?
     */
    public Tar(String iStream, String fPath, boolean overwrite)
    {
        filePath = fPath;
        doOverwrite = overwrite;
        try
        {
            comDiag = new Compress();
            comDiag.setIndeterminateOnly(true);
            // Opened before the thread starts, so a missing file is reported here and no thread is
            // started.
            iTStream = new TarInputStream(new FileInputStream(iStream));
            new Thread(new Runnable()
            {
                public void run()
                {
                    untar();
                }
            }).start();
        }
        catch (IOException ioEx)
        {
            // Get the stack trace
            ioEx.printStackTrace();
            // Notify user that an error occurred.
            JOptionPane.showMessageDialog(null, ioEx.getMessage());
        }
    }

    /**
     * Creates a Tar extractor for an already decompressed stream and
     * untars it on the calling thread.
     *
     * @param iStream Stream to untar
     * @param fPath Extraction directory
     * @param overwrite Do we want to overwrite existing files?
     */
    public  Tar(InputStream iStream, String fPath, boolean overwrite)
    {
        // Runs entirely on the caller's thread; the caller closes the underlying stream after this
        // constructor returns.
        filePath = fPath;
        iTStream = new TarInputStream(iStream);
        doOverwrite = overwrite;
        comDiag = new Compress();
        comDiag.setIndeterminateOnly(true);
        untar(); // Call untar() directly
    }

    /**
     * Checks whether a file resolves to a location inside a directory.
     *
     * @param base Extraction directory
     * @param target File to check
     * @return true if target is base or lies below it
     * @throws IOException if a canonical path cannot be determined
     */
    private static boolean isWithin(File base, File target) throws IOException
    {
        // Canonical paths resolve "..", "." and symbolic links, so an entry name like "../x" is
        // compared by where it really lands.
        File canonBase = base.getCanonicalFile();
        File canonTarget = target.getCanonicalFile();
        String basePath = canonBase.getPath();
        // The trailing separator keeps a sibling from passing as a child: with base "/out",
        // "/outside/f" does not start with "/out/".
        if (!basePath.endsWith(File.separator))
            basePath = basePath + File.separator;
        return canonTarget.equals(canonBase) ||
                canonTarget.getPath().startsWith(basePath);
    }

    /**
     * Untars the file based on the global vars.
     */
    private void untar()
    {
        // Collected across all entries so only one dialog is shown at the end, not one per skipped
        // file.
        boolean overIt = false; // Used to check if we need to display a warning
        try
        {
            TarEntry tEntry = iTStream.getNextEntry();
            while (tEntry != null && !comDiag.isCancelled()) // If user hit cancel
            {
                File dFile = new File(filePath + File.separator +
                        tEntry.getName());
                // Any entry outside filePath aborts the whole extraction before anything is
                // written for it; earlier entries stay on disk.
                if (!isWithin(new File(filePath + File.separator), dFile))
                    throw new IOException("Archive entry lies outside the " +
                            "extraction directory: " + tEntry.getName());

                if (!tEntry.isDirectory()) {
                    // Parents are created per file because an archive may list a file before, or
                    // without, its directory entry.
                    File mkDir = new File(dFile.getParent());
                    if (!mkDir.exists())
                        mkDir.mkdirs();
                    // An existing file with overwrite off is skipped, and its data is never copied
                    // from the stream.
                    if (dFile.exists() && !doOverwrite)
                    {
                        overIt = true;
                    }
                    else
                    {
                        outStream = new FileOutputStream
                                (dFile);

                        iTStream.copyEntryContents(outStream);

                        outStream.close();
                    }
                }
                else
                    dFile.mkdirs();
                // getNextEntry moves past any unread data of the current entry, so skipped files
                // do not desynchronise the stream.
                tEntry = iTStream.getNextEntry();
            }

            if (overIt)
            {
                JOptionPane.showMessageDialog(null, strFilesExist);
            }
        }
        catch (IOException ioEx)
        {
            // Get the stack trace
            ioEx.printStackTrace();
            // Notify user that an error occurred.
            JOptionPane.showMessageDialog(null, ioEx.getMessage());
        }
        finally
        {
            try
            {
                if (iTStream != null)
                    iTStream.close();
                if (outStream != null)
                    outStream.close();
                if (comDiag != null)
                {
                    // On cancel the dialog is disposed; otherwise it is marked complete.
                    if (comDiag.isCancelled())
                    {
                        new File(filePath + File.separator + fileName).delete();
                        comDiag.dispose();
                    }
                    else
                        comDiag.complete();
                }
            }
            catch (IOException inIoEx)
            {
                inIoEx.printStackTrace();
            }
        }
    }
}
