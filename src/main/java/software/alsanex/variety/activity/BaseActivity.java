package software.alsanex.variety.activity;

import software.alsanex.variety.MyActivity;

/**
 * Base of RecyclerMyAcitivty: the app's common screen base.
 */
public class BaseActivity extends MyActivity {
}
