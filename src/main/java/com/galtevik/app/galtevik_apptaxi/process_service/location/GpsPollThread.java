/*
 * Background loop that adds one track point to the shared TrackRecorder about once per second
 * until setStopRequested(true) is called. Each pass records a test position, a fresh GPS fix
 * converted by GpsHelper.toTransmitCoords, or an unfixed placeholder, then waits.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.location;

import android.location.Location;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class GpsPollThread extends Thread
{
    long lastPollTime = Utils.currentTimeMillis();
    /**
     * Volatile so a stop request written by another thread is seen by the loop.
     */
    private volatile boolean stopRequested = false;
    public GpsPollThread()
    {
        stopRequested = false;
    }

    public void setStopRequested(boolean requested)
    {
        stopRequested = requested;
    }

    public void run()
    {
        Logger.log("ThreadGPS run()");
        while(true)
        {
            if(true == stopRequested) {
                break;
            }
            lastPollTime = Utils.currentTimeMillis();
            if(true == AppConfig.isTestGps())
            {
                // In test-GPS mode no fix is read; AppConfig's test position is stored as the
                // coordinates.
                TrackRecorder.getInstance().addPoint(true, Utils.currentTimeMillis()/1000, AppConfig.getTestLongitude(), AppConfig.getTestLatitude(), 0);
            }
            else {
                Location location = GpsHelper.getInstance().getLastLocation();

                if (null != location && true == GpsHelper.getInstance().isGpsEnabled())
                {
                    int[] transmitCoords = GpsHelper.toTransmitCoords(location.getLongitude(), location.getLatitude());
                    // A fixed point is stamped with the fix's own time in seconds, not the current
                    // time.
                    TrackRecorder.getInstance().addPoint(true, location.getTime() / 1000, transmitCoords[0], transmitCoords[1], 0);
                } else {
                    // No fix, or GPS is off: an unfixed point stamped with the current second;
                    // addPoint replaces the zero coordinates with the last known ones.
                    TrackRecorder.getInstance().addPoint(false, Utils.currentTimeMillis() / 1000, 0, 0, 0);
                }
            }

            // Waits in 50 ms steps, at most 20 of them, and leaves once more than 1000 ms have
            // passed since this pass began, so time spent recording counts toward the second. A
            // stop request also ends the wait.
            for(int i=0; i<20; i++)
            {
                if(true == stopRequested)
                {
                    break;
                }
                Utils.sleep(50);
                if(Utils.currentTimeMillis() - lastPollTime > 1000)
                {
                    break;
                }

            }
        }
        Logger.log("ThreadGPS End");
    }
}
