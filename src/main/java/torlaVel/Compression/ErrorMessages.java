/*
 * Shared text for refusing to overwrite one existing file or several archive entries.
 */
package torlaVel.Compression;

public interface ErrorMessages {
    public static final String strFileExists = "The file already exists";
    public static final String strFilesExist = "Files in this archive already existed and were not overwritten";
}
