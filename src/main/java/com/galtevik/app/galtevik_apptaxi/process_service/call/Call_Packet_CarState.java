/*
 * Builds the car-state request sent to the call server and parses the matching response, both laid
 * out after the shared 65-byte header from Call_Packet_Header. The outer object creates one
 * request and one response and hands out the same instances every time, so their fields carry over
 * from one build or parse to the next. makeBuffer writes the header, then the GPS block from
 * GPSMgr, four fixed-width version fields and a reserved block that can carry the FCM token. It
 * then writes the final length at offset 0. parseBuffer reads the header, the state and GPS
 * control bytes, the server time and the company ID, and reads the SMS fields only when the
 * reserved length exceeds 20.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galtevik.app.galtevik_apptaxi.GalteVikConfig;
import com.galtevik.app.galtevik_apptaxi.process_service.gps.GPSMgr;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

/* Request, Response 공통 */
public class Call_Packet_CarState
{
    /**
     * The inner classes are non-static, so they are created through this holder and share its
     * lifetime.
     */
    private Call_Packet_CarState_Req    m_req= new Call_Packet_CarState_Req();
    private Call_Packet_CarState_Res    m_res= new Call_Packet_CarState_Res();

    public Call_Packet_CarState_Req getReq(){
        return m_req;
    }

    public Call_Packet_CarState_Res getRes(){
        return m_res;
    }

    /**
     * Request body after the header: GPS block of variable length g, CNS, call and navi versions
     * of 10 bytes each, an etc version of 12 bytes, then a 4-byte reserved length and an optional
     * token block.
     */
    public class Call_Packet_CarState_Req extends Call_Packet_Header
    {
        private String    m_strCNSVersion= "";
        private String    m_strCallVersion= "";
        private String    m_strNaviVersion= "";
        private String    m_strEtcVersion= "";
        private int           m_nLengthReserved= 0;
        /**
         * setSendToken has no counterpart that clears this flag, so every later makeBuffer on this
         * request also appends the token.
         */
        private boolean         m_bSendToken= false;

        public int getLengthReserved(){
            return m_nLengthReserved;
        }
        /**
         * Written as the reserved length only when no token is sent; a token build overwrites it.
         */
        public void   setLengthReserved(int nLengthReserved){
            m_nLengthReserved= nLengthReserved;
        }
        public void setSendToken(){
            m_bSendToken= true;
        }
        /**
         * bufferWrite must hold at least 111 + g bytes without a token, and up to 372 + g with a
         * 255-byte token.
         */
        public void makeBuffer(byte[] bufferWrite){
            //.. 바디타입.
            setBodyType(BODYTYPE_CARSTATE);
            // Both version strings are refreshed on each build; CNS is the SDK level as decimal
            // text, so level 30 becomes the two bytes "30".
            m_strCallVersion= GalteVikConfig.getInstance().getVersionName();
            m_strCNSVersion= Build.VERSION.SDK_INT + "";

            // makeHeader writes the packet length stored by the previous build, or 0 on the first,
            // because setLengthPacket runs only at the end; the final setInt at offset 0
            // overwrites it.
            int nPos= 0;
            //.. Header 만든다.
            makeHeader(bufferWrite);

            //.. 헤더의 길이를 건너 뛴다.
            nPos+= getLengthHeader();

            //.. 헤더 작성 후 GPS정보 만들기.
            int nGpsLength= GPSMgr.getInstance().getGPSData(bufferWrite, nPos);
            // GPSMgr returns how many bytes it wrote, so every later offset shifts with it; the
            // CNS version starts at 65 + g.
            nPos+= nGpsLength;

            //.. 버젼정보 입력.
            byte[] bufCNSVersion= m_strCNSVersion.getBytes();
            // Copies at most 10 bytes; a shorter string leaves the rest of the field as the buffer
            // held it, so "30" fills two bytes and leaves eight.
            System.arraycopy(bufCNSVersion, 0, bufferWrite, nPos, (bufCNSVersion.length> LENGTH_VERSION) ? LENGTH_VERSION :bufCNSVersion.length);

            nPos+= LENGTH_VERSION;
            byte[] bufCallVersion= m_strCallVersion.getBytes();
            System.arraycopy(bufCallVersion, 0, bufferWrite, nPos, (bufCallVersion.length> LENGTH_VERSION) ? LENGTH_VERSION :bufCallVersion.length);

            nPos+= LENGTH_VERSION;
            byte[] bufNaviVersion= m_strNaviVersion.getBytes();
            // The navi and etc strings stay empty here, so nothing is copied and their fields keep
            // the buffer's bytes.
            System.arraycopy(bufNaviVersion, 0, bufferWrite, nPos, (bufNaviVersion.length> LENGTH_VERSION) ? LENGTH_VERSION :bufNaviVersion.length);

            nPos+= LENGTH_VERSION;
            byte[] bufEtcVersion= m_strEtcVersion.getBytes();
            System.arraycopy(bufEtcVersion, 0, bufferWrite, nPos, (bufEtcVersion.length> LENGTH_ETCVERSION) ? LENGTH_ETCVERSION :bufEtcVersion.length);

            // nPos is now 107 + g, where the 4-byte reserved length goes.
            nPos+= LENGTH_ETCVERSION;

            //.. FCM토큰 길이 입력.
            if(true== m_bSendToken){
                String strToken= FirebaseInstanceId.getInstance().getToken();
                // A null token writes a zero reserved length and no token, as a token that is too
                // long does.
                if(strToken!= null){
                    byte[] bufToken= strToken.getBytes();
                    // Below 256 so the token length fits in the single length byte written below.
                    if(bufToken.length< 256){
                        // Counts the marker byte, the length byte, the token and the trailing
                        // 4-byte zero: a 152-byte token gives 158.
                        m_nLengthReserved= bufToken.length+ 6;
                        GalteVikUtil.setInt(bufferWrite, nPos, m_nLengthReserved);
                        nPos+= 4;
                        //.. 토큰정보 Append.
                        bufferWrite[nPos]= 65; nPos+= 1;
                        // Lengths 128–255 become negative Java bytes but keep the same unsigned
                        // bit pattern on the wire.
                        bufferWrite[nPos]= (byte)(bufToken.length);
                        nPos+= 1;
                        System.arraycopy(bufToken, 0, bufferWrite, nPos, bufToken.length);
                        nPos+= bufToken.length;
                        GalteVikUtil.setInt(bufferWrite, nPos, 0);
                        nPos+= 4;
                    }else{
                        m_nLengthReserved= 0;
                        GalteVikUtil.setInt(bufferWrite, nPos, m_nLengthReserved);
                        nPos+= 4;
                    }
                }else{
                    m_nLengthReserved= 0;
                    GalteVikUtil.setInt(bufferWrite, nPos, m_nLengthReserved);
                    nPos+= 4;
                }
            }else{
                // No token: writes the value from setLengthReserved (default 0) with no payload
                // after it.
                GalteVikUtil.setInt(bufferWrite, nPos, m_nLengthReserved);
                nPos+= 4;
            }
            //.. 패킷의 길이를 입력.
            setLengthPacket(nPos);
            // Final length over the header's first 4 bytes: 111 + g without a token, 111 + g + 158
            // with a 152-byte token.
            GalteVikUtil.setInt(bufferWrite, 0, nPos);
        }
    }

    /**
     * Response body after the header: call lock, car state, GPS cycle, interval and control (1
     * byte each), server time (15), company ID (11), reserved length (4), then optional SMS date
     * (15), text size (2) and text.
     */
    public class Call_Packet_CarState_Res extends Call_Packet_Header
    {
        private byte          m_byCallLock= 0;
        private byte          m_byCarState= 0;
        private byte          m_byGpsCycle= 0;
        private byte          m_byGpsInterval= 0;
        private byte          m_byGpsControl= 0;
        private String        m_strServerTime= "";
        private String        m_strCompanyID= "";
        private int           m_nLengthReserved= 0;
        private short         m_sServerSmsTextSize= 0;
        private String        m_strServerSmsDate= "";
        private String        m_strServerSmsText= "";

        public byte getCallLock(){
            return m_byCallLock;
        }
        public byte getCarState(){
            return m_byCarState;
        }
        public byte getGpsCycle(){
            return m_byGpsCycle;
        }
        public byte getGpsInterval(){
            return m_byGpsInterval;
        }
        /**
         * Only a byte equal to 1 counts as enabled; 0, 2 or any other value gives false.
         */
        public boolean isGpsControl(){
            return (1== m_byGpsControl) ? true : false;
        }
        public String getServerTime(){
            return m_strServerTime;
        }
        public String getCompanyID(){
            return m_strCompanyID;
        }

        public int getLengthReserved(){
            return m_nLengthReserved;
        }

        public String getServerSmsDate(){
            return m_strServerSmsDate;
        }

        public String getServerSmsText(){
            return m_strServerSmsText;
        }

        /**
         * The header length is fixed, so offsets are constant: call lock at 65, car state at 66,
         * GPS bytes 67–69, server time 70–84, company ID 85–95, reserved length 96–99, SMS date
         * 100–114, size 115–116, text from 117.
         */
        public void parseBuffer(byte[] bufferRead){
            //.. 헤더.
            int nPos= 0;
            parseHeader(bufferRead);
            nPos+= getLengthHeader();
            //.. 차량의 호출상태.
            m_byCallLock= bufferRead[nPos];
            nPos+= 1;
            //.. 차량의 상태.
            m_byCarState= bufferRead[nPos];
            nPos+= 1;
            //.. GPS정보.
            m_byGpsCycle= bufferRead[nPos];
            nPos+= 1;
            m_byGpsInterval= bufferRead[nPos];
            nPos+= 1;
            m_byGpsControl= bufferRead[nPos];
            nPos+= 1;
            //.. 시간정보.
            m_strServerTime= GalteVikUtil.byteToString(bufferRead, nPos, LENGTH_SERVERTIME, CHARSET_SERVER);
            nPos+= LENGTH_SERVERTIME;
            //.. 회사의 아이디.
            m_strCompanyID= GalteVikUtil.byteToString(bufferRead, nPos, LENGTH_COMPANYID, CHARSET_SERVER);
            nPos+= LENGTH_COMPANYID;
            //.. 예비정보 길이.
            m_nLengthReserved= GalteVikUtil.byteToInt(bufferRead, nPos);
            nPos+= 4;
            // When the reserved length is 20 or less, the SMS fields keep the values from the
            // previous parse, because this object is reused and nothing resets them.
            if(this.getLengthReserved()> 20){
                //.. 서버에서 보낸 SMS정보 날자.
                m_strServerSmsDate= GalteVikUtil.byteToString(bufferRead, nPos, LENGTH_SMSDATE, CHARSET_SERVER);
                nPos+= LENGTH_SMSDATE;
                //.. 서버에서 보낸 SMS정보.
                m_sServerSmsTextSize= GalteVikUtil.byteToShort(bufferRead, nPos);
                nPos+= 2;
                // A negative size or one past the buffer end reads as empty text: a 200-byte
                // buffer leaves 83 bytes after offset 117, so a size of 90 becomes 0.
                if(m_sServerSmsTextSize< 0 || m_sServerSmsTextSize> bufferRead.length- nPos)
                    m_sServerSmsTextSize= 0;
                //.. 서버에서 보낸 SMS정보.
                m_strServerSmsText= GalteVikUtil.byteToString(bufferRead, nPos, m_sServerSmsTextSize, CHARSET_SERVER);
                nPos+= m_sServerSmsTextSize;
            }
        }

        /**
         * True only when car state is 1 through 6 and GPS control is exactly 1.
         */
        public boolean isCarRegister(){
            if(1<= this.getCarState() && this.getCarState()<= 6)
                if(true== this.isGpsControl())
                    return true;

            return false;
        }
    }
}
