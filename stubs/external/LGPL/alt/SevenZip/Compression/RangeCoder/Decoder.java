/*
 * Stand-in for the 7-Zip Java library's range Decoder, which no registry
 * serves: only the state that BitDecoder reads and updates.
 */
package external.LGPL.alt.SevenZip.Compression.RangeCoder;

import java.io.InputStream;

public class Decoder
{
    public int Range;
    public int Code;
    public InputStream bufferedStream;
}
