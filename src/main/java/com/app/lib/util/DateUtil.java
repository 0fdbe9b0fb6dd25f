/*
 * Formats and parses with one shared static SimpleDateFormat; each call sets its pattern first,
 * and a null or blank pattern selects a default.
 */
package com.app.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	private static SimpleDateFormat formatter = new SimpleDateFormat();

	public static String formatTime(long times, String pattern) {
		// A blank pattern drops the year for times in the current year, as in "03月05日 14:30", and
		// keeps it otherwise.
		if (pattern == null || pattern.trim().equals("")) {
			formatter.applyPattern("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			// Takes the year from the first four characters of the yyyy-MM-dd text for times and
			// compares it with the calendar year of now.
			String curYear = formatter.format(new java.util.Date(times))
					.substring(0, 4);
			int curYearInt = calendar.get(Calendar.YEAR);
			if (curYearInt == Integer.valueOf(curYear).intValue()) {
				formatter.applyPattern("MM月dd日 HH:mm");
			} else {
				formatter.applyPattern("yyyy-MM-dd HH:mm");
			}
		} else {
			formatter.applyPattern(pattern);
		}

		java.util.Date date = new java.util.Date(times);
		return formatter.format(date);
	}

	public static String formatDate(java.util.Date date, String pattern) {
		// Same default as parseDate, so text formatted with a blank pattern parses back with a
		// blank pattern, to the minute.
		if (pattern == null || pattern.trim().equals("")) {
			formatter.applyPattern("yyyy-MM-dd HH:mm");
		} else {
			formatter.applyPattern(pattern);
		}
		return formatter.format(date);
	}

	public static java.util.Date parseDate(String datetime, String pattern) {
		if (pattern == null || pattern.trim().equals("")) {
			formatter.applyPattern("yyyy-MM-dd HH:mm");
		} else {
			formatter.applyPattern(pattern);
		}
		// Text that does not match the pattern yields the current date and time rather than null
		// or an exception.
		try {
			return formatter.parse(datetime);
		} catch (ParseException e) {

			return new java.util.Date();
		}

	}
}
