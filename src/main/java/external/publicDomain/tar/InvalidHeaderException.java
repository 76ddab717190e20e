/*
 * IOException for a malformed header, with or without a message.
 */
package external.publicDomain.tar;

import java.io.IOException;

public class InvalidHeaderException extends IOException {
	public InvalidHeaderException(){}
	public InvalidHeaderException(String msg){
		super(msg);
	}
}
