/*
 * Shows the privacy-policy layout; the ok button finishes the activity and goes back to the
 * previous screen.
 */
package net.raltedor.ui.policy;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import net.raltedor.R;
import net.raltedor.ViewIds;

/**
 * Shows the privacy policy; okBtn closes it.
 */
public final class PrivacyPolicyActivity extends AppCompatActivity {

    public PrivacyPolicyActivity() {
        // The layout goes to the AppCompatActivity constructor, so super.onCreate inflates it and
        // no setContentView is needed.
        super(R.layout.activity_privacy_policy);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(ViewIds.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
    }
}
