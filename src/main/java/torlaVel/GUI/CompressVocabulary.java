package torlaVel.GUI;

/**
 * To store final Strings to reduce the number of magic numbers and such
 *		for the Compress class
 */
public interface CompressVocabulary {
	String strCompressTitle = "Compression Status";
	String strFullLabel = "Archive Progress:";
	String strCancelButton = "Cancel";
	
	/**
	 * Used for both setSize and centring the status dialog.
	 */
	int intHeight = 100;
	int intWidth = 300;
	
	String strComplete = "Operation complete";
}
