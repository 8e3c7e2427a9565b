/*
 * Holds, as one process-wide instance, the driver and car details taken from gateway replies and
 * the Handler references that receive status messages. DriverApi writes the fields after
 * successful replies and reads coId for later requests, while the handler setters register main,
 * map and service handlers and the send methods post Messages to whichever are set. Every instance
 * method is synchronized, so background tasks and the main thread read and write under the same
 * lock.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.driver;

import android.os.Handler;
import android.os.Message;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarItem;

import java.util.ArrayList;

public class DriverState {
    /**
     * Created lazily by getInstance and never cleared, so every caller shares one instance for the
     * life of the process.
     */
    static private DriverState instance = null;
    /**
     * String fields start empty rather than null, so a getter called before any setter returns an
     * empty string.
     */
    private String coId = "";
    private String coNm = "";
    private String carType = "";
    private String carModel = "";
    private String carNo = "";
    private String drvNm = "";
    private String prnTaxYn = "";
    private String errorMessage = "";
    private String searchedCarNo = "";
    private Handler mainHandler = null;
    private Handler mapHandler = null;
    private Handler serviceHandler = null;
    
    static public DriverState getInstance() {
    	// Locking on the class object makes concurrent first calls create exactly one instance.
    	synchronized (DriverState.class) {
	        if (null == instance) {
	            instance = new DriverState();
	        }
    	}
        return instance;
    }

    public synchronized void setErrorMessage(String message) {
        errorMessage = message;
    }

    public synchronized String getErrorMessage() {
        return errorMessage;
    }

    public synchronized void setCoId(String coId) {
        this.coId = coId;
    }

    public synchronized String getCoId() {
        return coId;
    }
    
    public synchronized void setCoNm(String coNm) {
        this.coNm = coNm;
    }

    public synchronized String getCoNm() {
        return coNm;
    }
    
    public synchronized void setCarType(String carType) {
        this.carType = carType;
    }
    
    public synchronized void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public synchronized String getCarModel() {
        return carModel;
    }
    
    public synchronized void setDrvNm(String drvNm) {
        this.drvNm = drvNm;
    }

    public synchronized String getDrvNm() {
        return drvNm;
    }
    
    public synchronized void setPrnTaxYn(String prnTaxYn) {
        this.prnTaxYn  = prnTaxYn;
    }
    
    public synchronized void setSearchedCarNo(String searchedCarNo) {
        this.searchedCarNo = searchedCarNo;
    }
    
    /**
     * Builds a new one-item list from the last searched car number with the flag false; before any
     * successful search the item holds an empty string.
     */
    public synchronized ArrayList<CarItem> getCarList() {
        ArrayList<CarItem> carList = new ArrayList<CarItem>();
        CarItem carItem = new CarItem(this.searchedCarNo, false);
        carList.add(carItem);
        return carList;
    }

    public synchronized void setCarNo(String car_no) {
        this.carNo = car_no;
    }
    
    public synchronized boolean isCorporateTaxi() {
        // Any value other than "Y" counts as corporate; for example "N" or the empty default gives
        // true.
        return !prnTaxYn.equals("Y");
    }

    public synchronized String getTaxiTypeName() {
        // Picks one of two fixed display texts; the empty default of prnTaxYn selects the first.
        if (true == isCorporateTaxi()) {
            return "\ubc95\uc778\ud0dd\uc2dc";
        }
        return "\uac1c\uc778\ud0dd\uc2dc";
    }
    
    public synchronized void setMainHandler(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }
    
    public synchronized void setMapHandler(Handler mapHandler) {
        this.mapHandler = mapHandler;
    }

    public synchronized void sendToMain(int msg, int category, int status) {
        if (null != this.mainHandler) {
            // Message.obtain puts msg, category and status into what, arg1 and arg2; when no
            // handler is set the call does nothing.
            this.mainHandler.sendMessage(Message.obtain(this.mainHandler, msg, category, status));
        }
    }
    
    public synchronized void sendToMap(int msg, int category, int status) {
        if (null != this.mapHandler) {
            this.mapHandler.sendMessage(Message.obtain(this.mapHandler, msg, category, status));
        }
    }

    public synchronized void setServiceHandler(Handler serviceHandler) {
        this.serviceHandler = serviceHandler;
    }
    
    /**
     * Returns true only if a service handler was set, which lets fetchLatestVersion fall back to
     * the main handler.
     */
    public synchronized boolean sendToService(int msg, int category, int status) {
        boolean result = false;
        if (null != this.serviceHandler) {
            result = true;
            this.serviceHandler.sendMessage(Message.obtain(this.serviceHandler, msg, category, status));
        }
        return result;
    }
}
