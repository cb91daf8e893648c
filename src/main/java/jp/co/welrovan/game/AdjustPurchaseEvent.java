/*
 * Maps store product id strings to entries that each carry a token string and a numeric price, and
 * returns the entry whose id matches exactly. Three separate static tables exist, and each is
 * built on the first call to its own lookup method and then reused for the life of the class, so
 * later calls receive the same entry objects. Every lookup scans its table from the front and
 * returns the first entry whose stored id equals the argument, or null when none does. Code in the
 * same package reads the result through the public getters, and entries can only be created
 * through the package-private constructor.
 */
package jp.co.welrovan.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is one row of a lookup table. Its three fields are set only in the constructor,
 * and no method in this class changes them afterwards, so one returned entry can be handed to many
 * callers without any of them seeing it change.
 */
public class AdjustPurchaseEvent {
    /**
     * Table searched by getPurchaseEvent. It is null until that method first runs and fills it
     * with eight entries. The list and its entries are kept in a static field, so they are shared
     * by every caller for as long as the class stays loaded.
     */
    private static List<AdjustPurchaseEvent> list;
    /**
     * Table searched by getSideStoryPurchaseEvent. It is null until that method first runs and
     * creates it as an empty list.
     */
    private static List<AdjustPurchaseEvent> sideStorylist;
    /**
     * Table searched by getBonusStoryPurchaseEvent. It is null until that method first runs and
     * adds 142 entries to it.
     */
    private static List<AdjustPurchaseEvent> bonusStorylist;
    
    /**
     * Returns the stored entry whose product id equals productId, building the table first if this
     * is the first call. Matching uses String.equals, so it is exact and case-sensitive: the full
     * "..._001" id matches, but the same id with a trailing space or a different case does not. A
     * null argument compares false against every stored id, so the method returns null instead of
     * throwing. The object returned is the one held in the table.
     */
    static AdjustPurchaseEvent getPurchaseEvent(String productId) {
        // This null check makes the table fill run only once. After the first call the field is
        // non-null, so the adds below are skipped and repeated calls never add duplicate entries.
        if (list == null) {
            // イベントトークンを設定
            list = new ArrayList<AdjustPurchaseEvent>();
            // Constructor arguments are, in order, product id, token and price. The price is
            // stored as a double, so the literal 120 reads back as 120.0 from getPrice. The order
            // of these adds is also the order in which the scan below tests them.
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_001", "qu6d09", 120));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_002", "bl173i", 600));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_003", "9twjuu", 1080));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_004", "wmlw2y", 2000));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_005", "mmb3pa", 3000));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_006", "dvrgv7", 4800));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_007", "t1xyp9", 6800));
            list.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_008", "nozlt5", 9800));
        }

        // Linear scan in insertion order. For example, a lookup of the "..._008" id makes eight
        // comparisons before it matches. An id that is not in the table also costs all eight
        // comparisons before the method falls through to null.
        for (AdjustPurchaseEvent event : list) {
            // The stored entry's id is the receiver of equals and the caller's value is the
            // argument. This is why a null productId passed in is harmless and simply never
            // matches.
            if (event.getProductId().equals(productId)) {
                // Returning at the first match means that if two entries ever shared an id, the
                // earlier one would always be returned and the later one would never be reached.
                return event;
            }
        }

        // Null here means no entry carries this id. A caller must test for null before calling a
        // getter on the result, or it will get a NullPointerException.
        return null;
    }

    /**
     * Same contract as getPurchaseEvent: an exact String.equals match, the first hit wins, and
     * null is returned otherwise. It searches only its own table, so an id that exists in one of
     * the other two tables is not found through this method.
     */
    static AdjustPurchaseEvent getSideStoryPurchaseEvent(String productId) {
        // Creating the list when the field is null gives the loop below something to iterate,
        // instead of the loop throwing on a null field.
        if (sideStorylist == null) {
            sideStorylist = new ArrayList<>();
        }
        // Iterates whatever the list currently holds. When the list is empty the body never runs
        // and control goes straight to the null return.
        for (AdjustPurchaseEvent event : sideStorylist) {
            // Same comparison direction as the other lookups, so a null productId matches nothing
            // here either.
            if (event.getProductId().equals(productId)) {
                return event;
            }
        }
        // Reached for every id with no matching entry in this table.
        return null;
    }

    /**
     * On its first call this method builds a table of 142 entries. The first 71 have ids
     * containing bonusstory_main and all carry 360. The next 71 have ids containing
     * bonusstory_album and all carry 480. Lookup is the same exact-match scan from the front.
     */
    static AdjustPurchaseEvent getBonusStoryPurchaseEvent(String productId) {
        // The same once-only guard as the first table: the fill runs only while the field is still
        // null, so the 142 adds happen a single time.
        if (bonusStorylist == null) {
            // イベントトークンを設定
            bonusStorylist = new ArrayList<>();
            // Each id is paired with its own token, while the price is the same throughout this
            // group. getPrice therefore returns 360.0 for any id in this group.
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_1_6", "u0weif", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_2_6", "7miiiy", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_3_6", "x019oq", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_5_6", "s5roha", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_6_4", "73cjos", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_8_6", "3sfkz1", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_10_3", "snh2tg", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_12_5", "s9z5w3", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_15_2", "d0ifhd", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_17_6", "qggdjv", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_19_5", "f2kxio", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_20_6", "2xh9i2", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_24_2", "yj1poz", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_26_4", "dsf696", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_28_2", "lf0b85", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_30_4", "2qmwmr", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_1_33_6", "xb9mq6", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_2_5", "cb80cu", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_3_5", "knbtfh", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_5_6", "rmpf7w", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_6_6", "s0zd37", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_8_6", "k92poy", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_10_2", "n5c8px", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_11_3", "rqvie5", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_12_5", "xwy4gt", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_15_6", "jynjin", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_17_4", "9j3ckp", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_18_6", "4iw280", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_19_3", "q3srkp", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_21_4", "ndggpd", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_25_2", "w2v42z", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_29_2", "jut9wy", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_2_32_6", "txz043", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_1_6", "a18ofc", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_2_6", "l9e8ai", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_4_6", "a7rjbh", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_5_6", "7pypar", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_6_6", "rqk1l0", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_7_6", "le1zz4", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_8_6", "5cmtd1", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_10_4", "cf6tuf", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_13_6", "lhjxxp", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_15_6", "xydjr0", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_18_2", "ywhl3p", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_24_2", "47tsc5", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_25_4", "r1r6d4", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_26_5", "pzp3ex", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_28_2", "601qyn", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_29_4", "2rk1pl", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_30_6", "rf7fhw", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_3_33_2", "8miok1", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_1_6", "7wkzmu", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_3_6", "ocb5n6", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_5_6", "kw6qam", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_7_6", "h2gmms", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_8_5", "fjxroo", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_9_6", "fjtw0r", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_10_6", "su1k4v", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_12_6", "y97hjn", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_18_6", "e6yt48", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_4_20_5", "aar0gr", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_2_6", "i5wlrx", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_3_6", "f5j5mh", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_5_4", "sl3sy6", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_6_6", "t48jqy", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_7_4", "sr6swe", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_8_6", "mmzkp5", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_9_6", "kzi9w0", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_10_6", "h7eobc", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_13_4", "ck8h8l", 360));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_main_5_18_6", "prur1n", 360));
            // The album group repeats the same numeric suffixes as the main group, for example
            // main_1_1_6 and album_1_1_6. Because equals compares the whole string, a lookup for a
            // main id can never return an album entry, and the reverse holds too.
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_1_6", "oxtemy", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_2_6", "4mk20v", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_3_6", "rapkdc", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_5_6", "b84oe6", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_6_4", "eg7t43", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_8_6", "fz4b44", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_10_3", "fku6w0", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_12_5", "2k5n5o", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_15_2", "z60ikm", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_17_6", "6n1pb5", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_19_5", "whnbl4", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_20_6", "fglf4a", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_24_2", "2ubmut", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_26_4", "lvjz3w", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_28_2", "o384xb", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_30_4", "fpvjcd", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_33_6", "sciktg", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_2_5", "f5glpj", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_3_5", "vv63bg", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_5_6", "od4q7g", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_6_6", "wc5fv4", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_8_6", "dykawb", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_10_2", "85ads4", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_11_3", "3qsmud", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_12_5", "fyh473", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_15_6", "osc2c3", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_17_4", "ntzzhl", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_18_6", "c9jvqq", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_19_3", "a8g53h", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_21_4", "5qww54", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_25_2", "4crai8", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_29_2", "r5d76j", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_2_32_6", "awg154", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_1_6", "hco73r", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_2_6", "mf5htu", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_4_6", "6ddtd0", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_5_6", "7c3e79", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_6_6", "cxwzo6", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_7_6", "4bhqd9", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_8_6", "5a386f", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_10_4", "2j62eu", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_13_6", "80t08d", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_15_6", "n44vks", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_18_2", "69693x", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_24_2", "mb7jl1", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_25_4", "ya5hh2", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_26_5", "op9n86", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_28_2", "vevrhi", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_29_4", "qrnl0i", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_30_6", "tu6h0b", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_3_33_2", "njhqgu", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_1_6", "6m0us9", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_3_6", "jzb822", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_5_6", "oihgsh", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_7_6", "63lv4l", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_8_5", "od2b4z", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_9_6", "7kgcpc", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_10_6", "etwsug", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_12_6", "vn3tbo", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_18_6", "lfg1z7", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_4_20_5", "xuin8u", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_2_6", "ut27iq", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_3_6", "lqlbco", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_5_4", "4cghjc", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_6_6", "3az609", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_7_4", "dpyia5", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_8_6", "yokftg", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_9_6", "egkl3h", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_10_6", "712bgz", 480));
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_13_4", "hi49c9", 480));
            // This is the last add. The list now holds 142 entries in the order written, and the
            // scan below follows that order.
            bonusStorylist.add(new AdjustPurchaseEvent("jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_5_18_6", "w071ug", 480));
        }

        // The album entries come after every main entry, so late album ids are the most expensive
        // to find. The final id "..._album_5_18_6" matches only on the 142nd comparison, and a
        // miss costs all 142.
        for (AdjustPurchaseEvent event : bonusStorylist) {
            // A null argument compares false against every entry here too, so it ends at the null
            // return rather than throwing.
            if (event.getProductId().equals(productId)) {
                // Returns the shared stored entry. The first matching entry in list order is the
                // one returned.
                return event;
            }
        }

        // Null is returned both for ids missing from this table and for a null argument.
        return null;

    }
    
    /**
     * The key all three lookups compare against with equals. getProductId returns it unchanged.
     */
    private String productId;
    /**
     * Stored exactly as given to the constructor and returned unchanged by getAdjustToken. This
     * class never reads or checks its content.
     */
    private String adjustToken;
    /**
     * Held as a double, so whole-number amounts such as 360 read back as 360.0. Callers that need
     * an integer must convert the value themselves.
     */
    private double price;

    /**
     * Package-private, so entries can only be created inside jp.co.welrovan.game. Arguments are
     * stored as given, with no checks. A null productId here would make later scans of that table
     * throw a NullPointerException when they reach this entry, because the lookups call equals on
     * the stored id.
     */
    AdjustPurchaseEvent(String productId, String adjustToken, double price) {
        // Each argument is stored by reference. For the two Strings this is enough to keep the
        // field values fixed, because Java Strings are immutable and nothing in this class
        // reassigns the fields.
        this.productId = productId;
        this.adjustToken = adjustToken;
        this.price = price;
    }

    /**
     * Returns the stored id, which is the same value the lookups compare against. Code holding an
     * entry can use it to confirm which product the entry describes.
     */
    public String getProductId() {
        return this.productId;
    }
    
    /**
     * Returns the token exactly as it was passed in. It is null only if the constructor received
     * null.
     */
    public String getAdjustToken() {
        return this.adjustToken;
    }
    
    /**
     * Returns the stored price. For example, it gives 2000.0 for the "..._004" entry, 360.0 for
     * any bonusstory_main entry and 480.0 for any bonusstory_album entry.
     */
    public double getPrice() {
        return this.price;
    }
}
