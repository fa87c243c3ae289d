/*
 * Checks form input with string tests only. IDCard checks format, birth date and, for 18-character
 * numbers, the weighted check digit, and uses validDate for the date. Email matches one pattern.
 */
package com.example.baseproject.util;

/**
 * Checks of form input.
 */
public class Verify {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** A mainland resident ID number: 18 characters with a valid date and check digit, or the old 15 digits. */
    public static boolean IDCard(String id) {
        if (id == null) {
            return false;
        }
        id = id.trim().toUpperCase();
        // Old 15-digit numbers carry a two-digit year, so "19" is put in front, and they have no
        // check digit.
        if (id.matches("\\d{15}")) {
            return validDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]") || !validDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and the sum is taken mod 11 to
        // index CHECK_CODES. For example, a remainder of 2 needs 'X' as the last character.
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean validDate(String yyyymmdd) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as 20230230 instead of rolling them over.
        f.setLenient(false);
        try {
            return f.parse(yyyymmdd).getTime() <= System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    public static boolean Email(String email) {
        return email != null && email.trim().matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }
}
