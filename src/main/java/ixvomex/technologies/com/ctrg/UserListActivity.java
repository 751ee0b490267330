/*
 * Only inflates the user list layout; it loads no data and leaves the action bar visible.
 */
package ixvomex.technologies.com.ctrg;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class UserListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
    }
}
