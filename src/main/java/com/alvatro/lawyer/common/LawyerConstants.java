/*
 * Holds lookup tables for education and job titles, and a counter that hands out increasing ints.
 */
package com.alvatro.lawyer.common;

public class LawyerConstants {
	
	private static int sequence = 0;
	/**
	 * The first call returns 1, the next 2. The count restarts with each process, and the method
	 * has no synchronization.
	 */
	public static int nextSequence() {
		LawyerConstants.sequence ++;
		return LawyerConstants.sequence;
	}
	
	/**
	 * educationNames and educationCodes are matched by index, so index 0 ("大专及以下") goes with
	 * "EDUCATION_004".
	 */
	public static final String educationNames[]={"大专及以下","本科","硕士","博士"};
	public static final String educationCodes[]={"EDUCATION_004","EDUCATION_001","EDUCATION_002","EDUCATION_003"};
	
	public static final String titleNames[]={"执业律师","合伙人律师","高级合伙人律师","主任律师","首席律师"};
	/**
	 * The trailing comma adds no element, so jobCodes has five entries, like titleNames.
	 */
	public static final String jobCodes[]={"JOB_01","JOB_02","JOB_03","JOB_04","JOB_05",};
}
