/*
 * Stand-in for the 7-Zip Java library's MyRandomAccessFile, which no registry
 * serves: the archive file opened for reading, handed on to Commons Compress
 * by Handler.
 */
package external.LGPL.alt.SevenZip;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class MyRandomAccessFile extends RandomAccessFile
{
    public MyRandomAccessFile(String path, String mode)
            throws FileNotFoundException
    {
        super(path, mode);
    }
}
