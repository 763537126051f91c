/*
 * Displays a static reservation-result screen: onCreate sets the layout and a title read from the
 * reservation_result string; it loads no data and has no handlers.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;

import software.alsanex.variety.AymActivity;
import software.alsanex.variety.R;

public class ShoppingReservationResultActivity extends AymActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_reservation_result);
        initActivityTitle(getString(R.string.reservation_result), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
