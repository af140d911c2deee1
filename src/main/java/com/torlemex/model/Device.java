package com.torlemex.model;

import java.io.Serializable;

/**
 * One trailer of the hot list (HotListRequest), set one field at a time; any field not set
 * stays null.
 */
public final class Device implements Serializable {

	private String movieId;
	private String name;
	private String trailerUrl;
	private String playLength;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public final void setTrailerUrl(String trailerUrl) {
		this.trailerUrl = trailerUrl;
	}

	public final void setPlayLength(String playLength) {
		this.playLength = playLength;
	}
}
