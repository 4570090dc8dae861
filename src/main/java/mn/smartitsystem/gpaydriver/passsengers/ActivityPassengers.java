/*
 * Shows the passengers screen; on creation it only inflates the activity_passengers layout, with
 * no data loading or event handling.
 */
package mn.smartitsystem.gpaydriver.passsengers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mn.smartitsystem.gpaydriver.R;

public class ActivityPassengers extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengers);
    }
}
