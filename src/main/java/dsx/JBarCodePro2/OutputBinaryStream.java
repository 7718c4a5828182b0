/*
 * Writes bytes, big-endian numbers and bit-mode bytes into the array pcurrent_byte at the cursor
 * icurrent_byte, stopping at ibuffer_limit. Each writer checks the room left and calls flushBuffer
 * when the cursor reaches the limit. The buffer fields must be set before any write.
 */
package dsx.JBarCodePro2;

public class OutputBinaryStream {
    
    byte []pcurrent_byte;
    byte []pbuffer_limit;
    int    icurrent_byte,ibuffer_limit;
    int    bit_position = -1;

    OutputBinaryStream() { }

    int    SystemToBigEndian(int value)
    {
        // Reverses byte order. Example: 0x11223344 becomes 0x44332211; the top byte is shifted
        // down unsigned, so a top byte of 0x80 or more sets no high bits.
        return ((value & 0xff000000) >>> 24 |
                (value & 0x00ff0000) >> 8  |
                (value & 0x0000ff00) << 8  |
                (value & 0x000000ff) << 24);
    }
    /**
     * Swaps the two bytes, so 0x1234 becomes 0x3412; the mask on the high byte drops any sign bits
     * from promotion.
     */
    short  SystemToBigEndian(short value)
    {
        return (short)((value&0x00FF)<<8|
        (value&0xFF00)>>8);
    }



    
    
    /**
     * Zeroes the current byte so later bit writes can OR bits into it, starting at position bp.
     */
    void enterBitMode(int bp) {
        if (icurrent_byte >= ibuffer_limit) flushBuffer();
        bit_position = bp;
        pcurrent_byte[icurrent_byte] = 0;
    }
    
    void flushBuffer()    { }
    
    
    /**
     * Moves to the next byte and clears it, ready for the next run of bit writes.
     */
    void nextByte() {
        ++icurrent_byte;
        if (icurrent_byte >= ibuffer_limit) flushBuffer();
        pcurrent_byte[icurrent_byte] = 0;
    }
    
    
    int remainingBufferSpace() { return ibuffer_limit - icurrent_byte; }
    
    /**
     * getBytes uses the platform's default charset.
     */
    void write(String message) {
        byte bytes[] = message.getBytes();
        write(bytes, bytes.length);
    }
    
    
    /**
     * Copies the message in chunks no larger than the room left, flushing between chunks. For
     * example, 10 bytes with 4 free copies 4, flushes, then copies the remaining 6.
     */
    void write(byte[] message, int size) {
        int message_position = 0;
        int bytes_to_copy;
        
        while (size > 0) {
            bytes_to_copy = ibuffer_limit - icurrent_byte;
            if (size <= bytes_to_copy) {
                BaseCode.Memcpy( pcurrent_byte, icurrent_byte,
                        message, message_position, size);
                icurrent_byte += size;
                size = 0;
            }
            else {
                BaseCode.Memcpy( pcurrent_byte, icurrent_byte,
                        message, message_position, bytes_to_copy);
                icurrent_byte += bytes_to_copy;
                message_position += bytes_to_copy;
                size -= bytes_to_copy;
                flushBuffer();
            }
        }
    }
    
    
    void writeBigEndianInt(int integer)  {
        
        // Needs four free bytes before FillNum writes the int at the cursor.
        if (icurrent_byte + 4 >= ibuffer_limit)  flushBuffer();
        DSXUtil.FillNum(pcurrent_byte, icurrent_byte, integer);
        
        icurrent_byte += 4;
        if (icurrent_byte >= ibuffer_limit) flushBuffer();
        
    }
    
    void writeBigEndianWord(short word) {
        if (icurrent_byte + 2 >= ibuffer_limit)  flushBuffer();
        DSXUtil.FillNum(pcurrent_byte, icurrent_byte, word);
        
        icurrent_byte += 2;
        if (icurrent_byte >= ibuffer_limit) flushBuffer();
    }
    
    
    void writeByte(byte byte_to_write) {
        if (icurrent_byte >= ibuffer_limit)  flushBuffer();
        pcurrent_byte[icurrent_byte] = byte_to_write;
        icurrent_byte++;
    }
}
