/**
 * Computes the standard reflected CRC-32 of a byte range, building the 256-entry lookup table on
 * first use and then folding one byte per table lookup.
 */
final class Crc32 {

    private static int[] crcTable;

    private static void initTable()
    {
        crcTable = new int[256];
        int value;
        for (int i = 0; i < 256; i++)
        {
            value = i;
            for (int j = 0; j < 8; j++) {
                if ((value & 1) == 1)
                    value = (value >>> 1) ^ 0xedb88320;
                else
                    value = value >>> 1;
            }
            crcTable[i] = value;
        }
    }

    private static int update(byte[] buffer,int start,int length)
    {
        int i;
        int crc = 0xffffffff;
        if (crcTable == null)
            initTable();
        for (i=start;i<(start+length);i++)
            crc = crcTable[(crc ^ buffer[i]) & 0xff] ^ (crc >>> 8);
        return crc;
    }

    static int checksum(byte[] buffer,int pos,int length)
    {
        return update(buffer,pos,length) ^ 0xffffffff;
    }
}
