/*
 * Event carrying a text and a number alongside the inherited fields; its own setters return void,
 * unlike EventMsg's chained setters.
 */
package com.dradafen.iot.event;

public class StateEvent extends EventMsg {

    public StateEvent(int what) {
        super(what);
    }

    String text;
    int number;

    public void setNumber(int number) {
        this.number = number;
    }

    public String getText() {
        return text;
    }

    public int getNumber() {
        return number;
    }

    public void setText(String text) {
        this.text = text;
    }
}
