package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated GIF89a: every frame gets its own 256-colour table (median cut over a 5-bit
 * per channel histogram) and LZW-coded pixels. The first frame fixes the canvas size; later
 * frames of another size are scaled to fit it, centred on white.
 */
public class AnimatedGifEncoder {

    private OutputStream out;
    private int width, height;
    private int delay;          // in hundredths of a second
    private int repeat = -1;    // -1: no loop extension (plays once), 0: forever
    private boolean headerDone;

    /** Time each frame is shown, in milliseconds. */
    public void setDelay(int ms) {
        // Example: 125 ms is 12.5, which rounds to 13 hundredths. Anything under 5 ms becomes 0.
        delay = Math.round(ms / 10f);
    }

    /** 0 loops forever, n loops n times; negative writes no loop extension. */
    public void setRepeat(int iter) {
        repeat = iter;
    }

    /**
     * Resets only the header flag. The canvas size of the new stream comes from its first frame.
     */
    public void start(OutputStream os) {
        out = os;
        headerDone = false;
    }

    /** Adds one frame; a null bitmap is skipped. */
    public void addFrame(Bitmap im) throws IOException {
        if (im == null) return;
        int w = im.getWidth(), h = im.getHeight();
        int[] px = new int[w * h];
        im.getPixels(px, 0, w, 0, 0, w, h);
        addFrame(px, w, h);
    }

    /** Adds one frame of ARGB pixels, row by row. */
    void addFrame(int[] px, int w, int h) throws IOException {
        // The first frame's size becomes the canvas, so fit returns that frame unchanged.
        if (!headerDone) writeHeader(w, h);
        px = fit(px, w, h, width, height);
        // 256 colours of three bytes each. Entries for unused boxes stay zero.
        byte[] pal = new byte[768];
        byte[] idx = quantize(px, pal);
        // Graphic control extension: disposal 1 (leave in place), delay, no transparency.
        out.write(new byte[]{0x21, (byte) 0xF9, 4, 4});
        short16(delay);
        // Transparent index 0 (ignored, as its flag is off), the block terminator, then the image
        // separator.
        out.write(new byte[]{0, 0, 0x2C});
        // Each frame is placed at 0,0 and covers the whole canvas.
        short16(0);
        short16(0);
        short16(width);
        short16(height);
        out.write(0x87);        // local colour table of 256 entries, not interlaced
        out.write(pal);
        out.write(8);           // LZW minimum code size
        lzw(idx);
    }

    public void finish() throws IOException {
        if (out == null) return;
        // With no frames, a 1 x 1 header is written so the stream is still a complete GIF.
        if (!headerDone) writeHeader(1, 1);
        out.write(0x3B);
        out.flush();
    }

    private void writeHeader(int w, int h) throws IOException {
        width = w;
        height = h;
        out.write("GIF89a".getBytes("US-ASCII"));
        short16(w);
        short16(h);
        out.write(new byte[]{0x70, 0, 0});  // no global table, 8-bit colour resolution
        if (repeat >= 0) {
            // The loop count goes in the NETSCAPE2.0 application extension, written right after
            // the screen descriptor and before any frame.
            out.write(new byte[]{0x21, (byte) 0xFF, 11});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            // Sub-block of 3 bytes with id 1, followed by the 16-bit count.
            out.write(new byte[]{3, 1});
            short16(repeat);
            out.write(0);
        }
        headerDone = true;
    }

    private void short16(int v) throws IOException {
        // Little-endian: 300 writes 0x2C, then 0x01. Only the low 16 bits are kept.
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    /** Scales (nearest pixel, aspect kept) onto a W x H white canvas when the size differs. */
    static int[] fit(int[] px, int w, int h, int W, int H) {
        if (w == W && h == H) return px;
        int[] res = new int[W * H];
        Arrays.fill(res, 0xFFFFFFFF);
        // Example: 200 x 100 onto 100 x 100 gives s = 0.5. The image becomes 100 x 50 at y offset
        // 25, with white above and below.
        double s = Math.min((double) W / w, (double) H / h);
        int dw = Math.max(1, (int) Math.round(w * s)), dh = Math.max(1, (int) Math.round(h * s));
        int ox = (W - dw) / 2, oy = (H - dh) / 2;
        for (int y = 0; y < dh; y++) {
            // Source row and column come from integer division. The long product keeps y * h from
            // overflowing on large sizes.
            int row = (int) ((long) y * h / dh) * w;
            for (int x = 0; x < dw; x++) {
                res[(oy + y) * W + ox + x] = px[row + (int) ((long) x * w / dw)];
            }
        }
        return res;
    }

    /** Blends alpha onto white and returns the 15-bit key rrrrrgggggbbbbb; rgb[] gets 8-bit values. */
    private static int key(int p, int[] rgb) {
        int a = p >>> 24;
        for (int c = 0; c < 3; c++) {
            int v = (p >> (16 - 8 * c)) & 0xFF;
            // Example: black at alpha 128 gives (0 + 255 * 127) / 255 = 127, a mid grey.
            rgb[c] = a == 255 ? v : (v * a + 255 * (255 - a)) / 255;
        }
        // Example: an 8-bit 200 is kept as 200 >> 3 = 25 in its 5 bits.
        return (rgb[0] >> 3) << 10 | (rgb[1] >> 3) << 5 | rgb[2] >> 3;
    }

    /** Median cut: fills pal (256 rgb triples) and returns one palette index per pixel. */
    static byte[] quantize(int[] px, byte[] pal) {
        int[] cnt = new int[32768], rgb = new int[3];
        long[] sum = new long[32768 * 3];
        for (int p : px) {
            int k = key(p, rgb);
            cnt[k]++;
            for (int c = 0; c < 3; c++) sum[k * 3 + c] += rgb[c];
        }
        int[] keys = new int[32768];
        int n = 0;
        for (int k = 0; k < 32768; k++) if (cnt[k] > 0) keys[n++] = k;
        int[] lo = new int[256], hi = new int[256];
        // Box b covers keys[lo[b]] up to, but not including, keys[hi[b]]. It starts as one box
        // holding all n distinct colours.
        hi[0] = n;
        int boxes = 1;
        while (boxes < 256) {
            int best = -1, bestAxis = 0, bestSpan = 0;
            for (int b = 0; b < boxes; b++) {
                for (int axis = 0; axis < 3; axis++) {
                    int sh = 10 - 5 * axis, min = 31, max = 0;
                    for (int i = lo[b]; i < hi[b]; i++) {
                        int v = (keys[i] >> sh) & 31;
                        if (v < min) min = v;
                        if (v > max) max = v;
                    }
                    // Only a span above zero counts, so a box of one colour is never chosen.
                    if (max - min > bestSpan) {
                        bestSpan = max - min;
                        best = b;
                        bestAxis = axis;
                    }
                }
            }
            // Every box is a single colour, and fewer than 256 palette entries are used.
            if (best < 0) break;
            int sh = 10 - 5 * bestAxis, l = lo[best], r = hi[best];
            long total = 0;
            for (int i = l; i < r; i++) {
                // The axis value goes above the 15 key bits so the sort orders by that axis first.
                // The mask after the sort removes it.
                keys[i] |= ((keys[i] >> sh) & 31) << 15;
                total += cnt[keys[i] & 0x7FFF];
            }
            Arrays.sort(keys, l, r);
            for (int i = l; i < r; i++) keys[i] &= 0x7FFF;
            long acc = 0;
            // Stops where the pixel count reaches half the box. m < r - 2 leaves at least one key
            // on each side, since a chosen box holds at least two keys.
            int m = l;
            while (m < r - 2 && (acc += cnt[keys[m]]) * 2 < total) m++;
            lo[boxes] = m + 1;
            hi[boxes] = r;
            hi[best] = m + 1;
            boxes++;
        }
        byte[] map = new byte[32768];
        for (int b = 0; b < boxes; b++) {
            long c0 = 0, c1 = 0, c2 = 0, count = 0;
            for (int i = lo[b]; i < hi[b]; i++) {
                int k = keys[i];
                count += cnt[k];
                c0 += sum[k * 3];
                c1 += sum[k * 3 + 1];
                c2 += sum[k * 3 + 2];
                map[k] = (byte) b;
            }
            // A box with no pixels keeps palette entry zero.
            if (count == 0) continue;
            pal[b * 3] = (byte) (c0 / count);
            pal[b * 3 + 1] = (byte) (c1 / count);
            pal[b * 3 + 2] = (byte) (c2 / count);
        }
        byte[] idx = new byte[px.length];
        // Uses the same blended key as the histogram, so each pixel gets its box's average colour.
        for (int i = 0; i < px.length; i++) idx[i] = map[key(px[i], rgb)];
        return idx;
    }

    // ---- LZW with 8-bit roots, codes of 9 to 12 bits, packed LSB first into sub-blocks ----

    private final byte[] block = new byte[255];
    private int blockLen, bitBuf, bitCount, next;
    /**
     * 8192 slots for at most 3838 entries (codes 258 to 4095) keep the table under half full, so
     * probing always finds a free slot.
     */
    private final int[] hashKey = new int[8192];
    private final short[] hashVal = new short[8192];

    private void lzw(byte[] idx) throws IOException {
        final int clear = 256, eoi = 257;
        blockLen = bitBuf = bitCount = 0;
        resetTable();
        code(clear);
        // Expects at least one pixel.
        int prefix = idx[0] & 0xFF;
        for (int i = 1; i < idx.length; i++) {
            // The (prefix, c) pair is stored plus one, so a stored 0 always means an empty slot,
            // even for the pair (0, 0).
            int c = idx[i] & 0xFF, k = (prefix << 8 | c) + 1;
            // The multiply wraps in int. The top 13 bits give a slot 0 to 8191, and collisions
            // probe forward.
            int h = (k * 0x9E3779B1) >>> 19;
            while (hashKey[h] != 0 && hashKey[h] != k) h = (h + 1) & 8191;
            if (hashKey[h] == k) {
                prefix = hashVal[h];
                continue;
            }
            code(prefix);
            // At 4096 the 12-bit code space is full: a clear code is sent and numbering restarts
            // at 258.
            if (next < 4096) {
                hashKey[h] = k;
                hashVal[h] = (short) next++;
            } else {
                code(clear);
                resetTable();
            }
            prefix = c;
        }
        code(prefix);
        if (next < 4096) next++;    // the decoder adds an entry on reading the last code
        code(eoi);
        // Pads the final partial byte.
        if (bitCount > 0) put(bitBuf & 0xFF);
        if (blockLen > 0) flushBlock();
        // A zero-length block ends the image data.
        out.write(0);
    }

    private void resetTable() {
        Arrays.fill(hashKey, 0);
        next = 258;
    }

    /** Width follows the decoder, which lags one table entry behind the encoder. */
    private void code(int c) throws IOException {
        // Example: codes are 9 bits while next is at most 512 and 10 bits from 513. 12 bits is the
        // GIF limit.
        int w = 9;
        while (w < 12 && next > (1 << w)) w++;
        bitBuf |= c << bitCount;
        bitCount += w;
        while (bitCount >= 8) {
            put(bitBuf & 0xFF);
            bitBuf >>>= 8;
            bitCount -= 8;
        }
    }

    private void put(int b) throws IOException {
        block[blockLen++] = (byte) b;
        if (blockLen == 255) flushBlock();
    }

    private void flushBlock() throws IOException {
        out.write(blockLen);
        out.write(block, 0, blockLen);
        blockLen = 0;
    }
}
