/*
 * Keeps one shared record of the taxi's call-lock code, car-state code, boarding flags, company id
 * and GPS settings, reached through getInstance and guarded by the instance lock. Setters store
 * raw codes, and the predicates read them back: isCallLock and getCallLockMessage interpret
 * callLock, while isServiceAvailable, isAcsCall and isCarRest interpret carState. Boarding is
 * tracked in three flags. setTakeOn records the current state and latches the first boarding, and
 * setTransferState derives the previous state from the ride code it is given. getRideCode and
 * hasTakeOnChange then compare the previous and current states.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.util.Logger;

/**
 * Holds the taxi's call lock, car state, boarding state and GPS settings. Every accessor locks on
 * the instance, so reads and writes from different threads see consistent values.
 */
public class CarState {
    private boolean cardLock;
    /**
     * Earlier half of the ride code, written by setTransferState or setPrevTakeOn and never by
     * setTakeOn.
     */
    private boolean prevTakeOn;
    private boolean takeOn;
    private byte carState;
    private byte gpsCycle;
    /**
     * Read only by isCallLock and getCallLockMessage; the default 0 means no lock and an empty
     * message.
     */
    private byte callLock;
    private String companyId;
    private boolean gpsControl;
    /**
     * Set by the first setTakeOn(true) and cleared only by clearTakeOnLatch, so it outlives the
     * passenger getting off.
     */
    private boolean takeOnLatch;


    private byte gpsInterval;

    public static CarState getInstance() {
        // The class lock makes concurrent first calls share one object.
        synchronized (CarState.class) {
            if (CarState.instance == null)
                CarState.instance = new CarState();
        }
        return CarState.instance;
    }

    private static CarState instance;

    public CarState() {
        super();
        this.callLock = 0;
        this.carState = 0;
        // The default gpsCycle of 3 is below the floor in getGpsCycle, so the cycle starts at 20.
        this.gpsCycle = 3;
        this.gpsInterval = 0;
        this.gpsControl = false;
        this.companyId = "";
        this.cardLock = false;
        this.takeOn = false;
        this.prevTakeOn = false;

        this.takeOnLatch = false;
    }

    public synchronized void setCallLock(final byte callLock) {
        this.callLock = callLock;
        // Only codes 1 to 9 are logged. Codes 6 to 8 log an empty text because getCallLockMessage
        // has no text for them.
        if (1 <= this.callLock && this.callLock <= 9)
            Logger.log("CarState setCallLock() %s", this.getCallLockMessage());
    }

    public synchronized void setCompanyId(final String companyId) {
        this.companyId = companyId;
    }

    public synchronized void setGpsControl(final boolean gpsControl) {
        this.gpsControl = gpsControl;
    }

    public synchronized boolean isServing() {
        // The nested call takes the same monitor again, which Java allows because the lock is
        // reentrant.
        return true == this.isServiceAvailable();
    }

    public synchronized void setCarState(final byte carState) {
        this.carState = carState;
    }

    public synchronized void setCardLock(final boolean cardLock) {
        this.cardLock = cardLock;
    }

    /**
     * Code 2 does not lock calls, although it has a message.
     */
    public synchronized boolean isCallLock() {
        if (1 == this.callLock) return true;
        if (3 == this.callLock) return true;
        if (4 == this.callLock) return true;
        if (5 == this.callLock) return true;
        if (9 == this.callLock) return true;
        return false;
    }

    public synchronized String getCallLockMessage() {
        if (1 == this.callLock)
            return "콜서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
        if (2 == this.callLock)
            return "카드결제 서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
        if (3 == this.callLock)
            return "콜과 카드결제 서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
        if (4 == this.callLock)
            return "카드결제 서비스만 가능합니다. 콜 센터로 문의바랍니다.";
        if (5 == this.callLock)
            return "콜과 카드결제 서비스가 시작되었습니다.";
        if (9 == this.callLock)
            return "콜과 지도 서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
        return "";
    }

    public synchronized void setGpsCycle(final byte gpsCycle) {
        this.gpsCycle = gpsCycle;
    }

    public synchronized void setPrevTakeOn(final boolean prevTakeOn) {
        this.prevTakeOn = prevTakeOn;
    }

    public synchronized void setGpsInterval(final byte gpsInterval) {
        this.gpsInterval = gpsInterval;
    }

    public boolean isAcsCall() {
        synchronized (this) {
            // carState 6 also lies in the 1 to 6 range that isServiceAvailable accepts, so an ACS
            // call counts as in service when gpsControl is set.
            return 6 == this.carState;
        }
    }

    public synchronized boolean setTakeOn(final boolean takeOn) {
        // The latch is only ever raised here, so calling with false leaves a raised latch alone.
        if (true == takeOn && false == this.takeOnLatch) {
            this.takeOnLatch = true;
        }
        // Compares against the value before assignment: false then true returns true, and true
        // then true returns false, although the log line below is written either way.
        final boolean ret = this.takeOn != takeOn;
        Logger.log("CarState setTakeOn()[%s->%s]", this.takeOn ? "승차" : "빈차", takeOn ? "승차" : "빈차");
        this.takeOn = takeOn;
        return ret;
    }

    /**
     * Logs which of the four ride codes was given, or an error line with the raw value for any
     * other byte, then derives prevTakeOn from it.
     */
    public synchronized void setTransferState(final byte state) {
        String msg;
        Object[] values;
        if (Call_Packet_Header.RIDECODE_TAKEOFF_TAKEOFF == state) {
            msg = "승빈차 전송상태0 [@@@@@ 빈차 -> 빈차 @@@@@]";
            values = new Object[0];
        } else if (Call_Packet_Header.RIDECODE_TAKEOFF_TAKEON == state) {
            msg = "승빈차 전송상태1 [@@@@@ 빈차 -> 승차 @@@@@]";
            values = new Object[0];
        } else if (Call_Packet_Header.RIDECODE_TAKEON_TAKEOFF == state) {
            msg = "승빈차 전송상태2 [@@@@@ 승차 -> 빈차 @@@@@]";
            values = new Object[0];
        } else if (Call_Packet_Header.RIDECODE_TAKEON_TAKEON == state) {
            msg = "승빈차 전송상태3 [@@@@@ 승차 -> 승차 @@@@@]";
            values = new Object[0];
        } else {
            msg = "승빈차 전송오류 [@@@@@ %d @@@@@]";
            values = new Object[] { state };
        }
        Logger.log(msg, values);
        // Only the ride codes that end with a passenger aboard set prevTakeOn. Every other value,
        // including out-of-range ones that were logged as errors, clears it.
        if (Call_Packet_Header.RIDECODE_TAKEOFF_TAKEON == state || Call_Packet_Header.RIDECODE_TAKEON_TAKEON == state) {
            this.prevTakeOn = true;
        }
        else
            this.prevTakeOn = false;
    }

    public boolean isCarRest() {
        synchronized (this) {
            // Codes 3 and 5 both count as rest and are still accepted by isServiceAvailable.
            return 3 == this.carState || 5 == this.carState;
        }
    }

    public synchronized boolean isServiceAvailable() {
        // Requires both a carState from 1 to 6 and gpsControl. The default carState of 0 makes
        // this false.
        return 1 <= this.carState && this.carState <= 6 && this.gpsControl;
    }

    public synchronized int getGpsCycle() {
        // Values below 20, including negative bytes, are raised to 20, and since a byte tops out
        // at 127 the result is always 20 to 127.
        if (this.gpsCycle < 20) {
            return 20;
        }
        return this.gpsCycle;
    }

    public synchronized int getCarStateCycle() {
        // Fixed at 120 and reads no field.
        return 120;
    }

    public synchronized void clearTakeOnLatch() {
        this.takeOnLatch = false;
    }

    public synchronized boolean isTakeOnDone() {
        // After boarding, this stays true once the passenger is off until clearTakeOnLatch runs.
        if (true == this.takeOn) {
            return true;
        }
        return this.takeOnLatch;
    }

    public synchronized boolean hasTakeOnChange() {
        // True only for the two mixed ride codes, off-to-on and on-to-off.
        return this.takeOn != this.prevTakeOn;
    }

    public synchronized boolean isTakeOn() {
        return this.takeOn;
    }

    /**
     * Encodes prevTakeOn as the 2 bit and takeOn as the 1 bit. For example, prevTakeOn true and
     * takeOn false gives 2.
     */
    public synchronized byte getRideCode() {
        byte ret = Call_Packet_Header.RIDECODE_TAKEOFF_TAKEOFF;
        if (true == this.prevTakeOn) {
            if (true == this.takeOn) {
                ret = Call_Packet_Header.RIDECODE_TAKEON_TAKEON;
            } else {
                ret = Call_Packet_Header.RIDECODE_TAKEON_TAKEOFF;
            }
        } else {
            if (true == this.takeOn) {
                ret = Call_Packet_Header.RIDECODE_TAKEOFF_TAKEON;
            } else {
                ret = Call_Packet_Header.RIDECODE_TAKEOFF_TAKEOFF;
            }
        }
        return ret;
    }
}
