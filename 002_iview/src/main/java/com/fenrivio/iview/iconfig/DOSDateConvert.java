/*
 * Converts between Java Date values and packed DOS date and time words, using a default-zone
 * GregorianCalendar. DOSDateTimeToDate unpacks both words, and the two getters each pack one word
 * from a Date.
 */
package com.fenrivio.iview.iconfig;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DOSDateConvert {

	public DOSDateConvert() {
	}
	
	public static Date DOSDateTimeToDate(
		int wCreateDate, 
		int wCreateTime 
    )
	{
		Calendar cal = new GregorianCalendar();
		// Date word layout: bits 9-15 years since 1980, 5-8 month, 0-4 day; e.g. 23137 gives
		// 45+1980=2025, month 3, day 1.
		int nYr = ((wCreateDate >> 9)&0x7F) + 1980;
		int nMon = (wCreateDate >> 5)&0x0F;
		int nDay = (wCreateDate)&0x1F;
		// Time word layout: bits 11-15 hour, 5-10 minute, 0-4 half the seconds.
		int nHr = (wCreateTime >> 11)&0x1F;
		int nMin = (wCreateTime >> 5)&0x3F;
		int nSec = ((wCreateTime) & 0x1F) * 2;		
		// Calendar months are zero-based, so the DOS month is shifted down by one.
		cal.set(nYr, nMon - 1, nDay, nHr, nMin, nSec);
		cal.set(Calendar.MILLISECOND, 0);
		return (cal.getTime());
	}


	public static int getDOSDateComponent(Date date)
	{
		Calendar cal = new GregorianCalendar();
		int nDay, nMon, nYr, wCreateDate = 0;

		cal.setTime(date);
		nDay = cal.get(Calendar.DAY_OF_MONTH);
		nMon = cal.get(Calendar.MONTH) + 1;
		nYr = cal.get(Calendar.YEAR);

		nYr = nYr - 1980;

		wCreateDate = 0;
		wCreateDate |= (nYr << 9);
		wCreateDate |= (nMon << 5);
		wCreateDate |= nDay;

		return wCreateDate;
	}

	public static int getDOSTimeComponent(Date date)
	{
		Calendar cal = new GregorianCalendar();
		int nSec, nMin, nHr, wCreateTime = 0;

		cal.setTime(date);
		nSec = cal.get(Calendar.SECOND);
		nMin = cal.get(Calendar.MINUTE);
		nHr = cal.get(Calendar.HOUR_OF_DAY);

		// DOS time stores seconds in 2-second units; odd seconds round up, except 59 which rounds down
		nSec = nSec >> 1;
		// Example: 31 s becomes 15, then 16, decoding as 32 s; 59 s stays 29, decoding as 58 s.
		if (cal.get(Calendar.SECOND) % 2 != 0 && nSec < 29)
			nSec++;

		wCreateTime = 0;
		wCreateTime |= (nHr << 11);
		wCreateTime |= (nMin << 5);
		wCreateTime |= nSec;

		return wCreateTime;
	}

}
