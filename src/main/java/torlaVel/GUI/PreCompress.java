package torlaVel.GUI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * This class is to configure the properties that will be used for the
 * 	compression of an archive
 */

public class PreCompress extends JFrame implements ActionListener, Version, MainVocabulary {
	// All GUI elements are declared after this comment line
	JLabel archiveLabel;
	JTextField archivePathText;
	JLabel formatLabel;
	JComboBox formatCombo;
	JLabel compressionLevelLabel;
	JSlider compressionSlider;
	JButton okayButton;
	JButton cancelButton;
	JLabel splitArchiveLabel;
	JComboBox splitArchiveCombo;
	JPanel encryptPanel;
	JLabel encryptPassLabel;
	JLabel encryptConfirmLabel;
	JPasswordField encryptPassText;
	JPasswordField encryptConfirmText;
	JComboBox encryptionTypeCombo;
	
	/**
	 * Opens as a separate top-level window and shows itself before the constructor returns.
	 */
	public PreCompress() {
		super("torlaVel Compression v" + strVersion);
		
		//Configure the main GUI
		Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window. For example, on a 1920x1080 screen a 450x300 window goes to (735,
		// 390).
		setLocation((dimScreen.width - intCWidth) / 2, (dimScreen.height - intCHeight) / 2);
		setSize(intCWidth, intCHeight);
		setMinimumSize(new Dimension(intCWidth, intCHeight));
		setResizable(false);
		// Closing disposes only this window, and the main window stays open.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		//instantiate all the GUI objects
		instantiateGUI();
		
		//draw the GUI
		if (populateMainGUI())
			System.err.println("Failed to draw the main GUI.");
		
		//initiate any configuration
		initiateActions();
		
		//show the GUI
		setVisible(true);
	}
	
	public void instantiateGUI() {
		/**
		 * All members and their default settings declared here
		 */
		//set the layout
		setLayout(new GridBagLayout());
		
		//create the components
		archiveLabel = new JLabel(strArchiveLabel + ":");
		// Three columns only sets the preferred width; horizontal fill stretches the field across
		// its five cells.
		archivePathText = new JTextField(3);
		formatLabel = new JLabel(strFormatLabel + ":");
		formatCombo = new JComboBox();
		compressionLevelLabel = new JLabel(strCompressionLevelLabel + ":");
		compressionSlider = new JSlider();
		splitArchiveLabel = new JLabel(strArchiveSplitLabel + ":");
		splitArchiveCombo = new JComboBox();
		okayButton = new JButton(strOkayButton);
		cancelButton = new JButton(strCancelButton);
		// Five rows hold the two labels, two password fields and the type combo.
		encryptPanel = new JPanel(new GridLayout(5, 1));
		encryptPanel.setBorder(new TitledBorder(strEncryptionBorder));
		encryptPassLabel = new JLabel(strEncPassLabel + ":");
		encryptConfirmLabel = new JLabel(strEncConfirmLabel + ":");
		encryptPassText = new JPasswordField();
		encryptConfirmText = new JPasswordField();
		encryptionTypeCombo = new JComboBox(strEncryptionTypes);
	}
	
	/**
	 * Populate the main GUI, adding all the required elements on
	 * @return boolean Did the GUI fail to draw
	 */
	public boolean populateMainGUI() {
		boolean blnDidFail = false;
		
		try {
			/*************************************************************
			 * Main GUI
			 *************************************************************/
			{//instantiate the constraint object
				GridBagConstraints c = new GridBagConstraints();
				
				//set the defaults
				c.fill = GridBagConstraints.HORIZONTAL;
				c.insets = new Insets(5, 5, 5, 5);
				c.weightx = 0.5;
				
				//add the encryption properties
				encryptPanel.add(encryptPassLabel);
				// The encryption controls start disabled, and no code here enables them.
				encryptPassText.setEnabled(false);
				encryptPanel.add(encryptPassText);
				encryptPanel.add(encryptConfirmLabel);
				encryptConfirmText.setEnabled(false);
				encryptPanel.add(encryptConfirmText);
				encryptionTypeCombo.setEnabled(false);
				encryptPanel.add(encryptionTypeCombo);
				
				//add the Archive label
				c.gridx = 0;
				c.gridy = 0;
				c.gridheight = 1;
				c.gridwidth = 1;
				add(archiveLabel, c);
				
				//add the textboxfield to show the current filename
				c.gridx = 0;
				c.gridy = 1;
				c.gridheight = 1;
				c.gridwidth = 5;
				archivePathText.setEditable(false); //no need for the user to change
				add(archivePathText, c);
				
				c.weightx = 0.5;
				//add the Archive Format label
				c.gridx = 0;
				c.gridy = 2;
				c.gridheight = 1;
				c.gridwidth = 1;
				add(formatLabel, c);
				
				//add the Archive Format combobox
				c.gridx = 0;
				c.gridy = 3;
				c.gridheight = 1;
				c.gridwidth = 2;
				add(formatCombo, c);
				
				//add the encryption panel
				c.gridx = 2;
				c.gridy = 2;
				// The encryption panel occupies columns 2 to 4 and rows 2 to 6, beside the format
				// and level controls.
				c.gridheight = 5;
				c.gridwidth = 3;
				add(encryptPanel, c);
				
				//add the Compression Level label
				c.gridx = 0;
				c.gridy = 4;
				c.gridheight = 1;
				c.gridwidth = 1;
				add(compressionLevelLabel, c);
				
				//add the Compression Level slider
				c.gridx = 0;
				c.gridy = 5;
				c.gridheight = 1;
				c.gridwidth = 2;
				add(compressionSlider, c);
				
				//add the Split Volume label
				c.gridx = 0;
				c.gridy = 6;
				c.gridheight = 1;
				c.gridwidth = 2;
				add(splitArchiveLabel, c);
				
				//add the Split Volume combobox
				c.gridx = 0;
				c.gridy = 7;
				c.gridheight = 1;
				c.gridwidth = 2;
				splitArchiveCombo.setEnabled(false);
				add(splitArchiveCombo, c);
				
				// With zero weight, the buttons do not take extra horizontal space.
				c.weightx = 0.0;
				//add the Okay button
				c.gridx = 3;
				// The okay and cancel buttons share row 7 with the split combo in columns 0 and 1.
				c.gridy = 7;
				c.gridheight = 1;
				c.gridwidth = 1;
				add(okayButton, c);
				
				//add the Cancel button
				c.gridx = 4;
				c.gridy = 7;
				c.gridheight = 1;
				c.gridwidth = 1;
				add(cancelButton, c);
				
			}
		} catch (Exception ex) {
			blnDidFail = true;
			ex.printStackTrace();
		}
		
		return blnDidFail;
	}
	
	/**
	 * Initiate the ActionListeners on the components on the GUI
	 */
	public void initiateActions() {
		// Only cancel gets a listener, so the okay button has no action.
		cancelButton.addActionListener(this);
	}
	
	/**
	 * Method for all actionlistener action events (button clicks etc.)
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(cancelButton)) {
			// Closes only this window, the same as the close box.
			dispose();
		}
	}
}
