/*
 * Event carrying an int id and an optional payload; with the one-argument constructor the payload
 * stays null until setData is called.
 */
package com.bradevia.yichenghui.bean;

public class MessageEvent {
    private int eventid;
    private Object data;


    public MessageEvent(int eventid) {
        this.eventid = eventid;
    }

    public MessageEvent(int eventid, Object data) {
        this.eventid = eventid;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getEventid() {
        return eventid;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }
}
