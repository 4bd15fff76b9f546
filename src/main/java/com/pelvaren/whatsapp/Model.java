/*
 * Pairs a title with a url; the database code writes what the getters return and rebuilds a group
 * through the String setters.
 */
package com.pelvaren.whatsapp;

/**
 * One group: NewGroup fills it and FirebaseHelper reads it back from the database.
 */
public class Model {

    String title;
    String url;

    public String getTitle(){
        return title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getUrl(){
        return url;
    }

    public void setUrl(String url){
        this.url = url;
    }
}
