/*
 * Help screen that MainActivity starts on first launch. Its toolbar shows the instruction title,
 * and the single help_ok menu item closes the screen with finish().
 */
package xyz.lorbedex.instasaver;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

public class HelpActivity extends android.support.v7.a.f {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        toolbar = findViewById(R.id.toolbar);
        a(toolbar);

        h().c(true);
        h().a(R.string.instruction);

        com.b.a.a_2.a("First_Help_View_Shown");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only help_ok is handled here. It returns true so the event is consumed once finish() has
        // been called.
        switch (item.getItemId()) {
            case R.id.help_ok:
                com.b.a.a_2.a("Help_OK_Clicked");
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
