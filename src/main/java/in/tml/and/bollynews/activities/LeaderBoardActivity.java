/*
 * Loads and shows the leaderboard through the JobInf callbacks. onCreate executes an IntProgress
 * built with this activity. DoJob performs the request and stores its outcome in bProgressResult.
 * PostJob uses that outcome to choose between the list, an empty-state message, or an error toast
 * that closes the screen.
 */
package in.tml.and.bollynews.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.adapters.LeaderBoardAdapter;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.LeaderBoardData;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.utils.Utils;

public class LeaderBoardActivity extends AppCompatActivity implements JobInf{
    ListView listViewLeaderBoard;
    LeaderBoardAdapter leaderBoardAdapter;
    TextView textTittle;
    boolean bProgressResult = false;
    LinearLayout linearNoLeaderBoard;
    TextView textViewNoLeaderBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leaderboard);

        listViewLeaderBoard = (ListView)findViewById(R.id.listViewLeaderBoard);
        linearNoLeaderBoard = (LinearLayout)findViewById(R.id.linearNoLeaderBoard);
        textViewNoLeaderBoard = (TextView)findViewById(R.id.textViewNoLeaderBoard);

        textTittle = (TextView) findViewById(R.id.textTittle);
        textTittle.setText(Html.fromHtml(Utils.getUpdatedResources(this).getString(R.string.Ticket_Busters_of_the_day)));

        IntProgress intProgress = new IntProgress(this);
        intProgress.execute();
    }

    @Override
    public void PreJob() {

    }

    @Override
    public void DoJob() {
        // Reset before the request so a true result from an earlier run cannot carry over.
        bProgressResult=false;
        bProgressResult = RequestConnection.getLeaderBoard(LeaderBoardActivity.this);
    }

    @Override
    public void PostJob() {
        if(bProgressResult){
            // With zero rows, the server's message, parsed as HTML, replaces the list; the adapter
            // is attached in both cases.
            if(LeaderBoardData.getInstance().getCount()>0) {
                listViewLeaderBoard.setVisibility(View.VISIBLE);
                linearNoLeaderBoard.setVisibility(View.GONE);
            }else{
                listViewLeaderBoard.setVisibility(View.GONE);
                linearNoLeaderBoard.setVisibility(View.VISIBLE);
                textViewNoLeaderBoard.setText(Html.fromHtml(ResponseData.getInstance().getM_Msg()));
            }
            leaderBoardAdapter = new LeaderBoardAdapter(this);
            listViewLeaderBoard.setAdapter(leaderBoardAdapter);
        }else{
            Toast toast = Toast.makeText(this, Utils.getUpdatedResources(this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
            toast.show();
            // On failure the screen closes after the toast instead of showing an empty list.
            finish();
        }
    }
}
