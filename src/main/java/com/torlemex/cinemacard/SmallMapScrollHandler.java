/*
 * Applies small-map view changes on the handler's thread. Code 0 shows layoutCount layouts and 1
 * hides them. Code 3, sent every 50 ms by SmallMapScrollRunnable while scrolling, moves the map
 * overlay; other codes do nothing.
 */
package com.torlemex.cinemacard;

import android.os.Handler;
import android.os.Message;

final class SmallMapScrollHandler extends Handler{
	final CinemaCard_SelectSeat_Smallmap smallMap;
	SmallMapScrollHandler(CinemaCard_SelectSeat_Smallmap selectSeatSmallmap) {
		smallMap = selectSeatSmallmap;
	}	
	    @Override 
	    public final void handleMessage(Message msg){ 
	         switch (msg.what) { 
	         case 0:
	        	smallMap.showLayouts(smallMap.layoutCount);
	            break; 
	         case 1:
	        	smallMap.hideLayouts();
	        	break;
	         case 3: 
				// Keep the map overlay aligned with the scroll position
				smallMap.mapLayoutParams.y = -smallMap.scrollView.getScrollY();
				smallMap.mapView.setLayoutParams(smallMap.mapLayoutParams);
				break;
	         default:
		        	break;
	        } 
	    } 
};
