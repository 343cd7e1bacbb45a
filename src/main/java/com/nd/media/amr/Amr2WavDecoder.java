/*
 * Converts a compressed audio file to WAV by feeding the first track of a MediaExtractor into a
 * MediaCodec decoder and streaming the decoded PCM straight to the output file. A 44-byte
 * placeholder comes first, because the header's size fields are known only once all samples are
 * out. After the end-of-stream buffer, the file is rewound and the real header overwrites the
 * placeholder. Any exception makes the method return false, and the extractor, codec and file are
 * released either way.
 */
package com.nd.media.amr;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Decodes an AMR recording with the platform decoder and writes the samples as a 16-bit PCM WAV.
 */
public class Amr2WavDecoder {

    private static final String TAG = "Amr2WavDecoder";
    /**
     * Each dequeue call waits up to 10000 µs, i.e. 10 ms; a timeout simply lets the loop go round
     * again.
     */
    private static final long TIMEOUT_US = 10000;

    public Amr2WavDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean convert(String amrPath, String wavPath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        RandomAccessFile out = null;
        try {
            extractor.setDataSource(amrPath);
            // Only track 0 is read; its format supplies the sample rate, the channel count and the
            // mime type used to create the decoder.
            extractor.selectTrack(0);
            MediaFormat format = extractor.getTrackFormat(0);
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            out = new RandomAccessFile(wavPath, "rw");
            // Truncating first clears anything left at wavPath by an older, longer file.
            out.setLength(0);
            // Zeroed room for the header, overwritten at the end.
            out.write(new byte[44]);
            long dataSize = 0;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    // A negative index means no input buffer came free within the timeout, and
                    // input is retried on the next pass.
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // readSampleData returns a negative size once the track is exhausted; an
                        // empty buffer flagged end of stream then tells the decoder to flush.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // Each sample keeps its presentation time, and advance moves the
                            // extractor on to the next sample.
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                // Negative indexes, such as try-again or format-changed, carry no PCM and are
                // skipped.
                if (index >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    byte[] pcm = new byte[info.size];
                    // Exactly info.size bytes are copied, starting at info.offset, before the
                    // buffer is handed back to the codec.
                    buffer.position(info.offset);
                    buffer.get(pcm);
                    out.write(pcm);
                    dataSize += pcm.length;
                    codec.releaseOutputBuffer(index, false);
                    // The loop ends only on the decoder's end-of-stream output, which follows the
                    // end flag queued on the input side.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // dataSize now counts every PCM byte written after the placeholder.
            out.seek(0);
            out.write(wavHeader(dataSize, sampleRate, channels));
            return true;
        } catch (Exception e) {
            Log.w(TAG, "convert " + amrPath + " failed", e);
            return false;
        } finally {
            extractor.release();
            if (codec != null) {
                codec.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static byte[] wavHeader(long dataSize, int sampleRate, int channels) {
        // Samples are taken as 16 bits, e.g. 8000 Hz mono gives 8000 * 1 * 2 = 16000 bytes per
        // second, and the block align is channels * 2.
        int byteRate = sampleRate * channels * 2;
        ByteBuffer header = ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data size, i.e. the 44-byte header minus the 8 bytes of the
        // RIFF id and size field; every number is little-endian, as WAV requires.
        header.put("RIFF".getBytes()).putInt((int) (36 + dataSize)).put("WAVE".getBytes());
        // A 16-byte fmt chunk with format 1, which marks integer PCM.
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(byteRate).putShort((short) (channels * 2)).putShort((short) 16);
        // The data chunk size is narrowed to int, like the RIFF size above.
        header.put("data".getBytes()).putInt((int) dataSize);
        return header.array();
    }
}
