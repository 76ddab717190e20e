package torlaVel.Compression.Decompress;

import org.apache.tools.bzip2.CBZip2InputStream;

import torlaVel.Compression.ErrorMessages;
import torlaVel.GUI.Compress;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Decompresses one .bz2 file on a worker thread, either to a single output file or straight into a
 * tar extraction.
 */
public class Bzip2 implements ErrorMessages
{
    boolean doOverwrite;  // Do we want to overwrite the file
    /**
     * One MiB (1048576 bytes), used both for the output buffer and for each read chunk.
     */
    static final int BUFFER = 1048576;
    CBZip2InputStream iBStream;
    FileOutputStream outStream;
    String filePath;
    String fileName;
    String rStream;
    Compress comDiag;

    /**
     * <strong>NO DEFAULT CONSTRUCTOR!</strong>
     *
     * @throws Exception always
     */
    public Bzip2() throws Exception
    {
        throw new Exception("Default constructor used!");
    }

    /**
     * Creates a Bzip2 decompressor and starts it on a new thread.
     *
     * @param iStream Full path to file
     * @param fPath (Future) Extraction directory
     * @param fName Name of the new file
     * @param untar Do we want to untar the file? False = no
     * @param overwrite Do we want to overwrite existing files?
     */
    public Bzip2(String iStream, String fPath, String fName, boolean
            untar, boolean overwrite)
    {
        filePath = fPath;
        fileName = fName;
        rStream = iStream;
        doOverwrite = overwrite;
        // Only the plain path creates a dialog here, so comDiag stays null when untar is true; the
        // finally block's null check relies on that.
        if (!untar) // When untarring, Tar shows its own dialog,
        {           // so we don't want to create more dialogs
            comDiag = new Compress();
            comDiag.setStatus(0);
        }
        // The constructor returns at once and all file work happens on this thread, so callers
        // must not expect the output to exist when it returns.
        new Thread(new Runnable()
        {
            public void run()
            {
                if (untar) // Should we untar after decompress? True = yes
                {
                    decompressPlusUntar(rStream);
                }
                else
                {
                    decompressBzip2(rStream);
                }
            }
        }).start();
    }

    /**
     * Decompresses the input stream and writes it to a file as specified
     * by the global vars.
     *
     * @param inStream - full path to input stream
     */
    private void decompressBzip2(String inStream)
    {
        FileInputStream iStream = null; // Closed below even when the stream header is bad
        // An existing output with overwrite off only shows a message; the finally block still
        // reports 100% because the dialog was not cancelled.
        try
        {
            if ((new File(filePath + File.separator + fileName)).exists() &&
                    !doOverwrite) // Does it exist and overwrite is set to off
            {
                JOptionPane.showMessageDialog(null, strFileExists);
            }
            else
            {
                outStream = new FileOutputStream
                        (filePath + File.separator + fileName);
                BufferedOutputStream bOutStream = new BufferedOutputStream(
                        outStream, BUFFER);

                iStream = new FileInputStream
                        (inStream);
                // The compressed size, against which the compressed bytes read are counted
                long fileSize = new File(inStream).length(); // Used for progress

                iStream.skip(2);        // CBZip2InputStream expects the stream without the "BZ" header
                iBStream = new CBZip2InputStream(iStream);

                byte[] fBuffer = new byte[BUFFER];
                int lengthRead;
                int milevel = 1; // Used for progress
                // Cancel is checked before each read, so a cancelled run stops without pulling
                // another megabyte from the stream.
                while (!comDiag.isCancelled() &&
                        (lengthRead = iBStream.read(fBuffer, 0, BUFFER)) >0)
                {
                    bOutStream.write(fBuffer, 0, lengthRead);
                    // Example: fileSize 4 MiB and 1 MiB of it read gives milestone 25.0.
                    double milestone = ((double)iStream.getChannel().position()/
                            fileSize)*100.00D;
                    // milevel rises by at most one per read, so the reported status advances at
                    // most one point per buffer.
                    if (milestone >= milevel) // Set progress
                    {
                        comDiag.setStatus(milevel);
                        milevel++;
                    }
                }
                // Flushes the buffered tail into outStream even after a cancel, before the finally
                // block deletes the file.
                bOutStream.close();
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
                if (iBStream != null)
                    iBStream.close();
                if (iStream != null)
                    iStream.close();
                // Closing the file before the delete below matters on systems that refuse to
                // delete open files.
                if (outStream != null)
                    outStream.close();
                if (comDiag != null)
                {
                    // On cancel the partly written output is removed rather than left truncated.
                    if (comDiag.isCancelled()) // If user hit cancel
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

    /**
     * Decompresses and untars the file.
     *
     * @param inStream - full path to input stream
     */
    private void decompressPlusUntar(String inStream)
    {
        FileInputStream iStream = null; // Closed below even when the stream header is bad
        try
        {
            iStream = new FileInputStream
                    (inStream);
            // Same two-byte skip as the plain path: CBZip2InputStream expects the data without the
            // "BZ" magic.
            iStream.skip(2);
            iBStream = new CBZip2InputStream(iStream);

            // Tar's stream constructor untars on this same thread, so iBStream is only closed
            // below after extraction has finished.
            new Tar(iBStream, filePath, doOverwrite);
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
                if (iBStream != null)
                    iBStream.close();
                if (iStream != null)
                    iStream.close();
            }
            catch (IOException inIoEx)
            {
                inIoEx.printStackTrace();
            }
        }
    }
}
