/*
 * Holds an 11-bit adaptive probability and the shift that sets how fast it adapts during range
 * decoding.
 */
package external.LGPL.alt.SevenZip.Compression.RangeCoder;

public class BitModel
{
    public static final int kTopMask = ~((1 << 24) - 1);

    public static final int kNumBitModelTotalBits = 11;
    public static final int kBitModelTotal = (1<<kNumBitModelTotalBits);

    int numMoveBits;
    int Prob;

    public BitModel(int moveBits)
    {
        numMoveBits = moveBits;
    }

    public void Init()
    {
        // Equal odds: 1024 out of 2048.
        Prob = kBitModelTotal >>> 1;
    }
}
