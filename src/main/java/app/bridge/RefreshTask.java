/*
 * Runnable that holds a refresh state with an event name, code and extras map, set through
 * configure, and on run routes them to subclass hooks chosen by the state. PENDING, LOADING and
 * RELEASED report the state through onStateChanged, FAILED passes name and extras to
 * onRefreshEvent, FINISHED passes code, name and extras to dispatchEvent, and IDLE or any other
 * value does nothing. clone leaves the copying to the subclass's copyTask.
 */
package app.bridge;

import java.util.HashMap;

public abstract class RefreshTask implements Runnable {
	public abstract void onRefreshEvent(String eventName,  HashMap<String, Object> param);
	public abstract void onStateChanged(int state);
	public abstract void dispatchEvent(int eventCode ,String eventName,  HashMap<String, Object> param);
	public abstract RefreshTask copyTask();
	/**
	 * run matches these codes; a new task holds state 0, which matches none, so run does nothing
	 * until configure sets a state.
	 */
	public static final int STATE_IDLE = 0x1;
	public static final int STATE_PENDING = 0x64;
	public static final int STATE_LOADING = 0xC8;
	public static final int STATE_RELEASED = 0x12C;
	public static final int STATE_FAILED = 0x190;
	public static final int STATE_FINISHED = 0x1F4;
	private int currentState;
	private String eventName;
	private int eventCode;
	private HashMap<String, Object> extras;
	
	
	
	public static  int MODULUS_BASE = 0x2;

	public static  int guardValue;

	public static  int stepValue = 0x1;

	public static  int seedValue = 0x24;

	public static  int computeGuardSeed ()
	{
		return 78;
	}

	
	@Override
	public  Object 
	clone () throws CloneNotSupportedException
	{
		if ((seedValue + stepValue) * seedValue % MODULUS_BASE != guardValue)
		{
			seedValue = computeGuardSeed ();
			guardValue = 0x1B;
		}
		// Returns whatever copyTask builds, not the field-by-field copy that Object.clone would
		// make.
		return copyTask();
	}
	

	@Override
	public void run() {
		switch (currentState) {
		case STATE_IDLE:
			break;
		
		case STATE_PENDING:
			onStateChanged(currentState);
			break;
			
		case STATE_LOADING:
			onStateChanged(currentState);
			break;
			
		case STATE_RELEASED:
			onStateChanged(currentState);
			break;
			
		case STATE_FAILED:
			onRefreshEvent(eventName, extras);
			break;
			
		case STATE_FINISHED:
			dispatchEvent(eventCode,eventName, extras);
			if ((seedValue + stepValue) * seedValue % MODULUS_BASE != guardValue)
			{
				seedValue = computeGuardSeed ();
				guardValue = 0x50;
			}
			break;
		} 
	}
	
	/**
	 * Values are only stored here and nothing fires until run is called; extras keeps the caller's
	 * map reference, so later changes to that map show up when the task runs.
	 */
	public void configure (int _currentState,String _eventName,int _eventCode,HashMap<String, Object> _extras)
	{
		currentState  = _currentState;
		eventName = _eventName;
		 if ((seedValue + stepValue) * seedValue % MODULUS_BASE != guardValue)
		 {
		  seedValue = computeGuardSeed ();
		  guardValue = 0x3A;
		 }
		eventCode = _eventCode;
		extras = _extras;
		
	}



}
