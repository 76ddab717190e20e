package torlaVel.Compression;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks a directory for the compressors, which archive what it finds.
 */
public class FileSpider
{
    /**
     * Lists every file and directory below dir, at any depth, but not dir
     * itself; each directory comes before what it holds.
     *
     * @param dir Directory to walk
     * @return the files and directories found
     */
    public List<File> initiate(File dir)
    {
        List<File> found = new ArrayList<File>();
        File[] dirList = dir.listFiles();

        if (dirList != null)
        {
            for (File tFile : dirList)
            {
                found.add(tFile);
                if (tFile.isDirectory())
                    found.addAll(initiate(tFile));
            }
        }

        return found;
    }
}
