/*
 * Holds one shared record of the taxi's waiting-area registration, made up of a code, a registered
 * flag, a wait number and a name, alongside a list of area items, all behind the instance lock.
 * setAreas replaces the list, and the index getters read each item's name, longitude and latitude
 * from it. setWaitArea updates the registration and reports whether it changed. reset returns the
 * registration to its defaults without touching the list.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.WaitAreaItem;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

import java.util.ArrayList;

public class WaitArea {
    private static WaitArea instance;

    /**
     * Null until setAreas is called; the list is kept by reference, not copied.
     */
    private ArrayList<WaitAreaItem> areas;
    private short code;
    private boolean registered;
    private byte waitNumber;
    private String name;

    WaitArea() {
        super();
        this.areas = null;
        this.code = 0;
        this.registered = false;
        this.waitNumber = 0;
        this.name = "";
    }

    public static WaitArea getInstance() {
        // The class lock makes concurrent first calls share one object.
        synchronized (WaitArea.class) {
            if (WaitArea.instance == null) {
                WaitArea.instance = new WaitArea();
            }
        }
        return WaitArea.instance;
    }

    public synchronized int getCount() {
        if (this.areas != null)
            return this.areas.size();
        return 0;
    }

    /**
     * A null list or an index at or beyond the size gives a default value instead of throwing. The
     * same holds for getAreaLongitude and getAreaLatitude.
     */
    public synchronized String getAreaName(int i) {
        if (this.areas != null && this.areas.size() > i) {
            return this.areas.get(i).getName();
        }
        return "";
    }

    public synchronized void setAreas(final ArrayList<WaitAreaItem> areas) {
        this.areas = areas;
    }

    public synchronized boolean setWaitArea(final short code, final boolean registered, final byte waitNumber, final String name) {
        // The name is left out of this test, so a call that only renames the area stores the new
        // name but returns false and logs nothing; for example, the same code, flag and number
        // with a new name gives false.
        final boolean ret = this.code != code || this.registered != registered || this.waitNumber != waitNumber;
        this.code = code;
        this.registered = registered;
        this.waitNumber = waitNumber;
        this.name = name;
        if (true == ret) {
            Logger.log("setWaitArea [%s,%d,%s]", this.name, this.waitNumber, this.registered);
        }
        return ret;
    }

    public synchronized int getAreaLongitude(final int i) {
        if (this.areas != null && this.areas.size() > i) {
            return this.areas.get(i).getLongitude();
        }
        return 0;
    }

    public synchronized short getCode() {
        return this.code;
    }

    public synchronized int getAreaLatitude(final int i) {
        if (this.areas != null && this.areas.size() > i) {
            return this.areas.get(i).getLatitude();
        }
        return 0;
    }

    public synchronized boolean isRegistered() {
        return this.registered;
    }

    public synchronized byte getWaitNumber() {
        return this.waitNumber;
    }

    public synchronized String getWaitAreaName() {
        return this.name;
    }

    /**
     * The areas list stays as it was; only the registration fields go back to their constructor
     * values.
     */
    public synchronized void reset() {
        this.code = 0;
        this.registered = false;
        this.waitNumber = 0;
        this.name = "";
    }


}
