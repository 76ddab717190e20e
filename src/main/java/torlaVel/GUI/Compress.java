package torlaVel.GUI;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * torlaVel GUI for showing status of compression
 */

public class Compress extends JDialog implements CompressVocabulary, Version, ActionListener {
	/* Method vars */
	boolean cancel = false; // has the user cancelled the operation?
	
	/* GUI vars */
	JProgressBar fullProgress;
	JLabel fullLabel;
	JButton cancelButton;
	
	public Compress() {
		// The bar must exist before instantiateCompress runs, because that method calls
		// setStringPainted on it.
		fullProgress = new JProgressBar();
		
		setTitle(strCompressTitle);
		
		if (instantiateCompress())
			System.err.println("Failed to instantiate the compression status GUI");
		
		if (populateCompress())
			System.err.println("Failed to populate the compression status GUI");
	}
	
	/**
	 * Uses the caller's bar, so updates the caller makes to that bar show up in this dialog.
	 */
	public Compress(JProgressBar jProgressBarIn) {
		super();
		
		/* Initialise variables etc. */
		fullProgress = jProgressBarIn;
		
		setTitle(strCompressTitle);
		
		if (instantiateCompress())
			System.err.println("Failed to instantiate the compression status GUI");
		
		if (populateCompress())
			System.err.println("Failed to populate the compression status GUI");
	}
	
	/**
	 * The given frame owns the dialog and supplies its title.
	 */
	public Compress(JFrame jFrmCompress) {
		super(jFrmCompress, strCompressTitle);
		
		fullProgress = new JProgressBar();
		
		if (instantiateCompress())
			System.err.println("Failed to instantiate the compression status GUI");
		
		if (populateCompress())
			System.err.println("Failed to populate the compression status GUI");
	}
	
	/**
	 * Instantiates all the GUI variables
	 * @return whether the GUI failed to instantiate
	 */
	private boolean instantiateCompress() {
		try {
			/* Initialise variables etc. */
			fullLabel = new JLabel(strFullLabel);
			// Paints the percentage text on the bar.
			fullProgress.setStringPainted(true);
			cancelButton = new JButton(strCancelButton);
		} catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
		return false;
	}
	
	/**
	 * Adds all the elements to the GUI
	 * @return whether the GUI failed to populate
	 */
	private boolean populateCompress() {
		try {
			/* GUI configuration etc. */
			
			//compress properties
			setSize(intWidth, intHeight);
			
			Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation((dimScreen.width - intWidth) / 2, (dimScreen.height - intHeight) / 2);
			
			// Three rows, for the label, the bar and the cancel button, in the order they are
			// added.
			this.setLayout(new GridLayout(3, 1));
			
			add(fullLabel);
			add(fullProgress);
			cancelButton.addActionListener(this);
			add(cancelButton);
			
			setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
		return false;
	}
	
	/* GUI Listeners */
	/**
	 * User interaction
	 */
	public void actionPerformed(ActionEvent aEvent) {
		// Only records the request; nothing here stops work, so callers must poll isCancelled.
		if (aEvent.getSource().equals(cancelButton))
			cancel = true;
	}
	
	/**
	 * Set the status of the full archive progress
	 * @param sPos progress
	 */
	public void setStatus(int sPos) {
		// A value of 100 or more also calls complete, which blocks on a message and then disposes
		// the dialog; once it is disposed, the message is not shown again.
		fullProgress.setValue(sPos);
		
		if (sPos>= 100 && isDisplayable()) 
			complete();
	}
	
	/**
	 * Has the user cancelled the operation?
	 * @return whether the user has cancelled the operation
	 */
	public boolean isCancelled() {
		// Stays true once set, because nothing resets the flag.
		return cancel;
	}
	
	/**
	 * Sets the progress bar indeterminate and disables the cancel button
	 * 	while it is
	 * @param isIndeterminate Whether the progress bar should be indeterminate
	 */
	public void setIndeterminate(boolean isIndeterminate) {
		fullProgress.setIndeterminate(isIndeterminate);
		// Cancel is disabled while the bar is indeterminate and enabled again when it is cleared.
		cancelButton.setEnabled(!isIndeterminate);
	}
	
	/**
	 * Set if the progress bar for the full archive should be indeterminate
	 * @param isIndeterminate Should the progress bar be indeterminate
	 */
	public void setIndeterminateOnly(boolean isIndeterminate) {
		// Leaves the cancel button's enabled state unchanged.
		fullProgress.setIndeterminate(isIndeterminate);
	}
	
	/**
	 * Tell the user that the operation has completed
	 */
	public void complete() {
		// The message dialog is modal, so dispose runs only after the user closes it.
		JOptionPane.showMessageDialog(this, strComplete);
		dispose();
	}
}
