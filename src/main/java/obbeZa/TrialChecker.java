/*
 * Tracks a time-limited trial by keeping a start timestamp and measuring whole days elapsed since
 * it. The constructor loads the saved value into the shared static savedDate. checkTrial either
 * records the current time as the start, or parses the saved value and compares it with now and
 * trialMillis. Both public day methods call checkTrial first, so now and startTime are fresh
 * before they divide.
 */
package obbeZa;

import java.util.Date;

final class TrialChecker 
{
	private DateStore dateStore;
	private EngineContext context;
	private long trialMillis;
	private long now;
	private long startTime;
	
	/**
	 * Static, so every instance shares it. EngineMidlet sets it to false once the trial is over.
	 */
	public static boolean trialValid = true;
	/**
	 * checkTrial branches on this exact string, which marks that no start value has been loaded
	 * yet.
	 */
	public static String savedDate = "Error";

	public TrialChecker(EngineContext context, long trialMillis)
	{
		String[] storeNames = {
		    "Engine_files",
			"Engine_files_1.txt", 
			"Engine_files_2.txt", 
			"Engine_files_3.txt",
			"Engine_files_4.txt",
			"Engine_files_5.txt"
		};
		startTime = 0L;
		now = 0L;
		this.trialMillis = 0L;
		this.context = context;
		this.trialMillis = trialMillis;
		dateStore = new DateStore(this.context.storeOwner, "intiliedate");
		savedDate = EngineMidlet.loadSavedDate();
	}

	private boolean checkTrial()
	{
		String getvalue = ""; 
		Date date = new Date();
		now = date.getTime();
		// No start date saved yet
		if(savedDate.equals("Error"))
		{
				// A status of "0" stores the current time as the start. Any other status is saved
				// in place of a timestamp.
				if(context.license.status.equals("0"))
				{
					System.out.println("add date");
					startTime = now;
					dateStore.save((new StringBuffer()).append(now).toString());
					trialValid = true;
				} else
				{
					getvalue = context.license.status;
					if(getvalue.equals("Registred"))
					{String KekWord = "FULL FILE";
					context.fileStore.save(KekWord);
					}
					dateStore.save(getvalue);
					trialValid = true;
				}
		} else
		{
				savedDate = EngineMidlet.loadSavedDate();		
				System.out.println((new StringBuffer("saveddate 2 = ")).append(savedDate).toString());
                try{
				// If the saved text is not a number, startTime keeps its previous value.
				startTime = Long.parseLong(savedDate);
				}catch(NumberFormatException nfe)
				{}
				// A start in the future fails, and so does a start more than trialMillis ago. For
				// example, a 7-day trial that started 8 days ago fails the second test.
				if(startTime > now)
					return false;
				if(startTime + trialMillis < now)
					return false;
		}
		return true;
	}

	public final String getDaysLabel()
	{
		checkTrial();
		// 0x5265c00 is 86,400,000, the milliseconds in a day. For example, 3.5 days elapsed gives
		// 3, since the division truncates.
		long remainingDays = (now - startTime) / 0x5265c00L;
		return (new StringBuffer("(")).append(remainingDays).append(")").toString();
	}

	public final long getDaysUsed()
	{
		checkTrial();
		long remainingDays = (now - startTime) / 0x5265c00L;
		return remainingDays;
	}
}
