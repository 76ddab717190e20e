/*
 * Treats every file as non-ASCII: both overloads, by File or by name, return false.
 */
package external.publicDomain.tar;

import java.io.File;

public class TarTransFileTyper {
    public boolean isAsciiFile(File file) {
    	return false;
    }
    public boolean isAsciiFile(String name) {
        return false;
    }
}
