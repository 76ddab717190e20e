/*
 * Decompresses one file from within its constructor. It asks DetermineType for the file's type and
 * cuts that suffix off the name. It then constructs the matching decompressor with the output
 * directory, the base name and the overwrite flag.
 */
package torlaVel.Compression;

import torlaVel.Compression.Decompress.Bzip2;
import torlaVel.Compression.Decompress.Gzip;
import torlaVel.Compression.Decompress.LZMA;
import torlaVel.Compression.Decompress.SevenZip;
import torlaVel.Compression.Decompress.Tar;
import torlaVel.Compression.Decompress.Zip;

import java.io.File;

import javax.swing.JOptionPane;

public class DecompressHandler
{
    /**
     * Starts as the input file's name; findFormat later trims the detected suffix off it.
     */
    String oFileName;
    String filePath;
    String dLocation;
    String fileType;
    boolean doOverwrite;

    /**
     * Leaves every field null and starts no work.
     */
    public DecompressHandler()
    {
    }

    public DecompressHandler(File inFile, File outLocation, boolean overwrite)
    {
        dLocation = outLocation.getAbsolutePath();
        oFileName = inFile.getName();
        filePath = inFile.getAbsolutePath();
        doOverwrite = overwrite;

        // findFormat must run first because processDecompress reads the fileType and trimmed
        // oFileName it sets.
        findFormat();
        processDecompress();
    }

    private void findFormat()
    {
        DetermineType theInspector = new DetermineType(filePath);
        fileType = theInspector.getFileType();

        // Strips the detected type, e.g. "b.tar.bz2" leaves "b" as the base output name; a name
        // shorter than the type, which only a failed or header-only check gives, leaves "".
        oFileName = oFileName.substring(0, Math.max(0, oFileName.length() - fileType.length()));
    }

    /**
     * Returns false for "Failure" or "Error"; the constructor ignores the result.
     */
    private boolean processDecompress()
    {
        if (fileType.equals("Failure") || fileType.equals("Error"))
            return false;
        // Compound tar types pass true as the fourth argument where the bare compression types
        // pass false; tar, zip and jar take no base name, and 7z gets the suffix re-appended, so
        // "a.7z" is passed whole.
        if (fileType.equals(".tar.bz2"))
            new Bzip2(filePath, dLocation, oFileName, true, doOverwrite);
        else if (fileType.equals(".tar.gz"))
            new Gzip(filePath, dLocation, oFileName, true, doOverwrite);
        else if (fileType.equals(".tar.lzma"))
            new LZMA(filePath, dLocation, oFileName, true, doOverwrite);
        else if (fileType.equals(".tar"))
            new Tar(filePath, dLocation, doOverwrite);
        else if (fileType.equals(".zip"))
            new Zip(filePath, dLocation, doOverwrite);
        else if (fileType.equals(".bz2"))
            new Bzip2(filePath, dLocation, oFileName, false, doOverwrite);
        else if (fileType.equals(".gz"))
            new Gzip(filePath, dLocation, oFileName, false, doOverwrite);
        else if (fileType.equals(".7z"))
            new SevenZip(filePath, dLocation, oFileName + fileType);
        else if (fileType.equals(".lzma"))
            new LZMA(filePath, dLocation, oFileName, false, doOverwrite);
        else if (fileType.equals(".jar"))
            new Zip(filePath, dLocation, doOverwrite);
        else
        {
            // Any other type string ends here.
            JOptionPane.showMessageDialog(null, "There was an error!");
            return false;
        }

        // True only means a decompressor was constructed.
        return true;
    }
}
