/*
 * Holds one pixel's blue, green, red and alpha channels as signed bytes.
 */
package dsx.JBarCodePro2;

public class Pixel {
    public byte blue, green, red;
    public byte alpha;
}
