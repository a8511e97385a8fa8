package in.tml.and.bollynews.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import in.tml.and.bollynews.R;

/**
 * An alert with a title, a message and one accept button. The button runs the listener set on
 * it, or just closes the alert when none is set.
 */
public class Dialog extends android.app.Dialog {

    private final Button acceptButton;

    public Dialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_alert);
        ((TextView) findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) findViewById(R.id.dialogMessage)).setText(message);
        acceptButton = (Button) findViewById(R.id.dialogAccept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
        acceptButton.setOnClickListener(listener);
    }
}
