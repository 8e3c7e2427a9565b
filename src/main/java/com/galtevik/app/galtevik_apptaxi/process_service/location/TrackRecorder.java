/*
 * Keeps a list of per-second track points and encodes it into a compact byte form. addPoint keeps
 * the list one entry per second by filling gaps and clearing on jumps. Because of that,
 * encodeTrack can sample every sampleInterval-th entry without writing times. Each record is a
 * pair of one-byte coordinate differences from the previous sample. Encoded points are removed
 * except the last one written, which becomes the base of the next call. Both methods lock the
 * instance.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.location;

import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.util.ArrayList;

public class TrackRecorder
{
    private static TrackRecorder instance = null;
    private ArrayList<TrackPoint> points = new ArrayList<TrackPoint>();
    /**
     * Spacing, in list entries and so in seconds, between encoded samples; it is also written into
     * the header.
     */
    private byte sampleInterval = 3;

    public static TrackRecorder getInstance() {
        if( null == instance){instance = new TrackRecorder();}
        return instance;
    }

    /**
     * Needs more than sampleInterval points; otherwise nothing is written, yet the 15-byte header
     * size is still returned. The output must have room for 15 bytes plus 2 per record. The return
     * value is the number of bytes written from offset.
     */
    public int encodeTrack(byte[] output, int offset)
    {
        synchronized(this) {
            if (points.size() > sampleInterval) {
                TrackPoint baseTrack = points.get(sampleInterval);
                long pastTime = baseTrack.getTime();
                int pastLng = baseTrack.getLng();
                int pastLat = baseTrack.getLat();
                long tempTime = 0L;
                int tempLng = 0;
                int tempLat = 0;
                short forWriteCount = 0;
                int lastWrittenIndex = sampleInterval;
                int writePosition = offset;

                // Header: the base point at index sampleInterval, its time, lng and lat, then the
                // interval byte and a 2-byte record count. The count is filled in after the loop.
                Utils.writeLong(output, writePosition, pastTime);
                writePosition += 4;
                Utils.writeInt(output, writePosition, pastLng);
                writePosition += 4;
                Utils.writeInt(output, writePosition, pastLat);
                writePosition += 4;
                output[writePosition] = sampleInterval;
                writePosition++;
                int recordCountPosition = writePosition;
                writePosition += 2;

                // Only indices that are multiples of sampleInterval are used: with interval 3 that
                // is 6, 9, 12 and so on, each one interval after the previous sample.
                for(int i = sampleInterval+1; i < points.size(); i++)
                {
                    if( i % sampleInterval  != 0 ){continue;}
                    tempTime = points.get(i).getTime();
                    tempLng = points.get(i).getLng();
                    tempLat = points.get(i).getLat();
                    boolean isFixed = points.get(i).isFixed();
                    if(!isFixed)
                    {
                        // A sample still counts as fixed if any of the sampleInterval-1 points
                        // just before it was fixed.
                        for(int j=1; j<sampleInterval; j++)
                        {
                            if(true == points.get(i-j).isFixed()){isFixed = true;break;}
                        }
                    }
                    int differenceLng = (pastLng - tempLng) * (-1);
                    int differenceLat = (pastLat - tempLat) * (-1);

                    if(!isFixed) {
                        output[writePosition] = -128;
                        writePosition++;
                        output[writePosition] = -128;
                    }else{
                        // A fixed sample whose difference falls outside -127..127 ends encoding
                        // here. The remaining points stay in the list for a later call.
                        if(127 < differenceLng || differenceLng < -127 || 127 < differenceLat || differenceLat < -127) {
                            break;
                        }
                        output[writePosition] = (byte)differenceLng;
                        writePosition++;
                        output[writePosition] = (byte)differenceLat;
                    }
                    writePosition++;

                    pastTime = tempTime;
                    pastLng = tempLng;
                    pastLat = tempLat;
                    forWriteCount++;
                    lastWrittenIndex = i;
                }
                // drop every point before the last one written
                for(int i = lastWrittenIndex; i>0; i--)
                {
                    points.remove(i - 1);
                }
                Utils.writeShort(output, recordCountPosition, forWriteCount);
                return writePosition - offset;
            }
        }
        // header size: time, lng, lat, interval, record count
        return 4+4+4+1+2;
    }

    /**
     * Rules: the first point must be fixed. An unfixed point repeats the last coordinates and
     * speed. A repeat of the same second is ignored. Above 500 points the oldest 100 are
     * dropped.
     */
    public void addPoint(boolean isFixed, long time, int lng, int lat, int speedKm) {
        synchronized(this) {
            int curLng = lng;
            int curLat = lat;
            int curSpeedKm = speedKm;

            if (0 == points.size()) {
                if(!isFixed) { return; }
            }

            // Checked before adding, so the list peaks at 501 entries and drops to 401.
            if (500 < points.size()) { for(int i = 100; i>0; i--){points.remove(i-1);} }

            if (0 < points.size()) {
                if(!isFixed) {
                    curLng = points.get(points.size() - 1).getLng();
                    curLat = points.get(points.size() - 1).getLat();
                    curSpeedKm = points.get(points.size() - 1).getSpeedKm();
                }
                long lastTRTime = points.get(points.size() - 1).getTime();
                long diff = time - lastTRTime;
                // A gap over 20 seconds, or time going backwards, clears the list, and this point
                // becomes the only entry.
                if (20 < diff || diff < 0) {
                    points.clear();
                } else {
                    if (0 == diff) { return; }
                    // fill the gap with one point per missing second
                    if (1 < diff) {
                        // Gap points copy the new point's fix state and coordinates rather than
                        // interpolating. Example: last time 100 and new time 103 adds 101 and 102,
                        // then 103.
                        for (long index = 1; index < diff; index++) {
                            TrackPoint insertPoint = new TrackPoint(isFixed, lastTRTime + index, curLng, curLat, curSpeedKm);
                            points.add(insertPoint);
                        }
                    }
                }
            }
            TrackPoint insertPoint = new TrackPoint(isFixed, time, curLng, curLat, curSpeedKm);
            points.add(insertPoint);
        }
    }
}
