/*
 * Sends deferred payments in the background and keeps them in the database until they succeed.
 * setPayments supplies the in-memory list. startDeferredThread starts one worker that sends a
 * snapshot of it through CallRequests. The worker deletes each successful item from the database
 * and calls pushDpSend if any succeeded. savePayment, removePayment and flushPayments delegate to
 * DatabaseHelper under the queue's lock.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.payment;

import com.galtevik.app.galtevik_apptaxi.database.DatabaseHelper;
import com.galtevik.app.galtevik_apptaxi.process_service.packet.CallRequests;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.util.ArrayList;

public class PaymentQueue
{
    private static PaymentQueue instance = null;
    DeferredPaymentThread worker = null;

    private ArrayList<PaymentItem> payments = null;
    public static PaymentQueue getInstance() {
        synchronized (PaymentQueue.class) {
            if( null == instance)
            {
                instance = new PaymentQueue();
            }
        }
        return instance;
    }

    /**
     * Copies each item so the worker iterates a snapshot; returns an empty list when no payments
     * were set.
     */
    public ArrayList<PaymentItem> getPayments() {
        synchronized (this) {
            ArrayList<PaymentItem> result = new ArrayList<>();
            if (null != payments) {
                for (int i = 0; i < payments.size(); i++)
                {
                    result.add(new PaymentItem(payments.get(i).getCallId(), payments.get(i).getCharge(), payments.get(i).getAddAmount()));
                }
            }
            return result;
        }
    }

    public synchronized void removePayment(String callId)
    {
        DatabaseHelper.getInstance().deleteDPSend(callId);
    }

    public synchronized void savePayment(String callId, String charge, String addAmount)
    {
        DatabaseHelper.getInstance().insertDPSend(callId, charge, addAmount);
    }

    public synchronized void setPayments(ArrayList<PaymentItem> newPayments) {
        payments = newPayments;
    }

    public synchronized void flushPayments()
    {
        DatabaseHelper.getInstance().pushDpSend();
    }

    /**
     * Starts nothing when the list is empty or null, or while a worker is still running.
     */
    public synchronized void startDeferredThread()
    {
        if(null != payments && payments.size() > 0 && null == worker)
        {
            worker = new DeferredPaymentThread();
            worker.start();
        }
    }

    public class DeferredPaymentThread extends Thread
    {
        public void run()
        {
            Logger.log("ThreadDeferredPayment run()");
            ArrayList<PaymentItem> payments = getPayments();
            boolean dirty = false;
            if(null != payments && payments.size() > 0)
            {
                for(int i = 0; i < payments.size(); i++)
                {
                    // Failed items stay in the database for a later run. An amount that is not a
                    // number is sent as 0.
                    if(true == CallRequests.requestDeferredPayment(payments.get(i).getCallId(), Utils.toIntOrZero(payments.get(i).getCharge()), Utils.toIntOrZero(payments.get(i).getAddAmount())))
                    {
                        // Only the database row is deleted; the in-memory list stays unchanged
                        // until setPayments replaces it.
                        removePayment(payments.get(i).getCallId());
                        dirty = true;
                    }
                }
            }

            if(dirty == true)
            {
                flushPayments();
            }

            Logger.log("ThreadDeferredPayment End");
            // Clearing the field lets a later startDeferredThread call start a new worker.
            worker = null;
        }
    }
}
