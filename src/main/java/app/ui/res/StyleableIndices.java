/*
 * Holds fixed tables of attribute resource IDs as int arrays, each followed by int constants that
 * give the position of one ID inside that array. No method runs and nothing changes after class
 * initialisation, because every member is static and final. Each array lists its IDs in ascending
 * numeric order, so the first and last hex IDs in an array's name are its smallest and largest
 * entries. A constant's value is the position of its named ID in its own array, so indexing that
 * array with the constant returns the ID. The same ID often sits at different positions in
 * different arrays, so a constant is valid only for the array named in its prefix.
 */
package app.ui.res;

/**
 * Styleable 属性数组及其索引。
 *
 * <p>数组以其首、末属性资源 ID（十六进制）命名；索引以所属数组与所指属性的资源 ID 命名，值为该属性在数组中的位置。</p>
 */
public final class StyleableIndices {
    /**
     * Eight IDs in ascending order. The three values near 16.8 million begin with 0x0101, so they
     * sort before every 0x7F03 value, which is why the name runs from 0x010100D4 to 0x7F0302F5.
     * Inserting an ID anywhere but the end shifts the later positions that the constants below
     * hard-code.
     */
    public static final int[] indices010100D4To7F0302F5 = new int[]{16842964, 16843919, 16844096, 2130903345,
            2130903366, 2130903578, 2130903579, 2130903797};
    /**
     * 16842964 is 0x01010000 plus 0xD4, which is the ID this constant names, and it is element 0.
     */
    public static final int index010100D4To7F0302F5_010100D4 = 0;
    public static final int index010100D4To7F0302F5_0101048F = 1;
    public static final int index010100D4To7F0302F5_01010540 = 2;
    /**
     * 0x7F030131 is 2130903345, the fourth element, so its index is 3. The same ID is at position
     * 1, 4, 6 and 9 in other arrays of this class, so this constant must not be used with them.
     */
    public static final int index010100D4To7F0302F5_7F030131 = 3;
    public static final int index010100D4To7F0302F5_7F030146 = 4;
    public static final int index010100D4To7F0302F5_7F03021A = 5;
    public static final int index010100D4To7F0302F5_7F03021B = 6;
    /**
     * 0x7F0302F5 is 2130903797, the last of the eight elements, so its index is 7.
     */
    public static final int index010100D4To7F0302F5_7F0302F5 = 7;

    /**
     * Two adjacent IDs, 0x7F030218 and 0x7F030219, so their positions are simply 0 and 1.
     */
    public static final int[] indices7F030218To7F030219 = new int[]{2130903576, 2130903577};
    public static final int index7F030218To7F030219_7F030218 = 0;
    public static final int index7F030218To7F030219_7F030219 = 1;

    /**
     * Seven IDs. The largest, 0x7F0303A5, is 2130903973 and sits at the end at position 6.
     */
    public static final int[] indices7F030040To7F0303A5 = new int[]{2130903104, 2130903114, 2130903116, 2130903446,
            2130903642, 2130903678, 2130903973};
    public static final int index7F030040To7F0303A5_7F030040 = 0;
    public static final int index7F030040To7F0303A5_7F03004A = 1;
    public static final int index7F030040To7F0303A5_7F03004C = 2;
    public static final int index7F030040To7F0303A5_7F030196 = 3;
    public static final int index7F030040To7F0303A5_7F03025A = 4;
    public static final int index7F030040To7F0303A5_7F03027E = 5;
    public static final int index7F030040To7F0303A5_7F0303A5 = 6;

    /**
     * Twelve IDs. 0x7F030048 is first at 2130903112, and 0x7F030261 (2130903649) is last at
     * position 11.
     */
    public static final int[] indices7F030048To7F030261 = new int[]{2130903112, 2130903345, 2130903482, 2130903485,
            2130903487, 2130903488, 2130903491, 2130903503, 2130903504, 2130903505, 2130903511, 2130903649};
    public static final int index7F030048To7F030261_7F030048 = 0;
    public static final int index7F030048To7F030261_7F030131 = 1;
    public static final int index7F030048To7F030261_7F0301BA = 2;
    public static final int index7F030048To7F030261_7F0301BD = 3;
    public static final int index7F030048To7F030261_7F0301BF = 4;
    public static final int index7F030048To7F030261_7F0301C0 = 5;
    public static final int index7F030048To7F030261_7F0301C3 = 6;
    public static final int index7F030048To7F030261_7F0301CF = 7;
    public static final int index7F030048To7F030261_7F0301D0 = 8;
    public static final int index7F030048To7F030261_7F0301D1 = 9;
    public static final int index7F030048To7F030261_7F0301D7 = 10;
    public static final int index7F030048To7F030261_7F030261 = 11;

    /**
     * Thirteen IDs. The constants below cover positions 0 through 11, and the name's last ID,
     * 0x7F0302CE (2130903758), sits at position 12 without a constant of its own.
     */
    public static final int[] indices01010440To7F0302CE = new int[]{16843840, 2130903112, 2130903123, 2130903124,
            2130903125, 2130903126, 2130903127, 2130903129, 2130903130, 2130903131, 2130903424, 2130903755,
            2130903758};
    public static final int index01010440To7F0302CE_01010440 = 0;
    public static final int index01010440To7F0302CE_7F030048 = 1;
    /**
     * The IDs 0x7F030053 through 0x7F030057 are consecutive, so they take consecutive positions 2
     * through 6.
     */
    public static final int index01010440To7F0302CE_7F030053 = 2;
    public static final int index01010440To7F0302CE_7F030054 = 3;
    public static final int index01010440To7F0302CE_7F030055 = 4;
    public static final int index01010440To7F0302CE_7F030056 = 5;
    public static final int index01010440To7F0302CE_7F030057 = 6;
    /**
     * 0x7F030059 is at 7, not 8, because 0x7F030058 (2130903128) is not in this array. That ID has
     * its own one-element array further down.
     */
    public static final int index01010440To7F0302CE_7F030059 = 7;
    public static final int index01010440To7F0302CE_7F03005A = 8;
    public static final int index01010440To7F0302CE_7F03005B = 9;
    public static final int index01010440To7F0302CE_7F030180 = 10;
    public static final int index01010440To7F0302CE_7F0302CB = 11;

    /**
     * Forty-two IDs, indexed 0 to 41. The first seven begin with 0x0101, and the other thirty-five
     * begin with 0x7F03.
     */
    public static final int[] indices01010034To7F030359 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039,
            16843087, 16843237, 2130903176, 2130903177, 2130903180, 2130903181, 2130903183, 2130903184, 2130903185,
            2130903187, 2130903188, 2130903189, 2130903190, 2130903191, 2130903192, 2130903193, 2130903198,
            2130903199, 2130903200, 2130903202, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219,
            2130903220, 2130903221, 2130903357, 2130903436, 2130903449, 2130903453, 2130903739, 2130903755,
            2130903758, 2130903764, 2130903892, 2130903897};
    public static final int index01010034To7F030359_01010034 = 0;
    public static final int index01010034To7F030359_01010095 = 1;
    public static final int index01010034To7F030359_01010098 = 2;
    public static final int index01010034To7F030359_010100AB = 3;
    public static final int index01010034To7F030359_0101011F = 4;
    public static final int index01010034To7F030359_0101014F = 5;
    public static final int index01010034To7F030359_010101E5 = 6;
    /**
     * 0x7F030088 is 2130903176, the first 0x7F03 entry, and it follows the seven 0x0101 entries,
     * so its index is 7.
     */
    public static final int index01010034To7F030359_7F030088 = 7;
    public static final int index01010034To7F030359_7F030089 = 8;
    public static final int index01010034To7F030359_7F03008C = 9;
    public static final int index01010034To7F030359_7F03008D = 10;
    public static final int index01010034To7F030359_7F03008F = 11;
    public static final int index01010034To7F030359_7F030090 = 12;
    public static final int index01010034To7F030359_7F030091 = 13;
    public static final int index01010034To7F030359_7F030093 = 14;
    public static final int index01010034To7F030359_7F030094 = 15;
    public static final int index01010034To7F030359_7F030095 = 16;
    public static final int index01010034To7F030359_7F030096 = 17;
    public static final int index01010034To7F030359_7F030097 = 18;
    public static final int index01010034To7F030359_7F030098 = 19;
    public static final int index01010034To7F030359_7F030099 = 20;
    public static final int index01010034To7F030359_7F03009E = 21;
    public static final int index01010034To7F030359_7F03009F = 22;
    public static final int index01010034To7F030359_7F0300A0 = 23;
    public static final int index01010034To7F030359_7F0300A2 = 24;
    public static final int index01010034To7F030359_7F0300AF = 25;
    public static final int index01010034To7F030359_7F0300B0 = 26;
    public static final int index01010034To7F030359_7F0300B1 = 27;
    public static final int index01010034To7F030359_7F0300B2 = 28;
    public static final int index01010034To7F030359_7F0300B3 = 29;
    public static final int index01010034To7F030359_7F0300B4 = 30;
    public static final int index01010034To7F030359_7F0300B5 = 31;
    public static final int index01010034To7F030359_7F03013D = 32;
    public static final int index01010034To7F030359_7F03018C = 33;
    public static final int index01010034To7F030359_7F030199 = 34;
    public static final int index01010034To7F030359_7F03019D = 35;
    public static final int index01010034To7F030359_7F0302BB = 36;
    public static final int index01010034To7F030359_7F0302CB = 37;
    /**
     * The value is 39 rather than 38 because position 37 holds 0x7F0302CB and position 38 holds
     * 0x7F0302CE (2130903758), which has no constant here. 0x7F0302D4 (2130903764) follows at 39.
     */
    public static final int index01010034To7F030359_7F0302D4 = 39;
    public static final int index01010034To7F030359_7F030354 = 40;
    public static final int index01010034To7F030359_7F030359 = 41;

    /**
     * Seven IDs. The three consecutive IDs 0x7F03009A to 0x7F03009C fill positions 1 to 3.
     */
    public static final int[] indices7F030087To7F0302DB = new int[]{2130903175, 2130903194, 2130903195, 2130903196,
            2130903753, 2130903770, 2130903771};
    public static final int index7F030087To7F0302DB_7F030087 = 0;
    public static final int index7F030087To7F0302DB_7F03009A = 1;
    public static final int index7F030087To7F0302DB_7F03009B = 2;
    public static final int index7F030087To7F0302DB_7F03009C = 3;
    public static final int index7F030087To7F0302DB_7F0302C9 = 4;
    public static final int index7F030087To7F0302DB_7F0302DA = 5;
    public static final int index7F030087To7F0302DB_7F0302DB = 6;

    /**
     * Two IDs that are not consecutive. 0x7F0300AB and 0x7F0300AE sit at 0 and 1 because the array
     * holds only these two.
     */
    public static final int[] indices7F0300ABTo7F0300AE = new int[]{2130903211, 2130903214};
    public static final int index7F0300ABTo7F0300AE_7F0300AB = 0;
    public static final int index7F0300ABTo7F0300AE_7F0300AE = 1;

    /**
     * Three IDs. 0x7F030248 is at position 1 here and at position 0 in its own single-element
     * array below.
     */
    public static final int[] indices7F0300ACTo7F0302CA = new int[]{2130903212, 2130903624, 2130903754};
    public static final int index7F0300ACTo7F0302CA_7F0300AC = 0;
    public static final int index7F0300ACTo7F0302CA_7F030248 = 1;
    public static final int index7F0300ACTo7F0302CA_7F0302CA = 2;

    /**
     * Seventeen IDs. For example, 0x7F0300E9 is 2130903273, the third element, so its index is 2.
     */
    public static final int[] indices7F0300BATo7F030384 = new int[]{2130903226, 2130903227, 2130903273, 2130903368,
            2130903369, 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903645, 2130903744,
            2130903746, 2130903798, 2130903929, 2130903930, 2130903940};
    public static final int index7F0300BATo7F030384_7F0300BA = 0;
    public static final int index7F0300BATo7F030384_7F0300BB = 1;
    public static final int index7F0300BATo7F030384_7F0300E9 = 2;
    /**
     * The run from 0x7F030148 to 0x7F03014E is consecutive, so it fills positions 3 to 9 without
     * gaps.
     */
    public static final int index7F0300BATo7F030384_7F030148 = 3;
    public static final int index7F0300BATo7F030384_7F030149 = 4;
    public static final int index7F0300BATo7F030384_7F03014A = 5;
    public static final int index7F0300BATo7F030384_7F03014B = 6;
    public static final int index7F0300BATo7F030384_7F03014C = 7;
    public static final int index7F0300BATo7F030384_7F03014D = 8;
    public static final int index7F0300BATo7F030384_7F03014E = 9;
    public static final int index7F0300BATo7F030384_7F03025D = 10;
    public static final int index7F0300BATo7F030384_7F0302C0 = 11;
    public static final int index7F0300BATo7F030384_7F0302C2 = 12;
    public static final int index7F0300BATo7F030384_7F0302F6 = 13;
    public static final int index7F0300BATo7F030384_7F030379 = 14;
    public static final int index7F0300BATo7F030384_7F03037A = 15;
    public static final int index7F0300BATo7F030384_7F030384 = 16;

    /**
     * Two adjacent IDs at positions 0 and 1.
     */
    public static final int[] indices7F0301E0To7F0301E1 = new int[]{2130903520, 2130903521};
    public static final int index7F0301E0To7F0301E1_7F0301E0 = 0;
    public static final int index7F0301E0To7F0301E1_7F0301E1 = 1;

    /**
     * This two-ID array begins with 0x7F030051. That ID also forms the whole of the single-element
     * array a few lines below.
     */
    public static final int[] indices7F030051To7F030052 = new int[]{2130903121, 2130903122};
    public static final int index7F030051To7F030052_7F030051 = 0;
    public static final int index7F030051To7F030052_7F030052 = 1;

    /**
     * Seventeen IDs. The one 0x0101 entry comes first, and all the others are 0x7F03 values.
     */
    public static final int[] indices0101000ETo7F0303A1 = new int[]{16842766, 2130903112, 2130903113, 2130903132,
            2130903345, 2130903357, 2130903382, 2130903383, 2130903436, 2130903447, 2130903644, 2130903723,
            2130903739, 2130903755, 2130903758, 2130903764, 2130903969};
    public static final int index0101000ETo7F0303A1_0101000E = 0;
    public static final int index0101000ETo7F0303A1_7F030048 = 1;
    public static final int index0101000ETo7F0303A1_7F030049 = 2;
    public static final int index0101000ETo7F0303A1_7F03005C = 3;
    public static final int index0101000ETo7F0303A1_7F030131 = 4;
    public static final int index0101000ETo7F0303A1_7F03013D = 5;
    public static final int index0101000ETo7F0303A1_7F030156 = 6;
    public static final int index0101000ETo7F0303A1_7F030157 = 7;
    public static final int index0101000ETo7F0303A1_7F03018C = 8;
    public static final int index0101000ETo7F0303A1_7F030197 = 9;
    public static final int index0101000ETo7F0303A1_7F03025C = 10;
    public static final int index0101000ETo7F0303A1_7F0302AB = 11;
    public static final int index0101000ETo7F0303A1_7F0302BB = 12;
    /**
     * Positions 13 and 14 hold 0x7F0302CB and 0x7F0302CE and have no constants here. That leaves
     * 0x7F0302D4 at 15 and the last ID, 0x7F0303A1, at 16.
     */
    public static final int index0101000ETo7F0303A1_7F0302D4 = 15;
    public static final int index0101000ETo7F0303A1_7F0303A1 = 16;

    /**
     * This array has a single element, so 0 is the only valid index. Any other value is out of
     * bounds.
     */
    public static final int[] indices7F030051 = new int[]{2130903121};
    public static final int index7F030051_7F030051 = 0;

    /**
     * Two IDs, 0x7F0301CB and 0x7F03021E, at positions 0 and 1.
     */
    public static final int[] indices7F0301CBTo7F03021E = new int[]{2130903499, 2130903582};
    public static final int index7F0301CBTo7F03021E_7F0301CB = 0;
    public static final int index7F0301CBTo7F03021E_7F03021E = 1;

    /**
     * Three IDs. The two 0x0101 values come first, and 0x7F03017D is last at position 2.
     */
    public static final int[] indices01010109To7F03017D = new int[]{16843017, 16843264, 2130903421};
    public static final int index01010109To7F03017D_01010109 = 0;
    public static final int index01010109To7F03017D_01010200 = 1;
    public static final int index01010109To7F03017D_7F03017D = 2;

    /**
     * This array has a single element, so its only constant is 0.
     */
    public static final int[] indices01010220 = new int[]{16843296};
    public static final int index01010220_01010220 = 0;

    /**
     * Twenty-one IDs. It starts with the same ID as the eight-element array at the top of the
     * class, and the two names differ only in the last ID.
     */
    public static final int[] indices010100D4To7F0302F8 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194,
            16843237, 2130903112, 2130903113, 2130903282, 2130903345, 2130903448, 2130903450, 2130903451, 2130903452,
            2130903454, 2130903455, 2130903739, 2130903755, 2130903758, 2130903799, 2130903800};
    public static final int index010100D4To7F0302F8_010100D4 = 0;
    public static final int index010100D4To7F0302F8_010101B7 = 1;
    public static final int index010100D4To7F0302F8_010101B8 = 2;
    public static final int index010100D4To7F0302F8_010101B9 = 3;
    public static final int index010100D4To7F0302F8_010101BA = 4;
    public static final int index010100D4To7F0302F8_010101E5 = 5;
    public static final int index010100D4To7F0302F8_7F030048 = 6;
    public static final int index010100D4To7F0302F8_7F030049 = 7;
    public static final int index010100D4To7F0302F8_7F0300F2 = 8;
    public static final int index010100D4To7F0302F8_7F030131 = 9;
    public static final int index010100D4To7F0302F8_7F030198 = 10;
    public static final int index010100D4To7F0302F8_7F03019A = 11;
    public static final int index010100D4To7F0302F8_7F03019B = 12;
    public static final int index010100D4To7F0302F8_7F03019C = 13;
    public static final int index010100D4To7F0302F8_7F03019E = 14;
    public static final int index010100D4To7F0302F8_7F03019F = 15;
    public static final int index010100D4To7F0302F8_7F0302BB = 16;
    /**
     * The value is 19 because positions 17 and 18 hold 0x7F0302CB and 0x7F0302CE, which have no
     * constants here. 0x7F0302F7 is 2130903799.
     */
    public static final int index010100D4To7F0302F8_7F0302F7 = 19;
    public static final int index010100D4To7F0302F8_7F0302F8 = 20;

    /**
     * Three IDs. 0x7F0302C9 and 0x7F0302DB are also in the seven-element array that begins with
     * 0x7F030087, where they sit at 4 and 6.
     */
    public static final int[] indices7F030086To7F0302DB = new int[]{2130903174, 2130903753, 2130903771};
    public static final int index7F030086To7F0302DB_7F030086 = 0;
    public static final int index7F030086To7F0302DB_7F0302C9 = 1;
    public static final int index7F030086To7F0302DB_7F0302DB = 2;

    /**
     * Ten IDs. Constants exist only for positions 1 to 4 and 6 to 9. Position 0 holds 0x0101020D
     * (16843277) and position 5 holds 2130903677, and neither has a constant.
     */
    public static final int[] indices0101020DTo7F0303BB = new int[]{16843277, 2130903306, 2130903307, 2130903308,
            2130903309, 2130903677, 2130903729, 2130903993, 2130903994, 2130903995};
    /**
     * 0x7F03010A is 2130903306, the second element, so its index is 1.
     */
    public static final int index0101020DTo7F0303BB_7F03010A = 1;
    public static final int index0101020DTo7F0303BB_7F03010B = 2;
    public static final int index0101020DTo7F0303BB_7F03010C = 3;
    public static final int index0101020DTo7F0303BB_7F03010D = 4;
    /**
     * 0x7F0302B1 is 2130903729, which is seventh in the array, so its index is 6.
     */
    public static final int index0101020DTo7F0303BB_7F0302B1 = 6;
    public static final int index0101020DTo7F0303BB_7F0303B9 = 7;
    public static final int index0101020DTo7F0303BB_7F0303BA = 8;
    public static final int index0101020DTo7F0303BB_7F0303BB = 9;

    /**
     * Ten IDs. The four consecutive 0x0101 values from 0x010101B7 to 0x010101BA fill positions 0
     * to 3, ahead of every 0x7F03 entry.
     */
    public static final int[] indices010101B7To7F0301D1 = new int[]{16843191, 16843192, 16843193, 16843194,
            2130903483, 2130903492, 2130903493, 2130903500, 2130903501, 2130903505};
    public static final int index010101B7To7F0301D1_010101B7 = 0;
    public static final int index010101B7To7F0301D1_010101B8 = 1;
    public static final int index010101B7To7F0301D1_010101B9 = 2;
    public static final int index010101B7To7F0301D1_010101BA = 3;
    public static final int index010101B7To7F0301D1_7F0301BB = 4;
    public static final int index010101B7To7F0301D1_7F0301C4 = 5;
    public static final int index010101B7To7F0301D1_7F0301C5 = 6;
    public static final int index010101B7To7F0301D1_7F0301CC = 7;
    public static final int index010101B7To7F0301D1_7F0301CD = 8;
    public static final int index010101B7To7F0301D1_7F0301D1 = 9;

    /**
     * Two IDs, 0x7F03007A and 0x7F0303A2, at positions 0 and 1.
     */
    public static final int[] indices7F03007ATo7F0303A2 = new int[]{2130903162, 2130903970};
    public static final int index7F03007ATo7F0303A2_7F03007A = 0;
    public static final int index7F03007ATo7F0303A2_7F0303A2 = 1;

    /**
     * Same two IDs in the same order as the array above, but this is a separate array object with
     * its own constants. Editing one literal leaves the other unchanged.
     */
    public static final int[] indices7F03007ATo7F0303A2Alt = new int[]{2130903162, 2130903970};
    public static final int index7F03007ATo7F0303A2Alt_7F03007A = 0;
    public static final int index7F03007ATo7F0303A2Alt_7F0303A2 = 1;

    /**
     * Exactly the two IDs 0x7F0302CB and 0x7F0302CE. Several larger arrays also hold this pair
     * next to each other.
     */
    public static final int[] indices7F0302CBTo7F0302CE = new int[]{2130903755, 2130903758};
    public static final int index7F0302CBTo7F0302CE_7F0302CB = 0;
    public static final int index7F0302CBTo7F0302CE_7F0302CE = 1;

    /**
     * Three IDs. The last two, 0x0101057F and 0x7F03021D, are the same as in the next array and
     * sit at the same positions 1 and 2. Only the first ID differs.
     */
    public static final int[] indices010104B6To7F03021D = new int[]{16843958, 16844159, 2130903581};
    public static final int index010104B6To7F03021D_010104B6 = 0;
    public static final int index010104B6To7F03021D_0101057F = 1;
    public static final int index010104B6To7F03021D_7F03021D = 2;

    /**
     * 0x01010034 (16842804) comes first, so the shared pair keeps positions 1 and 2.
     */
    public static final int[] indices01010034To7F03021D = new int[]{16842804, 16844159, 2130903581};
    public static final int index01010034To7F03021D_01010034 = 0;
    public static final int index01010034To7F03021D_0101057F = 1;
    public static final int index01010034To7F03021D_7F03021D = 2;

    /**
     * Single-element array, so its only valid index is 0.
     */
    public static final int[] indices7F030279 = new int[]{2130903673};
    public static final int index7F030279_7F030279 = 0;

    /**
     * Single-element array holding 0x7F030248. That same ID is at position 1 in the three-element
     * array that begins with 0x7F0300AC.
     */
    public static final int[] indices7F030248 = new int[]{2130903624};
    public static final int index7F030248_7F030248 = 0;

    /**
     * Single-element array holding 0x7F030058. That ID lies between entries of the
     * thirteen-element array beginning 0x01010440 but is not part of it.
     */
    public static final int[] indices7F030058 = new int[]{2130903128};
    public static final int index7F030058_7F030058 = 0;

    /**
     * Ten IDs from 0x7F0300ED to 0x7F0300F7. The run leaves out 0x7F0300F2 (2130903282), so from
     * 0x7F0300F3 onward each position is one less than the ID's distance from 0x7F0300ED.
     */
    public static final int[] indices7F0300EDTo7F0300F7 = new int[]{2130903277, 2130903278, 2130903279, 2130903280,
            2130903281, 2130903283, 2130903284, 2130903285, 2130903286, 2130903287};
    public static final int index7F0300EDTo7F0300F7_7F0300ED = 0;
    public static final int index7F0300EDTo7F0300F7_7F0300EE = 1;
    public static final int index7F0300EDTo7F0300F7_7F0300EF = 2;
    public static final int index7F0300EDTo7F0300F7_7F0300F0 = 3;
    public static final int index7F0300EDTo7F0300F7_7F0300F1 = 4;
    /**
     * 0x7F0300F3 is six past 0x7F0300ED, but because 0x7F0300F2 is not in the array, its index is
     * 5.
     */
    public static final int index7F0300EDTo7F0300F7_7F0300F3 = 5;
    public static final int index7F0300EDTo7F0300F7_7F0300F4 = 6;
    public static final int index7F0300EDTo7F0300F7_7F0300F5 = 7;
    public static final int index7F0300EDTo7F0300F7_7F0300F6 = 8;
    public static final int index7F0300EDTo7F0300F7_7F0300F7 = 9;

    /**
     * Eight IDs. The one 0x0101 entry, 0x0101011F, is first, and 0x7F030258 (2130903640) is last
     * at 7.
     */
    public static final int[] indices0101011FTo7F030258 = new int[]{16843039, 2130903072, 2130903089, 2130903109,
            2130903112, 2130903113, 2130903345, 2130903640};
    public static final int index0101011FTo7F030258_0101011F = 0;
    public static final int index0101011FTo7F030258_7F030020 = 1;
    public static final int index0101011FTo7F030258_7F030031 = 2;
    public static final int index0101011FTo7F030258_7F030045 = 3;
    public static final int index0101011FTo7F030258_7F030048 = 4;
    public static final int index0101011FTo7F030258_7F030049 = 5;
    public static final int index0101011FTo7F030258_7F030131 = 6;
    public static final int index0101011FTo7F030258_7F030258 = 7;

    /**
     * Sixteen IDs. Constants are defined for positions 0 to 10, 12 and 14. Positions 11, 13 and 15
     * hold 16844165, 2130903419 and 2130903895.
     */
    public static final int[] indices01010095To7F030357 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906,
            16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903411, 2130903419, 2130903866,
            2130903895};
    public static final int index01010095To7F030357_01010095 = 0;
    public static final int index01010095To7F030357_01010096 = 1;
    public static final int index01010095To7F030357_01010097 = 2;
    public static final int index01010095To7F030357_01010098 = 3;
    public static final int index01010095To7F030357_0101009A = 4;
    public static final int index01010095To7F030357_0101009B = 5;
    public static final int index01010095To7F030357_01010161 = 6;
    public static final int index01010095To7F030357_01010162 = 7;
    public static final int index01010095To7F030357_01010163 = 8;
    public static final int index01010095To7F030357_01010164 = 9;
    public static final int index01010095To7F030357_010103AC = 10;
    /**
     * 0x7F030173 is 2130903411, the thirteenth element, so its index is 12.
     */
    public static final int index01010095To7F030357_7F030173 = 12;
    /**
     * 0x7F03033A is 2130903866, the fifteenth element, so its index is 14.
     */
    public static final int index01010095To7F030357_7F03033A = 14;

    /**
     * Single-element array, so its only valid index is 0.
     */
    public static final int[] indices7F030355 = new int[]{2130903893};
    public static final int index7F030355_7F030355 = 0;

    /**
     * Sixty-three IDs, the longest array in the class. Positions run from 0 to 62, with three
     * 0x0101 values first.
     */
    public static final int[] indices0101000ETo7F030312 = new int[]{16842766, 16842906, 16843088, 2130903138,
            2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146,
            2130903147, 2130903148, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903293,
            2130903349, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903358, 2130903359,
            2130903360, 2130903361, 2130903362, 2130903363, 2130903364, 2130903367, 2130903430, 2130903431,
            2130903432, 2130903433, 2130903439, 2130903440, 2130903442, 2130903443, 2130903698, 2130903699,
            2130903700, 2130903701, 2130903702, 2130903711, 2130903712, 2130903713, 2130903719, 2130903720,
            2130903721, 2130903755, 2130903758, 2130903785, 2130903786, 2130903787, 2130903788, 2130903789,
            2130903824, 2130903825, 2130903826};
    public static final int index0101000ETo7F030312_0101000E = 0;
    public static final int index0101000ETo7F030312_0101009A = 1;
    public static final int index0101000ETo7F030312_01010150 = 2;
    public static final int index0101000ETo7F030312_7F030062 = 3;
    public static final int index0101000ETo7F030312_7F030063 = 4;
    public static final int index0101000ETo7F030312_7F030064 = 5;
    public static final int index0101000ETo7F030312_7F030065 = 6;
    public static final int index0101000ETo7F030312_7F030066 = 7;
    public static final int index0101000ETo7F030312_7F030067 = 8;
    public static final int index0101000ETo7F030312_7F030068 = 9;
    public static final int index0101000ETo7F030312_7F030069 = 10;
    public static final int index0101000ETo7F030312_7F03006A = 11;
    public static final int index0101000ETo7F030312_7F03006B = 12;
    public static final int index0101000ETo7F030312_7F03006C = 13;
    /**
     * 0x7F0300F8 follows 0x7F03006C directly in the array, so its position is 14 even though the
     * IDs are far apart.
     */
    public static final int index0101000ETo7F030312_7F0300F8 = 14;
    public static final int index0101000ETo7F030312_7F0300F9 = 15;
    public static final int index0101000ETo7F030312_7F0300FA = 16;
    public static final int index0101000ETo7F030312_7F0300FB = 17;
    public static final int index0101000ETo7F030312_7F0300FC = 18;
    public static final int index0101000ETo7F030312_7F0300FD = 19;
    public static final int index0101000ETo7F030312_7F030135 = 20;
    public static final int index0101000ETo7F030312_7F030136 = 21;
    public static final int index0101000ETo7F030312_7F030137 = 22;
    public static final int index0101000ETo7F030312_7F030138 = 23;
    public static final int index0101000ETo7F030312_7F030139 = 24;
    public static final int index0101000ETo7F030312_7F03013A = 25;
    public static final int index0101000ETo7F030312_7F03013E = 26;
    public static final int index0101000ETo7F030312_7F03013F = 27;
    public static final int index0101000ETo7F030312_7F030140 = 28;
    public static final int index0101000ETo7F030312_7F030141 = 29;
    public static final int index0101000ETo7F030312_7F030142 = 30;
    public static final int index0101000ETo7F030312_7F030143 = 31;
    public static final int index0101000ETo7F030312_7F030144 = 32;
    public static final int index0101000ETo7F030312_7F030147 = 33;
    public static final int index0101000ETo7F030312_7F030186 = 34;
    public static final int index0101000ETo7F030312_7F030187 = 35;
    public static final int index0101000ETo7F030312_7F030188 = 36;
    public static final int index0101000ETo7F030312_7F030189 = 37;
    public static final int index0101000ETo7F030312_7F03018F = 38;
    public static final int index0101000ETo7F030312_7F030190 = 39;
    public static final int index0101000ETo7F030312_7F030192 = 40;
    public static final int index0101000ETo7F030312_7F030193 = 41;
    public static final int index0101000ETo7F030312_7F030292 = 42;
    public static final int index0101000ETo7F030312_7F030293 = 43;
    public static final int index0101000ETo7F030312_7F030294 = 44;
    public static final int index0101000ETo7F030312_7F030295 = 45;
    public static final int index0101000ETo7F030312_7F030296 = 46;
    public static final int index0101000ETo7F030312_7F03029F = 47;
    public static final int index0101000ETo7F030312_7F0302A0 = 48;
    public static final int index0101000ETo7F030312_7F0302A1 = 49;
    public static final int index0101000ETo7F030312_7F0302A7 = 50;
    public static final int index0101000ETo7F030312_7F0302A8 = 51;
    public static final int index0101000ETo7F030312_7F0302A9 = 52;
    /**
     * The value is 55 because positions 53 and 54 hold 0x7F0302CB and 0x7F0302CE, which have no
     * constants here. 0x7F0302E9 is 2130903785.
     */
    public static final int index0101000ETo7F030312_7F0302E9 = 55;
    public static final int index0101000ETo7F030312_7F0302EA = 56;
    public static final int index0101000ETo7F030312_7F0302EB = 57;
    public static final int index0101000ETo7F030312_7F0302EC = 58;
    public static final int index0101000ETo7F030312_7F0302ED = 59;
    public static final int index0101000ETo7F030312_7F030310 = 60;
    public static final int index0101000ETo7F030312_7F030311 = 61;
    /**
     * 0x7F030312 is the last of the sixty-three elements, so its index is 62.
     */
    public static final int index0101000ETo7F030312_7F030312 = 62;

    /**
     * Three IDs. 0x01010034 comes first, followed by the consecutive pair 0x7F03013B and
     * 0x7F03013C at 1 and 2.
     */
    public static final int[] indices01010034To7F03013C = new int[]{16842804, 2130903355, 2130903356};
    public static final int index01010034To7F03013C_01010034 = 0;
    public static final int index01010034To7F03013C_7F03013B = 1;
    public static final int index01010034To7F03013C_7F03013C = 2;
}
