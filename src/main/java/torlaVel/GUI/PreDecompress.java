package torlaVel.GUI;

import torlaVel.Compression.BatchDecompress;
import torlaVel.Compression.DecompressHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This class is to configure the properties that will be used for the
 * 	decompression of an archive, or of every archive in a directory
 */

public class PreDecompress extends JFrame implements ActionListener, Version, MainVocabulary {
	// All GUI elements are declared after this comment line
	JLabel archiveLabel;
	JTextField archivePathText;
	JLabel destinationLabel;
	JTextField destinationText;
	JCheckBox overwriteCheck;
	JButton okayButton;
	JButton cancelButton;
	
	boolean isBatch = false; // is a whole directory decompressed?
	File archive; // the archive, or the directory in batch mode
	
	public PreDecompress() {
		super("torlaVel Decompression v" + strVersion);
		
		//Configure the main GUI
		Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((dimScreen.width - intDWidth) / 2, (dimScreen.height - intDHeight) / 2);
		setSize(intDWidth, intDHeight);
		setMinimumSize(new Dimension(intDWidth, intDHeight));
		setResizable(false);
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
		//set the layout
		setLayout(new GridBagLayout());
		
		//create the components
		archiveLabel = new JLabel(strArchiveLabel + ":");
		archivePathText = new JTextField(3);
		destinationLabel = new JLabel(strDestinationLabel);
		destinationText = new JTextField(3);
		overwriteCheck = new JCheckBox(strOverwrite);
		okayButton = new JButton(strOkayButton);
		cancelButton = new JButton(strCancelButton);
	}
	
	/**
	 * Populate the main GUI, adding all the required elements on
	 * @return boolean Did the GUI fail to draw
	 */
	public boolean populateMainGUI() {
		boolean blnDidFail = false;
		
		try {
			GridBagConstraints c = new GridBagConstraints();
			
			//set the defaults
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(5, 5, 5, 5);
			c.weightx = 0.5;
			c.gridheight = 1;
			
			//add the Archive label
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			add(archiveLabel, c);
			
			//add the textboxfield to show the current filename
			c.gridy = 1;
			c.gridwidth = 3;
			archivePathText.setEditable(false); //no need for the user to change
			add(archivePathText, c);
			
			//add the Destination label
			c.gridy = 2;
			c.gridwidth = 1;
			add(destinationLabel, c);
			
			//add the textboxfield for the destination
			c.gridy = 3;
			c.gridwidth = 3;
			add(destinationText, c);
			
			//add the overwrite checkbox
			c.gridy = 4;
			c.gridwidth = 1;
			add(overwriteCheck, c);
			
			// With zero weight, the buttons do not take extra horizontal space.
			c.weightx = 0.0;
			//add the Okay button
			c.gridx = 1;
			c.gridy = 5;
			add(okayButton, c);
			
			//add the Cancel button
			c.gridx = 2;
			add(cancelButton, c);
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
		okayButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}
	
	/**
	 * Set whether a whole directory is decompressed
	 * @param batch true for a directory of archives
	 */
	public void setIsBatch(boolean batch) {
		isBatch = batch;
		archiveLabel.setText((isBatch ? strBatchArchiveLabel : strArchiveLabel) + ":");
	}
	
	/**
	 * Set the archive (the directory in batch mode); the destination starts
	 * 	as the directory it lies in (the directory itself in batch mode)
	 * @param archiveIn the archive or directory
	 */
	public void setArchive(File archiveIn) {
		archive = archiveIn.getAbsoluteFile();
		archivePathText.setText(archive.getPath());
		destinationText.setText(isBatch ? archive.getPath() : archive.getParent());
	}
	
	/**
	 * Method for all actionlistener action events (button clicks etc.)
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(okayButton)) {
			if (isBatch)
				new BatchDecompress(archive, new File(destinationText.getText()));
			else
				new DecompressHandler(archive, new File(destinationText.getText()),
						overwriteCheck.isSelected());
			dispose();
		} else if (event.getSource().equals(cancelButton)) {
			dispose();
		}
	}
}
