package torlaVel.GUI;

/**
 * Version of torlaVel, shown in the titles of the main window and the dialogs
 */
public interface Version {
	String strVersion = "1.0";
}
