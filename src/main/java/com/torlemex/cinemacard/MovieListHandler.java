/*
 * Refreshes the movie list on the handler's thread for message code 0, using the static
 * Movie_List.dateIndex as the date; every other code is ignored.
 */
package com.torlemex.cinemacard;

import android.os.Handler;
import android.os.Message;

final class MovieListHandler extends Handler{
	final Movie_List movieList;
	MovieListHandler(Movie_List activity) {
		movieList = activity;
	}	
	    @Override 
	     public final void handleMessage(Message msg){ 
	         switch (msg.what) { 
	         case 0: 
	             movieList.onRefresh(Movie_List.dateIndex); 
	             break; 
	         default:
	             break;
	        } 
	    } 
	};
