/*
 * A process-wide singleton that holds the company, driver and car fields filled from server
 * replies and relays integer messages to two optional UI handlers. Every instance method is
 * synchronized on the one instance, so background tasks that write and UI code that reads see each
 * field whole. Fields start as empty strings until a setter runs, and messages are dropped while
 * their handler is unset.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.json;

import android.os.Handler;
import android.os.Message;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarSelectContent;

import java.util.ArrayList;

public class JSONState {
    /**
     * Created lazily, on the first call to getInstance.
     */
    private static JSONState jsonState = null;

    private String m_strCoId = "";
    private String m_strCoNm = "";
    private String m_strCarType = "";
    private String m_strCarModel = "";
    private String m_strCarNo = "";
    private String m_strDrvNm = "";
    private String m_strPrnTaxYn = "";
    private String m_strResultMsg = "";
    private String m_strSearchCar = "";

    private Handler m_mainHandler = null;

    /**
     * Passing null stops car-select messages, because sendMessageCarSelect then does nothing.
     */
    synchronized public void setCarSelectHandler(Handler handler) { m_carSelectHandler = handler; }
    /**
     * Message.obtain takes a pooled message carrying what, arg1 and arg2 for the target handler.
     */
    synchronized public void sendMessageCarSelect(int what, int nArg1, int nArg2) { if (m_carSelectHandler != null) m_carSelectHandler.sendMessage(Message.obtain(m_carSelectHandler, what, nArg1, nArg2)); }

    private Handler m_carSelectHandler = null;

    synchronized public void setMainHandler(Handler handler) { m_mainHandler = handler; }
    /**
     * The main-screen counterpart of sendMessageCarSelect; the background tasks send their
     * completion codes through both.
     */
    synchronized public void sendMessageMain(int what, int nArg1, int nArg2) { if (m_mainHandler != null) m_mainHandler.sendMessage(Message.obtain(m_mainHandler, what, nArg1, nArg2)); }

    /**
     * Returns a new one-element list each time, built from the last searched car number with false
     * as the second argument.
     */
    synchronized public ArrayList<CarSelectContent> getSearchCarContent() {
        ArrayList<CarSelectContent> arrSearchCarContent = new ArrayList<CarSelectContent>();


        arrSearchCarContent.add(new CarSelectContent(m_strSearchCar, false));

        return arrSearchCarContent;
    }

    synchronized public void setResultMsg(String strResultMsg) {
        m_strResultMsg = strResultMsg;
    }

    synchronized public String getResultMsg() {
        return m_strResultMsg;
    }

    synchronized public void setCoId(String strCoId) {
        m_strCoId = strCoId;
    }

    synchronized public void setCoNm(String strCoNm) {
        m_strCoNm = strCoNm;
    }

    synchronized public void setCarType(String strCarType) {
        m_strCarType = strCarType;
    }

    synchronized public void setCarModel(String strCarModel) {
        m_strCarModel = strCarModel;
    }

    synchronized public void setCarNo(String strCarNo) {
        m_strCarNo = strCarNo;
    }

    synchronized public void setDrvNm(String strDrvNm) {
        m_strDrvNm = strDrvNm;
    }

    synchronized public void setPrnTaxYn(String strPrnTaxYn) {
        m_strPrnTaxYn = strPrnTaxYn;
    }

    synchronized public String getCoId() { return m_strCoId; }

    synchronized public String getCoNm() { return m_strCoNm; }

    synchronized public String getCarType() { return m_strCarType; }

    synchronized public String getCarModel() { return m_strCarModel; }

    synchronized public String getCarNo() { return m_strCarNo; }

    synchronized public String getDrvNm() { return m_strDrvNm; }

    synchronized public String getPrnTaxYn() { return m_strPrnTaxYn; }

    /**
     * Returns false only when prnTaxYn is exactly "Y"; any other value, including the initial one,
     * counts as a company.
     */
    synchronized public boolean isCompany() {
        if (m_strPrnTaxYn.equals("Y")) {
            return false;
        }

        return true;
    }

    /**
     * Chooses one of two fixed labels from isCompany; the call re-enters the same monitor, which
     * Java locks allow.
     */
    synchronized public String getTaxiKind() {
        return true == isCompany() ? "\ubc95\uc778\ud0dd\uc2dc" : "\uac1c\uc778\ud0dd\uc2dc";
    }

    synchronized public void setSearchCarNo(String strSearchCarNo) { m_strSearchCar = strSearchCarNo; }

    /**
     * Locks on the class object rather than on an instance, so only one instance is created even
     * when several threads call at once.
     */
    public static JSONState getInstance() {
        synchronized (JSONState.class) {
            if (jsonState == null) {
                jsonState = new JSONState();
            }
        }
        return jsonState;
    }
}
