/*
 * Holds a car number and a selection flag. Both are set once in the constructor and only read
 * afterwards, since there are no setters.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class CarItem {
    private String carNo = "";
    private boolean selected = false;

    public CarItem(String carNo, boolean selected){
        this.carNo = carNo;
        this.selected = selected;
    }

    public String getCarNo(){
        return carNo;
    }

    public boolean isSelected(){
        return selected;
    }
}
