package com.galtevik.app.galtevik_apptaxi.process_service.payment;

/**
 * One deferred payment kept as strings; the queue converts the amounts to int when sending. The
 * constructor stores whatever is passed, including null.
 */
public class PaymentItem
{
    private String callId = "";
    private String charge = "";
    private String addAmount = "";

    public PaymentItem(String newCallId, String newCharge, String newAddAmount)
    {
        setCallId(newCallId);
        setCharge(newCharge);
        setAddAmount(newAddAmount);
    }
    public String getCallId() {
        return callId;
    }
    public void setCallId(String newCallId) {
        callId = newCallId;
    }
    public String getCharge() {
        return charge;
    }
    public void setCharge(String newCharge) {
        charge = newCharge;
    }
    public String getAddAmount() {
        return addAmount;
    }
    public void setAddAmount(String newAddAmount) {
        addAmount = newAddAmount;
    }
}
