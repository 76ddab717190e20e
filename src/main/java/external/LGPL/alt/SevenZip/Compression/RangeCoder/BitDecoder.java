/*
 * Decodes one bit from a range decoder with an adaptive probability, narrowing the decoder's
 * shared Range and Code and moving Prob toward the decoded value; Init must run before the first
 * Decode.
 */
package external.LGPL.alt.SevenZip.Compression.RangeCoder;

import java.io.IOException;

public class BitDecoder extends BitModel
{
    public BitDecoder(int value)
    {
        super(value);
    }

    public int Decode(Decoder rangeDecoder)
            throws IOException
    {
        int newBound = (rangeDecoder.Range >>> kNumBitModelTotalBits) * Prob;

        // XOR with the sign bit makes this signed comparison behave as unsigned; for example,
        // Range 0xFFFFFFFF and Prob 1024 give a bound of 0x7FFFFC00.
        if ((rangeDecoder.Code ^ 0x80000000) < (newBound ^ 0x80000000))
        {
            rangeDecoder.Range = newBound;
            Prob += (kBitModelTotal - Prob) >>> numMoveBits;

            // Once the top byte of Range is zero, one more input byte is shifted into Code and
            // Range widens by 8 bits.
            if ((rangeDecoder.Range & kTopMask) == 0)
            {
                rangeDecoder.Code = (rangeDecoder.Code << 8)  | rangeDecoder.bufferedStream.read();
                rangeDecoder.Range <<= 8;
            }

            return 0;
        }

        rangeDecoder.Range -= newBound;
        rangeDecoder.Code -= newBound;
        Prob -= Prob >>> numMoveBits;

        if ((rangeDecoder.Range & kTopMask) == 0)
        {
            rangeDecoder.Code = (rangeDecoder.Code << 8)  | rangeDecoder.bufferedStream.read();
            rangeDecoder.Range <<= 8;
        }

        return 1;
    }
}
