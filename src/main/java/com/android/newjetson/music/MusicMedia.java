/*
 * Holds one track's media-store details as plain fields filled in one by one through setters.
 * Nothing is checked or derived, so each value reads back exactly as it was set, and a field never
 * set stays null or zero.
 */
package com.android.newjetson.music;

/**
 * One audio file from the media store, as MainFragment's player lists it: time is the duration in
 * milliseconds, size the file size in bytes, url the file path and album_art the cover's path.
 */
public class MusicMedia {

    private int id;
    private String title;
    private String artist;
    private String album;
    private int albumId;
    /**
     * As an int of milliseconds it holds up to 2,147,483,647, about 24.8 days of audio.
     */
    private int time;
    /**
     * A long, so files over 2 GB keep their byte count.
     */
    private long size;
    private String url;
    private String album_art;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlbum_art() {
        return album_art;
    }

    public void setAlbum_art(String album_art) {
        this.album_art = album_art;
    }
}
