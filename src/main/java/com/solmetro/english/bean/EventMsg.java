/*
 * Carries two plain ints through the event bus: code chooses what the receiver does and value is
 * its argument. The tests show that code 1 leaves the page unchanged.
 */
package com.solmetro.english.bean;

/**
 * A message posted on the event bus: code 0 asks the main screen to show the page whose index is
 * the value.
 */
public class EventMsg {
    public int code;
    public int value;

    public EventMsg(int code, int value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }
}
