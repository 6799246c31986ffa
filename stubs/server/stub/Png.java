/*
 * Builds PNG files in memory from an int array of 0xRRGGBB pixels. solid fills every pixel with
 * one colour. digits draws each character of the code as a 3x5 glyph, each cell 6 pixels square,
 * in a 4-cell column. encode writes each row as a 0 filter byte and three colour bytes, deflates
 * the rows, and wraps them in IHDR, IDAT and IEND chunks, each ending in a CRC32 over its type and
 * body.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Small RGB PNG images made without AWT: solid squares for seeded pictures, digits for the captcha. */
final class Png {

    /** 3x5 glyphs of the digits 0-9, rows top to bottom, '1' = ink. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    private static final int SCALE = 6;

    private Png() {
    }

    static byte[] solid(int width, int height, int rgb) {
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, rgb);
        return encode(width, height, pixels);
    }

    /** The digits of code drawn dark on a light background. */
    static byte[] digits(String code) {
        int cell = 4 * SCALE;
        int width = code.length() * cell + SCALE;
        int height = 7 * SCALE;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, 0xF0F0E0);
        for (int n = 0; n < code.length(); n++) {
            String glyph = DIGITS[code.charAt(n) - '0'];
            for (int bit = 0; bit < 15; bit++) {
                if (glyph.charAt(bit) != '1') {
                    continue;
                }
                int x0 = SCALE + n * cell + (bit % 3) * SCALE;
                int y0 = SCALE + (bit / 3) * SCALE;
                for (int y = y0; y < y0 + SCALE; y++) {
                    for (int x = x0; x < x0 + SCALE; x++) {
                        pixels[y * width + x] = 0x203060;
                    }
                }
            }
        }
        return encode(width, height, pixels);
    }

    private static byte[] encode(int width, int height, int[] pixels) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0); // filter: none
                    for (int x = 0; x < width; x++) {
                        int p = pixels[y * width + x];
                        z.write(p >> 16 & 0xFF);
                        z.write(p >> 8 & 0xFF);
                        z.write(p & 0xFF);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
