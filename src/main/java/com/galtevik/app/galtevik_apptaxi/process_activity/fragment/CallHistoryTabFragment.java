/*
 * Shows stored call records in one of three tabs, chosen by the "CHMode" argument: today's
 * records, one month's per-day counts, or per-month counts over all records. onCreateView picks
 * the mode, asks the shared CallRecordManager to reload, and calls updateView, which rebuilds the
 * visible list from the manager. summaryMode switches between the count list and the record list,
 * and editMode adds check marks and turns the first button into delete. Tapping a count row opens
 * its records, and the back button returns to the counts. Deletions go to the manager and are then
 * reported to the handler given through setCallbacks, which must be set before any delete.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.database.CallRecordManager;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CallRecord;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.DateCount;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.HistoryListAdapter;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.MonthListAdapter;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class CallHistoryTabFragment extends Fragment implements View.OnClickListener {

	/**
	 * Day shows only a record list; Month and All start on a count list and can drill down into
	 * records.
	 */
	public enum CallHistoryMode {
		eCHMode_Day,
		eCHMode_Month,
		eCHMode_All
	};

	private TextView titleView, subtitleView;
	private TextView countView, countView2, descView;
	private ListView historyList, historyList2;
	private LinearLayout detailLayout, listLayout2;
	private LinearLayout allRemoveLayout, monthPrevLayout, monthNextLayout, listBackLayout;
	private Button functionButton, functionButton2;
	private ImageButton monthPrevButton, monthNextButton, listBackButton;
	private CheckBox allRemoveCheck;
	private TextView allRemoveText;

    /**
     * Handler() binds to the looper of the thread that builds the fragment, so dialog replies are
     * handled there rather than on the dialog's caller.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.log("tab handleMessage[%s,%d,%d,%d]", mode.toString(), msg.what, msg.arg1, msg.arg2);

            // MSGWHAT_DB/ARG1_DEL_HISTORY: the delete confirmation dialog was accepted
            switch (msg.what) {
                case GalteVikDefine.MSGWHAT_DB:
                    switch (msg.arg1) {
                        case GalteVikDefine.ARG1_DEL_HISTORY:
                            deleteSelected();
                            break;
                    }
                    break;
            }
        }
    };

	/**
	 * Both dates are captured once, when the fragment object is built; they change only through
	 * row taps and month navigation.
	 */
	private String currentMonth = Utils.getCurrentTime("yyyyMM");
	private String currentDay = Utils.getCurrentTime("yyyyMMdd");

	private Context context = null;
	private Handler callbackHandler = null;
	private HistoryListAdapter historyAdapter = null;
	private MonthListAdapter monthAdapter = null;
	/**
	 * True while the count list (listLayout2) is shown, false while the record list (detailLayout)
	 * is shown; updateView forces it false in Day mode.
	 */
	private boolean summaryMode = true;
	/**
	 * While true, the record list shows check marks, row taps toggle them, and functionButton
	 * deletes instead of entering edit mode.
	 */
	private boolean editMode = false;

    /**
     * Set once in onCreateView and stays at Day when CHMode matches none of the three names.
     */
    private CallHistoryMode mode = CallHistoryMode.eCHMode_Day;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tabfragment_call_history, container, false);

		titleView = (TextView) view.findViewById(R.id.tvTFCHTitle);
        subtitleView = (TextView) view.findViewById(R.id.tvTFCHTitle2);
        countView = (TextView) view.findViewById(R.id.tvTFCHCount);
        countView2 = (TextView) view.findViewById(R.id.tvTFCHCount2);
        descView = (TextView) view.findViewById(R.id.tvTFCHDesc);
        historyList = (ListView) view.findViewById(R.id.lvTFCHHistory);
        historyList2 = (ListView) view.findViewById(R.id.lvTFCHHistory2);
        detailLayout = (LinearLayout) view.findViewById(R.id.llTFCHDetail);
        listLayout2 = (LinearLayout) view.findViewById(R.id.llTFCHList2);

        functionButton = (Button) view.findViewById(R.id.btnTFCHFunction);
        functionButton.setOnClickListener(this);
        allRemoveLayout = (LinearLayout) view.findViewById(R.id.llTFCHAllRemove);
		allRemoveLayout.setOnClickListener(this);
        allRemoveText = (TextView) view.findViewById(R.id.tvTFCHAllRemove);
		allRemoveText.setOnClickListener(this);
        allRemoveCheck = (CheckBox) view.findViewById(R.id.cbTFCHAllRemove);
        allRemoveCheck.setOnClickListener(this);
        functionButton2 = (Button) view.findViewById(R.id.btnTFCHFunction2);
        functionButton2.setOnClickListener(this);
		// Both the row layouts and their image buttons get the listener, and onClick handles each
		// pair in one case, so a tap on either does the same thing.
		monthPrevLayout = (LinearLayout) view.findViewById(R.id.llTFCHMonthPrevious2);
		monthPrevLayout.setOnClickListener(this);
		monthNextLayout = (LinearLayout) view.findViewById(R.id.llTFCHMonthNext2);
		monthNextLayout.setOnClickListener(this);
		listBackLayout = (LinearLayout) view.findViewById(R.id.llTFCHListBack);
		listBackLayout.setOnClickListener(this);

		monthPrevButton = (ImageButton) view.findViewById(R.id.btnTFCHMonthPrevious2);
		monthPrevButton.setOnClickListener(this);
		monthNextButton = (ImageButton) view.findViewById(R.id.btnTFCHMonthNext2);
		monthNextButton.setOnClickListener(this);
		listBackButton = (ImageButton) view.findViewById(R.id.btnTFCHListBack);
		listBackButton.setOnClickListener(this);

		Bundle args = this.getArguments();
		// The arguments must carry CHMode, and the comparison is case-sensitive.
		String chMode = args.getString("CHMode");
        if (true == chMode.equals("Day")) {
            mode = CallHistoryMode.eCHMode_Day;
            Logger.log("CallHistoryTabFragment onCreateView eCHMode_Day");
        }
        else if (true == chMode.equals("Month")) {
            mode = CallHistoryMode.eCHMode_Month;
            Logger.log("CallHistoryTabFragment onCreateView eCHMode_Month");
        }
        else if (true == chMode.equals("All")) {
            mode = CallHistoryMode.eCHMode_All;
            Logger.log("CallHistoryTabFragment onCreateView eCHMode_All");
        }

        // Data is reloaded before the first updateView so the first lists reflect the stored
        // records.
        requestData();
        updateView();

		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				Logger.log("lvTFCHHistory onItemClick");

				// Outside edit mode, taps on records do nothing; inside it, the row's mark flips,
				// the list redraws and the all box is synced.
				if (true == editMode) {
					CallRecord callRecord = (CallRecord) l.getItemAtPosition(position);
					callRecord.setChecked(!callRecord.isChecked());
					refreshAdapters();
					updateAllCheckBox();
				}
			}
		});

		historyList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				DateCount dateCount = (DateCount) l.getItemAtPosition(position);

				// In All a row is a month and opens that month's records; in Month a row is a day
				// and opens that day's; Day has no count list.
				if (CallHistoryMode.eCHMode_All == mode) {
					Logger.log("lvTFCHHistory2 onItemClick Month "+dateCount.getYearMonth());

					currentMonth = dateCount.getYearMonth();
				}
				else if (CallHistoryMode.eCHMode_Month == mode) {
					Logger.log("lvTFCHHistory2 onItemClick Day "+dateCount.getYearMonthDay());

					currentDay = dateCount.getYearMonthDay();
				}
				else {
					return;
				}

				// Leaving edit mode before updateView brings the record list up without check
				// marks. setAllChecked then runs on the adapter just built, so its records start
				// unmarked and the all box is cleared.
				summaryMode = false;
				editMode = false;
				updateView();
				setAllChecked(false);
			}
		});

		return view;
	}

	/**
	 * context is needed to open the confirmation dialog (the summary delete button does nothing
	 * without it); handler receives the MSGWHAT_DB/ARG1_DEL_HISTORY notice after a delete.
	 */
	public void setCallbacks(Context context, Handler handler) {
		this.context = context;
		this.callbackHandler = handler;
	}

	public void refreshAdapters() {
		if (historyAdapter != null) {
			historyAdapter.notifyDataSetChanged();
		}
	}

	public void reload() {
		// A page the pager has not created yet has no views; it loads its data when created.
		if (null == getView()) return;
		requestData();
		updateView();
	}

	/**
	 * Reloads the singleton manager, so the reload affects every tab that reads it, not only this
	 * one.
	 */
	public void requestData() {
        CallRecordManager.getInstance().reload();
	}

	/**
	 * Hides every optional part and clears the description, then shows the parts for the current
	 * mode and summaryMode. It rebuilds only the adapter of the list being shown and finally sets
	 * the button states from the adapters' counts.
	 */
	public void updateView() {
		listLayout2.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);

		monthPrevLayout.setVisibility(View.GONE);
		monthNextLayout.setVisibility(View.GONE);
		listBackLayout.setVisibility(View.GONE);
        allRemoveText.setVisibility(View.GONE);
		allRemoveLayout.setVisibility(View.GONE);
        descView.setText("");

        if (CallHistoryMode.eCHMode_Day == mode) {
            summaryMode = false;
            detailLayout.setVisibility(View.VISIBLE);
            // The Day tab reads the clock again on each call instead of using currentDay, so it
            // follows the date change.
            historyAdapter = new HistoryListAdapter(CallRecordManager.getInstance().copyRecords(editMode, true, Utils.getCurrentTime("yyyyMMdd")));
            titleView.setText("금일 총 ");
            countView.setText(historyAdapter.getCount()+"건");
        }
        else if (CallHistoryMode.eCHMode_Month == mode) {
            monthPrevLayout.setVisibility(View.VISIBLE);
            monthNextLayout.setVisibility(View.VISIBLE);
            listBackLayout.setVisibility(View.VISIBLE);

            if (true == summaryMode) {
                listLayout2.setVisibility(View.VISIBLE);
                monthAdapter = new MonthListAdapter(CallRecordManager.getInstance().getDailyCounts(currentMonth));
                // currentMonth is yyyyMM: for 202403 this shows year 2024 and month 3, because
                // toIntOrZero turns "03" into 3.
                subtitleView.setText(currentMonth.substring(0,4)+"년 "+Utils.toIntOrZero(currentMonth.substring(4,6))+"월 총 ");
                int nCount = 0;
                // The month total is the sum of the day rows' counts, so it matches the list
                // exactly.
                for (int i=0;i<monthAdapter.getCount();i++) {
                    DateCount dateCount = (DateCount) monthAdapter.getItem(i);
                    nCount += dateCount.getCount();
                }
                countView2.setText(nCount+"건");
            }
            else {
                detailLayout.setVisibility(View.VISIBLE);
                historyAdapter = new HistoryListAdapter(CallRecordManager.getInstance().copyRecords(editMode, true, currentDay));
                // The day number comes from characters 6 to 8 of yyyyMMdd, so 20240305 gives 5,
                // followed by its weekday name.
                titleView.setText(Utils.toIntOrZero(currentDay.substring(6, 8))+"일"+Utils.getWeekdayNameOf(currentDay)+" 총 ");
                countView.setText(historyAdapter.getCount()+"건");
            }
        }
        else if (CallHistoryMode.eCHMode_All == mode) {
            listBackLayout.setVisibility(View.VISIBLE);

            if (true == summaryMode) {
				listLayout2.setVisibility(View.VISIBLE);
                monthAdapter = new MonthListAdapter(CallRecordManager.getInstance().getMonthlyCounts());
                subtitleView.setText("총 ");
                int nCount = 0;
                for (int i=0;i<monthAdapter.getCount();i++) {
                    DateCount dateCount = (DateCount) monthAdapter.getItem(i);
                    nCount += dateCount.getCount();
                }
                countView2.setText(nCount+"건");
                descView.setText("(최대 3000건, 1년 보관)");
            }
            else {
                detailLayout.setVisibility(View.VISIBLE);
                historyAdapter = new HistoryListAdapter(CallRecordManager.getInstance().copyRecords(editMode, true, currentMonth));
                titleView.setText(currentMonth.substring(0,4)+"년 "+Utils.toIntOrZero(currentMonth.substring(4,6))+"월 총 ");
                countView.setText(historyAdapter.getCount()+"건");
            }
        }

		// The adapter not rebuilt in this pass keeps its last value, which is still null if that
		// list was never built.
		historyList.setAdapter(historyAdapter);
        historyList2.setAdapter(monthAdapter);

        // functionButton is active only when the record adapter has rows, and onClick ignores taps
        // on an inactive button.
        functionButton.setActivated(false);
        if (historyAdapter != null) {
            if (historyAdapter.getCount() > 0) {
				functionButton.setActivated(true);
            }
        }
        functionButton.setText("편집");

		// In edit mode the button reads delete and the select-all row appears.
		if (true == editMode) {
            functionButton.setText("삭제");
            allRemoveText.setVisibility(View.VISIBLE);
            allRemoveLayout.setVisibility(View.VISIBLE);
        }

        // functionButton2 is active only when the count list has rows.
        functionButton2.setActivated(false);
        if (monthAdapter != null) {
            if (monthAdapter.getCount() > 0) {
                functionButton2.setActivated(true);
            }
        }
    }

	/**
	 * Clears the all box when some row is unmarked but never sets it itself; its activated state
	 * shows whether at least one row is marked.
	 */
	public void updateAllCheckBox() {
		if (false == isAllChecked()) allRemoveCheck.setChecked(false);
		if (true == isAnyChecked()) allRemoveCheck.setActivated(true);
		else allRemoveCheck.setActivated(false);
	}

	/**
	 * On the count list the delete covers the shown month (Month) or goes through the manager's
	 * close() (All). On the record list only marked records are deleted, one by one by call id.
	 */
	public void deleteSelected() {
		boolean bChanged = false;

		if (true == summaryMode) {
			if (CallHistoryMode.eCHMode_Month == mode) {
                // Records are matched by the yyyyMM prefix, so the month's day records are removed
                // together.
                CallRecordManager.getInstance().deleteRecordsWithPrefix(currentMonth);
				bChanged = true;
			}
			else if (CallHistoryMode.eCHMode_All == mode) {
                CallRecordManager.getInstance().close();
				bChanged = true;
			}
		}
		else {
			// This method does not rebuild the view itself; it only clears editMode and sends the
			// notice.
			if (historyAdapter.getCount() > 0) {
				for (int i=0; i<historyAdapter.getCount(); i++) {
					CallRecord callRecord = (CallRecord) historyAdapter.getItem(i);

					if (true == callRecord.isChecked()) {
                        CallRecordManager.getInstance().deleteRecord(callRecord.getCallId());
						bChanged = true;
					}
				}

				// Edit mode is left only when at least one record was deleted, so deleting with
				// nothing marked keeps the check marks on screen.
				if (true == bChanged) {
					editMode = false;
				}
			}
		}

		// The notice goes out only when something was deleted.
		if (true == bChanged) {
			callbackHandler.sendMessage(Message.obtain(
					callbackHandler,
					GalteVikDefine.MSGWHAT_DB,
					GalteVikDefine.ARG1_DEL_HISTORY, 0));
		}
	}

	/**
	 * Returns true for an empty list, because no row fails the check.
	 */
	public boolean isAllChecked() {
		boolean bResult = false;

		for (int i=0; i<historyAdapter.getCount(); i++) {
			CallRecord callRecord = (CallRecord) historyAdapter.getItem(i);

			if (false == callRecord.isChecked()) {
				return bResult;
			}
		}

		bResult = true;
		return bResult;
	}

	/**
	 * Returns false for an empty list.
	 */
	public boolean isAnyChecked() {
		boolean bResult = false;

		for (int i=0; i<historyAdapter.getCount(); i++) {
			CallRecord callRecord = (CallRecord) historyAdapter.getItem(i);

			if (true == callRecord.isChecked()) {
				bResult = true;
				return bResult;
			}
		}

		return bResult;
	}

	/**
	 * Marks or unmarks every row of the record list and redraws it; only unmarking also clears the
	 * all box.
	 */
	public void setAllChecked(boolean bChecked) {
		for (int i=0; i<historyAdapter.getCount(); i++) {
			CallRecord callRecord = (CallRecord) historyAdapter.getItem(i);
			callRecord.setChecked(bChecked);
		}

		refreshAdapters();

        if (false == bChecked) allRemoveCheck.setChecked(false);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// By the time onClick runs, the box has already flipped itself. Checking it marks every
		// row; unchecking it leaves the rows' marks as they are.
		case R.id.cbTFCHAllRemove:
        {
            if (true == allRemoveCheck.isChecked()) {
                setAllChecked(true);
            }

            updateAllCheckBox();
        }
        break;
		// The label and the row only ever turn the box on and mark all rows; they never turn it
		// off.
		case R.id.tvTFCHAllRemove:
		case R.id.llTFCHAllRemove:
        {
			if (false == allRemoveCheck.isChecked()) {
                allRemoveCheck.setChecked(true);
                setAllChecked(true);
			}

            updateAllCheckBox();
        }
        break;
		// A first tap enters edit mode and rebuilds the list with check marks; a tap in edit mode
		// deletes the marked rows.
		case R.id.btnTFCHFunction:
        {
			if (true == functionButton.isActivated()) {
				if (true == editMode) {
                    deleteSelected();
				}
				else {
					editMode = true;
					updateView();
				}
			}
        }
        break;
        case R.id.btnTFCHFunction2:
        {
            if (true == functionButton2.isActivated()) {
                if (null == context) return;
                // Deleting from the summary list asks first; the reply comes back to this
                // fragment's handler as MSGWHAT_DB with ARG1_DEL_HISTORY. The detail list's delete
                // button deletes without asking.
                Utils.showDialog(context, handler, GalteVikDefine.MSGWHAT_DB, GalteVikDefine.ARG1_DEL_HISTORY,
                        "콜이력을 삭제하시겠습니까?", "삭제", "취소");
            }
        }
        break;
		case R.id.btnTFCHMonthNext2:
        case R.id.llTFCHMonthNext2:
        {
            // Month navigation applies only to the Month tab, whose layouts are the only ones
            // showing these buttons.
            if (CallHistoryMode.eCHMode_Month != mode) {
				return;
			}

			// month is held as a yyyyMM number; December rolls over to January of the next year
			int nCurrentMonth = Utils.toIntOrZero(currentMonth);
			// A value of zero or below leaves the month unchanged.
			if (nCurrentMonth <= 0) return;

			// Example: 202312 minus 11 gives 202301, then plus 100 gives 202401; other months just
			// add one, as 202403 to 202404.
			if (12 == nCurrentMonth % 100) {
				nCurrentMonth -= 11;
				nCurrentMonth += 100;
			}
			else {
				nCurrentMonth++;
			}

            currentMonth = "" + nCurrentMonth;
            updateView();
        }
        break;
		case R.id.btnTFCHMonthPrevious2:
        case R.id.llTFCHMonthPrevious2:
        {
			if (CallHistoryMode.eCHMode_Month == mode) {
                // month is held as a yyyyMM number; January rolls back to December of the previous year
                int nCurrentMonth = Utils.toIntOrZero(currentMonth);
                if (nCurrentMonth > 0) {
					// Example: 202401 plus 11 gives 202412, then minus 100 gives 202312; other
					// months just subtract one.
					if (1 == nCurrentMonth % 100) {
						nCurrentMonth += 11;
						nCurrentMonth -= 100;
					}
					else {
						nCurrentMonth--;
					}

					currentMonth = "" + nCurrentMonth;
                    updateView();
                }
			}
		}
        break;
		case R.id.btnTFCHListBack:
        case R.id.llTFCHListBack:
        {
            // Returns to the count list; editMode is left unchanged.
            summaryMode = true;
            updateView();
        }
        break;
        }
	}
}
