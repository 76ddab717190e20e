/*
 * Classifies an archive by its file-name suffix or, failing that, by its first two bytes. The type
 * comes back as a suffix string, or as "Failure" or "Error". It is computed whenever a path is
 * set, by the constructor or setFilePath, and cached for getFileType.
 */
package torlaVel.Compression;

import java.io.FileInputStream;
import java.io.IOException;

public class DetermineType {

    private String filePath;
    private String fileType;

    /**
     * With no path, the type stays the empty string until setFilePath is called.
     */
    public DetermineType() {
        filePath = "";
        fileType = "";
    }

    public DetermineType(String filePath) {
        this.filePath = filePath;
        fileType = simpleCheck();
    }

    /**
     * Suffixes match case-insensitively and need no dot; compound tar suffixes are tested before
     * their tails, so "a.TAR.GZ" gives ".tar.gz" rather than ".gz".
     */
    private String simpleCheck() {
        int strLen = filePath.length();

        // regionMatches is false for names shorter than the suffix
        if (filePath.regionMatches(true, strLen - 7, "tar.bz2", 0, 7))
            return ".tar.bz2";
        if (filePath.regionMatches(true, strLen - 6, "tar.gz", 0, 6))
            return ".tar.gz";
        if (filePath.regionMatches(true, strLen - 8, "tar.lzma", 0, 8))
            return ".tar.lzma";
        if (filePath.regionMatches(true, strLen - 3, "tar", 0, 3))
            return ".tar";
        if (filePath.regionMatches(true, strLen - 3, "zip", 0, 3))
            return ".zip";
        if (filePath.regionMatches(true, strLen - 3, "bz2", 0, 3))
            return ".bz2";
        if (filePath.regionMatches(true, strLen - 2, "gz", 0, 2))
            return ".gz";
        if (filePath.regionMatches(true, strLen - 2, "7z", 0, 2))
            return ".7z";
        if (filePath.regionMatches(true, strLen - 4, "lzma", 0, 4))
            return ".lzma";
        if (filePath.regionMatches(true, strLen - 3, "jar", 0, 3))
            return ".jar";

        // The simple check was unsuccessful, run advanced check
        return advancedCheck();
    }

    private String advancedCheck() {
        byte[] firstTwo = new byte[2];
        byte[] gzipConst = new byte[] {0x1f, (byte)0x8b};
        byte[] lzmaConst = new byte[] {0x5D, 0};
        FileInputStream fInStream = null;

        try {
            fInStream = new FileInputStream(this.filePath);
            fInStream.read(firstTwo);
        } catch (IOException ioEx) {
            // An unreadable file falls through to the header check with empty bytes
        } finally {
            try {
                if (fInStream != null) {
                    fInStream.close();
                }
            } catch (IOException iEx) {
                // Returning from finally overrides the normal path, so a failed close yields
                // "Error" even after a good read.
                return "Error";
            }
        }

        // Each byte is cast to a char, so only ASCII signatures can equal these strings; the gzip
        // and lzma pairs are compared byte by byte below.
        char[] charHead = {(char)firstTwo[0], (char)firstTwo[1]};
        String arcHead = new String(charHead);

        if (arcHead.equals("7z"))
            return ".7z";
        if (arcHead.equals("BZ"))
            return ".bz2";
        if (arcHead.equals("PK"))
            return ".zip";
        if (firstTwo[0] == gzipConst[0] && firstTwo[1] == gzipConst[1])
            return ".gz";
        if (firstTwo[0] == lzmaConst[0] && firstTwo[1] == lzmaConst[1])
            return ".lzma";

        return "Failure";
    }

    /**
     * Recomputes the type immediately, which may open and read the file.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        fileType = simpleCheck();
    }

    public String getFileType() {
        return fileType;
    }
}
