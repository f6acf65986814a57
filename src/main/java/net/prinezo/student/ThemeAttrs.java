/*
 * Public constant arrays of attribute resource ids. The three lettered sets hold literal ids fixed
 * at build time, while typefaceAttrs gets its single entry from R.attr.typeface.
 */
package net.prinezo.student;

public final class ThemeAttrs {

    public static final int[] attrSetA = new int[]{
            2130903898
    };

    public static final int[] attrSetB = new int[]{
            2130903629,
            2130903630,
            2130903631,
            2130903632,
            2130903633,
            2130903634,
            2130903635,
            2130903636,
            2130903637,
            2130903638
    };

    public static final int[] attrSetC = new int[]{
            2130903441
    };

    /**
     * The typeface attr of the Base* text views: regular 0, light 1, medium 2, bold 3.
     */
    public static final int[] typefaceAttrs = new int[]{
            R.attr.typeface
    };
}
