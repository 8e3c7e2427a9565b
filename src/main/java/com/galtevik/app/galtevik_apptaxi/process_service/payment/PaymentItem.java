package com.galtevik.app.galtevik_apptaxi.process_service.payment;

/**
 * One deferred payment kept as strings; the queue converts token and data to int when sending. The
 * constructor stores whatever is passed, including null.
 */
public class PaymentItem
{
    private String orderNo = "";
    private String payToken = "";
    private String payData = "";

    public PaymentItem(String newOrderNo, String newPayToken, String newPayData)
    {
        setOrderNo(newOrderNo);
        setPayToken(newPayToken);
        setPayData(newPayData);
    }
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String newOrderNo) {
        orderNo = newOrderNo;
    }
    public String getPayToken() {
        return payToken;
    }
    public void setPayToken(String newPayToken) {
        payToken = newPayToken;
    }
    public String getPayData() {
        return payData;
    }
    public void setPayData(String newPayData) {
        payData = newPayData;
    }
}
