/*
 * Decompresses every entry of an input directory in parallel. The constructor runs batchJob at
 * once, which detects each file's type and skips undetectable ones. It then starts one thread per
 * file; each thread makes an output subdirectory and hands the file to DecompressHandler with
 * overwrite on.
 */
package torlaVel.Compression;

import java.io.File;
import java.util.Random;

public class BatchDecompress
{
    File iLoc;
    File oLoc;

    public BatchDecompress()
        throws Exception
    {
        throw new Exception("Default constructor used");
    }

    public BatchDecompress(File inLocation, File outLocation)
    {
        iLoc = inLocation;
        oLoc = outLocation;

        batchJob();
    }

    public void batchJob()
    {
        File[] dirList = iLoc.listFiles();

        for (final File tFile : dirList)
        {
            DetermineType theInspector = new DetermineType(tFile.getAbsolutePath());
            final String fileType = theInspector.getFileType();

            if (fileType.equals("Failure") || fileType.equals("Error"))
                continue;

            new Thread(new Runnable() {
                public void run()
                {
                    // Drops the detected suffix from the name, so "logs.tar.gz" becomes the folder
                    // "logs".
                    File dFile = new File(oLoc.getAbsolutePath() + File.separator +
                                   tFile.getName().substring(0, Math.max(0, tFile.getName()
                                   .length() - fileType.length())));

                    // Longer names keep their first 30 characters plus a random int, which may be
                    // negative.
                    if (dFile.getName().length() > 32)
                    {
                        Random randNum = new Random();

                        dFile = new File(dFile.getParent() + File.separator +
                                         dFile.getName().substring(0, 30) +
                                         randNum.nextInt());
                    }

                    dFile.mkdir();

                    new DecompressHandler(tFile, dFile, true);
                }
            }).start();
        }
    }
}
