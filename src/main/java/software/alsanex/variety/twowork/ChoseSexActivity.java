/*
 * Shows the sex selection screen by putting a GuidancePagerTwoFragment into the ll_chose_sex
 * container of its layout.
 */
package software.alsanex.variety.twowork;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.fragment.GuidancePagerTwoFragment;

/**
 * 选择性别
 */
public class ChoseSexActivity extends PublicTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_sex);

        // Runs after setContentView so the container exists. replace removes any fragment already
        // in the container before adding the new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_chose_sex, new GuidancePagerTwoFragment());
        transaction.commit();
    }
}
