/*
 * Keeps the saved car numbers and the currently chosen one, backed by the CAR table through the
 * shared DBHelper instance. init creates the database helper if none exists yet, and loadCarSelect
 * copies the table into an in-memory list that both getters read. Each getter builds fresh adapter
 * items from that list. saveCarSelect and deleteCarSelect write only to the database, so the
 * getters show their effect only after the next loadCarSelect.
 */
package com.galtevik.app.galtevik_apptaxi.db;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarSelectContent;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarSelectRemoveContent;

import java.util.ArrayList;

public class CarSelectMgr
{
    private static CarSelectMgr carSelectMgr = null;
    /**
     * Null until loadCarSelect runs. While it is null, both getters return empty lists.
     */
    private ArrayList<CarSelectContent> m_arrCarSelectContent = null;
    private String m_strCarNo = "";


    public synchronized void setCarNo(String strCarNo)
    {
        m_strCarNo = strCarNo;
    }

    /**
     * 설명
     * 차량번호를 전달한다.
     * @return String 차량번호
     */
    public synchronized String getCarNo()
    {
        return m_strCarNo;
    }

    /**
     * Marks as chosen each cached entry whose number equals the current car number. For example,
     * with cached numbers A and B and current number B, it returns A unchosen and B chosen. The
     * items are new objects, so callers cannot change the cache through them.
     */
    public synchronized ArrayList<CarSelectContent> getCarSelect()
    {
        ArrayList<CarSelectContent> arrCarSelect = new ArrayList<CarSelectContent>();

        if (null != m_arrCarSelectContent)
        {
            for (int i = 0; i < m_arrCarSelectContent.size(); i++)
            {
                boolean bChoice = getCarNo().equals(m_arrCarSelectContent.get(i).getCarNo());
                arrCarSelect.add(new CarSelectContent(m_arrCarSelectContent.get(i).getCarNo(), bChoice));
            }
        }

        return arrCarSelect;
    }


    public synchronized ArrayList<CarSelectRemoveContent> getCarSelectRemove()
    {
        ArrayList<CarSelectRemoveContent> arrCarSelect = new ArrayList<CarSelectRemoveContent>();

        if (null != m_arrCarSelectContent)
        {
            for (int i = 0; i < m_arrCarSelectContent.size(); i++)
            {
                arrCarSelect.add(new CarSelectRemoveContent(m_arrCarSelectContent.get(i).getCarNo()));
            }
        }

        return arrCarSelect;
    }

    /**
     * CarSelect DB to cache
     */
    public synchronized void loadCarSelect()
    {
        m_arrCarSelectContent = DBHelper.getInstance().getCar();
    }

    /**
     * CarSelect Save
     * @param strCarNo
     */
    public synchronized void saveCarSelect(String strCarNo)
    {
        DBHelper.getInstance().insertCar(strCarNo);

    }

    /**
     * CarSelect Delete
     * @param strCarNo
     */
    public synchronized void deleteCarSelect(String strCarNo)
    {
        DBHelper.getInstance().deleteCar(strCarNo);
    }

    /**
     * Must run before loading, saving or deleting, because every DBHelper query method uses the
     * open helper created here.
     */
    public synchronized void init(Context context)
    {
        if (false == DBHelper.getInstance().isDBOpen())
        {
            DBHelper.getInstance().initDBHelper(context);
        }
    }

    public static CarSelectMgr getInstance() {
        synchronized(CarSelectMgr.class) {
            if (null == carSelectMgr) {
                carSelectMgr = new CarSelectMgr();
            }
        }
        return carSelectMgr;
    }


}
