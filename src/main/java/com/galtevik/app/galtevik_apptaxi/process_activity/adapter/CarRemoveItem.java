/*
 * Pairs a car number with a mutable selection flag for the removal list. Every item starts
 * unselected, and only setSelected changes that.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class CarRemoveItem
{
    private String carNo = "";
    private boolean selected = false;

    public CarRemoveItem(String carNo)
    {
        this.carNo = carNo;
        this.selected = false;
    }

    public String getCarNo(){
        return carNo;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public boolean isSelected(){
        return selected;
    }
}
