/*
 * Immutable width and height pair that can be parsed from text with '*' or 'x' between the numbers
 * and prints as "WxH". Equality compares both numbers, and the hash mixes them.
 */
package com.google.android.gms.common.images;

public final class b {

    private final int a;
    private final int b;

    public b(int width, int height) {
        this.a = width;
        this.b = height;
    }

    /**
     * Always throws. The declared return type lets callers write throw b(input). The 16 reserved
     * chars cover the fixed quote text.
     */
    private static NumberFormatException b(String input) {
        throw new NumberFormatException(new StringBuilder(String.valueOf(input).length() + 16).append("Invalid Size: \"").append(input).append("\"").toString());
    }

    // parses "WxH" or "W*H"
    public static b a(String input) throws NumberFormatException {
        if (input == null) {
            throw new IllegalArgumentException("string must not be null");
        } else {
            // '*' is searched first. Example: "640x480" has no '*', so the split is at index 3,
            // giving 640 and 480. "10*20x" splits at '*', and "20x" then fails to parse.
            int index = input.indexOf('*');
            if (index < 0) {
                index = input.indexOf('x');
            }

            if (index < 0) {
                throw b(input);
            } else {
                try {
                    return new b(Integer.parseInt(input.substring(0, index)), Integer.parseInt(input.substring(index + 1)));
                } catch (NumberFormatException e) {
                    throw b(input);
                }
            }
        }
    }

    public final int a() {
        return this.a;
    }

    public final int b() {
        return this.b;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            if (other instanceof b) {
                b size = (b) other;
                if (this.a == size.a && this.b == size.b) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Rotates width by 16 bits and XORs in height. Example: 1x1 gives 0x10000 ^ 1 = 65537.
        return this.b ^ (this.a << 16 | this.a >>> 16);
    }

    @Override
    public final String toString() {
        int width = this.a;
        int height = this.b;
        // 23 chars fit two ints of up to 11 chars each, such as -2147483648, plus the 'x'.
        return new StringBuilder(23).append(width).append("x").append(height).toString();
    }
}
