package com.nd.sdp.buffer;

import com.nd.sdp.imapp.fix.Hack;

/************************
 * byte buffer with a read position and a write position.
 *  data is moved to the front when the tail has no room,
 *  the buffer grows by half its capacity (or by the needed size) up to the max capacity.
 *  default capacity = 32K, default max capacity = 1M
 ***************/
public class ByteRingBuffer {
    
    /**
     * Starting capacity in bytes; grow() raises it and write() reads it to decide between
     * compacting and growing.
     */
    private int capacity = 32 * 1024;
    
    /**
     * Upper bound for grow(); write() throws rather than go past it.
     */
    private int maxCapacity = 1024 * 1024;
    
    private byte[] buffer = null;
    
    private int readPos = 0;
    
    private int writePos = 0;
    
    /************
     * buffer with the default capacity
     ***************/
    public ByteRingBuffer() {
        // The no-arg constructor keeps the default 32K capacity and 1M ceiling.
        buffer = new byte[capacity];
        /**
         * 强制打开的
         */
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /*************
     * set initial buffer capacity, which is also the max capacity when above 1M
     *************/
    public ByteRingBuffer(int maxCap) {
        super();
        // Above 1M the given size becomes both capacity and ceiling, so such a buffer never grows.
        if (maxCap > 1024 * 1024) {
            capacity = maxCap;
            maxCapacity = capacity;
            buffer = new byte[maxCap];
        }
        else {
            // At or below 1M the buffer can still grow to 1M, e.g. 64K grows to 96K, 144K and so
            // on.
            capacity = maxCap;
            maxCapacity = 1024 * 1024;
            buffer = new byte[maxCap];
        }
    }
    
    /**
     * compact  1.moved data foward. 2.reset head  <= tail
     */
    private void compact() {
        // Moves unread bytes to index 0 so the whole free space sits at the tail; e.g. readPos 10
        // and writePos 30 become 0 and 20.
        int size = size();
        System.arraycopy(buffer, readPos, buffer, 0, size);
        readPos = 0;
        writePos = size;
    }
    
    /**
     * lenght of tail space.
     * 
     * @return length
     */
    private int tailSpace() {
        // Only this room can be written without compacting first.
        return capacity - writePos;
    }
    
    /**
     * length of free space
     * 
     * @return length
     */
    private int freeSpace() {
        // Free space counts bytes already consumed before readPos, which compact() can reclaim.
        return capacity - size();
    }
    
    /**
     * grow the buffer capacity
     */
    private void grow(int size) {
        // calcNewCapacity returns the current capacity once the ceiling is reached, and then
        // nothing is allocated.
        int newCap = calcNewCapacity(size);
        if (newCap != capacity) {
            byte[] newbuf = new byte[newCap];
            int readsize = size();
            // Unread bytes are copied to the front of the new array, so the indexes restart at 0.
            if (readsize == 0) {
                readPos = 0;
                writePos = 0;
                buffer = newbuf;
                capacity = newCap;
            }
            else {
                System.arraycopy(buffer, readPos, newbuf, 0, readsize);
                readPos = 0;
                writePos = readsize;
                buffer = newbuf;
                capacity = newCap;
            }
        }
    }
    
    /**
     * calc the new capacity
     * 
     * @param size
     *            incr size
     * 
     * @return new capacity
     */
    private int calcNewCapacity(int size) {
        // Grow by half when that is enough, else by the shortfall, never past maxCapacity; e.g.
        // 64K asked for 10K gives 96K, and asked for 40K gives 104K.
        int hf = capacity / 2;
        // When the half step would pass the ceiling, the ceiling is returned even if it is smaller
        // than capacity plus size.
        if (hf + capacity > maxCapacity) {
            return maxCapacity;
        }
        else if (hf >= size) {
            return hf + capacity;
        }
        else {
            return capacity + size;
        }
    }
    
    /**
     * get the size
     * 
     * @return size
     */
    public int size() {
        // Unread byte count, writePos minus readPos; the zero check gives the same result for a
        // fresh buffer.
        return (writePos == 0 && readPos == 0) ? 0 : (writePos - readPos);
    }
    
    /**
     * put buf in the buffer tail
     * 
     * @param buf
     *            input buffer
     * @param pos
     *            position in buf
     * @param len
     *            content length
     */
    public synchronized void write(byte[] buf, int pos, int len) {
        // len is checked only against buf.length, not against pos plus len; arraycopy throws if
        // the range runs past the end.
        if (buf == null || pos < 0) {
            throw new IllegalArgumentException("buffer is null or pos invalid");
        }
        if (len > buf.length) {
            throw new IllegalArgumentException("put buf content length invalid");
        }
        int free = freeSpace();
        if (free >= len) {
            // Free space exists but part of it is behind readPos, so the buffer is compacted and
            // the write retried once.
            if (tailSpace() >= len) {
                System.arraycopy(buf, pos, buffer, writePos, len);
                writePos += len;
            }
            else {
                compact();
                write(buf, pos, len);
            }
        }
        else {
            // The most this buffer can ever hold is the room left to the ceiling plus the current
            // free space.
            if (len > (maxCapacity - capacity + freeSpace())) {
                throw new IllegalArgumentException("no enough space:" + len + " max Remain");
            }
            else {
                // Grows by the shortfall and retries; the retry compacts or grows again if needed.
                grow(len - freeSpace());
                write(buf, pos, len);
            }
        }
        
    }
    
    /**
     * get the data in the read peek position.
     * 
     * @param len
     *            peek len
     * 
     * @return buffer data
     */
    public synchronized byte[] peek(int len) {
        byte[] outBuf;
        // Returns null when len is zero, negative or more than the unread bytes; the read position
        // stays where it is.
        if (len <= size() && len > 0) {
            outBuf = new byte[len];
            System.arraycopy(buffer, readPos, outBuf, 0, len);
        }
        else {
            outBuf = null;
        }
        
        return outBuf;
    }
    
    /**
     * get output and seek the offset.
     * 
     * @param len
     *            trim len
     * 
     * @return buffer data
     */
    public synchronized byte[] read(int len) {
        byte[] outBuf;
        // peek makes the copy; the read position moves only if peek succeeded.
        outBuf = peek(len);
        if (outBuf == null) {
            outBuf = null;
        }
        else {
            readPos += len;
        }
        
        return outBuf;
    }
    
    /**
     * change read position
     * 
     * @param skip
     *            skip byte
     */
    public synchronized boolean skip(int skip) {
        boolean result = true;
        // A negative skip is not rejected and would move readPos backwards.
        if (size() >= skip) {
            readPos += skip;
        }
        else {
            result = false;
        }
        return result;
    }
}
