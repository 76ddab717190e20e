package torlaVel.GUI;

/**
 * About Vocabulary file, for storing all String objects (as to reduce the
 *	magic numbers and such)
 */
public interface AboutVocabulary {
	/**
	 * Used both for setSize and for centring, so changing these keeps the dialog centred.
	 */
	int intWidth = 300;
	int intHeight = 225;
	
	String strAboutTitle = "About torlaVel";
	String strUrl = "https://project.example/";
	
	String[] strDevelopers = {"Alex Sample (devuser)"};
	/**
	 * Each entry becomes one line in the license combo, in this order.
	 */
	String[] strLicenses = {"GNU General Public License v3 (Main)", "GNU Lesser General Public License v2.1 (7zip)", 
			"Apache License v2.0 (bzip2)", "Public Domain (tar)"};
	
	String strLicenseDesc = "Developed under the following licenses:";
	
	String strDevDesc = "Developed by:";
	
	String strClose = "Close";
}
