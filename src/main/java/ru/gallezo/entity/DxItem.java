/*
 * Holds one spot's time, frequency, calls, country and comment, and derives a prefix from a call
 * sign. wpx_prefix strips known suffixes, then takes either the shorter side of a slash or the
 * text up to the last digit, using the private helpers to read characters from the end and find
 * digits.
 */
package ru.gallezo.entity;

public class DxItem {
	public String time; // 0700 1000 ..
	public String freq; // 14100 144001 ..
	public String call; // call sign
	public String call2;
	public String countryCode = null; // UA
	public String countryName = null;
	public String comment; // comments
	public boolean isNew = false;


	/**
	 * Needs at least three characters; returns the third from the end as a string.
	 */
	private static String antepenultimate_char(String call) {
		return call.substring(call.length() - 3, call.length() - 2);
	}

	private static String penultimate_char(String call) {
		return call.substring(call.length() - 2, call.length() - 1);
	}

	private static char last_char(String call) {
		return call.toCharArray()[call.length() - 1];
	}

	private static boolean notHaveDigits(String call) {
		int count = 0;
		for (int i = 0, len = call.length(); i < len; i++) {
			if (Character.isDigit(call.charAt(i))) {
				count++;
			}
		}
		return count == 0;
	}

	/**
	 * Rightmost digit index, or -1 if none; for UA3ABC it is 2.
	 */
	private static int find_last_digit(String call) {
		int result = -1;
		for (int i = 0, len = call.length(); i < len; i++) {
			if (Character.isDigit(call.charAt(i)))
				result = i;
		}
		return result;
	}

	public static String wpx_prefix(String CallSign) {
		if (CallSign.length() < 3) {
			return "";
		}
		String CS = CallSign;
		char C1 = 0;

		if (CS.endsWith("/QRP")) {
			CS = CS.substring(0, CS.length() - 4);
		}

		if (CS.length() >= 2) {
			if (penultimate_char(CS).equals("/")) {
				// A slash and one of A, E, J, M, P is dropped; a slash and a digit is dropped but
				// the digit is kept in C1 to replace the call's own digit later.
				if ("AEJMP".indexOf(last_char(CS)) >= 0) {
					CS = CS.substring(0, CS.length() - 2);
				} else if (Character.isDigit(last_char(CS))) {
					C1 = last_char(CS);
					CS = CS.substring(0, CS.length() - 2);
				}
			}
		}

		// Only the first matching /AM, /MA or /MM is removed.
		if (CS.length() >= 3 && antepenultimate_char(CS).equals("/")) {
			String[] lstSfx = { "AM", "MA", "MM" };
			for (int i = 0; i < 3; i++) {
				if (lstSfx[i].equals(CS.substring(CS.length() - 2))) {
					CS = CS.substring(0, CS.length() - 3);
					break;
				}
			}
		}

		// A digit-free call takes its first two characters plus 0, so RAEM gives RA0.
		if (notHaveDigits(CS)) return CS.substring(0, 2) + "0";

		int I = CS.indexOf("/");

		// The shorter side of the slash wins: DL/UA3ABC and UA3ABC/DL both give DL, then DL0;
		// equal lengths return the left side as it is.
		if (I >= 0 && I != CS.length() - 1) {
			String P1 = CS.substring(0, I);
			int L1 = P1.length();
			String P2 = CS.substring(I + 1);
			int L2 = P2.length();

			if (L1 == L2) {
				return P1;
			} else if (L1 > L2) {
				P1 = P2;
			}

			if (notHaveDigits(P1)) P1 = P1 + "0";
			if (P1.length() == 1 && P1.substring(0, 1).equals(CallSign.substring(0, 1))) {
				P1 = CallSign.substring(0, 2);
			}
			return P1;
		}

		I = find_last_digit(CS);
		if (C1 != 0) {
			CS = CS.substring(0, I) + C1 + CS.substring(I + 1);
		}
		return CS.substring(0, Math.min(CS.length(), I + 1));
	}
}
