/*
 * Hosts a sequence of guidance pages in the ll_container layout and gives exits to the main, login
 * and register screens. onCreate inflates the layout, has ButterKnife bind llContainer, and adds
 * the first page. changeFragment then swaps in page 1 to 4. Each go method starts its target
 * activity and finishes this one, so back does not return to the guidance. sex and age are public
 * fields that this class never sets or reads.
 */
package software.alsanex.variety;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import software.alsanex.variety.fragment.GuidancePagerFourFragment;
import software.alsanex.variety.fragment.GuidancePagerFristFragment;
import software.alsanex.variety.fragment.GuidancePagerThreeFragment;
import software.alsanex.variety.fragment.GuidancePagerTwoFragment;
import software.alsanex.variety.twowork.RegesterActivity;
import software.alsanex.variety.twowork.UserLoginActivity;

public class GuidanceActivity extends PublicTopActivity {
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;
    public int sex;
    public int age;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        ButterKnife.inject(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The first page is added into the empty container; later swaps use replace, so one page
        // fills the container at a time.
        ft.add(R.id.ll_container, new GuidancePagerFristFragment());
        ft.commit();
    }
    /**
     * finish() after startActivity removes this screen from the back stack, so back from the
     * target does not reopen the guidance; the same holds for goLogin and goRegester.
     */
    public void goHome() {
        Intent intent = new Intent(GuidanceActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    public void goLogin() {
        Intent intent = new Intent(GuidanceActivity.this, UserLoginActivity.class);
        startActivity(intent);
        finish();
    }
    public void goRegester() {
        Intent intent = new Intent(GuidanceActivity.this, RegesterActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Page numbers 1 to 4 pick the page; any other value matches no case, so an empty transaction
     * is committed and the current page stays.
     */
    public void changeFragment(int what){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (what){
            case 1:
                ft.replace(R.id.ll_container, new GuidancePagerFristFragment());
                break;
            case 2:
                ft.replace(R.id.ll_container, new GuidancePagerTwoFragment());
                break;
            case 3:
                ft.replace(R.id.ll_container, new GuidancePagerThreeFragment());
                break;
            case 4:
                ft.replace(R.id.ll_container, new GuidancePagerFourFragment());
                break;
        }
        ft.commit();
    }
}
