/*
 * Lets the driver pick a car number, either from the saved list or from a server search. The
 * activity starts in car-select mode, which shows the items held by SelectionManager. Typing more
 * than three characters in the search box calls DriverApi.searchCar, and handler, registered with
 * DriverState in onCreate and cleared in onDestroy, switches to search mode when a successful
 * reply arrives. Tapping a saved car marks it selected and closes the screen, while tapping a
 * search result saves it and goes back to car-select mode. The edit button opens
 * CarSelectRemoveActivity, and the list is rebuilt when that screen returns.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.database.SelectionManager;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarItem;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarListAdapter;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.SearchResultAdapter;
import com.galtevik.app.galtevik_apptaxi.process_activity.driver.DriverApi;
import com.galtevik.app.galtevik_apptaxi.process_activity.driver.DriverState;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

public class CarSelectActivity extends AppCompatActivity {

    private EditText searchEditText;
    private ListView carListView;
    private ListView searchListView;
    private LinearLayout carSelectLayout;
    private LinearLayout searchCarLayout;
    private Button editButton;
    /**
     * Decides which of the two layouts updateViewMode shows; onCreate sets it to eCSMode_CarSelect
     * before the first updateViewMode call, so it is never null when read.
     */
    private Mode mode;

    /**
     * Replaced on every loadCarList call rather than refreshed; its count decides whether the edit
     * button is activated.
     */
    private CarListAdapter carAdapter;

    /**
     * Only MSGWHAT_JSON with ARG1_RESULT_APPDRVSEARCHCARNO and ARG2_JSON_SUCCESS is acted on: it
     * fills the search list from DriverState's car list and switches to search mode. All other
     * messages are only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Logger.log("carselect handleMessage[%d,%d,%d]", msg.what, msg.arg1, msg.arg2);

            switch(msg.what) {
                case GalteVikDefine.MSGWHAT_JSON:{
                    switch(msg.arg1) {
                        case GalteVikDefine.ARG1_RESULT_APPDRVSEARCHCARNO:{
                            switch(msg.arg2) {
                                case GalteVikDefine.ARG2_JSON_SUCCESS:{
                                    SearchResultAdapter adapter = new SearchResultAdapter(DriverState.getInstance().getCarList());
                                    searchListView.setAdapter(adapter);

                                    mode = Mode.eCSMode_SearchCar;
                                    updateViewMode();
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    };

    private enum Mode {
        eCSMode_CarSelect,
        eCSMode_SearchCar
    }

    /**
     * Only strings longer than three characters are sent: "123" does nothing, while "1234" calls
     * DriverApi.searchCar. The result is not returned here; search mode is entered only from
     * handler.
     */
    public void requestSearch(String num) {
        if( num.length() > 3 ) {
            DriverApi.searchCar(num);
        }
    }

    public void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // getSystemService can return null, and then the keyboard is left as it is.
        if(imm == null) return;

        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Both layouts are hidden first, so after each call only the layout for the current mode is
     * visible. Car-select mode also reloads from SelectionManager, so each return to it shows
     * current data: after a search pick, after the query is cut to three characters, and after the
     * remove screen closes.
     */
    public void updateViewMode() {
        carSelectLayout.setVisibility(View.GONE);
        searchCarLayout.setVisibility(View.GONE);

        if( mode == Mode.eCSMode_CarSelect ) {
            carSelectLayout.setVisibility(View.VISIBLE);

            loadCarList();
            // Activated only when at least one saved car exists; onClick checks this state before
            // opening the remove screen.
            if( 0 < carAdapter.getCount() ) editButton.setActivated(true);
            else                            editButton.setActivated(false);
        } else if( mode == Mode.eCSMode_SearchCar ) {
            searchCarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * loadItems must run before getItems so the adapter is built from freshly loaded data.
     */
    public void loadCarList() {
        SelectionManager.getInstance().loadItems();

        carAdapter = new CarListAdapter(SelectionManager.getInstance().getItems());
        carListView.setAdapter(carAdapter);
    }

    public void openRemoveActivity() {
        Logger.log("runCarSelectActivity", new Object[0]);

        Intent myInt = new Intent(this, CarSelectRemoveActivity.class); // 다음 액티비티 띄우고

        // REORDER_TO_FRONT brings an existing remove screen forward instead of stacking a second
        // one.
        myInt.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivityForResult(myInt, GalteVikDefine.ACTIVITY_REQUESTCODE_CARSELECT_REMOVE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code triggers a refresh, because the remove screen deletes cars through
        // SelectionManager.
        if (requestCode == GalteVikDefine.ACTIVITY_REQUESTCODE_CARSELECT_REMOVE) { // 차번호 삭제 후 리턴값 받기
            updateViewMode();
        }
    }

    /**
     * Both back views close the screen; the edit button acts only while updateViewMode has it
     * activated.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCBack:
            case R.id.btnCBack:
                finish();
                break;

            case R.id.btnCEdit: {
                if( true == editButton.isActivated() )
                    openRemoveActivity();
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carselect);

        searchEditText = findViewById(R.id.etCSearch);

        carListView = findViewById(R.id.lvCCarSelect);
        searchListView = findViewById(R.id.lvCSearchCar);

        carSelectLayout = findViewById(R.id.llCCarSelect);
        searchCarLayout = findViewById(R.id.llCSearchCar);

        editButton = findViewById(R.id.btnCEdit);

        // Must run before updateViewMode below, which loads items through SelectionManager.
        SelectionManager.getInstance().initialize(getApplicationContext());

        // Gives DriverState this activity's handler so search replies reach it; onDestroy sets it
        // back to null.
        DriverState.getInstance().setMapHandler(handler);


        mode = Mode.eCSMode_CarSelect;
        updateViewMode();

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The keyboard's search action sends the current text under the same length
                    // rule as typing, and returning true consumes the action.
                    case EditorInfo.IME_ACTION_SEARCH: {
                        requestSearch(searchEditText.getText().toString());

                        return true;
                    }
                }

                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves more than three characters fires a new search, so typing
                // "12345" sends "1234" and then "12345". Cutting the text back to three or fewer
                // characters returns to car-select mode and reloads the saved list.
                if (s.toString().length() > 3) {
                    requestSearch(s.toString());
                } else {
                    mode = Mode.eCSMode_CarSelect;
                    updateViewMode();
                }
            }
        });

        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.log("lvCCarSelect onItemClick", new Object[0]);

                CarItem carItem = (CarItem)parent.getItemAtPosition(position) ;

                // setSelected records this number and the screen closes at once, without a return
                // result.
                SelectionManager.getInstance().setSelected(carItem.getCarNo());

                finish();
            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.log("lvCSearchCar onItemClick", new Object[0]);

                CarItem carItem = (CarItem)parent.getItemAtPosition(position) ;

                // saveSelected stores the searched number; car-select mode then reloads the saved
                // list.
                SelectionManager.getInstance().saveSelected(carItem.getCarNo());

                mode = Mode.eCSMode_CarSelect;
                updateViewMode();
            }
        });

        // Returning false hides the keyboard but leaves the touch to the list, so item clicks
        // still fire.
        searchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        carListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handler so DriverState no longer posts to this destroyed activity.
        DriverState.getInstance().setMapHandler(null);
    }
}
