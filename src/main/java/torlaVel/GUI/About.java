package torlaVel.GUI;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * About Dialog
 */
public class About extends JDialog implements Version, AboutVocabulary, ActionListener {
	JLabel whatLbl, urlLbl, devLbl;
	JComboBox devCombo;
	JLabel licenseLbl;
	JComboBox licenseCombo;
	JButton closeBtn;
	
	/**
	 * Both helpers return true on failure, so each message prints only when that step threw.
	 * Construction also shows the dialog, because populateAbout makes it visible.
	 */
	public About() {
		setTitle(strAboutTitle + " " + strVersion);
		
		// Must run before populateAbout, which adds these fields. If this fails, the add calls
		// there throw, and that failure is printed too.
		if (instantiateAbout()) 
			System.err.println("Failed to instantiate the about GUI");
		
		if (populateAbout())
			System.err.println("Failed to populate the about GUI");
		
	}
	
	/**
	 * The frame passed in becomes the owner, so the dialog stays attached to the main window.
	 */
	public About(JFrame jFrmAbout) {
		super(jFrmAbout, strAboutTitle + " " + strVersion);
		
		if (instantiateAbout())
			System.err.println("Failed to instantiate the about GUI");
		
		if (populateAbout())
			System.err.println("Failed to populate the about GUI");
	}
	
	/**
	 * Instantiates all the elements of the About GUI
	 * @return boolean did the About fail to instantiate
	 */
	private boolean instantiateAbout() {
		try {
			whatLbl = new JLabel("torlaVel version " + strVersion);
			urlLbl = new JLabel(strUrl);
			
			devLbl = new JLabel(strDevDesc);
			devCombo = new JComboBox();
			// Adds one combo entry per developer string, in array order.
			for (String strDev : strDevelopers)
				devCombo.addItem(strDev);
			
			licenseLbl = new JLabel(strLicenseDesc);
			licenseCombo = new JComboBox();
			// Adds one combo entry per license string, in array order.
			for (String strLicense : strLicenses)
				licenseCombo.addItem(strLicense);
			
			closeBtn = new JButton(strClose);
		} catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Populates the about dialog in GridLayout
	 * @return boolean whether the about dialog failed to populate
	 */
	private boolean populateAbout() {
		try {
			//about properties
			setSize(intWidth, intHeight);
			
			Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres the dialog on screen. For example, on a 1920x1080 screen a 300x225 dialog
			// goes to (810, 427), since integer division drops the half pixel.
			setLocation((dimScreen.width - intWidth) / 2, (dimScreen.height - intHeight) / 2);
			
			//add the elements to the about GUI
			this.setLayout(new GridLayout(7, 1));
			
			add(whatLbl);
			add(urlLbl);
			add(devLbl);
			add(devCombo);
			add(licenseLbl);
			add(licenseCombo);
			add(closeBtn);
			
			closeBtn.addActionListener(this);
			
			setResizable(false);
			// Made visible last so the dialog first appears with every component in place.
			setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Called by the system when the user performs an action (button click
	 * 	etc.)
	 */
	public void actionPerformed(ActionEvent aEvent) {
		// Only the close button is registered with this listener, so no other source reaches here.
		if (aEvent.getSource().equals(closeBtn)) 
			dispose();
	}
}
