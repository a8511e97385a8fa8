/*
 * Lists the user's FFF movie tickets and opens a ticket's redeem page in WebActivity when its row
 * is tapped. onCreate sets the titles, hands this activity to IntProgress as a JobInf to load the
 * list, and logs analytics. DoJob records in bProgressResult whether
 * RequestConnection.getFFFMovieTicketsList succeeded, and PostJob reads that flag to choose what
 * to show. Ticket rows come from the FFFMovieTicketsData singleton and status text comes from the
 * ResponseData singleton, so the request must fill both before PostJob runs.
 */
package in.tml.and.bollynews.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.adapters.FFFMovieTicketsAdapter;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.FFFMovieTicketsData;
import in.tml.and.bollynews.data.FFFMovieTicketsDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.utils.Utils;

public class FFFMovieTicketsActivity extends AppCompatActivity implements JobInf {

    ListView listViewFFFMovieTickets;
    FFFMovieTicketsAdapter fffMoviewTicketsAdapter;
    LinearLayout linearNoFFFTickets;
    TextView textViewNoFFFTickets;
    /**
     * Outcome of the last list request. DoJob writes it and PostJob reads it; it stays false until
     * a request succeeds.
     */
    boolean bProgressResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fff_movie_tickets);

        listViewFFFMovieTickets = (ListView) findViewById(R.id.listViewFFFTickets);
        linearNoFFFTickets = (LinearLayout) findViewById(R.id.linearNoFFTickets);
        textViewNoFFFTickets = (TextView) findViewById(R.id.textViewNoFFFTickets);
        TextView textTittle = (TextView) findViewById(R.id.textTittle);
        TextView textMovieTickets = (TextView) findViewById(R.id.textMovieTickets);

        textTittle.setText(Utils.getUpdatedResources(this).getString(R.string.My_Earnings));
        textMovieTickets.setText(Utils.getUpdatedResources(this).getString(R.string.movie_tickets));

        IntProgress intProgress = new IntProgress(this);
        intProgress.execute();

        listViewFFFMovieTickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens nothing. For any other row the list position is used unchanged
                // as the index into FFFMovieTicketsData, so the adapter's rows and the data
                // indices must line up.
                if(position != 0) {
                    FFFMovieTicketsDataFields ticketDataFields = FFFMovieTicketsData.getInstance().getData(position);
                    Intent intent = new Intent(FFFMovieTicketsActivity.this, WebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // WebActivity receives its header text and the ticket's redeem URL as the
                    // "headerName" and "contentUrl" extras.
                    intent.putExtra("headerName", "Redeem");
                    intent.putExtra("contentUrl", ticketDataFields.getRedeemUrl());
                    startActivity(intent);
                }
            }
        });

        // Analytics exceptions are swallowed so they cannot stop the screen from opening; the MIS
        // click below runs outside this guard.
        try {
            Utils.InsertApsalarLog(this, "MyAccount_FFFTickets");
            Utils.gtmOpenScreenEvent(this, "MyAccount_FFFTickets");
        }
        catch (Exception e) {

        }
        Utils.callMISClick(this, Utils.MIS_MY_ACCOUNT_FFF, "", "");
    }

    public void PreJob() {
    }

    public void DoJob() {
        bProgressResult = false;
        bProgressResult = RequestConnection.getFFFMovieTicketsList(this);
    }

    public void PostJob() {
        if(bProgressResult ) {
            // With an empty list, the list is hidden and the no-tickets panel is shown. In both
            // cases the server message from ResponseData is rendered as HTML into
            // textViewNoFFFTickets.
            if(FFFMovieTicketsData.getInstance().getCount() > 0) {
                listViewFFFMovieTickets.setVisibility(View.VISIBLE);
                linearNoFFFTickets.setVisibility(View.GONE);
                textViewNoFFFTickets.setText(Html.fromHtml(ResponseData.getInstance().getM_Msg()));
            } else {
                listViewFFFMovieTickets.setVisibility(View.GONE);
                linearNoFFFTickets.setVisibility(View.VISIBLE);
                textViewNoFFFTickets.setText(Html.fromHtml(ResponseData.getInstance().getM_Msg()));
            }

            // The adapter is built only after the request succeeds, and it is attached even when
            // the list is hidden.
            fffMoviewTicketsAdapter = new FFFMovieTicketsAdapter(this);
            listViewFFFMovieTickets.setAdapter(fffMoviewTicketsAdapter);
        } else {
            // On a failed request the server message is shown as a short toast and the screen
            // closes.
            Toast toast = Toast.makeText(this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }
    }
}
