/*
 * Starts the program by constructing the GUI's Main; arguments are ignored.
 */
package torlaVel;

import torlaVel.GUI.Main;

public class TorlaVel {
    public static void main(String[] args) {
        new Main();
    }
}
