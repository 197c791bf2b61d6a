/*
 * Event that carries the list position to select all within, fixed at construction.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class SelectAllEvent {


    private int index;


    public SelectAllEvent(int position){


        this.index = position;

    }

    public int getIndex(){


        return index;


    }

}
