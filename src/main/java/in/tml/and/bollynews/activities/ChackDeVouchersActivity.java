/*
 * Shows the user's voucher list as a screen. onCreate sets localized titles, starts a background
 * job and wires row clicks, and the JobInf callbacks fetch the list and choose between the list
 * and an empty-state panel. DoJob stores whether the request succeeded in bProgressResult, and
 * PostJob reads that flag together with the ChakDeVouchersData and ResponseData singletons that
 * the request fills. A tapped row opens WebActivity on that voucher's redeem URL.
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
import in.tml.and.bollynews.adapters.ChakDeVouchersAdapter;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ChakDeVouchersData;
import in.tml.and.bollynews.data.ChakDeVouchersDataFields;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.utils.Utils;

public class ChackDeVouchersActivity extends AppCompatActivity implements JobInf {
    ChakDeVouchersAdapter chakDeVouchersAdapter;
    ListView listViewChakDeVouchers;
    LinearLayout linearNoChakdeVouchers;
    TextView textViewNoChakdeVouchers;

    /**
     * Set by DoJob and read by PostJob; stays false until a request reports success.
     */
    boolean bProgressResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chackde_vouchers);

        listViewChakDeVouchers = (ListView) findViewById(R.id.listViewChakDeVouchers);
        linearNoChakdeVouchers = (LinearLayout) findViewById(R.id.linearNoChakdeVouchers);
        textViewNoChakdeVouchers = (TextView) findViewById(R.id.textViewNoChakdeVouchers);
        TextView textTittle = (TextView) findViewById(R.id.textTittle);
        TextView textchakdeVoucher = (TextView) findViewById(R.id.textchakdeVoucher);

        textTittle.setText(Utils.getUpdatedResources(ChackDeVouchersActivity.this).getString(R.string.My_Earnings));
        textchakdeVoucher.setText(Utils.getUpdatedResources(this).getString(R.string.chakde_vouchers));

        // The activity passes itself as the JobInf receiver for this job.
        IntProgress intProgress = new IntProgress(this);
        intProgress.execute();

        listViewChakDeVouchers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens nothing, and any other position is used directly as the index into
                // ChakDeVouchersData, so the adapter rows and the singleton's entries must share
                // one numbering.
                if (position != 0) {
                    ChakDeVouchersDataFields voucherDataFields = ChakDeVouchersData.getInstance().getData(position);
                    Intent intent = new Intent(ChackDeVouchersActivity.this, WebActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a WebActivity already on the back stack
                    // instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("headerName", "Redeem");
                    intent.putExtra("contentUrl", voucherDataFields.getRedeemUrl());
                    startActivity(intent);
                }
            }
        });

        // Analytics failures are swallowed so they cannot stop the screen from opening; the MIS
        // click call after the block is not guarded.
        try {
            Utils.InsertApsalarLog(this, "MyAccount_CKDVouchers");
            Utils.gtmOpenScreenEvent(this, "MyAccount_CKDVouchers");
        } catch (Exception ee) {
        }
        Utils.callMISClick(this, Utils.MIS_MY_ACCOUNT_CKD, "", "");
    }

    @Override
    public void PreJob() {

    }

    @Override
    public void DoJob() {
        bProgressResult = false;
        bProgressResult = RequestConnection.getChakDeVouchersList(ChackDeVouchersActivity.this);
    }

    @Override
    public void PostJob() {
        // On success the server message goes into the empty-state text in both branches, but that
        // text is visible only when the count is zero, and the adapter is attached either way. On
        // failure the server message is shown in a toast and the activity closes.
        if (bProgressResult) {
            if (ChakDeVouchersData.getInstance().getCount() > 0) {
                listViewChakDeVouchers.setVisibility(View.VISIBLE);
                linearNoChakdeVouchers.setVisibility(View.GONE);
                textViewNoChakdeVouchers.setText(Html.fromHtml(ResponseData.getInstance().getM_Msg()));
            } else {
                listViewChakDeVouchers.setVisibility(View.GONE);
                linearNoChakdeVouchers.setVisibility(View.VISIBLE);
                textViewNoChakdeVouchers.setText(Html.fromHtml(ResponseData.getInstance().getM_Msg()));
            }
            chakDeVouchersAdapter = new ChakDeVouchersAdapter(ChackDeVouchersActivity.this);
            listViewChakDeVouchers.setAdapter(chakDeVouchersAdapter);
        } else {
            Toast toast = Toast.makeText(this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }
    }
}
