/*
 * Callback that receives one progress message string per call.
 */
package external.publicDomain.tar;

public interface TarProgressDisplay {
	public void showTarProgressMessage(String message);

}
