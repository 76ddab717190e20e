/*
 * Stand-in for the 7-Zip Java library's ArchiveExtractCallback, which no
 * registry serves: writes the entries that Handler reads with Commons Compress
 * under the folder set with set_filePath.
 */
package external.LGPL.alt.SevenZip;

import external.LGPL.alt.SevenZip.Archive.SevenZip.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ArchiveExtractCallback
{
    String filePath;

    /**
     * @param path Folder, ending in a separator, that entries are written under
     */
    public void set_filePath(String path)
    {
        filePath = path;
    }

    /**
     * Readies the output folder for the archive that handler has open.
     */
    public void Init(Handler handler)
    {
        new File(filePath).mkdirs();
    }

    /**
     * Writes one entry: a folder is made when data is null, else a file is
     * written with its data.
     */
    public void write(String name, InputStream data) throws IOException
    {
        File dFile = new File(filePath + name);
        if (data == null)
        {
            dFile.mkdirs();
            return;
        }
        dFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(dFile))
        {
            data.transferTo(out);
        }
    }
}
