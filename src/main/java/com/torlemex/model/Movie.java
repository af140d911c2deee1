package com.torlemex.model;

import java.io.Serializable;

/**
 * One movie of the hot list, the trailer list or the movie detail reply. The requests fill it
 * through the one-letter setters; the screens read it through the named getters.
 */
public final class Movie implements Serializable {

	private String description;
	private String director;
	private String cast;
	private String genre;
	private String nation;
	private String length;
	private String id;
	private String name;
	private String imageUrl;
	private String trailerUrl;
	private String playLength;
	private String releaseDate;
	private String subtitle;

	/** "synopsis" */
	public final void a(String description) { this.description = description; }
	/** "director" */
	public final void b(String director) { this.director = director; }
	/** "cast" */
	public final void c(String cast) { this.cast = cast; }
	/** "genre" */
	public final void d(String genre) { this.genre = genre; }
	/** "nation" */
	public final void e(String nation) { this.nation = nation; }
	/** "runtime", in minutes */
	public final void f(String length) { this.length = length; }
	/** "id" / "movieId" */
	public final void g(String id) { this.id = id; }
	/** "cnName" / "trailerName" / "name" */
	public final void h(String name) { this.name = name; }
	/** "url" / "trailerImg": the poster */
	public final void i(String imageUrl) { this.imageUrl = imageUrl; }
	/** "trailerUrl" */
	public final void j(String trailerUrl) { this.trailerUrl = trailerUrl; }
	/** "playLength" */
	public final void k(String playLength) { this.playLength = playLength; }
	/** "onlineTime" */
	public final void l(String releaseDate) { this.releaseDate = releaseDate; }
	/** "abstract": the short blurb, may stay null */
	public final void m(String subtitle) { this.subtitle = subtitle; }

	public final String getDescription() { return description; }
	public final String getDirector() { return director; }
	public final String getCast() { return cast; }
	public final String getGenre() { return genre; }
	public final String getNation() { return nation; }
	public final String getLength() { return length; }
	/** The movie id, sent on as SelectSeatActivity.movieId. */
	public final String getTicketType() { return id; }
	public final String getName() { return name; }
	public final String getImageUrl() { return imageUrl; }
	public final String getTrailerUrl() { return trailerUrl; }
	public final String getPlayLength() { return playLength; }
	public final String getReleaseDate() { return releaseDate; }
	public final String getSubtitle() { return subtitle; }
}
