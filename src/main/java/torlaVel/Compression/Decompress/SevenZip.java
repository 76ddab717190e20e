package torlaVel.Compression.Decompress;

import external.LGPL.alt.SevenZip.Archive.SevenZip.Handler;
import external.LGPL.alt.SevenZip.ArchiveExtractCallback;
import external.LGPL.alt.SevenZip.MyRandomAccessFile;

import torlaVel.GUI.Compress;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Extracts a .7z archive on a worker thread into a directory named after the archive.
 */
public class SevenZip
{
    Handler arHandler;
    ArchiveExtractCallback archiveCallBack;
    String outPath;
    String arcPath;
    String dirName;
    MyRandomAccessFile aFile;
    Compress comDiag;

    /**
     * <strong>NO DEFAULT CONSTRUCTOR!</strong>
     *
     * @throws Exception always
     */
    public SevenZip() throws Exception
    {
        throw new Exception("Default constructor used!");
    }

    /**
     * Creates a 7z decompressor and starts it on a new thread.
     *
     * @param aPath Path to "from" file
     * @param oPath Path to extract to
     * @param oFile File name with extension
     */
    public SevenZip(String aPath, String oPath, String oFile)
    {
        outPath = oPath;
        arcPath = aPath;
        // Strip the three-character extension to get the output directory
        dirName = oFile.substring(0, oFile.length() - 3);

        comDiag = new Compress();
        // No per-entry progress is reported, so the dialog only spins until complete() is called.
        comDiag.setIndeterminate(true);

        new Thread(new Runnable()
        {
            public void run()
            {
                decompress();
            }
        }).start();
    }

    /**
     * Decompresses the input stream and streams out the file based on
     * the global vars.
     */
    private void decompress()
    {
        try
        {
            archiveCallBack = new ArchiveExtractCallback();
            // The trailing separator is kept so the callback can append entry names directly.
            archiveCallBack.set_filePath(outPath + File.separator + dirName + File.separator);

            arHandler = new Handler();

            aFile = new MyRandomAccessFile(arcPath, "r");

            arHandler.Open(aFile);

            archiveCallBack.Init(arHandler);

            int len = 0;

            // Sized for every entry; only the first len slots are filled and passed on.
            int[] indices = new int[arHandler.size()];

            for (int i = 0; i < arHandler.size(); i++) {
                // Entries with an empty name are left out of the extraction list.
                if (!"".equals(arHandler.getEntry(i).getName()))
                    indices[len++] = i;
            }

            arHandler.Extract(indices, len, 0, archiveCallBack);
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
                if (aFile != null)
                    aFile.close();
            }
            catch (IOException iIoEx)
            {
                // Get the stack trace
                iIoEx.printStackTrace();
            }
            // Runs whether or not extraction failed, so the dialog always ends in the completed
            // state.
            comDiag.complete();
        }
    }
}
