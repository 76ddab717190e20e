/*
 * Holds window sizes and display strings for the main window and the compression setup window.
 * Both implement this interface, so they use these implicitly public static final fields without
 * qualification.
 */
package torlaVel.GUI;

/**
 * Internal Vocabulary file for storing all final public variables that
 *		will be used within the Main object and the other GUI windows
 */
public interface MainVocabulary {
	String[] strSingleFileExtensions = {"zip", "jar", "bz2", "gz", "7z", "lzma"};
	String[] strMultiFileExtensions = {"zip", "jar", "tar.bz2", "tar.gz", "tar.lzma", "7z"};
	
	/**
	 * Main centers its window with these: on a 1920 by 1080 screen the left edge is (1920 - 600) /
	 * 2 = 660 and the top is (1080 - 450) / 2 = 315.
	 */
	int intWidth = 600;
	/**
	 * PreCompress sizes and centers its window with intCWidth and intCHeight.
	 */
	int intCWidth = 450;
	int intCHeight = 300;
	int intHeight = 450;
	int intDWidth = 400;
	int intDHeight = 300;
	
	/**
	 * Main uses the first character of each menu label as its mnemonic, so these labels must not
	 * be empty.
	 */
	String strFileMenu = "File";
	String strFileNewMenu = "New Archive";
	String strFileOpenMenu = "Open Archive";
	String strFileQuitMenu = "Quit";
	String strEditMenu = "Edit";
	String strEditPropertiesMenu = "Properties";
	String strAboutMenu = "About";
	String strAboutHelpMenu = "Help";
	String strAboutInfoMenu = "Info";
	String strQuitMessage = "Are you sure you want to quit?";
	String strAddButton = "Compress archive";
	String strDecompressButton = "Extract Archive";
	String strBatchButton = "Batch decompress archives in directory";
	
	/** 
	 * Vocabulary for the Compress GUI
	 */
	String strArchiveLabel = "Archive";
	/**
	 * PreCompress appends a colon to these labels when it builds them.
	 */
	String strFormatLabel = "Archive format";
	String[] strArchiveFormats = {"7zip", "zip", "bzip2", "gzip"};
	String strCompressionLevelLabel = "Compression level";
	String strCompressionMethodLabel = "Compression method";
	String strDictionarySizeLabel = "Dictionary size";
	String strWordSizeLabel = "Word size";
	String strUpdateModeLabel = "Update mode";
	String strArchiveSplitLabel = "Split archive to volumes";
	String strOkayButton = "Okay";
	String strCancelButton = "Cancel";
	String strEncryptionBorder = "Encryption";
	/**
	 * The encryption combo box lists these in array order.
	 */
	String[] strEncryptionTypes = {"AES 64-bit", "AES 128-bit", "AES 256-bit"};
	String strEncFileNamesCheck = "Encrypt file names";
	String strEncPassLabel = "Password";
	String strEncConfirmLabel = "Password Confirmation";
	String strBatchArchiveLabel = "Batch Directory";
	String strBatchBorder = "Batch";
	/**
	 * The html markup makes the Swing label break onto two lines.
	 */
	String strAppendUnique = "<html>Append a unique number <br />to the end of each directory</html>";
	String strAddDir = "Add a directory for each archive:";
	String strYes = "Yes";
	String strNo = "No";
	
	/**
	 * Vocabulary for the Decompression GUI
	 */
	String strDestinationLabel = "Destination:";
	String strOverwrite = "<html>Overwrite existing<br /> files</html>";
	/**
	 * Shown when the detected archive type is Failure or Error.
	 */
	String strUnsupportedArchive = "The selected filetype is not a supported archive.";
	String strNotDir = "The selected file is not a directory and cannot be batch decompressed.";
}
