/*
 * Lets the user pick a contest region, then asks the server for quiz details before moving on.
 * onCreate fills a spinner with a prompt at position 0, followed by either the city names from
 * KonnectData's first entry or a fixed three-region list. onItemSelected writes the chosen city id
 * to Preferences, and the submit button reads it back from there rather than from the spinner. For
 * a nonzero id, konnectAssetsTask runs the request behind a progress dialog. On success it routes
 * to OTP verification or to the next contest screen, based on the shared ResponseData. The
 * bProgressResult field carries the request outcome from doInBackground to onPostExecute.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class KonnectSelectCityActivity extends Activity  implements AdapterView.OnItemSelectedListener {
    /**
     * The first contest entry, or null when KonnectData has none; null selects the fallback region
     * list in onCreate and onItemSelected, and skips saving the contest id after a successful
     * request.
     */
    KonnectDataFields konnectDataFields;
    TextView textViewDesc1;
    /**
     * Written by doInBackground and read in onPostExecute; it is reset to false first, so a
     * request that throws leaves it false and the error toast is shown.
     */
    boolean bProgressResult = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konnect_select_city);

        final ImageView headerImageView = (ImageView) findViewById(R.id.headerImageView);
        Spinner spinnerCity = (Spinner) findViewById(R.id.spinner);
        textViewDesc1 = (TextView) findViewById(R.id.textViewDesc1);
        final Button startButton = (Button) findViewById(R.id.startButton);
        TextView textViewMsg = (TextView) findViewById(R.id.textViewMsg);
        textViewMsg.setText(Utils.getUpdatedResources(this).getString(R.string.Please_select_your_region_fromwhere_you_are_participating));
        startButton.setText(Utils.getUpdatedResources(this).getString(R.string.submit));

        spinnerCity.setOnItemSelectedListener(this);

        // Spinner Drop down elements
        List<String> cityArray;
        konnectDataFields = KonnectData.getInstance().getData(0);
        if(konnectDataFields!=null){
            // The header bitmap arrives asynchronously and is set only when loading completes; if
            // loading fails, the image view keeps its layout content.
            ImageLoader.getInstance().loadImage(konnectDataFields.getLargeImage(), new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    headerImageView.setImageBitmap(loadedImage);
                }
            });
            cityArray = new ArrayList<>();
            cityArray.add(0, Utils.getUpdatedResources(this).getString(R.string.Select_Region));
            // Each city goes one slot after its index in getArrayCity(), so spinner position p
            // maps back to city p-1; for example, with two cities the list is prompt, city 0, city
            // 1.
            for(int i=0;i<konnectDataFields.getArrayCity().size();i++){
                cityArray.add(i+1,konnectDataFields.getArrayCity().get(i).getCityname());
            }
        }else{
            // The fallback list also starts with the prompt; its regions are stored by their
            // spinner position, Delhi 1 to others 3.
            cityArray = new ArrayList<>();
            cityArray.add(0, Utils.getUpdatedResources(this).getString(R.string.Select_Region));
            cityArray.add(1,Utils.getUpdatedResources(this).getString(R.string.Delhi));
            cityArray.add(2,Utils.getUpdatedResources(this).getString(R.string.mumbai));
            cityArray.add(3,Utils.getUpdatedResources(this).getString(R.string.others));
        }


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cityArray);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnerCity.setAdapter(dataAdapter);

        // The handler does not read the spinner; it relies on the id onItemSelected last wrote to
        // Preferences, which is 0 while the prompt is selected.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetch KonnectInfo
                if(Preferences.getInstance().getKonnectCityId(KonnectSelectCityActivity.this)==0 && Preferences.getInstance().getKonnectCityId(KonnectSelectCityActivity.this)<=0){
                    Toast toast = Toast.makeText(KonnectSelectCityActivity.this, Utils.getUpdatedResources(KonnectSelectCityActivity.this).getString(R.string.Please_select_region), Toast.LENGTH_SHORT);
                    toast.show();
                }else{
                    new konnectAssetsTask().execute();
                }
            }
        });

        // Analytics calls; exceptions from the first two are swallowed, so screen setup cannot
        // fail on them.
        try { Utils.InsertApsalarLog(this, "Konnect_Region_Screen");
            Utils.gtmOpenScreenEvent(this, "Konnect_Region"); } catch (Exception e) { }
        Utils.callMISClick(this, Utils.MIS_KONNECT_REGION_SCREEN,"","");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        if(position!=0) {
            // Position 0 is the prompt, so subtracting one turns the spinner position into an
            // index into getArrayCity(); for example, position 2 reads city 1.
            position=position-1;
            if(konnectDataFields!=null) {
                textViewDesc1.setVisibility(View.VISIBLE);
                textViewDesc1.setText(konnectDataFields.getArrayCity().get(position).getCityDesc());
                Preferences.getInstance().setKonnectCityId(this, konnectDataFields.getArrayCity().get(position).getCityid());
            }else{
                textViewDesc1.setVisibility(View.VISIBLE);
                textViewDesc1.setText(Utils.getUpdatedResources(this).getString(R.string.Winners_from_this_region_will_get_auto_graphed_merchandise));
                // Adding back the one subtracted above stores the spinner position itself as the
                // id.
                Preferences.getInstance().setKonnectCityId(this, position + 1);

            }
        }else{
            textViewDesc1.setText("");
            textViewDesc1.setVisibility(View.GONE);
            // Choosing the prompt again resets the id to 0, so the submit button refuses rather
            // than reusing an earlier choice.
            Preferences.getInstance().setKonnectCityId(this, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * One-shot AsyncTask that sends the stored city id for quiz details; AsyncTask instances may
     * execute only once, so the click handler creates a new one on each tap.
     */
    public class konnectAssetsTask extends AsyncTask<Void, Void, Void> {

        private final Dialog mDialog;
        public konnectAssetsTask() {
            // Created with the activity as its context and reused by onPreExecute and
            // onPostExecute.
            mDialog = new Dialog(KonnectSelectCityActivity.this);
        }

        @Override
        protected void onPreExecute() {
            try {
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The transparent background shows progress_layout without the default dialog
                // frame, and setCancelable(false) stops Back from dismissing it while the request
                // runs.
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setContentView(R.layout.progress_layout);
                mDialog.setCancelable(false);
                mDialog.show();
            }  catch (Exception e) { e.printStackTrace(); }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                bProgressResult=false;
                // The id is sent as a decimal string, e.g. 2 becomes "2", with a fixed "0" as the
                // third argument.
                bProgressResult = RequestConnection.getKonnectQuizDetails(KonnectSelectCityActivity.this,""+Preferences.getInstance().getKonnectCityId(KonnectSelectCityActivity.this),"0");
            } catch (Exception e) { e.printStackTrace(); }
            return null;
        }
        @Override
        protected void onPostExecute(Void results) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request shows a generic error. Otherwise, an IsVerified of "0"
                        // opens OTPProfileActivity with type "konnect" and keeps this screen. A
                        // status of "OK" saves the contest id, opens KonnectGetSetGoActivity and
                        // finishes this screen. Any other status shows the server's message.
                        if (bProgressResult) {
                            if(ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("0")){
                                Intent intent = new Intent(KonnectSelectCityActivity.this, OTPProfileActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("type","konnect");
                                startActivity(intent);
                            }else {
                            if(ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                                if (konnectDataFields != null) {
                                    Preferences.getInstance().setKonnectCity(KonnectSelectCityActivity.this, konnectDataFields.getContestid());
                                }
                                Intent intent = new Intent(KonnectSelectCityActivity.this, KonnectGetSetGoActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }else{
                                Toast toast = Toast.makeText(KonnectSelectCityActivity.this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            }
                        }else{
                            Toast toast = Toast.makeText(KonnectSelectCityActivity.this, Utils.getUpdatedResources(KonnectSelectCityActivity.this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                });
                // The non-cancelable dialog is closed here whichever branch the routing takes.
                if (mDialog.isShowing()) { mDialog.dismiss(); }
            } catch (Exception e) { e.printStackTrace(); }
        }

    }
}
