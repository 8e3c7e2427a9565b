package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.util.Logger;

/**
 * Holds the taxi's call, payment, boarding and map state. Every accessor locks on the instance, so
 * reads and writes from different threads see consistent values.
 */
public class CarState {
    private boolean cardLock;
    private boolean paidFlag;
    private boolean takeOn;
    private byte payState;
    private byte interval;
    private byte callState;
    private String message;
    private boolean serviceOn;
    private boolean takeOnLatch;


    private byte mapState;

    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls get the
     * same object.
     */
    public static CarState getInstance() {
        synchronized (CarState.class) {
            if (CarState.instance == null)
                CarState.instance = new CarState();
        }
        return CarState.instance;
    }

    private static CarState instance;

    public CarState() {
        super();
        this.callState = 0;
        this.payState = 0;
        // The default interval of 3 is below the floor in getWaitTime, so the wait time starts at
        // 20.
        this.interval = 3;
        this.mapState = 0;
        this.serviceOn = false;
        this.message = "";
        this.cardLock = false;
        this.takeOn = false;
        this.paidFlag = false;

        this.takeOnLatch = false;
    }

    public synchronized void setCallState(final byte callState) {
        this.callState = callState;
        // Only codes 1 to 9 are logged. Codes 6 to 8 log an empty text because getCallStateMessage
        // has no text for them.
        if (1 <= this.callState && this.callState <= 9)
            Logger.log("CarState setCallLock() %s", this.getCallStateMessage());
    }

    public synchronized void setMessage(final String message) {
        this.message = message;
    }

    public synchronized void setServiceOn(final boolean serviceOn) {
        this.serviceOn = serviceOn;
    }

    public synchronized boolean isServing() {
        return true == this.isServiceAvailable();
    }

    public synchronized void setPayState(final byte payState) {
        this.payState = payState;
    }

    public synchronized void setCardLock(final boolean cardLock) {
        this.cardLock = cardLock;
    }

    /**
     * Code 2 is not counted as active, although it has a message.
     */
    public synchronized boolean isCallActive() {
        if (1 == this.callState) return true;
        if (3 == this.callState) return true;
        if (4 == this.callState) return true;
        if (5 == this.callState) return true;
        if (9 == this.callState) return true;
        return false;
    }

    public synchronized String getCallStateMessage() {
        if (1 == this.callState)
            return "콜서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
        if (2 == this.callState)
            return "카드결제 서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
        if (3 == this.callState)
            return "콜과 카드결제 서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
        if (4 == this.callState)
            return "카드결제 서비스만 가능합니다. 콜 센터로 문의바랍니다.";
        if (5 == this.callState)
            return "콜과 카드결제 서비스가 시작되었습니다.";
        if (9 == this.callState)
            return "콜과 지도 서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
        // Any code other than 1, 2, 3, 4, 5 or 9, including the initial 0, gives an empty string.
        return "";
    }

    public synchronized void setInterval(final byte interval) {
        this.interval = interval;
    }

    public synchronized void setPaidFlag(final boolean paidFlag) {
        this.paidFlag = paidFlag;
    }

    public synchronized void setMapState(final byte mapState) {
        this.mapState = mapState;
    }

    public boolean isPaymentDone() {
        synchronized (this) {
            return 6 == this.payState;
        }
    }

    /**
     * The latch records that boarding was seen at least once. A later false does not clear it;
     * only clearTakeOnLatch does. Returns true only when the value actually changed, but logs on
     * every call.
     */
    public synchronized boolean setTakeOn2(final boolean takeOn) {
        if (true == takeOn && false == this.takeOnLatch) {
            this.takeOnLatch = true;
        }
        final boolean ret = this.takeOn != takeOn;
        Logger.log("CarState setTakeOn()[%s->%s]", this.takeOn ? "승차" : "빈차", takeOn ? "승차" : "빈차");
        this.takeOn = takeOn;
        return ret;
    }

    public synchronized void setTransferState(final byte state) {
        String msg;
        Object[] values;
        if (0 == state) {
            msg = "승빈차 전송상태0 [@@@@@ 빈차 -> 빈차 @@@@@]";
            values = new Object[0];
        } else if (1 == state) {
            msg = "승빈차 전송상태1 [@@@@@ 빈차 -> 승차 @@@@@]";
            values = new Object[0];
        } else if (2 == state) {
            msg = "승빈차 전송상태2 [@@@@@ 승차 -> 빈차 @@@@@]";
            values = new Object[0];
        } else if (3 == state) {
            msg = "승빈차 전송상태3 [@@@@@ 승차 -> 승차 @@@@@]";
            values = new Object[0];
        } else {
            msg = "승빈차 전송오류 [@@@@@ %d @@@@@]";
            values = new Object[] { state };
        }
        Logger.log(msg, values);
        // Only states 1 and 3 set paidFlag. Every other value, including out-of-range ones that
        // were logged as errors, clears it.
        if (1 == state || 3 == state) {
            this.paidFlag = true;
        }
        else
            this.paidFlag = false;
    }

    public boolean isCardPayActive() {
        synchronized (this) {
            return 3 == this.payState || 5 == this.payState;
        }
    }

    public synchronized boolean isServiceAvailable() {
        // Requires both a payState from 1 to 6 and serviceOn. The default payState of 0 makes this
        // false.
        return 1 <= this.payState && this.payState <= 6 && this.serviceOn;
    }

    public synchronized int getWaitTime() {
        // Values below 20, including negative bytes, are raised to 20. For example, 3 gives 20 and
        // 30 gives 30.
        if (this.interval < 20) {
            return 20;
        }
        return this.interval;
    }

    public synchronized int getTimeout() {
        return 120;
    }

    public synchronized void clearTakeOnLatch() {
        this.takeOnLatch = false;
    }

    /**
     * Stays true after the car becomes empty, until the latch is cleared.
     */
    public synchronized boolean isTakeOnDone() {
        if (true == this.takeOn) {
            return true;
        }
        return this.takeOnLatch;
    }

    /**
     * True while the boarded flag disagrees with the last flag set by setTransferState.
     */
    public synchronized boolean hasTakeOnChange() {
        return this.takeOn != this.paidFlag;
    }

    public synchronized boolean isTakeOn() {
        return this.takeOn;
    }

    /**
     * Encodes paidFlag as the 2 bit and takeOn as the 1 bit. For example, paidFlag true and takeOn
     * false gives 2.
     */
    public synchronized byte getTakeOnState() {
        byte ret = 0;
        if (true == this.paidFlag) {
            if (true == this.takeOn) {
                ret = 3;
            } else {
                ret = 2;
            }
        } else {
            if (true == this.takeOn) {
                ret = 1;
            } else {
                ret = 0;
            }
        }
        return ret;
    }
}
