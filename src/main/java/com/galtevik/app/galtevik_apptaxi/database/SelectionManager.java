/*
 * Keeps a list of car numbers loaded from DatabaseHelper, and the currently chosen number, in one
 * shared instance. initialize opens the database if needed, and loadItems fills the list; until
 * loadItems runs, getItems and getItemList return empty lists. saveSelected and deleteCar write
 * only to the database, so the cached list changes on the next loadItems.
 */
package com.galtevik.app.galtevik_apptaxi.database;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarItem;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarRemoveItem;

import java.util.ArrayList;

public class SelectionManager {

    private static SelectionManager instance = null;

    private ArrayList<CarItem> items = null;
    private String selected = "";



    synchronized
    public static SelectionManager getInstance() {

        synchronized (SelectionManager.class) {

            if (instance == null) instance = new SelectionManager();

            return instance;
        }
    }


    synchronized
    public String getSelected () {
        return this.selected;
    }

    synchronized
    public void initialize (Context ctx) {

        if (!DatabaseHelper.getInstance().isOpened()) {
            DatabaseHelper.getInstance().open(ctx);
        }

    }

    synchronized
    public void setSelected (String selected) {
        // Only memory changes here; saveSelected is what stores a car in the database.
        this.selected = selected;
    }

    synchronized
    public ArrayList<CarItem> getItems () {

        ArrayList<CarItem> output = new ArrayList<CarItem>();

        if (this.items == null) return output;

        for (int i=0; i<this.items.size(); i++) {
            // Each entry is rebuilt as a new CarItem, flagged when its number equals the
            // selection; with the initial empty selection no entry is flagged.
            boolean selected = getSelected().equals(this.items.get(i).getCarNo());
            output.add(new CarItem(items.get(i).getCarNo(), selected));
        }

        return output;
    }


    synchronized
    public void saveSelected (String selected) {
        DatabaseHelper.getInstance().insertCar(selected);
    }

    synchronized
    public ArrayList<CarRemoveItem> getItemList () {

        ArrayList<CarRemoveItem> output = new ArrayList<CarRemoveItem>();

        if (this.items == null) return output;

        for (int i=0; i<this.items.size(); i++) {
            String carName = items.get(i).getCarNo();
            output.add(new CarRemoveItem(carName));
        }

        return output;
    }

    synchronized
    public void deleteCar (String car) {
        DatabaseHelper.getInstance().deleteCar(car);
    }


    synchronized
    public void loadItems () {
        this.items = DatabaseHelper.getInstance().loadCar();
    }

}
