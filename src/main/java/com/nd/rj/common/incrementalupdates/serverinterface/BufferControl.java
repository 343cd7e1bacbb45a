/*
 * Hands out byte buffers whose sizes come from a table of seven sizes that double from 1024 to
 * 65536 bytes, tracked by an index into that table. With auto-increase on, the first getBuffer
 * call allocates at the current index, and each later call allocates a new array one step larger
 * until the largest size is reached; after that the same array is zeroed and returned. With
 * auto-increase off, one array is allocated once and zeroed on each later call. The index starts
 * at the middle entry unless a valid one is given, and callers can read it back to retry with a
 * smaller step.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import com.nd.sdp.imapp.fix.Hack;

import java.security.InvalidParameterException;
import java.util.Arrays;

/**
 * 用于控制缓存的大小
 */
public class BufferControl {
    // 缓存大小
    private static final int[] BUFFER_SIZE = new int[7];
    static {
        // n doubles on each pass, so the entries are 1024, 2048, 4096, 8192, 16384, 32768 and
        // 65536.
        int n = 1;
        for (int i = 0; i < BUFFER_SIZE.length; i++, n *= 2) {
            BUFFER_SIZE[i] = n * 1024;
        }
    }

    /**
     * The array most recently handed out; later getBuffer calls may zero it in place, so callers
     * must finish with its contents before asking again.
     */
    private byte[] mBuffer;
    /**
     * Index into BUFFER_SIZE, kept within 0 to BUFFER_SIZE.length - 1.
     */
    private int mCurrentPosition; // 当前位置
    private boolean mAutoIncreaseBuffer; // 是否自动增加缓存大小

    public BufferControl() {
        checkParam();

        mAutoIncreaseBuffer = true;
        initDefaultPosition();
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 指定缓存大小的构造器
     */
    public BufferControl(int currentPosition, boolean autoIncreaseBuffer) {
        checkParam();

        mAutoIncreaseBuffer = autoIncreaseBuffer;
        // An out-of-range index such as -1 or 7 falls back to the middle entry instead of
        // throwing.
        if (currentPosition < 0 || currentPosition > BUFFER_SIZE.length - 1) {
            initDefaultPosition();
        } else {
            mCurrentPosition = currentPosition;
        }
    }

    /**
     * 校验参数
     * @throws InvalidParameterException
     */
    private void checkParam() {
        if (BUFFER_SIZE == null || BUFFER_SIZE.length == 0) {
            throw new InvalidParameterException();
        }
    }

    /**
     * 增加缓存大小，BufferControl会自动计算下次申请的缓存大小
     */
    private int increaseBuffer() {
        // Stops at the last index, so repeated calls keep returning 65536 rather than running past
        // the table.
        if (mCurrentPosition < BUFFER_SIZE.length - 1) {
            mCurrentPosition += 1;
        }
        return BUFFER_SIZE[mCurrentPosition];
    }

    /**
     * 初始化缓存大小
     */
    private void initDefaultPosition() {
        // 7 / 2 = 3, so the default size is 8192 bytes.
        mCurrentPosition = BUFFER_SIZE.length / 2; // 初始化为中间大小
    }

    /**
     * 是否是最大的那个缓存大小
     */
    private boolean isMaxBufferSize() {
        if (mBuffer == null) return false;
        // Compares the real array length, not the index, so the array only counts as maximal once
        // a 65536-byte array has actually been allocated.
        return mBuffer.length == BUFFER_SIZE[BUFFER_SIZE.length - 1];
    }

    /**
     * 获取一个指定大小的缓存
     */
    public byte[] getBuffer() {
        if (mAutoIncreaseBuffer) {
            if (isMaxBufferSize()) { // 已经是最大的缓存，此时只需要清空缓存即可
                Arrays.fill(mBuffer, 0, mBuffer.length, (byte) 0);
            } else {
                // The first call uses the current index without advancing it; from the default
                // this gives 8192, then 16384, 32768 and 65536 on later calls.
                mBuffer = new byte[mBuffer == null ? BUFFER_SIZE[mCurrentPosition] : increaseBuffer()];
            }
        } else {
            if (mBuffer == null) {
                mBuffer = new byte[BUFFER_SIZE[mCurrentPosition]];
            } else {
                Arrays.fill(mBuffer, 0, mBuffer.length, (byte) 0);
            }
        }
        return mBuffer;
    }

    /**
     * 获取当前缓存大小的索引
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * 是否是最小的那个缓存大小
     */
    public boolean isMinBufferSize() {
        // True only at index 0 (1024 bytes), where UpgradeImpl stops shrinking and gives up
        // retrying.
        return mCurrentPosition <= 0;
    }

}
