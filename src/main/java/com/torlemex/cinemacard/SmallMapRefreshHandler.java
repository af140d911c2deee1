/*
 * On message 0, switches the small-map layout to currentPosition on the handler's thread, so code
 * elsewhere can request a redraw by sending a message; other codes are ignored.
 */
package com.torlemex.cinemacard;

import android.os.Handler;
import android.os.Message;

final class SmallMapRefreshHandler extends Handler{
	final CinemaCard_SelectSeat_Smallmap smallMap;
	SmallMapRefreshHandler(CinemaCard_SelectSeat_Smallmap selectSeatSmallmap) {
		smallMap = selectSeatSmallmap;
	}	
	   @Override 
	    public final void handleMessage(Message msg){ 
	         switch (msg.what) { 
	         case 0: 
	        	 smallMap.switchLayoutByPosition(smallMap.currentPosition);
	             break; 
	         default:
	             break;
	        } 
	    } 
	};
