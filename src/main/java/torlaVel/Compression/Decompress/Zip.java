package torlaVel.Compression.Decompress;

import torlaVel.Compression.ErrorMessages;
import torlaVel.GUI.Compress;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;

/**
 * Extracts a .zip archive on a worker thread, reporting progress per entry.
 */
public class Zip implements ErrorMessages
{
    /**
     * 1 KiB per read and per output buffer.
     */
    static final int BUFFER = 1024;
    ZipInputStream iZStream;
    BufferedOutputStream outStream;
    String filePath;
    String fullPath;
    String fileName;
    boolean doOverwrite;
    Compress comDiag;

    /**
     * <strong>NO DEFAULT CONSTRUCTOR!</strong>
     *
     * @throws Exception always
     */
    public Zip() throws Exception
    {
        throw new Exception("Default constructor used!");
    }

    /**
     * Creates a Zip extractor and starts it on a new thread.
     *
     * @param iStream Full path to archive
     * @param fPath Output path
     * @param overwrite Over-write files on/off
     */
    public Zip(String iStream, String fPath, boolean overwrite)
    {
        filePath = fPath;
        doOverwrite = overwrite;
        fullPath = iStream;
        comDiag = new Compress();
        // The constructor returns at once; extraction and all dialogs happen on this thread.
        new Thread(new Runnable()
        {
            public void run()
            {
                unzip(fullPath);
            }
        }).start();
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
     * Decompresses the input stream and writes it to a file
     * based on the global vars.
     *
     * @param inStream - full path to input stream
     */
    private void unzip(String inStream)
    {
        int dLength;
        boolean overIt = false;
        try
        {
            FileInputStream iStream = new FileInputStream
                    (inStream);
            iZStream = new ZipInputStream(iStream);
            ZipEntry zEntry;
            zEntry = iZStream.getNextEntry();
            // ZipFile is opened only to count entries from the central directory; the data itself
            // is read through iZStream.
            ZipFile zipArc = new ZipFile(inStream);
            int numEntries = zipArc.size(); // Used to measure progress
            zipArc.close();
            int curEntries = 0; // Used to measure progress
            int milevel = 1; // Used for progress
            while (zEntry != null && !comDiag.isCancelled())
            {
                curEntries++;
                // Integer percent by entry count, not size. Example: the third of 8 entries gives
                // 300/8 = 37, so milevel becomes 38.
                int percent = (curEntries * 100) / numEntries;
                if (percent >= milevel) // Check progress
                {
                    comDiag.setStatus(percent);
                    milevel = percent + 1;
                }
                File dFile = new File(filePath + File.separator +
                        zEntry.getName());
                // Any entry outside filePath aborts the whole extraction before anything is
                // written for it; earlier entries stay on disk.
                if (!isWithin(new File(filePath + File.separator), dFile))
                    throw new IOException("Archive entry lies outside the " +
                            "extraction directory: " + zEntry.getName());

                if (!zEntry.isDirectory()) {
                    // Parents are created per file because an archive may list a file before, or
                    // without, its directory entry.
                    File mkDir = new File(dFile.getParent());
                    if (!mkDir.exists())
                        mkDir.mkdirs();

                    // Existing files are skipped without reading their data; getNextEntry below
                    // moves past it.
                    if (dFile.exists() && !doOverwrite)
                        overIt = true;
                    else
                    {
                        outStream = new BufferedOutputStream
                                (new FileOutputStream(dFile), BUFFER);

                        byte[] data = new byte[BUFFER];

                        // ZipInputStream reads only the current entry and returns -1 at its end,
                        // so this loop stops at the entry boundary.
                        while ((dLength = iZStream.read(data, 0, BUFFER)) > 0)
                        {
                            outStream.write(data, 0, dLength);
                        }
                        outStream.close();
                    }
                }
                else
                    dFile.mkdirs();

                zEntry = iZStream.getNextEntry();
            }
            // One dialog after the loop instead of one per skipped file.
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
                if (iZStream != null)
                    iZStream.close();
                if (outStream != null)
                {
                    outStream.flush();
                    outStream.close();
                }
                if (comDiag != null)
                {
                    // On cancel the dialog is disposed; otherwise the status is set to 100.
                    if (comDiag.isCancelled())
                    {
                        new File(filePath + File.separator + fileName).delete();
                        comDiag.dispose();
                    }
                    else
                        comDiag.setStatus(100);
                }
            }
            catch (IOException inIoEx)
            {
                inIoEx.printStackTrace();
            }
        }
    }
}
