/*
 * Caches the call history in memory and answers list and count queries from that cache, grouping
 * calls by the leading characters of their start time. loadHistory first trims the table through
 * DBHelper.limitHistory and then reads the remaining newest rows into the cache. The query methods
 * read only the cache, while the save and delete methods write only the database. After a write,
 * loadHistory must run again before the lists reflect the change. init must run before loadHistory
 * or any write.
 */
package com.galtevik.app.galtevik_apptaxi.db;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.History2Content;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.HistoryContent;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.util.ArrayList;

public class HistoryMgr
{
    private static HistoryMgr historyMgr = null;
    /**
     * Null until loadHistory runs. Until then, the query methods return empty lists or zero.
     */
    private ArrayList<HistoryContent> m_arrHistoryContent = null;


    /**
     * Counts cached calls for each day under a month prefix by appending two-digit days 01 to 31.
     * For example, the prefix "201507" tests "20150701" through "20150731". Only days with at
     * least one call are kept. Each day rescans the whole cache through getHistoryCount.
     */
    public synchronized ArrayList<History2Content> getHistory2(String strStartWith)
    {
        ArrayList<History2Content> arrHistory2 = new ArrayList<History2Content>();

        if (null != m_arrHistoryContent)
        {
            for(int i = 1; i < 32; i++)
            {
                String strStartWith2 = String.format("%s%02d", strStartWith, i);

                int nCount = getHistoryCount(strStartWith2);
                if (nCount > 0)
                    arrHistory2.add(new History2Content(strStartWith2, nCount));
            }

        }

        return arrHistory2;
    }

    /**
     * Counts cached calls per month, from the year 2015 through the current year read from
     * GalteVikUtil. Each prefix is the year followed by a two-digit month, such as "201503". Calls
     * whose start time begins with an earlier year are never counted here.
     */
    public synchronized ArrayList<History2Content> getHistory2All()
    {
        ArrayList<History2Content> arrHistory2 = new ArrayList<History2Content>();

        String strYear = GalteVikUtil.getCurTime("yyyy");
        int nStartYear = 2015;
        int nYear = GalteVikUtil.getInt(strYear);

        if (null != m_arrHistoryContent)
        {
            for(int y = nStartYear; y <= nYear; y++) {
                for (int i = 1; i < 13; i++) {
                    String strStartWith2 = String.format("%04d%02d", y, i);

                    int nCount = getHistoryCount(strStartWith2);
                    if (nCount > 0)
                        arrHistory2.add(new History2Content(strStartWith2, nCount));
                }
            }
        }

        return arrHistory2;
    }

    /**
     * 설명
     * History 데이터를 전달한다.
     */
    public synchronized ArrayList<HistoryContent> getHistory(boolean bRemoveView, boolean bStartWith, String strStartWith)
    {
        // When bStartWith is false, every cached call is returned. When it is true, only calls
        // whose start time begins with strStartWith are returned. Each result is a new item that
        // carries eight fields and takes bRemoveView as its flag in place of the cached one.
        ArrayList<HistoryContent> arrHistory = new ArrayList<HistoryContent>();
        if (null != m_arrHistoryContent)
        {
            for(int i = 0; i < m_arrHistoryContent.size(); i++)
            {
                if (true == bStartWith)
                {
                    if (true == m_arrHistoryContent.get(i).getStartDateTime().startsWith(strStartWith))
                    {
                        arrHistory.add(new HistoryContent(
                                        m_arrHistoryContent.get(i).getCallId(), m_arrHistoryContent.get(i).getStart()
                                        , m_arrHistoryContent.get(i).getStartDateTime(), m_arrHistoryContent.get(i).getArrive()
                                        , m_arrHistoryContent.get(i).getArriveDateTime(), m_arrHistoryContent.get(i).getCarNo()
                                        , m_arrHistoryContent.get(i).getDrvNm(), m_arrHistoryContent.get(i).getInsertDt()
                                            , bRemoveView));
                    }
                }
                else
                {
                    arrHistory.add(new HistoryContent(
                            m_arrHistoryContent.get(i).getCallId(), m_arrHistoryContent.get(i).getStart()
                            , m_arrHistoryContent.get(i).getStartDateTime(), m_arrHistoryContent.get(i).getArrive()
                            , m_arrHistoryContent.get(i).getArriveDateTime(), m_arrHistoryContent.get(i).getCarNo()
                            , m_arrHistoryContent.get(i).getDrvNm(), m_arrHistoryContent.get(i).getInsertDt()
                            , bRemoveView));
                }
            }
        }

        return arrHistory;
    }

    /**
     * 설명
     * History 개수를 전달한다.
     */
    public synchronized int getHistoryCount(String strStartWith)
    {
        // Counts cached calls whose start time begins with the given prefix, using a plain string
        // prefix match.
        int i, nCount = 0;

        if (null != m_arrHistoryContent)
        {
            for(i = 0; i < m_arrHistoryContent.size(); i++)
            {
                if (true == m_arrHistoryContent.get(i).getStartDateTime().startsWith(strStartWith))
                    nCount++;
            }
        }

        return nCount;
    }

    /**
     * 설명
     * History 데이터를 저장한다.
     *
     */
    public synchronized void saveHistory(String strCallId, String strStart, String strStartTime
                , String strStartLongitude, String strStartLatitude, String strArrive
                , String strArriveTime, String strArriveLongitude, String strArriveLatitude
                , String strCarNo, String strCarModel, String strDrvNm, String strDrvTNo)
    {

        // Writes through DBHelper.insertHistory only; the cache stays unchanged until loadHistory
        // runs again.
        DBHelper.getInstance().insertHistory(strCallId, strStart, strStartTime, strStartLongitude, strStartLatitude, strArrive
                    , strArriveTime, strArriveLongitude, strArriveLatitude, strCarNo, strCarModel, strDrvNm, strDrvTNo);

    }

    /**
     * Deletes from the database every cached call whose start time begins with the prefix. The
     * cache still holds those calls until the next loadHistory.
     */
    public synchronized void deleteHistoryStartWith(String strStartWith)
    {
        if (null != m_arrHistoryContent)
        {
            for(int i = 0; i < m_arrHistoryContent.size(); i++)
            {
                if (true == m_arrHistoryContent.get(i).getStartDateTime().startsWith(strStartWith))
                    deleteHistory(m_arrHistoryContent.get(i).getCallId());
            }
        }
    }

    public synchronized void init(Context context)
    {
        if (false == DBHelper.getInstance().isDBOpen())
        {
            DBHelper.getInstance().initDBHelper(context);
        }
    }

    /**
     * History DB to cache
     */
    public synchronized void loadHistory()
    {
        // Trimming runs before the read, so the cache never holds rows that this call deletes.
        DBHelper.getInstance().limitHistory();
        m_arrHistoryContent = DBHelper.getInstance().getHistory();
    }

    public synchronized void deleteHistory(String strCallId)
    {
        DBHelper.getInstance().deleteHistory(strCallId);
    }

    public synchronized void deleteAllHistory()
    {
        DBHelper.getInstance().deleteAllHistory();
    }

    public static HistoryMgr getInstance() {
        synchronized(HistoryMgr.class) {
            if (null == historyMgr) {
                historyMgr = new HistoryMgr();
            }
        }
        return historyMgr;
    }
}
