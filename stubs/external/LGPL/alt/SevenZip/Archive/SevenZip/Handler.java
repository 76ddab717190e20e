/*
 * Stand-in for the 7-Zip Java library's 7z Handler, which no registry serves:
 * hands the archive on to Commons Compress's SevenZFile.
 */
package external.LGPL.alt.SevenZip.Archive.SevenZip;

import external.LGPL.alt.SevenZip.ArchiveExtractCallback;
import external.LGPL.alt.SevenZip.MyRandomAccessFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public class Handler
{
    SevenZFile archive;
    List<SevenZArchiveEntry> entries = new ArrayList<SevenZArchiveEntry>();

    /**
     * Reads the archive's list of entries.
     */
    public int Open(MyRandomAccessFile file) throws IOException
    {
        archive = SevenZFile.builder()
                .setSeekableByteChannel(file.getChannel()).get();
        for (SevenZArchiveEntry entry : archive.getEntries())
            entries.add(entry);
        return 0;
    }

    public int size()
    {
        return entries.size();
    }

    public SevenZArchiveEntry getEntry(int index)
    {
        return entries.get(index);
    }

    /**
     * Writes the first count entries listed in indices through callback.
     */
    public int Extract(int[] indices, int count, int testMode,
            ArchiveExtractCallback callback) throws IOException
    {
        for (int i = 0; i < count; i++)
        {
            SevenZArchiveEntry entry = entries.get(indices[i]);
            if (entry.isDirectory())
                callback.write(entry.getName(), null);
            else
                try (InputStream data = archive.getInputStream(entry))
                {
                    callback.write(entry.getName(), data);
                }
        }
        return 0;
    }
}
