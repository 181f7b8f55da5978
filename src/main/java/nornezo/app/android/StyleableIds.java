/*
 * Four public int arrays of fixed hex literals, with no code here that reads or changes them. Each
 * array keeps its declared element order.
 */
package nornezo.app.android;

public final class StyleableIds {

    public static final int[] platformIds = new int[] { 0x0101004c };

    public static final int[] iconIds = new int[] { 0x7f010007 };

    public static final int[] groupIds = new int[] { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012 };

    public static final int[] tabIds = new int[] { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };

}
