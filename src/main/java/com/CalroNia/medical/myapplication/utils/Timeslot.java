/*
 * Holds one appointment slot as three strings: its status, its id and its time text, each null
 * until set.
 */
package com.CalroNia.medical.myapplication.utils;

public class Timeslot {

    private String status;
    private String timeslot_id;
    private String time_slot;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeslot_id() {
        return timeslot_id;
    }

    public void setTimeslot_id(String timeslot_id) {
        this.timeslot_id = timeslot_id;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }


}
