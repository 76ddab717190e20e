package torlaVel.Compression.Decompress;

import org.tukaani.xz.LZMAInputStream;

import torlaVel.Compression.ErrorMessages;
import torlaVel.GUI.Compress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Decompresses one .lzma file on a worker thread, either to a single output file or straight into
 * a tar extraction.
 */
public class LZMA implements ErrorMessages
{
    boolean doOverwrite; // Do we want to overwrite the file
    /**
     * One MiB (1048576 bytes), used both for the output buffer and for each read chunk.
     */
    static final int BUFFER = 1048576;
    LZMAInputStream iLStream;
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
    public LZMA() throws Exception
    {
        throw new Exception("Default constructor used!");
    }

    /**
     * Creates an LZMA decompressor and starts it on a new thread.
     *
     * @param iStream Full path to file
     * @param fPath (Future) Extraction directory
     * @param fName Name of the new file
     * @param untar Do we want to untar the file? False = no
     * @param overwrite Do we want to overwrite existing files?
     */
    public LZMA(String iStream, String fPath, String fName, boolean
                    untar, boolean overwrite)
    {
        filePath = fPath;
        fileName = fName;
        rStream = iStream;
        doOverwrite = overwrite;
        if (!untar) // When untarring, Tar shows its own dialog,
        {           // so we don't want to create more dialogs
            comDiag = new Compress();
            comDiag.setStatus(0);
        }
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
                    decompressLZMA(rStream);
                }
            }
        }).start();
    }

    /**
     * Decompresses the input stream and writes it to a file
     * based on the global vars.
     *
     * @param inStream - full path to input stream
     */
    private void decompressLZMA(String inStream)
    {
        FileInputStream iStream = null; // Closed below even when the stream header is bad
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
                long fileSize = new File(inStream).length(); // Used for progress

                iLStream = new LZMAInputStream(new BufferedInputStream(iStream));

                byte[] fBuffer = new byte[BUFFER];
                int lengthRead;
                int milevel = 1; // Used for progress
                while (!comDiag.isCancelled() &&
                        (lengthRead = iLStream.read(fBuffer, 0, BUFFER)) >0)
                {
                    bOutStream.write(fBuffer, 0, lengthRead);
                    // The share of the compressed file read so far
                    double milestone = ((double)iStream.getChannel().position()/
                            fileSize)*100.00D;
                    if (milestone >= milevel) // Set progress
                    {
                        comDiag.setStatus(milevel);
                        milevel++;
                    }
                }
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
                if (iLStream != null)
                    iLStream.close();
                if (iStream != null)
                    iStream.close();
                if (outStream != null)
                    outStream.close();
                if (comDiag.isCancelled()) // If user hit cancel
                {
                    new File(filePath + File.separator + fileName).delete();
                    comDiag.dispose();
                }
                else
                    comDiag.setStatus(100);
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
            iLStream = new LZMAInputStream(new BufferedInputStream(iStream));

            new Tar(iLStream, filePath, doOverwrite);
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
                if (iLStream != null)
                    iLStream.close();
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
