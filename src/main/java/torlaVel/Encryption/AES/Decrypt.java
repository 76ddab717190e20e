/*
 * Declares an empty public class in the AES package with no members of its own.
 */
package torlaVel.Encryption.AES;

public class Decrypt {
}
