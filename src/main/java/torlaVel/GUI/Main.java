package torlaVel.GUI;

import torlaVel.Compression.DetermineType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * torlaVel main window
 */

public class Main extends JFrame implements MainVocabulary, ActionListener, Version {
	/************************************************************************
	 * All GUI Variables are declared here
	 ************************************************************************/
	/* Main Menu Bar */
	JMenuBar mainMenu;
	
	//Main File Menu
	JMenu fileMenu;
	JMenuItem fileOpen;
	JMenuItem fileQuit;
	JMenuItem fileNew;
	
	//Main Edit Menu
	JMenu editMenu;
	JMenuItem editProperties;
	
	//Main About Menu
	JMenu aboutMenu;
	JMenuItem aboutInfo;
	JMenuItem aboutHelp;
	
	//Main File Chooser
	JFileChooser mainChooser;
	
	//Main Add Button
	JButton addButton;
	
	//Main Decompress Button
	JButton decompressButton;
	
	//Main Batch Button
	JButton batchButton;
	
	//Main PopupChooser
	JFileChooser popupChooser;
	
	/************************************************************************
	 * Main constructor
	 ************************************************************************/
	public Main() {
		super("torlaVel Version " + strVersion);
		
		//Configure the main GUI
		Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window. For example, on a 1920x1080 screen the 600x450 window goes to (660,
		// 315).
		setLocation((dimScreen.width - intWidth) / 2, (dimScreen.height - intHeight) / 2);
		setSize(intWidth, intHeight);
		setMinimumSize(new Dimension(intWidth, intHeight));
		setResizable(false);
		// Closing the main window ends the whole program, with no confirmation, unlike Quit.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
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
	
	/************************************************************************
	 * Create all the GUI objects from the Vocabulary file
	 ************************************************************************/
	public void instantiateGUI() {
		/**
		 * All members and their default settings declared here
		 */
		//Main Menu Bar
		mainMenu = new JMenuBar();
		
		fileMenu = new JMenu(strFileMenu);
		// Each mnemonic is the first letter of its label, so renaming a label changes its shortcut
		// key.
		fileMenu.setMnemonic(strFileMenu.charAt(0));
		fileNew = new JMenuItem(strFileNewMenu, strFileNewMenu.charAt(0));
		fileOpen = new JMenuItem(strFileOpenMenu, strFileOpenMenu.charAt(0));
		// Open has no listener and starts disabled.
		fileOpen.setEnabled(false);
		fileQuit = new JMenuItem(strFileQuitMenu, strFileQuitMenu.charAt(0));
		
		editMenu = new JMenu(strEditMenu);
		editMenu.setMnemonic(strEditMenu.charAt(0));
		editProperties = new JMenuItem(strEditPropertiesMenu, strEditPropertiesMenu.charAt(0));
		
		aboutMenu = new JMenu(strAboutMenu);
		aboutMenu.setMnemonic(strAboutMenu.charAt(0));
		aboutHelp = new JMenuItem(strAboutHelpMenu, strAboutHelpMenu.charAt(0));
		aboutInfo = new JMenuItem(strAboutInfoMenu, strAboutInfoMenu.charAt(0));
		
		//Main File Chooser
		mainChooser = new JFileChooser();
		
		//Main Add Button
		addButton = new JButton(strAddButton);
		
		//Main Decompress Button
		decompressButton = new JButton(strDecompressButton);
		
		//Main Batch Button
		batchButton = new JButton(strBatchButton);
	}
	
	/************************************************************************
	 * Populate the main GUI, adding all the required elements on
	 * @return boolean Did the GUI fail to draw
	 ************************************************************************/
	public boolean populateMainGUI() {
		boolean blnDidFail = false;
		
		try {
			//configure the layout
			setLayout(new GridBagLayout());
			
			/*************************************************************
			 * Main Menu GUI
			 *************************************************************/
			mainMenu.add(fileMenu);
			{//add items to the file menu
				fileMenu.add(fileOpen);
				// New has no listener and is disabled before it is added.
				fileNew.setEnabled(false);
				fileMenu.add(fileNew);
				fileMenu.addSeparator();
				fileMenu.add(fileQuit);
			}
			
			//add items to the edit menu
			editProperties.setEnabled(false);
			editMenu.add(editProperties);
			
			{//add items to the about menu
				aboutHelp.setEnabled(false);
				aboutMenu.add(aboutHelp);
				aboutMenu.addSeparator();
				aboutMenu.add(aboutInfo);
			}
			
			//add the menus
			mainMenu.add(editMenu);
			mainMenu.add(aboutMenu);
			
			//set the current menu bar
			setJMenuBar(mainMenu);
			
			/*************************************************************
			 * Main File Chooser GUI
			 *************************************************************/
			//disable and hide the file chooser's fourth component
			mainChooser.getComponent(3).setEnabled(false);
			mainChooser.getComponent(3).setVisible(false);
			
			// Directories must be selectable for the batch button, which accepts only a directory.
			mainChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			
			/*************************************************************
			 * Main GUI
			 *************************************************************/
			{//instantiate the constraint object
				GridBagConstraints c = new GridBagConstraints();
				
				//set the defaults
				c.fill = GridBagConstraints.HORIZONTAL;
				c.insets = new Insets(5, 5, 5, 5);
				c.weightx = 0.5;
				
				//set the properties of the filechooser
				c.gridx = 0;
				c.gridy = 0;
				// The chooser fills a 5x5 block at the top, and the buttons sit in row 5 under it.
				c.gridheight = 5;
				c.gridwidth = 5;
				add(mainChooser, c);
				
				//add the Add Button
				c.gridx = 0;
				c.gridy = 5;
				c.gridheight = 1;
				c.gridwidth = 1;
				// The add button stays disabled and never gets a listener.
				addButton.setEnabled(false);
				add(addButton, c);
				
				//add the decompress button
				c.gridx = 1;
				c.gridy = 5;
				c.gridheight = 1;
				c.gridwidth = 1;
				add(decompressButton, c);
				
				//add the 'batch decompress in directory' button
				c.gridx = 2;
				c.gridy = 5;
				c.gridheight = 1;
				// The batch button spans two columns to fit its longer label.
				c.gridwidth = 2;
				add(batchButton, c);
			}
		} catch (Exception ex) {
			// Any component after the failing step is not added.
			blnDidFail = true;
			ex.printStackTrace();
		}
		
		return blnDidFail;
	}
	
	/************************************************************************
	 * Initiate the ActionListeners on the components on the GUI
	 ************************************************************************/
	public void initiateActions() {
		/* add the actionlisteners */
		fileQuit.addActionListener(this);
		// Only these four items get listeners; every other item is disabled.
		aboutInfo.addActionListener(this);
		decompressButton.addActionListener(this);
		batchButton.addActionListener(this);
	}
	
	/************************************************************************
	 * Method for all actionlistener action events (button clicks etc.)
	 ************************************************************************/
	public void actionPerformed(ActionEvent event) {
		// Dispatches by event source, so each component must be compared against the exact field
		// that registered it.
		if (event.getSource().equals(fileQuit)) {
			/**
			 * Quit the program
			 */
			//get a confirmation from the user
			if (JOptionPane.showConfirmDialog(null, strQuitMessage, 
					"torlaVel", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// Exits only on Yes; No or closing the confirmation does nothing.
				System.exit(0);
			}
		} else if (event.getSource().equals(aboutInfo)) {
			/**
			 * User presses the 'Info' menu option, show the about dialog
			 */
			new About(this);
		} else if (event.getSource().equals(decompressButton)) {
			/**
			 * Open the decompression dialog for the selected archive
			 */
			if (mainChooser.getSelectedFile() != null) { //check if the variable has been set by the filechooser
				//determine the type of archive selected by the user
				DetermineType type = new DetermineType(mainChooser.getSelectedFile().getAbsolutePath());
				
				// Only these two results are treated as unsupported; any other type string goes on
				// to PreDecompress.
				if (type.getFileType().equals("Failure") || type.getFileType().equals("Error")) {
					/* Unsupported file selected */
					JOptionPane.showMessageDialog(this, strUnsupportedArchive);
				} else {
					//show the dialog to configure any decompression properties
					PreDecompress decompressOpen = new PreDecompress();
					// Single-archive mode; the batch path sets true before passing a directory.
					decompressOpen.setIsBatch(false);
					decompressOpen.setArchive(mainChooser.getSelectedFile());
				}
				
			} // end of checking if filechooser is set
		} else if (event.getSource().equals(batchButton)) {
			/**
			 * Batch decompress archives in directory pressed
			 */
			if (mainChooser.getSelectedFile() != null) {
				// A plain file gets a message; with no selection, nothing happens.
				if (mainChooser.getSelectedFile().isDirectory()) {
					//show the dialog to configure any decompression properties
					
					PreDecompress preDecompress = new PreDecompress();
					preDecompress.setIsBatch(true);
					System.out.println("OMG");
					preDecompress.setArchive(mainChooser.getSelectedFile());
				} else {
					/**
					 * User has not selected a directory
					 */
					JOptionPane.showMessageDialog(this, strNotDir);
				}
			}
		}
	}
}
